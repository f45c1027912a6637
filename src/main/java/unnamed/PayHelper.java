/*
 * Gathers unrelated helpers: URL percent encoding and decoding, query splitting, length-prefixed
 * protocol name lists, starting a bank payment through a client app or a web page, and turning
 * payment result intents into callbacks. Instances also act as okhttp, preference summary, pool,
 * diagnostics and scroll callbacks. The kind fixed at construction picks the branch taken in
 * create, onDiagnostic and onResultReceived. decode and encode follow one pattern: scan to the
 * first character that needs work and return a plain substring if there is none; otherwise copy
 * the untouched prefix into a Buffer and rewrite the rest code point by code point.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.talvatia.pay.lib.bank.activity.payresult.IcbcPayResultActivity;
import com.icbc.nucc.paysdk.webview.PayWebView;
import com.zmkj.live.R;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PayHelper implements okhttp3.Callback, ScrollCallback, SummaryTextProvider, PoolFactory,
        DiagnosticsListener, KeyDigestUpdater {
    public static PayHelper primaryInstance;
    public static PayHelper secondaryInstance;
    /**
     * Fixed per instance. The constructors set 17, 6, 22 or a value chosen by the caller, and only
     * 9 and 18 change behavior in the methods here.
     */
    public final int kind;

    public PayHelper(ContextThemeWrapper wrapper) {
        this.kind = 17;
        wrapper.getPackageName();
    }

    public PayHelper(HostComponent owner, FragmentManager fragmentComponent) {
        this.kind = 6;
    }

    public PayHelper(int kind) {
        this.kind = kind;
    }

    public PayHelper(RecyclerView view) {
        this.kind = 22;
    }

    // Decodes %XX escapes (and '+' as a space unless bit 4 is set); bits 1 and 2 of defaultsMask select the default range.
    public static String decode(int pos, int limit, int defaultsMask, String str) {
        // Example: mask 3 ignores pos and limit and decodes all of str, while mask 0 decodes only
        // the part from pos up to limit.
        int start = (defaultsMask & 1) != 0 ? 0 : pos;
        int end = (defaultsMask & 2) != 0 ? str.length() : limit;
        boolean plusIsSpace = (defaultsMask & 4) == 0;
        int index = start;
        // This first pass only looks. If no '%' and no active '+' is found, the substring is
        // returned and no buffer is allocated.
        while (index < end) {
            char charAt = str.charAt(index);
            if (charAt != '%' && (charAt != '+' || !plusIsSpace)) {
                index++;
            } else {
                Buffer buffer = new Buffer();
                buffer.writeUtf8(str, start, index);
                while (index < end) {
                    int codePoint = str.codePointAt(index);
                    // An escape needs both digit positions before end. A trailing '%4', or a '%zz'
                    // whose digits are not hex, falls through to the literal write below, so the
                    // '%' is kept.
                    if (codePoint == 37 && index + 2 < end) {
                        int high = Streams.parseHexDigit(str.charAt(index + 1));
                        int low = Streams.parseHexDigit(str.charAt(index + 2));
                        if (high != -1 && low != -1) {
                            // Joins the two hex digits into one byte: '%41' gives (4 << 4) + 1 =
                            // 65. Bytes of a multi-byte character are written separately here and
                            // joined when the buffer is read back as UTF-8.
                            buffer.writeByte((high << 4) + low);
                            // Skips the '%' and both digits, three chars in all.
                            index += Character.charCount(codePoint) + 2;
                            continue;
                        }
                    } else if (codePoint == 43 && plusIsSpace) {
                        buffer.writeByte(32);
                        index++;
                        continue;
                    }
                    buffer.writeUtf8CodePoint(codePoint);
                    index += Character.charCount(codePoint);
                }
                return buffer.readString(buffer.size, Charsets.UTF_8);
            }
        }
        return str.substring(start, end);
    }

    // Writes each protocol name prefixed by its length in a single byte.
    public static byte[] encodeLengthPrefixed(List list) throws EOFException {
        Buffer buffer = new Buffer();
        // Entries equal to HTTP_1_0 are dropped before writing.
        ArrayList protocols = toProtocolStrings(list);
        for (Object item : protocols) {
            String str = (String) item;
            // The length byte holds the name's char count, so a two-character name 'ab' becomes
            // the bytes 2, 'a', 'b'.
            buffer.writeByte(str.length());
            buffer.writeUtf8(str);
        }
        return buffer.readByteArray(buffer.size);
    }

    // Percent-encodes characters that are not allowed; the bits of defaultsMask select default arguments.
    public static String encode(int pos, int limit, int defaultsMask, String str, String encodeSet, boolean alreadyEncoded) {
        // Mask bits replace arguments with defaults: 1 starts at 0, 2 ends at the string length, 8
        // treats the input as not yet encoded, 16 turns strict escape checking off, 32 stops '+'
        // meaning space, and 64 keeps non-ASCII from passing through.
        int start = (defaultsMask & 1) != 0 ? 0 : pos;
        int end = (defaultsMask & 2) != 0 ? str.length() : limit;
        boolean encoded = (defaultsMask & 8) == 0 ? alreadyEncoded : false;
        boolean strict = (defaultsMask & 16) == 0;
        boolean plusIsSpace = (defaultsMask & 32) == 0;
        boolean unicodeAllowed = (defaultsMask & 64) == 0;
        int index = start;
        while (index < end) {
            int codePoint = str.codePointAt(index);
            // A code point is kept as it is only when all of these hold: it is not a control
            // character or DEL, it is ASCII or unicodeAllowed is set, it is not in encodeSet, and
            // it is not a '+' standing for space. A '%' is kept only in encoded input, and strict
            // mode also requires a valid escape after it.
            if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || unicodeAllowed)
                    && !StringScan.containsChar(encodeSet, (char) codePoint)
                    && (codePoint != 37 || (encoded && (!strict || isPercentEncodedAt(str, index, end))))
                    && (codePoint != 43 || !plusIsSpace)) {
                index += Character.charCount(codePoint);
                continue;
            }
            // From the first code point that needs work, the prefix is copied and every remaining
            // code point is handled one at a time.
            Buffer buffer = new Buffer();
            buffer.writeUtf8(str, start, index);
            Buffer pending = null;
            int current;
            for (; index < end; index += Character.charCount(current)) {
                current = str.codePointAt(index);
                // In input that is already encoded, tab, line feed, form feed and carriage return
                // are skipped and not written.
                if (!encoded || !(current == 9 || current == 10 || current == 12 || current == 13)) {
                    if (current == 43 && plusIsSpace) {
                        // A '+' standing for space stays '+' in encoded input and is written as
                        // %2B otherwise.
                        buffer.writeUtf8(encoded ? "+" : "%2B");
                    } else if (current >= 32 && current != 127 && (current < 128 || unicodeAllowed)
                            && !StringScan.containsChar(encodeSet, (char) current)
                            && (current != 37 || (encoded && (!strict || isPercentEncodedAt(str, index, end))))) {
                        buffer.writeUtf8CodePoint(current);
                    } else {
                        // The scratch buffer is created once per call and fully drained for each
                        // code point, so it is empty before the next one.
                        if (pending == null) {
                            pending = new Buffer();
                        }
                        pending.writeUtf8CodePoint(current);
                        while (!pending.exhausted()) {
                            // Each UTF-8 byte becomes '%' plus the table entries for its high and
                            // low four bits; byte 0xC3 uses entries 12 and 3. Masking with 255
                            // keeps negative bytes from sign-extending.
                            byte readByte = pending.readByte();
                            buffer.writeByte(37);
                            char[] digits = HexChars.DIGITS;
                            buffer.writeByte(digits[((readByte & 255) >> 4) & 15]);
                            buffer.writeByte(digits[readByte & 15]);
                        }
                    }
                }
            }
            return buffer.readString(buffer.size, Charsets.UTF_8);
        }
        return str.substring(start, end);
    }

    /**
     * Dispatches on the 'type' extra. 'onErr' sends an error info holding errorType, 'onResp'
     * sends a result holding the transaction code, message and order number, and any other type
     * sends nothing.
     */
    public static void handleIntent(Intent intent, IcbcPayResultActivity icbcPayResultActivity) {
        BaseBundle extras = intent.getExtras();
        String type = extras.getString("type");
        Log.i("paySDK", "type = " + type);
        if ("onErr".equals(type)) {
            String errorType = extras.getString("errorType");
            Log.i("paySDK", "handlerIntent : errorType = " + errorType);
            PayErrorInfo error = new PayErrorInfo();
            error.errorType = errorType;
            icbcPayResultActivity.onErr(error);
        }
        if ("onResp".equals(type)) {
            String tranCode = extras.getString("tranCode");
            Log.i("paySDK", "handlerIntent : tranCode = " + tranCode);
            String tranMsg = extras.getString("tranMsg");
            Log.i("paySDK", "handlerIntent : tranMsg = " + tranMsg);
            String orderNo = extras.getString("orderNo");
            Log.i("paySDK", "handlerIntent : orderNo = " + orderNo);
            PayResult result = new PayResult();
            result.tranCode = tranCode;
            result.tranMsg = tranMsg;
            result.orderNo = orderNo;
            icbcPayResultActivity.onResp(result);
        }
    }

    /**
     * Returns false when the property is missing, because equals on the literal accepts null.
     */
    public static boolean isDalvik() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    /**
     * Requires index + 2 to be below limit: '%41' with limit 3 passes, but with limit 2 it does
     * not.
     */
    public static boolean isPercentEncodedAt(String str, int index, int limit) {
        int last = index + 2;
        return last < limit && str.charAt(index) == '%' && Streams.parseHexDigit(str.charAt(index + 1)) != -1
                && Streams.parseHexDigit(str.charAt(last)) != -1;
    }

    private final void ignoreDiagnostic() {
    }

    private final void ignoreResult(int code, Object data) {
    }

    /**
     * Chooses the payment route. An empty map starts EmptyParamsTask. A missing client package, or
     * one below the minimum version code, goes to the web page. Otherwise the parameters go to the
     * client app as a custom-scheme URI.
     */
    public static void startIcbcPay(Activity activity, HashMap hashMap) {
        if (hashMap.size() == 0) {
            new EmptyParamsTask(activity).start();
            return;
        }
        PackageInfo packageInfo = null;
        try {
            // If this lookup fails, packageInfo stays null and the payment goes to the web page.
            packageInfo = activity.getPackageManager().getPackageInfo("com.icbc", 1);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (packageInfo == null) {
            startWebPay(activity, hashMap);
            return;
        }
        // Stays 1 if the version lookup throws; 1 is below the threshold, so that case also goes
        // to the web page.
        int versionCode = 1;
        try {
            versionCode = activity.getPackageManager().getPackageInfo("com.icbc", 0).versionCode;
        } catch (Exception e) {
            Log.i("", e.getMessage());
        }
        Log.i("paySDK", "获取手机银行客户端版本号 = " + versionCode);
        if (versionCode < 300016) {
            startWebPay(activity, hashMap);
            return;
        }
        Log.i("paySDK", "startWapbB2C()  ...");
        // Works on a copy, so the caller's map is left unchanged. The fixed fields below overwrite
        // any caller entries with the same keys.
        HashMap params = new HashMap();
        params.putAll(hashMap);
        params.put("interfaceName", "ICBC_WAPB_B2C");
        params.put("interfaceVersion", "1.0.0.6");
        params.put("netType", "15");
        params.put("token", "NewB2C");
        params.put("clientType", "2");
        params.put("isFromSDK", "1");
        params.put("currentVersion", "1.0");
        Intent intent = new Intent();
        StringBuilder sb = new StringBuilder("startB2CParams=");
        int count = 0;
        String query = "";
        // Joins key=value pairs with '&' after every pair except the last. Values are URL-encoded
        // as UTF-8, and the raw value is appended if encoding throws. For example, a=1 and b=x y
        // may give a=1&b=x+y, with pairs in HashMap order.
        for (String key : (Set<String>) params.keySet()) {
            try {
                query = query + key + "=" + URLEncoder.encode((String) params.get(key), "UTF-8");
            } catch (Exception unused2) {
                query = TargetAppType.builderOf(query, key, "=").append((String) params.get(key)).toString();
            }
            count++;
            if (count != params.size()) {
                query = query.concat("&");
            }
        }
        // The query follows startB2CParams=, and pipe-separated fields after it give the start
        // type and this app's package name.
        intent.setData(Uri.parse("com.icbc.androidclient://startType=B2CINJECT&" + sb.append(query).append("|startB2CType=normal|merchantPackageName=").append(activity.getPackageName()).toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void startWebPay(Context context, HashMap hashMap) {
        Log.i("paySDK", "startWebView()  ...");
        // Copies the map, marks it as coming from the SDK, and passes it to the web payment
        // activity as a serializable extra.
        HashMap params = new HashMap();
        params.putAll(hashMap);
        params.put("isFromSDK", "1");
        Intent intent = new Intent(context, PayWebView.class);
        intent.putExtra("startB2CParams", params);
        context.startActivity(intent);
    }

    public static ArrayList toProtocolStrings(List list) {
        // Keeps the input order, drops HTTP_1_0, and maps the remaining entries to their name
        // fields.
        List<Object> protocols = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((HttpProtocol) next) != HttpProtocol.HTTP_1_0) {
                protocols.add(next);
            }
        }
        ArrayList names = new ArrayList(CollectionUtils.collectionSizeOrDefault(protocols));
        for (Object protocol : protocols) {
            names.add(((HttpProtocol) protocol).name);
        }
        return names;
    }

    // Splits a query into alternating names and values; the value is null when a pair has no '='.
    public static ArrayList splitQuery(String query) {
        ArrayList list = new ArrayList();
        int pairEnd;
        // The loop runs while pos <= length, so an empty query gives ["", null] and a trailing '&'
        // adds a final empty name with a null value.
        for (int pos = 0; pos <= query.length(); pos = pairEnd + 1) {
            pairEnd = StringScan.indexOf(query, '&', pos, 4);
            if (pairEnd == -1) {
                pairEnd = query.length();
            }
            int equalsIndex = StringScan.indexOf(query, '=', pos, 4);
            // An '=' counts only inside the current pair. In 'a&b=c', the first pair has no '='
            // before its '&', which gives a and null, then b and c. Only the first '=' splits, so
            // 'k=v=w' gives k and v=w.
            if (equalsIndex != -1 && equalsIndex <= pairEnd) {
                list.add(query.substring(pos, equalsIndex));
                equalsIndex++;
                list.add(query.substring(equalsIndex, pairEnd));
            } else {
                list.add(query.substring(pos, pairEnd));
                list.add(null);
            }
        }
        return list;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        // Returns the entry label for the current value. It returns the not-set string when the
        // value has no matching entry, the entries are null or the label is empty.
        ListPreference listPreference = (ListPreference) preference;
        CharSequence[] entries = listPreference.mEntries;
        int index = listPreference.findIndexOfValue(listPreference.mValue);
        if (TextUtils.isEmpty(index >= 0 && entries != null ? entries[index] : null)) {
            return listPreference.mContext.getString(R.string.not_set);
        }
        int index2 = listPreference.findIndexOfValue(listPreference.mValue);
        if (index2 >= 0 && entries != null) {
            return entries[index2];
        }
        return null;
    }

    @Override
    public final void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
    }

    @Override
    public final void onDiagnostic() {
        // Kind 18 ignores diagnostics; every other kind logs the compressed-profile notice.
        switch (kind) {
            case 18:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }

    @Override
    public final Object create() {
        // Kind 9 creates a pooled entry. Any other kind creates a SHA-256 digest holder, falling
        // back to null after the missing-algorithm exception goes to ExceptionUtils.handle.
        switch (kind) {
            case 9:
                return new PooledEntry();
            default:
                DigestHolder holder;
                try {
                    holder = new DigestHolder(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    ExceptionUtils.handle(e);
                    holder = null;
                }
                return holder;
        }
    }

    @Override
    public final void onResultReceived(int code, Object data) {
        // Kind 18 ignores results. Other kinds log the constant name for the code, and codes not
        // listed, such as 9, log an empty message.
        switch (kind) {
            case 18:
                break;
            default:
                String message;
                switch (code) {
                    case 1:
                        message = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        message = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        message = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        message = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        message = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        message = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    default:
                        message = "";
                        break;
                }
                // Codes 6 to 8 are failures and carry the throwable.
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", message);
                    break;
                }
                Log.e("ProfileInstaller", message, (Throwable) data);
                break;
        }
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException iOException) {
        // Logs the exception's string form, which holds its class name and message.
        String message = iOException.toString();
        Log.e("HttpUploadInterceptor", message);
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        // Logs only the HTTP reason phrase; the body is not read here.
        Log.d("HttpUploadInterceptor", "success:" + response.message());
    }

    @Override
    public final void onScrollLimit(int i, int i2, int i3, boolean z) {
    }

    @Override
    public final void onScrollProgress(int i, int i2, int i3, int i4) {
    }
}
