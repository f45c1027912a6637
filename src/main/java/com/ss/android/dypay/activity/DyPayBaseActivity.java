/*
 * Base for the SDK's activities. onCreate adds the activity to the shared stack from StackHolder,
 * inflates the subclass layout, runs setupViews, then passes the saved state to loadContent.
 * setupViews records the orientation and the inflated layout root, then makes the status bar
 * transparent with content drawn beneath it. In landscape on API 28 and up, it also lets the
 * layout extend into short-edge cutouts. The activity is removed from the shared stack in both
 * finish and onDestroy; Stack.remove leaves the stack unchanged when the activity is already gone.
 */
package com.ss.android.dypay.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Stack;

import com.ss.android.dypay.base.StackHolder;

import unnamed.ActivityUiUtils;

public abstract class DyPayBaseActivity extends Activity {
    public boolean landscape;
    public ViewGroup contentContainer;

    public abstract int getLayoutId();

    public abstract void loadContent(Bundle bundle);

    public void setupViews() {
        int sdkInt = Build.VERSION.SDK_INT;

        // Orientation and content root are read first: the cutout and status-bar steps below use them.
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Orientation is judged by pixel size alone: 2400x1080 gives true, 1080x2400 gives false.
        landscape = displayMetrics.widthPixels > displayMetrics.heightPixels;

        Window window2 = getWindow();
        View decorViewRoot = window2.getDecorView();
        ViewGroup contentParent = (ViewGroup) decorViewRoot.findViewById(android.R.id.content);

        // An empty content frame counts as missing, so contentContainer then keeps its previous
        // value, null on first run.
        if (contentParent != null && contentParent.getChildCount() <= 0) {
            contentParent = null;
        }

        // The first child of the content frame is the inflated layout root.
        if (contentParent != null) {
            View childView = contentParent.getChildAt(0);
            contentContainer = childView instanceof ViewGroup ? (ViewGroup) childView : null;
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);

        View decorView = window.getDecorView();
        // The light status bar flag asks for dark status icons over the now transparent bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if (landscape && sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            DisplayCutoutHelper.setCutoutShortEdges(attributes);
            window.setAttributes(attributes);
        }

        boolean immersive = !landscape;
        ActivityUiUtils.adjustStatusBar(this, contentContainer, immersive);
    }

    @Override
    public void finish() {
        super.finish();

        Stack stack = (Stack) StackHolder.STACK_PROVIDER.get();
        stack.remove(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Stack stack = (Stack) StackHolder.STACK_PROVIDER.get();
        stack.add(this);

        int layoutId = getLayoutId();
        // setupViews must follow setContentView because it looks up the inflated layout, and
        // loadContent runs last so subclasses can rely on the views found there.
        setContentView(layoutId);
        setupViews();
        loadContent(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Stack stack = (Stack) StackHolder.STACK_PROVIDER.get();
        stack.remove(this);
    }
}
