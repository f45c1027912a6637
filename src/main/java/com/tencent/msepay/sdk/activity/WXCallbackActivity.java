/*
 * Receives results that WeChat delivers back through the OpenSDK. On create, and on every new
 * intent, the incoming intent is passed to an IWXAPI built for MSEPayApi.appId. The API then calls
 * onReq or onResp on this activity. Requests are only logged. A response is logged with its type,
 * transaction and error details, and the activity then finishes, so it closes as soon as the
 * result has been handled.
 */
package com.tencent.msepay.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.Logger;
import unnamed.MSEPayApi;
import unnamed.TargetAppType;

public class WXCallbackActivity extends BaseActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.wxApi = WXAPIFactory.createWXAPI(this, MSEPayApi.appId, false);
        this.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Relies on wxApi having been created in onCreate; the new intent is handled the same way
        // as the launching one.
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        Logger.debug("WXCallbackActivity", "WXCallbackActivity onReq, ", "type = " + baseReq.getType(),
                ", transaction = " + baseReq.transaction);
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        String extMsg = "";

        // Only mini-program launch responses carry extMsg, so the cast is guarded by the type
        // check; for any other type extMsg stays at its initial value.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            extMsg = ((WXLaunchMiniProgram.Resp)baseResp).extMsg;
        }

        Logger.debug("WXCallbackActivity", "WXCallbackActivity onResp, ", "type = " + baseResp.getType(),
                ", transaction = " + baseResp.transaction, ", errCode = " + baseResp.errCode,
                ", errStr = " + baseResp.errStr, TargetAppType.concat(", extMsg = ", extMsg));
        // Finishing here means each delivered response closes this activity.
        this.finish();
    }
}
