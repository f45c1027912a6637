package com.ss.android.dypay.utils;

import com.ss.android.dypay.base.PayRequest;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeepLinkCallback;
import unnamed.EventReporter;

/**
 * Reports the result of a deep link prefetch and stores a non-empty fetched deep link.
 */
public final class DeepLinkFetcher implements DeepLinkCallback {

    @Override
    public final void reportFetchFailure() {
        try {
            JSONObject params = new JSONObject();
            params.put("result", "0");
            params.put("is_prefetch", "1");

            EventReporter.report(PayRequest.current,
                    "out_wallet_cashier_fetch_deeplink_result",
                    params);
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked, not wrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void handleFetchResponse(String response) {
        String deepLink = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only code 0 with a non-empty data.deep_link overwrites DyPaySdkUtils.marketDeepLink; in
            // every other case the previous value stays.
            if (jsonObject.optInt("code") == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                deepLink = (data != null ? data.optString("deep_link") : null);
                if (deepLink != null) {
                    // optString returns an empty string for a missing key, so an empty value is
                    // treated as absent.
                    if (deepLink.length() <= 0) {
                        deepLink = null;
                    }

                    if (deepLink != null) {
                        DyPaySdkUtils.marketDeepLink = deepLink;
                    }
                }
            }
        } catch (Exception e) {
            // ignore parsing errors
        }

        // Success is reported even when parsing failed or the link was empty; market_dy_scheme
        // then carries the earlier link.
        try {
            JSONObject params = new JSONObject();
            params.put("result", "1");
            params.put("is_prefetch", "1");
            params.put("market_dy_scheme", DyPaySdkUtils.marketDeepLink);

            EventReporter.report(PayRequest.current,
                    "out_wallet_cashier_fetch_deeplink_result",
                    params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
