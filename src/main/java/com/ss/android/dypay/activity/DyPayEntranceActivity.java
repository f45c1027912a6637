/*
 * Runs the payment entrance screen. onCreate builds a PayFlowController around a new
 * PayAppSelector. loadContent parses the "payInfo" intent extra into JSON with a start time and
 * wires the controller's loading helper, activity hook with heartbeat tracker, and payment state,
 * each holding weak references to this activity and the selector. On a fresh start it shows
 * loading and checks the cache, opens an evoke_url, or launches the pay intent directly; on
 * restore it only reports. onActivityResult and onBackPressed turn returns and back presses into
 * retry, continue-pay or finishWithResult, and onDestroy cancels timers and heartbeats, resets
 * static SDK fields and releases every reference.
 */
package com.ss.android.dypay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;

import com.ss.android.dypay.R;
import com.ss.android.dypay.bean.PayInfo;
import com.ss.android.dypay.base.PayRequest;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;
import com.ss.android.dypay.utils.HeartBeatTracker;
import com.ss.android.dypay.utils.TopActivityDetector;
import com.ss.android.dypay.views.DialogViewHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

import unnamed.ActivityHook;
import unnamed.EventReporter;
import unnamed.LoadingHelper;
import unnamed.NullCheck;
import unnamed.ObjectFunction;
import unnamed.PayAppSelector;
import unnamed.PayCallbackAction;
import unnamed.PayConfig;
import unnamed.PayFlowController;
import unnamed.PayInfoData;
import unnamed.PaymentState;
import unnamed.NumberUtils;
import unnamed.StateUpdateAction;
import unnamed.TargetAppType;
import unnamed.TaskRunnable;

/**
 * 抖音支付页面入口
 */
public final class DyPayEntranceActivity extends DyPayBaseActivity {

    /**
     * Assigned in onCreate before super.onCreate runs; every callback below throws through
     * NullCheck if it is still null.
     */
    public PayFlowController presenter;

    /**
     * Read by isLoadingShowing; dismissLoadingView dismisses it and sets it back to null, so a
     * second call does nothing.
     */
    public DialogViewHolder loadingView;

    @Override
    public final int getLayoutId() {
        return R.layout.dypay_activity_entrance_layout;
    }

