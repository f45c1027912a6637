package com.ss.android.dypay.activity;

import android.view.WindowManager;

public abstract class DisplayCutoutHelper {
    public static void setCutoutAlways(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
