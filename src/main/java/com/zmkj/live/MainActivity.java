/*
 * Hosts the Flutter UI and, once the engine is configured, attaches a PayChannelHandler to the
 * engine's Dart messenger with this activity.
 */
package com.zmkj.live;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import unnamed.PayChannelHandler;

/**
 * The app's start: a Flutter host whose plugin serves the pay channels on the engine's messenger.
 */
public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // The super call keeps Flutter's default engine setup, which runs before the pay handler
        // is attached.
        super.configureFlutterEngine(flutterEngine);
        new PayChannelHandler(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
    }
}