    @Override
    public final void loadContent(Bundle savedInstance) {
        PayFlowController presenter = this.presenter;
        if (presenter == null) {
            NullCheck.throwNotInitialized("presenter");
            throw null;
        }
        PayAppSelector payContext = presenter.payContext;
        Activity activity = presenter.activity;
        // Taken once here, so the same value goes into the JSON as start_time and into
        // onBackPressed's timeout check.
        presenter.startTime = System.currentTimeMillis();
        Intent intent = activity.getIntent();
        String payInfoString;
        // A missing intent or extra gives an empty string, which new JSONObject rejects, so the
        // catch falls back to an empty object and the flow goes on with no pay info.
        if (intent == null || (payInfoString = intent.getStringExtra("payInfo")) == null) {
            payInfoString = "";
        }
        JSONObject payInfoJson;
        try {
            payInfoJson = new JSONObject(payInfoString);
        } catch (Exception exception) {
            payInfoJson = new JSONObject();
        }
        Long startTime = presenter.startTime;
        try {
            // A failed put is ignored; start_time is added to whatever JSON was parsed.
            payInfoJson.put("start_time", startTime);
        } catch (Exception exception) {
        }
        // The text is taken after start_time is added, so PayInfoData holds the string and the
        // object in the same state.
        String payInfoText = payInfoJson.toString();
        PayInfo payInfo = new PayInfo();
        DyPaySdkUtils.fillPayInfo(payInfo, new ObjectFunction(3, payInfoJson));
        PayInfoData payInfoData = new PayInfoData(payInfoText, payInfoJson, payInfo);
        payContext.context = activity;
        payContext.payInfoData = payInfoData;
        // The selector gets its context and pay data before selectApp; later code reads the chosen
        // app's config through getSelectedApp.
        payContext.selectApp();

        // The helpers hold the activity and selector only through weak references, and onDestroy
        // clears those references explicitly.
        LoadingHelper loadingHelper = new LoadingHelper(19);
        loadingHelper.activityRef = new WeakReference<>(activity);
        loadingHelper.selectorRef = new WeakReference<>(payContext);
        presenter.loadingHelper = loadingHelper;

        ActivityHook activityHook = new ActivityHook();
        activityHook.activityRef = new WeakReference<>(activity);
        Reference selectorReference = new WeakReference<>(payContext);
        activityHook.selectorRef = selectorReference;
        // payContext is still strongly held here, so reading it back through the new weak
        // reference returns it.
        PayAppSelector selector = (PayAppSelector) selectorReference.get();
        PayConfig selectedApp;
        if (selector != null) {
            selectedApp = selector.getSelectedApp();
        } else {
            selectedApp = null;
        }
        // Defaults are a 500 ms interval and a 10000 ms total, kept unless the selected app's
        // config overrides them.
        HeartBeatTracker heartBeatTracker = new HeartBeatTracker();
        heartBeatTracker.linkNode = "CALLING";
        heartBeatTracker.beatIntervalMs = 500L;
        heartBeatTracker.totalDurationMs = 10000L;
        try {
            if (selectedApp != null) {
                // Each override applies only when toLongOrNull returns a number; for example "800"
                // sets the interval to 800 ms, while null leaves 500. Any exception keeps the
                // values set so far.
                Number number = NumberUtils.toLongOrNull(selectedApp.config.heartBeatInterval);
                if (number != null) {
                    heartBeatTracker.beatIntervalMs = number.longValue();
                }
            }
            if (selectedApp != null) {
                Number number = NumberUtils.toLongOrNull(selectedApp.config.heartBeatTimeout);
                if (number != null) {
                    heartBeatTracker.totalDurationMs = number.longValue();
                }
            }
        } catch (Throwable th) {
        }
        activityHook.heartBeatTracker = heartBeatTracker;
        presenter.activityHook = activityHook;

        PaymentState paymentState = new PaymentState(5);
        paymentState.activityRef = new WeakReference<>(activity);
        paymentState.selectorRef = new WeakReference<>(payContext);
        presenter.paymentState = paymentState;

        // A restored instance only reports the event; no payment step starts again.
        if (savedInstance != null) {
            PayFlowController.reportMiddlePage(presenter, "launch_from_restore_instance_state", null, null, 14);
        } else {
            try {
                // Ordinals 0, 1 and 2 go straight to launching; any other ordinal shows loading
                // and checks the cache first, passing PayCallbackAction and StateUpdateAction as
                // its two callbacks.
                int status = TargetAppType.ordinalOf(presenter.resolvePayStatus());
                if (status != 0 && status != 1 && status != 2) {
                    LoadingHelper currentLoadingHelper = presenter.loadingHelper;
                    if (currentLoadingHelper != null) {
                        currentLoadingHelper.showLoading();
                    }
                    presenter.checkCacheThenLoad("", new PayCallbackAction(presenter, 0), new StateUpdateAction(presenter, 0));
                } else {
                    PayInfoData currentPayInfo = payContext.payInfoData;
                    if (currentPayInfo == null) {
                        NullCheck.throwNotInitialized("payInfoData");
                        throw null;
                    }
                    // optString gives an empty string when evoke_url is absent, so length 0 picks
                    // the direct launchPayIntent(1, ...) path.
                    String evokeUrl = currentPayInfo.json.optString("evoke_url");
                    if (evokeUrl.length() > 0) {
                        PayFlowController.reportMiddlePage(presenter, "try_open_evoke_url", null, null, 14);
                        // Posted to a Handler on the current thread's looper, so the URL is opened
                        // only after loadContent returns.
                        new Handler().post(new TaskRunnable(presenter, evokeUrl, 17, false));
                    } else {
                        presenter.launchPayIntent(1, presenter.resolvePayStatus());
                    }
                }
            } catch (Throwable th) {
                th.getStackTrace();
            }
        }
    }

    public final void dismissLoadingView() {
        DialogViewHolder dialogViewHolder = this.loadingView;
        // With no holder it returns at once; after dismissing, the field is cleared so
        // isLoadingShowing then returns false.
        if (dialogViewHolder == null) {
            return;
        }
        dialogViewHolder.dismissDialog();
        this.loadingView = null;
    }

