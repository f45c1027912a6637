/*
 * One callback object whose behavior depends on kind, with holder and callback cast per kind. Kind
 * 0 expects a DialogViewHolder and a Runnable, kind 1 a PayAppSelector and an optional
 * OnInvokeFunction, and any other kind a PayFlowController and a TwoArgFunction. Every path
 * returns Unit.INSTANCE.
 */
package com.ss.android.dypay.views;

import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.Unit;

import unnamed.FallbackConfig;
import unnamed.FlowStatus;
import unnamed.LambdaBase;
import unnamed.OnInvokeFunction;
import unnamed.PayAppSelector;
import unnamed.PayConfig;
import unnamed.PayFlowController;
import unnamed.TwoArgFunction;
import unnamed.ViewCallback;

/**
 * View callback actions: 0 shows an animated drawable or runs the fallback, 1 forwards a confirmation flag,
 * any other action opens a page for the chosen mode.
 */
public final class DyViewAction extends LambdaBase implements OnInvokeFunction, ViewCallback {

    /**
     * Selects what invoke does and how holder, callback and arg are cast.
     */
    public final int kind;
    public final Object holder;
    public final ViewCallback callback;

    public DyViewAction(Object holder, ViewCallback callback, int kind) {
        super(1);
        this.kind = kind;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        Object holder = this.holder;
        ViewCallback callbackRef;
        Object holderRef;
        switch (kind) {
            case 0:
                holderRef = holder;
                Drawable d = (Drawable) arg;
                // Only an AnimatedImageDrawable is shown; a null or any other drawable runs the
                // fallback Runnable instead.
                if (d != null && d instanceof AnimatedImageDrawable) {
                    DialogViewHolder target = (DialogViewHolder) holderRef;
                    ImageView view = target.iconView;
                    // The animation is started even when iconView is null.
                    if (view != null) {
                        view.setImageDrawable(d);
                    }
                    ((AnimatedImageDrawable) d).start();
                } else {
                    callbackRef = this.callback;
                    ((Runnable) callbackRef).run();
                }

                return Unit.INSTANCE;
            case 1:
                holderRef = holder;
                Boolean res = (Boolean) arg;
                // onConfirmed runs only for true; the flag, true or false, is then passed to the
                // optional handler.
                if (res) {
                    ((PayAppSelector) holderRef).onConfirmed();
                }

                OnInvokeFunction handler = (OnInvokeFunction) (this.callback);
                if (handler != null) {
                    handler.invoke(res);
                }

                return Unit.INSTANCE;
            default:
                holderRef = holder;
                boolean openDouyinPay = (Boolean) arg;
                // True opens with SYNC_NET and the selected app's fallback config, which is null
                // when no app is selected; false opens with REVEAL and a new FallbackConfig built
                // from 1 and a fixed page address.
                FlowStatus openMode = openDouyinPay ? FlowStatus.SYNC_NET : FlowStatus.REVEAL;
                FallbackConfig openTarget;
                if (openDouyinPay) {
                    PayConfig param = ((PayFlowController) holderRef).payContext.getSelectedApp();
                    if (param != null) {
                        openTarget = param.fallback;
                    } else {
                        openTarget = null;
                    }
                } else {
                    openTarget = new FallbackConfig(1,
                            "https://cashier.pay.example/pay-cashdesk/h5-ssr/open-v0.html?hide_title_bar=1&disable_bounce=1&trans_status_bar=1");
                }

                // The chosen mode and target are handed to the callback as its two arguments.
                callbackRef = this.callback;
                ((TwoArgFunction) callbackRef).invoke(openMode, openTarget);
                return Unit.INSTANCE;
        }
    }
}
