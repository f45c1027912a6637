/*
 * Checks that LMAppConfig builds its URLs from the environment set on the FUPayManager singleton:
 * DEV, UAT and PRO each map to their own base URL, and the SDK URL follows the same one.
 */
package com.talvatia.pay;

import static org.junit.Assert.assertEquals;

import com.talvatia.pay.sdk.EnvType;
import com.talvatia.pay.sdk.FUPayManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The environment picks the base URL. */
@RunWith(RobolectricTestRunner.class)
public class LMAppConfigTest {
    @After
    public void reset() {
        // The singleton outlives the test, so it is put back to DEV for the tests that follow.
        FUPayManager.getInstance().setPayEnvType(EnvType.DEV);
    }

    @Test
    public void eachEnvironmentHasItsBaseUrl() {
        FUPayManager manager = FUPayManager.getInstance();
        manager.setPayEnvType(EnvType.DEV);
        assertEquals("https://pay-test.example/", LMAppConfig.getAllBaseUrl());
        manager.setPayEnvType(EnvType.UAT);
        assertEquals("https://pay-uat.example/", LMAppConfig.getAllBaseUrl());
        assertEquals(LMAppConfig.getAllBaseUrl(), LMAppConfig.getBaseSdkUrl());
        manager.setPayEnvType(EnvType.PRO);
        assertEquals("https://pay-prod.example/", LMAppConfig.getBaseSdkUrl());
        // Arguments are evaluated left to right. The PRO cvn is read first, then uatCvn switches
        // to UAT and reads again, so this asserts that the two environments share the cvn. UAT
        // stays set until reset.
        assertEquals(LMAppConfig.getFyQuickCvn(), uatCvn());
    }

    private static String uatCvn() {
        FUPayManager.getInstance().setPayEnvType(EnvType.UAT);
        return LMAppConfig.getFyQuickCvn();
    }
}