    public final boolean isLoadingShowing() {
        DialogViewHolder dialogViewHolder = loadingView;
        Dialog dialog;
        Boolean showing;
        // True only when the holder and its dialog both exist and the dialog is showing; a missing
        // holder or dialog leaves null, which is not equal to TRUE.
        if (dialogViewHolder != null && (dialog = dialogViewHolder.dialog) != null) {
            showing = dialog.isShowing();
        } else {
            showing = null;
        }
        return NullCheck.areEqual(showing, Boolean.TRUE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PayFlowController presenter = this.presenter;
        if (presenter == null) {
            NullCheck.throwNotInitialized("presenter");
            throw null;
        }
        PayAppSelector payContext = presenter.payContext;

        try {
            HeartBeatTracker heartBeatTracker;
            // The heartbeat is cancelled as soon as any result returns. hasStarted records that a
            // result arrived, which onDestroy checks before warning.
            ActivityHook activityHook = presenter.activityHook;
            if (activityHook != null && (heartBeatTracker = (HeartBeatTracker) activityHook.heartBeatTracker) != null) {
                heartBeatTracker.cancelWithReason("ON_ACTIVITY_RESULT_CANCEL", null);
            }
            presenter.hasStarted = true;
            // Request 2000 returning RESULT_CANCELED means the payment screen was cancelled.
            if (requestCode == 2000 && resultCode == RESULT_CANCELED) {
                // loadingShown is a one-shot flag: a cancel that finds it set only clears it and
                // returns, with no event or retry.
                if (presenter.loadingShown) {
                    presenter.loadingShown = false;
                    return;
                }

                JSONObject paramsJson = new JSONObject();
                // toastSuppressed is logged as dy_start_success and also gates the continue-pay
                // path below.
                Boolean startConfirmed = presenter.toastSuppressed;
                try {
                    paramsJson.put("dy_start_success", startConfirmed);
                } catch (Exception exception) {
                }
                EventReporter.logEvent(PayRequest.current, "out_wallet_cashier_pop_cancel", paramsJson);

                PayConfig selectedApp = payContext.getSelectedApp();
                // With no selected app, continue-pay and retry both default to on.
                boolean continuePay = selectedApp != null ? selectedApp.config.continuePayOnCancel : true;
                // Continue-pay runs at most once: finished is set before launching mode 4 and
                // requesting config, so a later cancel skips this branch and goes on to the retry
                // check.
                if (!presenter.finished && presenter.toastSuppressed && continuePay) {
                    PayFlowController.reportMiddlePage(presenter, "cancel_try_continue_pay", null, null, 12);
                    boolean alreadyFinished = presenter.finished;
                    if (!alreadyFinished) {
                        presenter.finished = true;
                        presenter.launchPayIntent(4, presenter.resolvePayStatus());
                        presenter.requestPayConfig("", null);
                        return;
                    }
                    return;
                }

                PayConfig selectedApp2 = payContext.getSelectedApp();
                // For example, toastSuppressed false with retryOnCancel true reports and calls
                // retryPay. With retryOnCancel false the cancel falls through, hides loading and
                // finishes with code 1 through the non-OK branch.
                if (selectedApp2 == null || selectedApp2.config.retryOnCancel) {
                    PayFlowController.reportMiddlePage(presenter, "cancel_try_continue_pay", null, null, 14);
                    presenter.retryPay();
                    return;
                }
            }

            // 201/202 结果码时保留loading，其余情况隐藏
            String resultCodeExtra;
            // Loading stays only when paymentState exists and request 2000 returns RESULT_OK with
            // a resultCode extra of "201" or "202". For example, "200", a missing extra or null
            // data all hide it.
            if (presenter.paymentState == null || requestCode != 2000 || resultCode != RESULT_OK || data == null
                    || (resultCodeExtra = data.getStringExtra("resultCode")) == null
                    || !resultCodeExtra.equals(String.valueOf(201)) && !resultCodeExtra.equals(String.valueOf(202))) {
                LoadingHelper loadingHelper = presenter.loadingHelper;
                if (loadingHelper != null) {
                    loadingHelper.hideLoading();
                }
            }

            if (resultCode == RESULT_OK) {
                if (requestCode == 2000) {
                    // A successful request 2000 passes the whole result Intent to the controller.
                    presenter.onActivityPayResult(data);
                } else if (requestCode == 3000 && data != null) {
                    // Request 3000: code 101 relaunches the pay intent in mode 3. Codes 100 and 0
                    // to 3 finish with that code, msg (default "unknown") and extra (default "").
                    // Any other code, including the -1 default for a missing extra, does nothing
                    // further.
                    int code = data.getIntExtra("code", -1);
                    if (code != 100) {
                        if (code == 101) {
                            PayFlowController.reportMiddlePage(presenter, "onActivityH5Result_continue_pay", null, null, 14);
                            presenter.launchPayIntent(3, presenter.resolvePayStatus());
                            return;
                        }
                        if (code != 0 && code != 1 && code != 2 && code != 3) {
                            return;
                        }
                    }
                    String extraStringInfo = data.getStringExtra("msg");
                    String message = extraStringInfo != null ? extraStringInfo : "unknown";
                    String extraInfoStr = data.getStringExtra("extra");
                    if (extraInfoStr == null) {
                        extraInfoStr = "";
                    }
                    presenter.finishWithResult(String.valueOf(code), message, extraInfoStr);
                }
            } else {
                // Every non-OK result, for any request code, finishes with code 1 and a fixed
                // message. A cancelled request 2000 reaches this only when neither continue-pay
                // nor retry returned earlier.
                presenter.finishWithResult(String.valueOf(1), "\u7528\u6237\u53d6\u6d88\u652f\u4ed8", "");
            }
        } catch (Throwable th) {
            th.getStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        PayFlowController presenter = this.presenter;
        if (presenter == null) {
            NullCheck.throwNotInitialized("presenter");
            throw null;
        }
        try {
            // While the loading dialog is showing, back is ignored and nothing is reported.
            if (presenter.activity.isLoadingShowing()) {
                return;
            }

            // disableBackPress only delays closing: once the helper's timeout (30000 ms with no
            // helper) has passed since startTime, back closes anyway. For example, at 12 s it is
            // reported as disable_backpress and ignored; at 31 s it closes.
            String backAction = "disable_backpress";
            PayConfig selectedApp = presenter.payContext.getSelectedApp();
            if (selectedApp == null || !selectedApp.config.disableBackPress) {
                backAction = "close";
            } else {
                LoadingHelper loadingHelper = presenter.loadingHelper;
                long timeoutMs = 30000;
                if (loadingHelper != null) {
                    timeoutMs = loadingHelper.getTimeoutMs();
                }
                if (System.currentTimeMillis() - presenter.startTime >= timeoutMs) {
                    backAction = "close";
                }
            }
            PayFlowController.reportMiddlePage(presenter, backAction, null, null, 14);
            // Back closes the page only when not disabled, and the host then hears of the cancel.
            if (backAction.equals("close")) {
                presenter.finishWithResult(String.valueOf(1), "\u7528\u6237\u53d6\u6d88\u652f\u4ed8", "");
            }
        } catch (Throwable th) {
            th.getStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        // Created before super.onCreate, so the controller already exists while the base class's
        // onCreate runs.
        this.presenter = new PayFlowController(this, new PayAppSelector());
        super.onCreate(savedInstance);
        PayFlowController presenter = this.presenter;
        if (presenter == null) {
            NullCheck.throwNotInitialized("presenter");
            throw null;
        }
        PayFlowController.reportMiddlePage(presenter, "launch", null, null, 14);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        PayFlowController presenter = this.presenter;
        if (presenter == null) {
            NullCheck.throwNotInitialized("presenter");
            throw null;
        }

        // hasStarted is set only in onActivityResult, so a destroy before any result logs a
        // warning.
        if (!presenter.hasStarted) {
            EventReporter.logWarning("destroy without trigger result");
        }

        // Stops the top-activity watcher: it sets detecting and removes its pending main-thread
        // callbacks so none fire after destroy.
        TopActivityDetector topActivityDetector = presenter.timeoutWatcher;
        if (topActivityDetector != null) {
            topActivityDetector.detecting = true;
            topActivityDetector.mainHandler.removeCallbacksAndMessages(null);
        }
        presenter.timeoutWatcher = null;

        ActivityHook activityHook = presenter.activityHook;
        if (activityHook != null) {
            HeartBeatTracker heartBeatTracker = (HeartBeatTracker) activityHook.heartBeatTracker;
            if (heartBeatTracker != null) {
                heartBeatTracker.cancelWithReason("ACTIVITY_DESTROY_CANCEL", null);
            }
        }
        // These static fields are reset so the next payment doesn't inherit this one's app id,
        // event callback or market link.
        DyPaySdkUtils.sdkAppId = "";
        DyPaySdkUtils.eventCallback = null;
        DyPaySdkUtils.marketDeepLink = "";

        LoadingHelper loadingHelper = presenter.loadingHelper;
        if (loadingHelper != null) {
            // The dialog is dismissed through the helper's weak reference, so nothing happens if
            // the activity has already been collected. The countdown is cancelled before the
            // references are cleared.
            DyPayEntranceActivity activity = null;
            // 释放loading持有的activity
            Reference activityReference = loadingHelper.activityRef;
            if (activityReference != null) {
                activity = (DyPayEntranceActivity)activityReference.get();
            }
            if (activity != null) {
                activity.dismissLoadingView();
            }
            CountDownTimer countdown = loadingHelper.countdown;
            if (countdown != null) {
                countdown.cancel();
            }
            loadingHelper.countdown = null;

            Reference activityReference1 = loadingHelper.activityRef;
            if (activityReference1 != null) {
                activityReference1.clear();
            }
            Reference selectorReference = loadingHelper.selectorRef;
            if (selectorReference != null) {
                selectorReference.clear();
            }
        }
        presenter.loadingHelper = null;

        // Clearing the hook's fields and references, then nulling the controller's fields, removes
        // every link from the controller to this activity; later callbacks find null helpers and
        // skip them.
        ActivityHook activityHook2 = presenter.activityHook;
        if (activityHook2 != null) {
            activityHook2.heartBeatTracker = null;
            activityHook2.hookDispatcher = null;
            activityHook2.hookExtra = null;

            Reference activityReference2 = activityHook2.activityRef;
            if (activityReference2 != null) {
                activityReference2.clear();
            }
            Reference selectorReference2 = activityHook2.selectorRef;
            if (selectorReference2 != null) {
                selectorReference2.clear();
            }
        }
        presenter.activityHook = null;
        PaymentState paymentState = presenter.paymentState;
        if (paymentState != null) {
            Reference activityReference3 = paymentState.activityRef;
            if (activityReference3 != null) {
                activityReference3.clear();
            }
            Reference selectorReference3 = paymentState.selectorRef;
            if (selectorReference3 != null) {
                selectorReference3.clear();
            }
        }
        presenter.paymentState = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        PayFlowController presenter = this.presenter;
        if (presenter == null) {
            NullCheck.throwNotInitialized("presenter");
            throw null;
        }
        // The lifecycle callbacks from here on only report an event name after their super call
        // and change no payment state.
        PayFlowController.reportMiddlePage(presenter, "on_pause", null, null, 14);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstance) {
        // getClass throws NullPointerException on a null bundle, so null is rejected before the
        // super call; onSaveInstanceState does the same.
        savedInstance.getClass();
        super.onRestoreInstanceState(savedInstance);
        PayFlowController presenter = this.presenter;
        if (presenter == null) {
            NullCheck.throwNotInitialized("presenter");
            throw null;
        }
        PayFlowController.reportMiddlePage(presenter, "restore_instance_state", null, null, 14);
    }

    @Override
    public final void onResume() {
        super.onResume();
        PayFlowController presenter = this.presenter;
        if (presenter == null) {
            NullCheck.throwNotInitialized("presenter");
            throw null;
        }
        PayFlowController.reportMiddlePage(presenter, "on_resume", null, null, 14);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstance) {
        savedInstance.getClass();
        super.onSaveInstanceState(savedInstance);
        PayFlowController presenter = this.presenter;
        if (presenter == null) {
            NullCheck.throwNotInitialized("presenter");
            throw null;
        }
        PayFlowController.reportMiddlePage(presenter, "save_instance_state", null, null, 14);
    }

    @Override
    public final void onStop() {
        super.onStop();
        PayFlowController presenter = this.presenter;
        if (presenter == null) {
            NullCheck.throwNotInitialized("presenter");
            throw null;
        }
        PayFlowController.reportMiddlePage(presenter, "on_stop", null, null, 14);
    }
}
