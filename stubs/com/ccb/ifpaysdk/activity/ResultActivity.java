package com.ccb.ifpaysdk.activity;

import android.app.Activity;

import unnamed.PayController;

/**
 * Stand-in for the CCB bank pay SDK (not served): the activity that receives the bank's pay
 * notification; the project's callbacks parse it and finish this activity.
 */
public class ResultActivity extends Activity {
    /** The pay whose result this page hands on. */
    public PayController a;
    /** Set while a pay result is awaited. */
    public static boolean b;
}
