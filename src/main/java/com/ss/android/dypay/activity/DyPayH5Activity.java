/*
 * Hosts a payment H5 page in a DyJsWebView. onCreate stamps the start time; the base class then
 * runs setupViews, which finds the views, builds the spinner animation and installs the JS bridge.
 * It then runs loadContent, which reads the url and scene extras, applies page options from the
 * url's query, appends SDK, device, pay and status-bar parameters, and loads the page. Timing
 * marks are kept per step, and lifecycle events are reported with the time elapsed since creation.
 * Back presses walk the web history first, then show a retain dialog once, then close the page.
 */
package com.ss.android.dypay.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ss.android.dypay.R;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;
import com.ss.android.dypay.views.DyClickListener;
import com.ss.android.dypay.webview.DyJsWebView;
import com.ss.android.dypay.webview.JsBridge;
import com.ss.android.dypay.webview.SafeWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.ActivityUiUtils;
import unnamed.EventReporter;
import unnamed.H5WebViewClient;
import unnamed.NullCheck;
import unnamed.RetainDialog;

public final class DyPayH5Activity extends DyPayBaseActivity {

    public DyJsWebView jsWebView;
    public View titleBar;
    public View backView;
    public View loadingView;
    public View loadingIcon;

    public ObjectAnimator loadingAnimator;

    /**
     * Set first thing in onCreate; every trackEvent duration is measured from it.
     */
    public long startTimeMillis;

    public String scene;
    public String failReason;
    public String monitorReason;

    /**
     * Holds "1" when the disable_animation query parameter asks finish to skip the exit
     * transition.
     */
    public String disableAnimation = "0";

    public boolean ready;

    /**
     * Set after the first retain dialog, so the next back press with no web history closes the
     * page.
     */
    public boolean retainDialogShown;
    /**
     * Maps a step name to wall-clock millis and is written by onCreate and markTiming.
     */
    public final ConcurrentHashMap timestamps = new ConcurrentHashMap();

    public DyPayH5Activity() {
        new AtomicBoolean(false);
    }

    /**
     * putIfAbsent keeps the first time for a key, so a second mark for "load_url" changes nothing.
     */
    public static void markTiming(DyPayH5Activity activity, String key) {
        long currentTimeMillis = System.currentTimeMillis();
        activity.timestamps.putIfAbsent(key, Long.valueOf(currentTimeMillis));
    }

    // Bit 2 of the mask means the subtype falls back to an empty string.
    public static void trackEvent(DyPayH5Activity activity, String eventName, String subtype, int mask) {
        // Every call in this class passes mask 6, and 6 & 2 = 2, so each of their null subtypes
        // becomes an empty string.
        String subtypeFinal = (mask & 2) != 0 ? "" : subtype;

        // Duration is now minus startTimeMillis; a close reported 1500 ms after onCreate carries
        // 1500.
        Long duration = Long.valueOf(System.currentTimeMillis() - activity.startTimeMillis);
        JSONObject jsonObject = new JSONObject();

        // A failed put is ignored, and the event is still sent with whatever the object holds.
        try {
            jsonObject.put("duration", duration);
        } catch (Exception ex) {
        }

        EventReporter.reportEvent("h5", eventName, subtypeFinal, jsonObject, null, 48);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dypay_activity_h5_layout;
    }

