/*
 * Keeps the SDK's process-wide state in one eagerly built instance. FUPaySDK fills it before each
 * payment, and the result screens read it afterwards. The setters and getters do no checking and
 * no locking. The callback field also serves as the "not yet reported" flag, because every
 * reporter clears it before calling.
 */
package com.talvatia.pay.sdk;

/**
 * Holds the SDK's state: the environment, the pay type in use, the order being paid, the host's
 * callback and whether the SDK shows its own result screen.
 */
public final class FUPayManager {
    private static final FUPayManager INSTANCE = new FUPayManager();

    /**
     * Used until setPayEnvType changes it.
     */
    private EnvType payEnvType = EnvType.DEV;
    private FUPayType curPayType = FUPayType.ALL_PAY;
    private FUPayParamModel payModel;
    private FUPayCallBack fuPayCallBack;
    /**
     * True unless the host turns it off through FUPaySDK.setShowFUResultView.
     */
    private boolean showFUResultView = true;
    /**
     * Null until initWXApi sets it; FUPaySDK.prepare registers it only when it is non-empty.
     */
    private String wxAppId;

    private FUPayManager() {
    }

    public static FUPayManager getInstance() {
        return INSTANCE;
    }

    public EnvType getPayEnvType() {
        return payEnvType;
    }

    public void setPayEnvType(EnvType payEnvType) {
        this.payEnvType = payEnvType;
    }

    public FUPayType getCurPayType() {
        return curPayType;
    }

    public void setCurPayType(FUPayType curPayType) {
        this.curPayType = curPayType;
    }

    public FUPayParamModel getPayModel() {
        return payModel;
    }

    public void setPayModel(FUPayParamModel payModel) {
        this.payModel = payModel;
    }

    public FUPayCallBack getFUPayCallBack() {
        return fuPayCallBack;
    }

    public void setFUPayCallBack(FUPayCallBack fuPayCallBack) {
        this.fuPayCallBack = fuPayCallBack;
    }

    public boolean isShowFUResultView() {
        return showFUResultView;
    }

    public void setShowFUResultView(boolean showFUResultView) {
        this.showFUResultView = showFUResultView;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }
}
