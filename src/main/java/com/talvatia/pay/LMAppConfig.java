/*
 * Holds the pay SDK's static settings: backend base URLs, a per-environment key string, the device
 * serial and the signing key. Each lookup reads the current environment or pay type from the
 * FUPayManager singleton on every call, so results follow later environment changes.
 */
package com.talvatia.pay;

import android.os.Build;

import com.talvatia.pay.sdk.FUPayManager;

public final class LMAppConfig {
    //测试/uat/正式服的外网地址
    private static final String ALL_TEST_IP = "https://pay-test.example/";
    private static final String ALL_UAT_IP = "https://pay-uat.example/";
    private static final String ALL_RELEASE_IP = "https://pay-prod.example/";
    public static final String WEIXIN_XIAOCHENGXU_ID = "YOUR_WEIXIN_MINI_PROGRAM_ID";

    /**
     * Read once when the class loads; it is public and mutable, so callers may overwrite it.
     */
    public static String appSn = Build.SERIAL;
    /**
     * Stays null until assigned; HttpUtils passes it to every signing call.
     */
    public static String signKey = null;

    /**
     * UAT and PRO share one value and DEV has its own; any other environment falls through to the
     * empty string.
     */
    public static String getFyQuickCvn() {
        switch (FUPayManager.getInstance().getPayEnvType()) {
            case UAT:
            case PRO:
                return "c288K66vWKguKImNLBB9Hc2OADMmKBEUdZuLX6r6OtvHkrCYrXyu3TyPLgANRYdnnl3957UfyKSLbaY3Tj0L+M0O5d/scaMRdvQ3zWDbhle/H8pwshVppYTOBNPSfL7BqV1MQYhvdrXV7qtfnGiWk/PtUvWMT95M+MqXTS3eUeo=";
            case DEV:
                return "MqkgoHFL5/eE4Pv5dsUDOrH1E8XL17fFBibZKMIE6lfyyaeo1U3XlOspMtfcBCJQ1Ckdqv0DCgmWxu/KMTRbOhILi9XwMayCQRmYMC4e7kRYQGWCobD5yjwr3ClzNTZGdz1TupuUr/K6pjzOjNRmCoN3eyOc1iVw088VK9QhS8U=";
        }
        return "";
    }

    public static String getBaseSdkUrl() {
        // 所有支付类型共用同一个前缀
        switch (FUPayManager.getInstance().getCurPayType()) {
            default:
                return getAllBaseUrl();
        }
    }

    /**
     * 所有模块使用这个前缀
     */
    public static String getAllBaseUrl() {
        // Each URL ends with "/", so a relative path can be appended directly. An unknown
        // environment gives "", which leaves only the relative path. The system property
        // talvatia.pay.baseUrl, when set, points every environment at another backend.
        String baseUrl = System.getProperty("talvatia.pay.baseUrl");
        if (baseUrl != null && !baseUrl.isEmpty()) {
            return baseUrl;
        }
        switch (FUPayManager.getInstance().getPayEnvType()) {
            case DEV:
                return ALL_TEST_IP;
            case UAT:
                return ALL_UAT_IP;
            case PRO:
                return ALL_RELEASE_IP;
            default:
                return "";
        }
    }
}
