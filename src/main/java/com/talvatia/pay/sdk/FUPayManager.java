package com.talvatia.pay.sdk;

/**
 * Holds the SDK's state: the environment and the pay type in use.
 */
public final class FUPayManager {
    private static final FUPayManager INSTANCE = new FUPayManager();

    private EnvType payEnvType = EnvType.DEV;
    private FUPayType curPayType = FUPayType.ALL_PAY;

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
}
