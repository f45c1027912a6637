/*
 * Lets a window's content extend into the display cutout along the screen's short edges.
 */
package com.ss.android.dypay.activity;

import android.view.WindowManager;

public abstract class DisplayCutoutHelper {
    public static void setCutoutShortEdges(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
