/*
 * Runs UI glue units under Robolectric against real views, activities, the shadowed main looper
 * and log. It covers action-mode fades, popup runnables, layout replay, back events, result
 * delivery, default insets and logging, menu wrappers with broadcast registration, a media loader
 * and an image cleanup thread. Each test builds its unit by hand, sets its public fields, drives
 * one entry point and checks what it leaves.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.media.MediaBrowserService;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.window.BackEvent;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** AndroidX-style UI glue on its stand-in collaborators. */
@RunWith(RobolectricTestRunner.class)
public class UiGlueInternalsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the bar in its hidden start state: gone, half transparent, holding one child, with an
     * animator attached. A show can then be seen as visible and opaque, and a hide as gone and
     * emptied, each clearing the animator.
     */
    private ContextHolder actionMode() {
        FrameLayout parent = new FrameLayout(context);
        FrameLayout bar = new FrameLayout(context);
        parent.addView(bar);
        bar.addView(new View(context));
        bar.setVisibility(View.GONE);
        bar.setAlpha(0.5f);
        ContextHolder holder = new ContextHolder(bar);
        holder.animator = new ViewAnimator(bar);
        return holder;
    }

    @Test
    public void animationActionsShowAndHideTheActionModeBar() {
        for (int kind = 0; kind < 2; kind++) {
            ContextHolder holder = actionMode();
            // Kinds 0 and 1 both show the bar, one reaching the holder through an AnimationOwner
            // and one given it directly. Start makes the bar visible, and end makes it opaque and
            // drops the animator.
            AnimationAction fade = new AnimationAction(kind, kind == 0 ? new AnimationOwner(holder) : holder);
            fade.runStart();
            assertEquals(View.VISIBLE, holder.actionModeView.getVisibility());
            fade.runEnd();
            assertEquals(1f, holder.actionModeView.getAlpha(), 0f);
            assertNull(holder.animator);
        }
        ContextHolder holder = actionMode();
        holder.actionModeView.setVisibility(View.VISIBLE);
        // Kind 2, over a WrappedCallback on a visible bar, hides it: end sets it gone, removes its
        // children and drops the animator.
        new AnimationAction(2, new WrappedCallback(holder)).runEnd();
        assertEquals(View.GONE, holder.actionModeView.getVisibility());
        assertEquals(0, holder.actionModeView.getChildCount());
        assertNull(holder.animator);
    }

    @Test
    public void popupRunnableHidesSelectionOrReshows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListPopupWindow popup = new ListPopupWindow(activity);
        popup.mDropDownList = new PopupListView(activity);
        popup.mDropDownList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));

        new PopupRunnable(popup, 0).run();
        assertTrue(popup.mDropDownList.isInTouchMode());

        // Kind 1 changes the input method mode only when the list is attached to a window and its
        // 3 rows fit within mListItemExpandMaximum. Failing either check leaves the mode at 0.
        new PopupRunnable(popup, 1).run(); // not attached: nothing
        assertEquals(0, popup.mPopup.getInputMethodMode());
        activity.setContentView(popup.mDropDownList, new FrameLayout.LayoutParams(1, 1));
        popup.mListItemExpandMaximum = -1; // over the maximum: nothing
        new PopupRunnable(popup, 1).run();
        assertEquals(0, popup.mPopup.getInputMethodMode());
        popup.mListItemExpandMaximum = Integer.MAX_VALUE;
        new PopupRunnable(popup, 1).run();
        assertEquals(2, popup.mPopup.getInputMethodMode());
    }

    @Test
    public void windowLayoutRepositoryReplaysTheLatestValue() {
        WindowLayoutRepository repository = new WindowLayoutRepository(context);
        List<Object> early = new ArrayList<>();
        List<Object> late = new ArrayList<>();
        repository.addListener(early::add);
        // No value has arrived yet, so nothing is replayed.
        assertTrue(early.isEmpty());
        WindowLayoutInfo first = new WindowLayoutInfo();
        repository.accept(first);
        // A listener added later gets the latest value at once, wrapped in a LayoutInfo whose
        // source is the platform object; each later value then reaches every listener.
        repository.addListener(late::add);
        assertEquals(1, late.size());
        assertSame(first, ((LayoutInfo) late.get(0)).source);
        WindowLayoutInfo second = new WindowLayoutInfo();
        repository.accept(second);
        assertSame(second, ((LayoutInfo) early.get(1)).source);
        assertSame(second, ((LayoutInfo) late.get(1)).source);
    }

    @Test
    public void backEventSnapshotCopiesAndConverts() {
        BackGestureState state = new BackGestureState();
        state.touchX = 10f;
        state.touchY = 20f;
        state.progress = 0.5f;
        state.swipeEdge = BackEvent.EDGE_RIGHT;
        state.frameTimeMillis = 99L;
        BackEventSnapshot snapshot = new BackEventSnapshot(state);
        // The snapshot copied the state when it was built, so this change does not show in it.
        state.progress = 1f;
        assertEquals("BackEventCompat(touchX=10.0, touchY=20.0, progress=0.5, swipeEdge=1, frameTimeMillis=99)", snapshot.toString());
        BackEvent event = snapshot.toPlatformBackEvent();
        assertEquals(10f, event.getTouchX(), 0f);
        assertEquals(20f, event.getTouchY(), 0f);
        assertEquals(0.5f, event.getProgress(), 0f);
        assertEquals(BackEvent.EDGE_RIGHT, event.getSwipeEdge());
    }

    @Test
    public void lifecycleBindingDeliversPendingResultsOnce() {
        ResultRegistry registry = new ResultRegistry();
        List<Object> results = new ArrayList<>();
        // The converter maps a bundled ActivityResult to the callback's value; here it gives "code
        // " plus the result code.
        LifecycleBinding binding = new LifecycleBinding(registry, "pick", results::add, (code, data) -> "code " + code);
        // One result waits as a plain value and one as an ActivityResult in the bundle. The first
        // ON_START delivers both, the plain one first, and the second ON_START delivers nothing
        // more.
        registry.pendingResults.put("pick", "early");
        registry.pendingBundle.putParcelable("pick", new ActivityResult(5, new Intent()));

        binding.dispatch(null, LifecycleEvent.ON_START);
        binding.dispatch(null, LifecycleEvent.ON_START);
        assertEquals(Arrays.asList("early", "code 5"), results);
        assertTrue(registry.callbacks.get("pick") instanceof DualHandlerPair);
        // ON_STOP removes the DualHandlerPair registered while started. ON_DESTROY then drops
        // pending results, even ones stored after the stop.
        binding.dispatch(null, LifecycleEvent.ON_STOP);
        assertFalse(registry.callbacks.containsKey("pick"));
        registry.pendingResults.put("pick", "stale");
        binding.dispatch(null, LifecycleEvent.ON_DESTROY);
        assertTrue(registry.pendingResults.isEmpty());
    }

    @Test
    public void insetsDefaultsAndLogReporter() {
        WindowInsetsImpl consumed = InsetsImplBase.IMPL;
        assertEquals(Insets.NONE, consumed.impl.getInsets(WindowInsetsImpl.SYSTEM_BARS));
        InsetsImplBase base = new InsetsImplBase(consumed);
        assertEquals(Insets.NONE, base.getMaxInsets(1));
        assertThrows(IllegalArgumentException.class, () -> base.getMaxInsets(8));
        assertTrue(base.isVisible(1) && !base.isRound() && base.getDisplayCutout() == null);
        // Equality and hash code ignore the wrapped insets: a base over null equals one over the
        // consumed default.
        assertEquals(new InsetsImplBase(null), base);
        assertEquals(new InsetsImplBase(null).hashCode(), base.hashCode());

        // Arguments go left, top, right, bottom, so the top inset reads back as 2 and the impl no
        // longer equals the base.
        WindowInsetsImpl replaced = consumed.replaceSystemWindowInsets(1, 2, 3, 4);
        assertEquals(2, replaced.systemWindowInsetTop());
        assertEquals(Insets.of(1, 2, 3, 4), replaced.impl.getSystemInsets());
        assertNotEquals(base, replaced.impl);

        // Logs under the config's tag as the number, a colon and the supplied message.
        new LogReporter(new ReporterConfig("insets")).log(7, () -> "built");
        assertEquals("7: built", ShadowLog.getLogsForTag("insets").get(0).msg);
    }

    @Test
    public void menuWrappersDelegateAndRegistrarRegistersOnce() {
        List<String> calls = new ArrayList<>();
        Object[] expandListener = new Object[1];
        // A proxy item that records each call except hashCode and equals, which it answers by
        // identity. It keeps the listener given to setOnActionExpandListener and returns "Pay" for
        // getTitle, true for boolean methods and null otherwise.
        SupportMenuItem item = (SupportMenuItem) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {SupportMenuItem.class}, (proxy, method, args) -> {
                    if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    } else if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    calls.add(method.getName());
                    if (method.getName().equals("setOnActionExpandListener")) {
                        expandListener[0] = args[0];
                    }
                    return method.getName().equals("getTitle") ? "Pay" : method.getReturnType() == boolean.class ? true : null;
                });
        MenuItemWrapper wrapper = new MenuItemWrapper(context, item);
        // setTitle forwards once and returns the wrapper for chaining, and getTitle reads through,
        // so the item sees exactly these two calls.
        assertSame(wrapper, wrapper.setTitle("x"));
        assertEquals("Pay", wrapper.getTitle());
        assertEquals(Arrays.asList("setTitle", "getTitle"), calls);

        List<MenuItem> expanded = new ArrayList<>();
        wrapper.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return expanded.add(menuItem);
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return expanded.add(menuItem);
            }
        });
        // The item received an ActionExpandListenerWrapper. It passes the client the same MenuItem
        // wrapper for both callbacks, and that wrapper's title reads through to the item.
        ActionExpandListenerWrapper listener = (ActionExpandListenerWrapper) expandListener[0];
        assertTrue(listener.onMenuItemActionExpand(item));
        assertTrue(listener.onMenuItemActionCollapse(item));
        assertEquals("Pay", expanded.get(0).getTitle());
        assertSame(expanded.get(0), expanded.get(1));

        int[] changes = new int[1];
        // Used as a broadcast registrar, this subclass listens for time ticks and counts
        // registration changes.
        BroadcastRegistrar registrar = new MenuItemWrapper(context, item) {
            @Override
            public IntentFilter createIntentFilter() {
                return new IntentFilter(Intent.ACTION_TIME_TICK);
            }

            @Override
            public void onRegistrationChanged() {
                changes[0]++;
            }
        };
        registrar.receiverRef = null;
        registrar.hostOrCache = new ContextHolder(context);
        registrar.register();
        // Registering twice still yields one receiver: one broadcast, delivered once the main
        // looper idles, counts a single change.
        registrar.register();
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
        registrar.unregister();
        assertNull(registrar.receiverRef);
    }

    @Test
    public void childrenLoaderHandsTheRequestAndItsResultToTheHost() throws Exception {
        ChildrenLoader loader = new ChildrenLoader(context, new ActivityHook());
        List<Object> seen = new ArrayList<>();
        loader.impl = new NodeHolder((parentId, result, options) -> {
            seen.add(parentId);
            seen.add(result);
        });
        // Result has no public constructor, so reflection builds one with the loader as its
        // service, giving the loader a real platform result.
        Constructor<MediaBrowserService.Result> platformResult = MediaBrowserService.Result.class
                .getDeclaredConstructor(MediaBrowserService.class, Object.class);
        platformResult.setAccessible(true);
        MediaBrowserService.Result<?> result = platformResult.newInstance(loader, "root");
        // The loader hands the parent id and the very same result object to its impl's callback.
        loader.onLoadChildren("root", result);
        assertEquals(Arrays.asList("root", result), seen);
    }

    @Test
    public void imageCleanupLoopEndsWhenItsThreadIsInterrupted() throws Exception {
        Thread cleaner = new Thread(new TaskRunnable2(1, new LivingDrawable()));
        // As a daemon, a loop that never ends cannot keep the JVM alive; join waits at most 2
        // seconds for the interrupt to end it.
        cleaner.setDaemon(true);
        cleaner.start();
        cleaner.interrupt();
        cleaner.join(2000);
        assertFalse(cleaner.isAlive());
    }
}