    @Override
    public final void loadContent(Bundle bundle) {
        String urlFromIntent = getIntent().getStringExtra("url");
        scene = getIntent().getStringExtra("scene");

        // A null or empty url ends the page at once with code 2 under RESULT_OK, before any query
        // handling or page load.
        if (urlFromIntent == null || urlFromIntent.length() == 0) {
            Intent intent = new Intent();
            intent.putExtra("code", 2);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // The continue-pay scene reads the failure reasons that are later appended to the url. It
        // shows a toast unless the show_toast extra is false, which defaults to true.
        if (NullCheck.areEqual(scene, "try_continue_pay")) {
            failReason = getIntent().getStringExtra("fail_reason");
            monitorReason = getIntent().getStringExtra("monitor_reason");

            if (getIntent().getBooleanExtra("show_toast", true)) {
                Toast toast = Toast.makeText(this, "唤起抖音APP失败，请重试", Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        Uri uri = Uri.parse(urlFromIntent);

        // The query options share one try block, so an exception is reported and skips the
        // remaining options, leaving disableAnimation at "0".
        try {
            String hideTitleBar = uri.getQueryParameter("hide_title_bar");
            // hide_title_bar=1 hides the title bar when the layout provides one.
            if (NullCheck.areEqual(hideTitleBar, "1") && titleBar != null) {
                titleBar.setVisibility(View.GONE);
            }

            String transStatusbar = uri.getQueryParameter("trans_status_bar");
            if (NullCheck.areEqual(transStatusbar, "1")) {
                // Only when both trans_status_bar and hide_title_bar are 1 does the layout root
                // stop reserving system-window insets, letting the page draw under the bar.
                if (NullCheck.areEqual(hideTitleBar, "1") && contentContainer != null) {
                    contentContainer.setFitsSystemWindows(false);
                }

                Window window = getWindow();

                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // Translucent status is cleared because the zero status-bar colour below only
                    // shows with that flag off and system-bar backgrounds on.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(0);
                    View decorView = window.getDecorView();
                    // OR-ing with the current visibility keeps the light-status-bar flag that the
                    // base setupViews set.
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }

                ActivityUiUtils.adjustStatusBar(this, contentContainer, false);
            }

            String disableAnimationParam = uri.getQueryParameter("disable_animation");
            // A missing parameter counts as "0", so transitions play.
            if (disableAnimationParam == null) {
                disableAnimationParam = "0";
            }
            disableAnimation = disableAnimationParam;
        } catch (Exception ex) {
            EventReporter.reportException("DyPayH5Activity_exception: " + ex.getMessage());
        }

        EventReporter.reportPageView("a24331.b53008.c0.d0");
        // Marked before the url is built, so load_url records when loading was requested, not when
        // the page finished.
        markTiming(this, "load_url");

        String payInfo = getIntent().getStringExtra("payInfo");
        String sdkExt = getIntent().getStringExtra("sdk_ext");

        // Parsed again from the raw url, so the builder keeps the page's own query and appends the
        // SDK parameters after it.
        Uri.Builder uriBuilder = Uri.parse(urlFromIntent).buildUpon();

        uriBuilder.appendQueryParameter("sdk_version", "1.1.0.6");
        uriBuilder.appendQueryParameter("user_unique_id", DyPaySdkUtils.getPrefixedDeviceId());
        uriBuilder.appendQueryParameter("out_pay_info_param", payInfo);

        int statusBarHeight = ActivityUiUtils.getStatusBarHeight(this);
        Resources res = getResources();

        // The status bar height is sent in scaled-density units, truncated: 72 px at scaledDensity
        // 3.0 gives "24", and 76 px gives "25".
        uriBuilder.appendQueryParameter(
                "status_bar_height",
                String.valueOf((int) ((double) (1.0f * statusBarHeight) / res.getDisplayMetrics().scaledDensity))
        );

        uriBuilder.appendQueryParameter("sdk_ext", sdkExt);

        if (NullCheck.areEqual(scene, "try_continue_pay")) {
            uriBuilder.appendQueryParameter("try_continue_pay", "1");

            if (failReason != null) {
                String failReasonFinal = failReason;
                // Empty reasons are dropped like null ones, so fail_reason and monitor_reason are
                // only appended when they hold text.
                if (failReasonFinal != null && failReasonFinal.length() <= 0) {
                    failReasonFinal = null;
                }

                if (failReasonFinal != null) {
                    uriBuilder.appendQueryParameter("fail_reason", failReasonFinal);
                }
            }

            if (monitorReason != null) {
                String monitorReasonFinal = monitorReason;
                if (monitorReasonFinal != null && monitorReasonFinal.length() <= 0) {
                    monitorReasonFinal = null;
                }

                if (monitorReasonFinal != null) {
                    uriBuilder.appendQueryParameter("monitor_reason", monitorReasonFinal);
                }
            }
        }

        String finalUrl = uriBuilder.toString();

        // Extra headers from the DyJsWebView go with the request when it has a header map;
        // otherwise the url is loaded plainly.
        if (jsWebView != null && finalUrl.length() != 0) {
            Map headerMap = jsWebView.headerParams;
            SafeWebView webView = jsWebView.webView;
            if (headerMap != null) {
                webView.loadUrl(finalUrl, headerMap);
            } else {
                webView.loadUrl(finalUrl);
            }
        }

        // The spinner is shown and started once the load is requested; onDestroy hides it and
        // cancels the animator.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        if (loadingAnimator != null) {
            loadingAnimator.start();
        }
    }

    @Override
    public final void setupViews() {
        // super runs first so contentContainer and the status-bar setup are in place before the
        // views are looked up.
        super.setupViews();

        jsWebView = (DyJsWebView) findViewById(R.id.dy_pay_webview);
        titleBar = findViewById(R.id.dy_pay_webview_title_bar);
        backView = findViewById(R.id.dy_pay_back_view);
        loadingView = findViewById(R.id.dy_pay_loading_view);
        loadingIcon = findViewById(R.id.dy_pay_iv_loading);

        if (backView != null) {
            backView.setOnClickListener(new DyClickListener(2, this));
        }

        if (loadingIcon != null) {
            // One full turn per second, restarting forever at constant speed; loadContent starts
            // it.
            ObjectAnimator animator = ObjectAnimator.ofFloat(loadingIcon, "rotation", new float[]{0.0f, 360.0f});
            animator.setDuration(1000);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            loadingAnimator = animator;
        }

        if (jsWebView != null) {
            jsWebView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        WebView webView;

        if (jsWebView != null) {
            webView = jsWebView.getWebView();
            if (webView != null) {
                webView.setBackgroundColor(Color.parseColor("#ffffff"));
                webView.setWebViewClient(new WebViewClient());
                webView.setWebChromeClient(new WebChromeClient());
            }
        }

        if (jsWebView != null) {
            JsBridge jsBridge = new JsBridge(this, this);
            // The bridge is exposed to page scripts as DyPayJsBridge, the same name
            // JsMessageSender calls into.
            jsWebView.webView.addJavascriptInterface(jsBridge, "DyPayJsBridge");
        }

        if (jsWebView != null) {
            jsWebView.setWebViewClient(new H5WebViewClient(this, 2));
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // The transition is set after super.finish so it applies to this closing;
        // disable_animation=1 turns it off instead.
        if (!NullCheck.areEqual(disableAnimation, "1")) {
            int[] animArr = new int[]{R.anim.dy_pay_activity_add_in_animation, R.anim.dy_pay_activity_remove_out_animation};
            // Transition animations configured by the host app replace the defaults when both are present.
            Map hostSettings = DyPaySdkUtils.hostSettings;
            if (hostSettings != null) {
                Map mapFinal = hostSettings.containsKey("dy_pay_sdk_activity_add_in_animation_key") && hostSettings.containsKey("dy_pay_sdk_activity_remove_out_animation_key")
                        ? hostSettings : null;

                if (mapFinal != null) {
                    Object addIn = mapFinal.get("dy_pay_sdk_activity_add_in_animation_key");
                    if (addIn != null) {
                        // Host values are read as Number resource ids; a key present but mapped to
                        // null throws rather than falling back to the defaults.
                        animArr[0] = ((Number) addIn).intValue();
                        Object removeOut = mapFinal.get("dy_pay_sdk_activity_remove_out_animation_key");
                        if (removeOut != null) {
                            animArr[1] = ((Number) removeOut).intValue();
                        } else {
                            NullCheck.throwNpe();
                            throw null;
                        }
                    } else {
                        NullCheck.throwNpe();
                        throw null;
                    }
                }
            }

            overridePendingTransition(animArr[0], animArr[1]);
        } else {
            ActivityUiUtils.disableTransition(this);
        }
    }

    @Override
    public final void onBackPressed() {
        // Web history is walked first; the retain or close logic only runs when the page cannot go
        // back.
        if (jsWebView != null && jsWebView.webView.canGoBack()) {
            if (jsWebView != null) {
                jsWebView.webView.goBack();
            }
        } else {
            // The first back press at the root shows the retain dialog and reports retain_show;
            // the next one closes the page and reports close.
            if (!retainDialogShown) {
                new RetainDialog(this, new PayResultCallback(this)).show();
                trackEvent(this, "retain_show", null, 6);
                retainDialogShown = true;
            } else {
                finish();
                trackEvent(this, "close", null, 6);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        startTimeMillis = System.currentTimeMillis();
        // The start time is also stored as on_create. Both happen before super.onCreate, so the
        // launch event below reports a duration near zero.
        timestamps.putIfAbsent("on_create", Long.valueOf(startTimeMillis));

        trackEvent(this, "launch", null, 6);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        Animator animator = loadingAnimator;
        if (animator != null) {
            animator.cancel();
        }

        if (jsWebView != null) {
            SafeWebView webView = jsWebView.webView;

            // The web view is detached from its parent before stopLoading and destroy, and
            // JavaScript is switched off before history and child views are cleared.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (jsWebView != null) {
            // Pause and resume are passed on so the page's pausable work follows the activity
            // lifecycle.
            jsWebView.webView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (jsWebView != null) {
            jsWebView.webView.onResume();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // on_stop is reported on every stop, such as going to the background, not only when the
        // page closes.
        trackEvent(this, "on_stop", null, 6);
    }
}
