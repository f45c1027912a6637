/*
 * Bundles many unrelated callbacks into one adapter: each instance holds a kind code and one
 * delegate object, and every interface method casts that delegate to the type it needs, so a
 * method works only on an instance built with a matching delegate. The constructors pick the
 * delegate, either from the kind alone, from a wrapped stream, uploader, output, map, context or
 * flag, or exactly as passed. The methods cover reading and rewinding a stream, cascading menu
 * hover and close events, window insets, payment responses and results sent to an event sink,
 * event upload replies and a compare-and-set state update. Static fields cache reflective lookups
 * across instances.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.talvatia.pay.sdk.FUPayCallBack;

import io.flutter.plugin.common.EventChannel;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class PayResultListener
        implements Creator,
        ValueApplier,
        StreamRewinder,
        InsetsListener,
        okhttp3.Callback,
        StreamReader,
        Initializer,
        GhostViewHandle,
        RequestCallback,
        FUPayCallBack,
        MenuCallback,
        MenuPresenterCallback {

    /**
     * Filled by fetchGhostViewClass; the paired flag records that the lookup was tried, so a
     * failed lookup leaves this null and is not retried.
     */
    public static Class ghostViewClass;
    public static boolean ghostViewClassFetched;
    /**
     * Reflective method handles, each paired with a tried-once flag in the same way as
     * ghostViewClass.
     */
    public static Method reflectedMethod;
    public static boolean reflectedMethodFetched;
    public static Method secondReflectedMethod;
    public static boolean secondReflectedMethodFetched;
    /**
     * Used by the default branch of the int constructor when the descriptor-based factory cannot
     * be obtained by reflection.
     */
    public static final BasicMessageInfoFactory FALLBACK_INFO_FACTORY = new BasicMessageInfoFactory(1);

    /**
     * Chooses the delegate in the int constructor and the branch taken in create and provide.
     */
    public final int kind;

    /**
     * Its runtime type must match whatever the called method casts it to; a mismatched call throws
     * ClassCastException.
     */
    public final Object delegate;

    // Each kind wraps a different delegate object.
    public PayResultListener(int kind) {
        this.kind = kind;
        // Kinds 5, 9, 11, 12, 23, 24 and 27 get fixed delegates; any other value falls to the
        // default branch and builds a message factory list.
        switch (kind) {
            case 5:
                delegate = new AtomicInteger(0);
                return;
            case 9:
                {
                    TimeUnit.MINUTES.getClass();
                    TaskRunner runner = TaskRunner.INSTANCE;
                    ConnectionPoolState pool = new ConnectionPoolState(runner);
                    delegate = pool;
                    return;
                }
            case 11:
                delegate = new StateHolder(UninitializedState.INSTANCE);
                return;
            case 12:
                delegate = new LoaderCache(9);
                return;
            case 23:
                delegate = new SparseIntArray();
                return;
            case 24:
                delegate = new DelegatingHolder(2);
                return;
            case 27:
                // Access-order mode is on, so iteration runs from least to most recently accessed
                // entry.
                delegate = new LinkedHashMap<>(0, 0.75F, true);
                return;
            default:
                {
                    ProtobufRuntime runtime = ProtobufRuntime.INSTANCE;
                    MessageInfoSource descriptorFactory;
                    try {
                        // Any failure here, such as the class or method being absent, is caught
                        // below and replaced by the fallback factory.
                        descriptorFactory = (MessageInfoSource) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                                .getDeclaredMethod("getInstance", null).invoke(null, null);
                    } catch (Exception e) {
                        descriptorFactory = PayResultListener.FALLBACK_INFO_FACTORY;
                    }
                    // The default factory comes first, followed by the descriptor-based or
                    // fallback one.
                    MessageInfoSource[] factories = {BasicMessageInfoFactory.DEFAULT, descriptorFactory};
                    MessageFactoryList composite = new MessageFactoryList();
                    composite.factories = factories;
                    Charset charset = InternalUtil.DEFAULT_CHARSET;
                    delegate = composite;
                    return;
                }
        }
    }

    /**
     * Looks the class up at most once per process; the flag is set even after
     * ClassNotFoundException, so the failure is logged only once.
     */
    public static void fetchGhostViewClass() {
        if (!PayResultListener.ghostViewClassFetched) {
            try {
                ghostViewClass = Class.forName("android.view.GhostView");
            } catch (ClassNotFoundException e) {
                Log.i("GhostViewApi21", "Failed to retrieve GhostView class", e);
            }
            PayResultListener.ghostViewClassFetched = true;
        }
    }

    /**
     * Walks the items before position, each taking one span, and starts a new group whenever a
     * group fills. Example with spanCount 3 and position 4: items 0 to 2 fill group 0, item 3
     * leaves spanInGroup at 1, and since 2 is not above 3 the result is group 1.
     */
    public static int getSpanGroupIndex(int position, int spanCount) {
        int spanInGroup = 0;
        int groupIndex = 0;
        for (int index = 0; index < position; index++) {
            if (++spanInGroup == spanCount) {
                groupIndex++;
                spanInGroup = 0;
            } else if (spanInGroup > spanCount) {
                groupIndex++;
                spanInGroup = 1;
            }
        }
        return spanInGroup + 1 > spanCount ? groupIndex + 1 : groupIndex;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // For a submenu, the whole root menu is closed first, and only then is the close reported
        // to the presenter's callback, if one is set.
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((ActionMenuPresenter) delegate).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public SuppliedValue apply() {
        return (SuppliedValue) delegate;
    }

    @Override
    public void cleanup() {
        ((BufferedRewindStream) delegate).release();
    }

    @Override
    public int read(byte[] buffer, int byteCount) throws EndOfStreamException {
        try {
            int totalRead = 0;
            int lastRead = 0;
            for (; totalRead < byteCount; totalRead += lastRead) {
                lastRead = ((InputStream) delegate).read(buffer, totalRead, byteCount - totalRead);
                if (lastRead == -1) {
                    break;
                }
            }
            if (totalRead == 0 && lastRead == -1) {
                throw new EndOfStreamException();
            }
            return totalRead;
        } catch (Throwable thrown) {
            // The catch also takes EndOfStreamException thrown above and rethrows it as it is;
            // IOException from the stream escapes unchecked.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public short getUInt8() throws EndOfStreamException {
        try {
            int read = ((InputStream) delegate).read();
            if (read == -1) {
                throw new EndOfStreamException();
            }
            return (short) read;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        ((CascadingMenu) delegate).subMenuHoverHandler.removeCallbacksAndMessages(menu);
    }

    @Override
    public UriProvider create(LoaderRegistry helper) {
        int currentKind = kind;
        Object target = delegate;
        switch (currentKind) {
            case 12:
                return new CacheBackedLoader(1, (LoaderCache) target);
            default:
                return new HolderLoader((DelegatingHolder) target);
        }
    }

    @Override
    public int getUInt16() throws EndOfStreamException {
        int high = getUInt8() << 8;
        return getUInt8() | high;
    }

    @Override
    public void onSuccess(String response) {
        boolean empty = TextUtils.isEmpty(response);
        PaymentManager manager = (PaymentManager) delegate;
        if (empty) {
            PaymentManager.notifyFailure("-1", "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002\u53c2\u8003\u7801\uff1aSDKWL1");
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            PayResultParser.INSTANCE.getClass();
            if (PaymentManager.isSuccessResponse(object)) {
                JSONObject appUrl = object.getJSONObject("APPURL");
                boolean appEnabled = appUrl.getBoolean("enable");
                boolean h5Enabled = object.getJSONObject("H5URL").getBoolean("enable");
                if (appEnabled) {
                    // An empty value under CCBMB is reported as a failure instead of opening the
                    // app.
                    String appPayUrl = appUrl.getString("CCBMB");
                    if (TextUtils.isEmpty(appPayUrl)) {
                        PaymentManager.notifyFailure("-1", "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002");
                        return;
                    }
                    manager.openPaymentApp(appPayUrl);
                } else if (h5Enabled) {
                    // The H5PAY value is only checked for emptiness; startH5Payment is called
                    // without it.
                    if (TextUtils.isEmpty(object.getString("H5PAY"))) {
                        PaymentManager.notifyFailure("-1", "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002");
                        return;
                    }
                    try {
                        PaymentManager.startH5Payment();
                    } catch (Exception e) {
                        e.getMessage();
                        PaymentManager.notifyFailure("-1", "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002");
                    }
                } else {
                    PaymentManager.notifyFailure("-1", "\u6682\u4e0d\u652f\u6301APP\u548cH5\u652f\u4ed8\u65b9\u5f0f\u3002");
                }
            } else {
                String errMsg = object.getString("ERRMSG");
                PaymentManager.notifyFailure(object.getString("ERRCODE"), errMsg);
            }
        } catch (Exception e) {
            e.getMessage();
            PaymentManager.notifyFailure("-1", "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002\u53c2\u8003\u7801\uff1aSDKWL1");
        }
    }

    @Override
    public Object provide() {
        int currentKind = kind;
        Object target = delegate;
        switch (currentKind) {
            case 16:
                {
                    BridgeArgs args;
                    return new EventBridge((EventHandler) (args = (BridgeArgs) target).handler, (LoadingHelper) args.helper);
                }
            default:
                {
                    ArgsHolder holder;
                    return new CompositeHandler((EventAction) (holder = (ArgsHolder) target).first, (EventAction) holder.second,
                            (EventAction) holder.third, (EventAction) holder.fourth, (EventWatcher) holder.fifth,
                            (EventWatcher) holder.sixth, (LoadingHelper) holder.seventh);
                }
        }
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItemModel item) {
        CascadingMenu popup = (CascadingMenu) delegate;
        Handler handler = popup.subMenuHoverHandler;
        CascadingMenuInfo noInfo = null;
        handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((CascadingMenuInfo) showingMenus.get(index)).menu) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        index++;
        CascadingMenuInfo nextInfo = index < showingMenus.size() ? (CascadingMenuInfo) showingMenus.get(index) : noInfo;
        handler.postAtTime(new DelayedHoverAction(this, nextInfo, item, menu), menu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public Object rewindAndGet() {
        BufferedRewindStream stream = (BufferedRewindStream) delegate;
        stream.reset();
        return stream;
    }

    @Override
    public WindowInsetsImpl onApplyWindowInsets(View view, WindowInsetsImpl insets) {
        InsetsImplBase impl = insets.impl;
        CoordinatorLayout layout = (CoordinatorLayout) delegate;
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets;
            int topInset = insets.systemWindowInsetTop();
            int index = 0;
            boolean drawNothing = true;
            boolean hasTopInset;
            if (topInset > 0) {
                hasTopInset = true;
            } else {
                hasTopInset = false;
            }
            layout.mDrawStatusBarBackground = hasTopInset;
            // Drawing stays off only when there is no top inset and no background; for example, a
            // top inset of 0 with no background gives willNotDraw true.
            layout.setWillNotDraw(hasTopInset || layout.getBackground() != null ? false : drawNothing);
            if (!impl.isConsumed()) {
                int childCount = layout.getChildCount();
                for (; index < childCount; index++) {
                    View childAt = layout.getChildAt(index);
                    WeakHashMap viewMap = ViewCompatState.VIEW_MAP;
                    if (childAt.getFitsSystemWindows()
                            && ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).mBehavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            layout.requestLayout();
        }
        return insets;
    }

    @Override
    public void reserveEndViewTransition(ViewGroup group, View view) {}

    @Override
    public void onError(Exception e) {
        e.getMessage();
        PaymentManager.notifyFailure("-1", "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002\u53c2\u8003\u7801\uff1aSDKWL1");
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        EventUploader reporter = (EventUploader) delegate;
        String message = e.toString();
        message.getClass();
        Log.e("Event", message);
        ReportConfig config = ((ReporterOwner) reporter.owner).config;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        EventUploader reporter = (EventUploader) delegate;
        Log.d("Event", "success:+" + response.code());
        reporter.pendingEvents.clear();
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        MenuPresenterBase presenter = (ActionMenuPresenter) delegate;
        if (subMenu != null) {
            SubMenuBuilder subMenuBuilder = (SubMenuBuilder) subMenu;
            MenuPresenterCallback callback = presenter.callback;
            if (callback != null) {
                return callback.onOpenSubMenu(subMenu);
            }
        }
        return false;
    }

    @Override
    public void payResultCallBack(boolean success, String msg, String code) {
        PayChannelHandler handler = (PayChannelHandler) delegate;
        String orderId = handler.lastOrderId;
        Log.d("TalvatiaPay", "\u652f\u4ed8\u7ed3\u679c: success=" + success + ", orderId=" + orderId + ", code=" + code + ", msg=" + msg);
        if (code == null) {
            if (success) {
                code = "0000";
            } else {
                code = "9999";
            }
        }
        if (msg == null) {
            if (success) {
                msg = "\u652f\u4ed8\u6210\u529f";
            } else {
                msg = "\u652f\u4ed8\u5931\u8d25";
            }
        }
        String successText = String.valueOf(success);
        EventChannel.EventSink eventSink = handler.eventSink;
        if (eventSink != null) {
            KeyValue codePair = new KeyValue("code", code);
            KeyValue msgPair = new KeyValue("msg", msg);
            KeyValue successPair = new KeyValue("isSuc", successText);
            String orderIdText = orderId == null ? "" : orderId;
            eventSink.success(MapFactory.mapOf(codePair, msgPair, successPair, new KeyValue("orderId", orderIdText)));
        }
    }

    public DataStoreState getCurrentState() {
        return (DataStoreState) ((StateHolder) delegate).getValue();
    }

    public void clear() {
        ((SparseIntArray) delegate).clear();
    }

    @Override
    public void setVisibility(int visibility) {
        ((View) delegate).setVisibility(visibility);
    }

    @Override
    public long skip(long total) {
        try {
            InputStream stream = (InputStream) delegate;
            if (total < 0L) {
                return 0L;
            }
            long remaining;
            long skipped;
            for (remaining = total; remaining > 0L; remaining -= skipped) {
                skipped = stream.skip(remaining);
                if (skipped <= 0L) {
                    if (stream.read() == -1) {
                        break;
                    }
                    skipped = 1L;
                }
            }
            return total - remaining;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A compare-and-set loop that retries when another writer changes the holder between read and
     * write. An uninitialized or failed-read state takes newState. A DataState is replaced only by
     * a higher version, so current 3 and new 2 keeps 3. A FinalState is kept, an UnexpectedState
     * raises an error, and any other type throws NoWhenBranchMatchedException.
     */
    public void tryUpdate(DataStoreState newState) {
        // Throws NullPointerException at once for a null state.
        newState.getClass();
        StateHolder holder = (StateHolder) delegate;
        Object current;
        Object updated;
        do {
            current = holder.getValue();
            updated = (DataStoreState) current;
            if (!(updated instanceof FailedReadState) && !Checks.areEqual(updated, UninitializedState.INSTANCE)) {
                if (!(updated instanceof DataState)) {
                    if (!(updated instanceof FinalState)) {
                        if (!(updated instanceof UnexpectedState)) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        Errors.error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542");
                        return;
                    }
                } else if (newState.version > ((DataState) updated).version) {
                    updated = newState;
                }
            } else {
                updated = newState;
            }
            // The holder stores a sentinel instead of null.
            NullSentinel nullValue = Sentinels.NULL;
            if (current == null) {
                current = nullValue;
            }
            if (updated == null) {
                updated = nullValue;
            }
        } while (!holder.compareAndSet(current, updated));
    }

    /**
     * Writes a group with a start tag of wire type 3, the body through the schema, and an end tag
     * of wire type 4, both under the same field number.
     */
    public void writeGroup(int fieldNumber, Object value, Schema schema) {
        CodedOutput output = (CodedOutput) delegate;
        ProtoMessage message = (ProtoMessage) value;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    /**
     * Kind 18; the list argument is not stored.
     */
    public PayResultListener(EventUploader reporter, List list) {
        kind = 18;
        delegate = reporter;
    }

    /**
     * Kind 25. The mark limit of 5242880 bytes (5 MiB) bounds how much can be read and still
     * rewound by rewindAndGet.
     */
    public PayResultListener(InputStream inputStream, ByteArrayPool pool) {
        this.kind = 25;
        this.delegate = new BufferedRewindStream(inputStream, pool);
        ((BufferedRewindStream) this.delegate).mark(5242880);
    }

    /**
     * Kind 22; copies the values into a new HashMap and wraps it read-only, so later changes to
     * the source are not seen.
     */
    public PayResultListener(ParamSource source) {
        this.kind = 22;
        this.delegate = Collections.unmodifiableMap(new HashMap<>(source.values));
    }

    public PayResultListener(Context context) {
        kind = 26;
        ContextHelper helper = new ContextHelper(context, 0);
        delegate = helper;
    }

    /**
     * Kind 8. It links the output back to this instance through its wrapper field, which
     * writeGroup passes to the schema.
     */
    public PayResultListener(CodedOutput output) {
        kind = 8;
        Charset charset = InternalUtil.DEFAULT_CHARSET;
        delegate = output;
        output.wrapper = this;
    }

    /**
     * Kind 4; the flag starts at the given value.
     */
    public PayResultListener(boolean value) {
        kind = 4;
        delegate = new AtomicBoolean(value);
    }

    /**
     * Takes both values as given, with no check that the delegate suits the kind.
     */
    public PayResultListener(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so no cast happens at runtime and the throwable propagates unchanged. The
        // method never returns, and callers write throw before it only to satisfy flow analysis.
        throw (T) thrown;
    }
}
