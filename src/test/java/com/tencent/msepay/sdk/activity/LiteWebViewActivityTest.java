/*
 * Builds the light web page activity with a url extra and drives its WebViewClient directly. An
 * https link stays in the web view. A link of any other scheme goes to an app through ACTION_VIEW
 * and closes the page unless isFinish is false.
 */
package com.tencent.msepay.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The light page loads its url and hands app-scheme links to apps. */
@RunWith(RobolectricTestRunner.class)
public class LiteWebViewActivityTest {

    private static LiteWebViewActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), LiteWebViewActivity.class);
        // open() adds the url after the caller's own extras, so every test loads the same page.
        intent.putExtra("url", "https://pay.example/lite");
        return Robolectric.buildActivity(LiteWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void appSchemeLinkGoesToTheAppAndClosesThePage() {
        LiteWebViewActivity activity = open(new Intent());
        assertEquals("https://pay.example/lite", shadowOf(activity.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        // false lets the WebView load the https link itself, and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://pay.example/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // true means the client took over the link; the intent carries the link unchanged as its
        // data.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "weixin://dl/business/?t=abc"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("weixin://dl/business/?t=abc", started.getDataString());
        // The flags must be exactly NEW_TASK and SINGLE_TOP, nothing more.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
        // With no isFinish extra, the page closes after handing the link off.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageStaysOpenWhenIsFinishIsFalse() {
        LiteWebViewActivity activity = open(new Intent().putExtra("isFinish", false));
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "alipays://platformapi/startapp"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
    }
}
