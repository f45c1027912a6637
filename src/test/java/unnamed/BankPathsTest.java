/*
 * Checks the bank SDK flows under Robolectric. PayHelper.startIcbcPay picks the bank's web page or
 * a deep link into the bank app, depending on the installed app's version. The CCB listener
 * classes turn the server's JSON reply into either an app launch or an error map, which
 * PayController passes to results::add. The result and H5 pages handle notify replies, app-scheme
 * links and page load errors. Error maps are delivered through the main looper, so the tests idle
 * it before reading results.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ccb.ifpaysdk.activity.H5PayActivity;
import com.ccb.ifpaysdk.activity.ResultActivity;
import com.icbc.nucc.paysdk.webview.PayWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The bank SDK paths on the bank stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BankPathsTest {

    /**
     * Puts a package named "com.icbc" with the given version code into the shadow package manager.
     * The first test calls it twice with a rising version.
     */
    private static void installIcbc(Activity activity, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.icbc";
        info.versionCode = versionCode;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void icbcPayOpensTheWebPageUnlessTheBankAppIsNewEnough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        // The space checks encoding: in the deep link the value must appear as "A+1".
        params.put("orderId", "A 1");

        // With no bank app installed, the pay always opens PayWebView.
        PayHelper.startIcbcPay(activity, params);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayWebView.class.getName(), web.getComponent().getClassName());
        HashMap<?, ?> sent = (HashMap<?, ?>) web.getSerializableExtra("startB2CParams");
        assertEquals("A 1", sent.get("orderId"));
        assertEquals("1", sent.get("isFromSDK"));
        // The sent parameters are a copy with isFromSDK "1" added. The caller's map stays without
        // it.
        assertFalse(params.containsKey("isFromSDK"));

        // 300015 still opens the web page, and 300016 switches to the deep link, so 300016 is the
        // lowest version that gets the link.
        installIcbc(activity, 300015);
        PayHelper.startIcbcPay(activity, params);
        assertEquals(PayWebView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        installIcbc(activity, 300016);
        PayHelper.startIcbcPay(activity, params);
        String data = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(data, data.startsWith("com.icbc.androidclient://startType=B2CINJECT&startB2CParams="));
        assertTrue(data, data.contains("orderId=A+1") && data.contains("interfaceName=ICBC_WAPB_B2C"));
        // The link ends with the fixed start type and the merchant package name, after a "|"
        // separator.
        assertTrue(data, data.endsWith("|startB2CType=normal|merchantPackageName=" + activity.getPackageName()));
    }

    @Test
    public void ccbPayReplyOpensTheBankAppOrReportsItsError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HashMap<String, String>> results = new ArrayList<>();
        // PaymentManager holds the activity used to start the bank app. PayController receives any
        // error as a map.
        PaymentManager manager = new PaymentManager(activity, new PayController(results::add));
        PayResultListener listener = new PayResultListener(0, manager);

        // With APPURL enabled and a CCBMB link present, that link is started directly and no
        // result is reported.
        listener.onSuccess("{\"APPURL\":{\"enable\":true,\"CCBMB\":\"ccbapp://pay?o=1\"},"
                + "\"H5URL\":{\"enable\":true},\"H5PAY\":\"https://h5.example/pay\"}");
        assertEquals("ccbapp://pay?o=1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(results.isEmpty());

        // An error reply passes its own ERRCODE and ERRMSG through. A body that is not JSON
        // becomes code "-1" with a message ending in "SDKWL1".
        listener.onSuccess("{\"ERRCODE\":\"0130Z1100001\",\"ERRMSG\":\"order closed\"}");
        listener.onSuccess("not json");
        // The two error maps are posted to the main looper, so results stays empty until it idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0130Z1100001", results.get(0).get("ERRCODE"));
        assertEquals("order closed", results.get(0).get("ERRMSG"));
        assertEquals("-1", results.get(1).get("ERRCODE"));
        assertTrue(results.get(1).get("ERRMSG").endsWith("SDKWL1"));

        // Only the H5 route is open, and its page cannot be started (the pay's page is gone): the pay fails.
        new PayResultListener(0, new PaymentManager(null, new PayController(results::add)))
                .onSuccess("{\"APPURL\":{\"enable\":false},\"H5URL\":{\"enable\":true},\"H5PAY\":\"https://h5.example/pay\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1", results.get(2).get("ERRCODE"));
        assertEquals("支付失败，请重试。", results.get(2).get("ERRMSG"));
    }

    @Test
    public void ccbNotifyDeliversTheResultOrTheFailureCode() {
        List<HashMap<String, String>> results = new ArrayList<>();
        // Three separate pages, because each notify finishes the page it is given. Each page's a
        // field gets its own controller writing to the shared list.
        ResultActivity[] pages = new ResultActivity[3];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = Robolectric.buildActivity(ResultActivity.class).setup().get();
            pages[i].a = new PayController(results::add);
        }

        new DelegatingHolder(0, pages[0]).onSuccess("{\"SUCCESS\":\"Y\",\"ORDERID\":\"A1\"}");
        // A numeric ORDERID without SUCCESS, and the onError call below, both report "-1" with a
        // message ending in "SDKWL2".
        new DelegatingHolder(0, pages[1]).onSuccess("{\"ORDERID\":1}");
        new DelegatingHolder(0, pages[2]).onError(new Exception("timeout"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("A1", results.get(0).get("ORDERID"));
        assertNull(results.get(0).get("ERRCODE"));
        for (int i = 1; i < 3; i++) {
            assertEquals("-1", results.get(i).get("ERRCODE"));
            assertTrue(results.get(i).get("ERRMSG").endsWith("SDKWL2"));
        }
        for (ResultActivity page : pages) {
            // Every page finishes, whether it delivered a result or a failure.
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void ccbH5PageShowsTheErrorDialogForAnAppLinkWithNoApp() {
        H5PayActivity page = Robolectric.buildActivity(H5PayActivity.class).setup().get();
        // The page's WebView is the first child of the content view.
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Makes a start with no matching activity throw, so the app-scheme link below finds no
        // app.
        shadowOf(page.getApplication()).checkActivities(true);

        // An https URL is left to the WebView (false), while the app scheme is handled by the page
        // (true) and shows the missing-app dialog.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://h5.example/pay"));
        assertTrue(client.shouldOverrideUrlLoading(view, "ccbapp://pay?o=1"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("未检测到相应客户端，请安装后重试。", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void icbcWebPageReportsALoadErrorAndCloses() {
        PayWebView page = Robolectric.buildActivity(PayWebView.class).setup().get();
        // a is cast to the WebView whose client drives the page.
        WebViewClient client = shadowOf((WebView) page.a).getWebViewClient();

        client.onPageStarted((WebView) page.a, "https://mywap2.icbc.com.cn/pay", null);
        // b becomes visible when a page starts and is hidden again on a load error.
        assertEquals(View.VISIBLE, page.b.getVisibility());
        // A load error sets a result whose reason is "ReceivedError", finishes the page and shows
        // a failure toast.
        client.onReceivedError((WebView) page.a, -2, "host lookup", "https://mywap2.icbc.com.cn/pay");
        assertEquals(View.GONE, page.b.getVisibility());
        assertEquals("ReceivedError", shadowOf(page).getResultIntent().getStringExtra("reason"));
        assertTrue(page.isFinishing());
        assertEquals("支付失败，请稍后再试。", ShadowToast.getTextOfLatestToast());
    }
}
