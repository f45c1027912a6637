/*
 * Runs one long Robolectric test that reads commands from standard input until input ends and
 * prints what the app does in reply. Each line either calls a method on the Flutter method channel
 * or plays the user or another app (pick, answer, reply, install). Every line is followed by
 * settle(), which runs the main looper, starts newly requested activities of this app, drops
 * finished ones and prints a newly shown pay list. The callers stack keeps the activity that
 * receives the next answer on top, with MainActivity always at the bottom, and shownDialog holds
 * the last pay list printed, which pick clicks in.
 */
package com.zmkj.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ss.android.dypay.OtherApps;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Map;

import applogserver.AppLogServer;
import dypayserver.DyPayConfigServer;
import paybackend.PayBackendServer;

/**
 * The app's start on this machine, with Robolectric as the Android host. It does the host's part
 * and no more: starts the stand-in servers (pay backend, wallet SDK config, app log) and
 * MainActivity, plays the Dart side from standard input, starts the app's own activities as the
 * system would, and lets a typed line answer the launch of another app (the wallet app, WeChat).
 * Lines:
 *   METHOD {json args}      a call on com.android.fuiousdk, e.g. goPay {"payType":"0","amt":"100"}
 *   pick N                  picks row N of the pay list on screen
 *   answer [CODE] {json}    the other app finishes with result CODE (default -1, OK) and these extras
 *   install PACKAGE [LINK]  makes an app present on the device, opening LINK (e.g. the wallet app
 *                           com.ss.android.ugc.aweme with dypay://aweme)
 *   reply CLASS {json}      another app (a bank app) starts this app's activity CLASS with these extras
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final String CHANNEL = "com.android.fuiousdk";
    /**
     * Activities in start order. The top one receives answer's result, and settle reads its
     * started intents when the application has none.
     */
    private final Deque<Activity> callers = new ArrayDeque<>();
    /**
     * The last dialog whose list was printed; settle prints a dialog only when it differs from
     * this one.
     */
    private Dialog shownDialog;

    public static void main(String[] args) {
        // Runs this class through JUnit so it can start from a plain main; the exit status is 0
        // only if run() completes without failure.
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Each server takes a free port through start(0), and the system properties pass the
        // chosen ports to the SDKs.
        int port = new PayBackendServer().start(0);
        System.setProperty("talvatia.pay.baseUrl", "http://127.0.0.1:" + port + "/");
        int configPort = new DyPayConfigServer().start(0);
        System.setProperty("dypay.configUrl", "http://127.0.0.1:" + configPort + "/bytepay/cashdesk_conf/v1/open_sdk_conf_query");
        System.setProperty("dypay.deepLinkUrl", "http://127.0.0.1:" + configPort + "/zebra/praise/url");
        int logPort = new AppLogServer().start(0);
        System.setProperty("dypay.appLogRegisterUrl", "http://127.0.0.1:" + logPort + "/service/2/device_register/");
        System.setProperty("dypay.appLogSettingsUrl", "http://127.0.0.1:" + logPort + "/");
        // The wallet SDK's duplicate guard measures from boot; a device has been up far longer.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        callers.push(main);
        // Calls to and events from the Dart side go straight through the engine's executor, with
        // no Dart code running.
        DartExecutor dart = main.getFlutterEngine().getDartExecutor();
        dart.listen("sdkEvents", null, new EventChannel.EventSink() {
            @Override public void success(Object event) { System.out.println("sdkEvents: " + event); }
        });
        System.out.println("app started (pay backend stand-in at 127.0.0.1:" + port + ")");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Stops at end of input; the test then returns and main exits.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines beginning with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) continue;
            // Only the first word is split off, so JSON arguments keep their spaces.
            String[] parts = line.split("\\s+", 2);
            String rest = parts.length > 1 ? parts[1] : "";
            if (parts[0].equals("pick")) {
                pick(Integer.parseInt(rest.trim()));
            } else if (parts[0].equals("answer")) {
                String[] a = rest.split("\\s+", 2);
                // An integer first token, negative allowed, is the result code and the JSON
                // follows it; otherwise the whole rest is JSON and the code is RESULT_OK. So
                // "answer 0 {...}" gives code 0, while "answer {...}" gives -1.
                boolean coded = a[0].matches("-?\\d+");
                answer(coded ? Integer.parseInt(a[0]) : Activity.RESULT_OK, json(coded ? (a.length > 1 ? a[1] : "") : rest));
            } else if (parts[0].equals("reply")) {
                String[] a = rest.split("\\s+", 2);
                // Starts the named class with the extras, as if another app had opened it.
                start(withExtras(new Intent().setClassName(RuntimeEnvironment.getApplication(), a[0]),
                        json(a.length > 1 ? a[1] : "")));
            } else if (parts[0].equals("install")) {
                install(rest.split("\\s+"));
            } else {
                // Any other first word is the method name, and its result is printed whenever it
                // comes back.
                dart.invokeMethod(CHANNEL, parts[0], json(rest), new MethodChannel.Result() {
                    @Override public void success(Object result) { System.out.println(parts[0] + " -> " + result); }
                    @Override public void error(String code, String msg, Object details) { System.out.println(parts[0] + " -> error " + code + ": " + msg); }
                    @Override public void notImplemented() { System.out.println(parts[0] + " -> not implemented"); }
                });
            }
            // Runs after every command, so the next line sees a settled app.
            settle();
        }
    }

    private static void install(String[] args) {
        // Installs the package with version Integer.MAX_VALUE; the remaining arguments are the
        // links it opens.
        OtherApps.install(RuntimeEnvironment.getApplication().getPackageManager(), args[0], Integer.MAX_VALUE,
                Arrays.copyOfRange(args, 1, args.length));
        System.out.println("installed " + args[0]);
    }

    private static Map<String, Object> json(String text) {
        // Empty text gives null, meaning no arguments or no extras. Gson reads unquoted numbers as
        // Double, so {"amt":100} reaches withExtras as 100.0, while a quoted "100" stays as typed.
        return text.isEmpty() ? null : new Gson().<Map<String, Object>>fromJson(text, Map.class);
    }

    /** Runs the main looper while background work (HTTP) finishes; starts what was started. */
    private void settle() throws InterruptedException {
        // Ends only after 20 rounds in a row with no started activity, about one second of quiet,
        // so slow HTTP replies are still handled.
        for (int quiet = 0; quiet < 20; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Starts made through the application are read first, then those of the top caller.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && !callers.isEmpty()) next = shadowOf(callers.peek()).getNextStartedActivity();
            if (next != null) {
                start(next);
                quiet = 0;
            } else {
                quiet++;
                Thread.sleep(50);
            }
        }
        // Pops finished activities from the top but never the last one, which is MainActivity.
        while (!callers.isEmpty() && callers.peek().isFinishing() && callers.size() > 1) {
            callers.pop();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog already printed is not printed again.
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            shownDialog = dialog;
            ListView list = findList(dialog);
            if (list != null) {
                System.out.println("pay list:");
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    System.out.println("  " + i + ": " + rowText(list, i));
                }
            }
        }
    }

    private static ListView findList(Dialog dialog) {
        // Searches the dialog's whole view tree and takes the first list found, without looking it
        // up by id.
        return findListIn(dialog.getWindow().getDecorView());
    }

    private static ListView findListIn(View view) {
        // Depth first; the first ListView found is returned.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findListIn(group.getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    private static String rowText(ListView list, int position) {
        StringBuilder text = new StringBuilder();
        // Builds a fresh row view so the printed text is what the adapter binds for that position.
        collectText(list.getAdapter().getView(position, null, list), text);
        return text.toString().trim();
    }

    private static void collectText(View view, StringBuilder text) {
        // Only visible text views count, so hidden lines such as a missing description are left
        // out; texts are joined with spaces.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), text);
        }
    }

    private void pick(int position) throws InterruptedException {
        // Uses the last printed list, so N matches the numbers on screen; with no list printed
        // yet, nothing is clicked.
        ListView list = shownDialog == null ? null : findList(shownDialog);
        if (list == null) {
            System.out.println("no pay list on screen");
            return;
        }
        // The position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** An activity of this app is started as the system would; another app's launch waits for an answer. */
    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws InterruptedException {
        ComponentName component = intent.getComponent();
        String own = RuntimeEnvironment.getApplication().getPackageName();
        // Only components in this app's package are built here; implicit intents and other
        // packages wait for answer or reply.
        if (component != null && own.equals(component.getPackageName())) {
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
                System.out.println("started " + type.getSimpleName());
                // The new activity goes on top of callers, so the next answer goes to it.
                callers.push(Robolectric.buildActivity(type, intent).setup().get());
                return;
            } catch (ClassNotFoundException e) {
                // not one of ours after all: fall through
            }
        }
        System.out.println("launched another app: " + intent + " -- answer it with: answer [CODE] {extras}, or reply CLASS {extras}");
    }

    private void answer(int resultCode, Map<String, Object> extras) throws InterruptedException {
        Activity caller = callers.peek();
        // Consuming the pending for-result request and passing its intent lets receiveResult match
        // the request code the caller used. With none pending, an empty intent is passed.
        Intent request = shadowOf(caller).peekNextStartedActivityForResult() != null
                ? shadowOf(caller).getNextStartedActivityForResult().intent : new Intent();
        shadowOf(caller).receiveResult(request, resultCode, withExtras(new Intent(), extras));
        settle();
    }

    private static Intent withExtras(Intent intent, Map<String, Object> extras) {
        if (extras != null) {
            // Every value becomes a string, so all extras arrive as String.
            for (Map.Entry<String, Object> e : extras.entrySet()) intent.putExtra(e.getKey(), String.valueOf(e.getValue()));
        }
        return intent;
    }
}
