package com.ccb.ifpaysdk.activity;

import android.app.Activity;

/**
 * Stand-in for the CCB bank pay SDK (not served): its H5 pay page, the activity that hosts the
 * bank's web page. The bank's page cannot be had; the project's web client only needs the activity.
 */
public class H5PayActivity extends Activity {
}
