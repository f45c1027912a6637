/*
 * Clears every static cache, stack, flag and hook that the SDK keeps between calls, so one test's
 * launches, config and log hooks never reach the next; DyPayTest calls reset after each test.
 */
package com.ss.android.dypay;

import com.ss.android.dypay.base.StackHolder;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;
import com.ss.android.dypay.utils.CacheRegistry;

import java.util.Stack;

import unnamed.ConfigStore;
import unnamed.PaymentState;

/** Puts the wallet-app SDK's process-wide state back as a fresh app has it, between tests. */
public final class DyPayState {
    private DyPayState() {
    }

    public static void reset() {
        CacheRegistry.cache.clear();
        ((Stack) StackHolder.STACK_PROVIDER.get()).clear();
        PaymentState.launchState = 0;
        ConfigStore.prefs = null;
        ConfigStore.configCache.clear();
        DyPaySdkUtils.appLog = null;
        DyPaySdkUtils.logDispatcher = null;
        DyPaySdkUtils.application = null;
        DyPaySdkUtils.isMiui = false;
        DyPaySdkUtils.eventCallback = null;
    }
}
