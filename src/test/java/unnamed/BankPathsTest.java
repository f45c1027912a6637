package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.icbc.nucc.paysdk.webview.PayWebView;
import com.talvatia.pay.lib.bank.activity.payresult.IcbcPayResultActivity;
import com.talvatia.pay.sdk.FUPayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J24: the bank SDK paths on the bank stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BankPathsTest {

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
        params.put("orderId", "A 1");

        PayHelper.startIcbcPay(activity, params);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayWebView.class.getName(), web.getComponent().getClassName());
        HashMap<?, ?> sent = (HashMap<?, ?>) web.getSerializableExtra("startB2CParams");
        assertEquals("A 1", sent.get("orderId"));
        assertEquals("1", sent.get("isFromSDK"));
        assertFalse(params.containsKey("isFromSDK"));

        installIcbc(activity, 300015);
        PayHelper.startIcbcPay(activity, params);
        assertEquals(PayWebView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        installIcbc(activity, 300016);
        PayHelper.startIcbcPay(activity, params);
        String data = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(data, data.startsWith("com.icbc.androidclient://startType=B2CINJECT&startB2CParams="));
        assertTrue(data, data.contains("orderId=A+1") && data.contains("interfaceName=ICBC_WAPB_B2C"));
        assertTrue(data, data.endsWith("|startB2CType=normal|merchantPackageName=" + activity.getPackageName()));
    }

    @Test
    public void icbcReplyReachesTheResultActivity() {
        List<String> heard = new ArrayList<>();
        FUPayManager.getInstance().setPayModel(null);
        FUPayManager.getInstance().setFUPayCallBack((ok, msg, code) -> heard.add(ok + " " + code + " " + msg));
        Intent reply = new Intent().putExtra("type", "onResp").putExtra("tranCode", "2")
                .putExtra("tranMsg", "用户取消").putExtra("orderNo", "A1");

        IcbcPayResultActivity page = Robolectric.buildActivity(IcbcPayResultActivity.class, reply).setup().get();
        assertEquals(List.of("false 3 用户取消"), heard);
        assertTrue(page.isFinishing());
    }
}
