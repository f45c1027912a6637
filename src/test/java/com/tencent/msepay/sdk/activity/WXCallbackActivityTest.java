/*
 * Builds WXCallbackActivity, then delivers through onNewIntent a response intent made the way the
 * WeChat SDK makes one. It checks that the activity logs the response's error code and extra
 * message under its tag and finishes. The response is sent with the SDK's own MMessageActV2, so
 * the test depends on the bundle layout the SDK writes rather than on a hand-made one.
 */
package com.tencent.msepay.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import unnamed.MSEPayApi;

/** WeChat's response reaches WXCallbackActivity, which logs it and closes. */
@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivityTest {

    @Test
    public void newIntentWithResponseIsHandledAndClosesThePage() {
        // appId is a static field and must be set before the activity is created.
        MSEPayApi.appId = "wx0123456789abcdef";
        ActivityController<WXCallbackActivity> controller =
                Robolectric.buildActivity(WXCallbackActivity.class).setup();
        // Created without a response, the activity stays open.
        assertFalse(controller.get().isFinishing());

        // newIntent delivers to the running activity whatever component class the intent names.
        controller.newIntent(responseFromWeChat());
        assertTrue(controller.get().isFinishing());
        // Reads the first entry logged under the tag, and both fields must be in that one message.
        String logged = ShadowLog.getLogsForTag("WXCallbackActivity").get(0).msg;
        assertTrue(logged, logged.contains("errCode = 0") && logged.contains("extMsg = {\"paid\":true}"));
    }

    /** WeChat's side: the response intent, as its SDK sends it to this app's WXEntryActivity. */
    private static Intent responseFromWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = 0;
        resp.extMsg = "{\"paid\":true}";
        Bundle bundle = new Bundle();
        // toBundle writes the response fields with the SDK's keys.
        resp.toBundle(bundle);
        // This token marks the bundle as a message from WeChat.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        // send returns true once it has started the intent; Robolectric records the start instead
        // of launching, so the intent is read back from the application.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(args.targetClassName, intent.getComponent().getClassName());
        return intent;
    }
}
