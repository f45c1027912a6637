package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Stand-in for the image loader Glide (its AAR is not usable here): a request for one image, which
 * here is always a Drawable. into(view) fetches the URL (or file path) off the main thread, decodes
 * it and, on the main thread, tells the listener and shows the image in the view. A newer request
 * into the same view (a recycled list row) wins over an older one.
 */
public final class RequestBuilder<TranscodeType> {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<ImageView, RequestBuilder<?>> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final String model;
    private RequestListener<TranscodeType> listener;

    RequestBuilder(Context context, String model) {
        this.context = context;
        this.model = model;
    }

    /** An option whose effect its one caller does not show; the request stays as it is. */
    public RequestBuilder<TranscodeType> e() {
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        this.listener = listener;
        return this;
    }

    public Target<TranscodeType> into(ImageView view) {
        // There is no main-thread check and no cache, so each call fetches again; Glide asserts
        // the main thread and may answer from its memory or disk cache.
        Target<TranscodeType> target = new Target<>(view);
        Handler main = new Handler(Looper.getMainLooper());
        synchronized (CURRENT) {
            CURRENT.put(view, this);
        }
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            Exception failure = null;
            boolean remote = model != null && model.startsWith("http");
            // A URL (http, https, file) is fetched through java.net.URL; anything else is a file path.
            try (InputStream in = model.contains(":") ? new URL(model).openStream() : new java.io.FileInputStream(model)) {
                // Decodes at full size; Glide by default downsamples to the view's size.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                failure = e;
            }
            Bitmap image = bitmap;
            Exception cause = failure;
            // Only LOCAL or REMOTE is reported; Glide also reports its cache sources.
            main.post(() -> deliver(target, image, cause, remote ? DataSource.REMOTE : DataSource.LOCAL));
        });
        return target;
    }

    @SuppressWarnings("unchecked")
    private void deliver(Target<TranscodeType> target, Bitmap bitmap, Exception cause, DataSource source) {
        synchronized (CURRENT) {
            if (CURRENT.get(target.view) != this) {
                return;
            }
            CURRENT.remove(target.view);
        }
        if (bitmap == null) {
            GlideException error = new GlideException("Failed to load " + model, cause);
            if (listener == null || !listener.onLoadFailed(error, model, target, true)) {
                target.view.setImageDrawable(null);
            }
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        if (listener == null || !listener.onResourceReady((TranscodeType) drawable, model, target, source, true)) {
            target.view.setImageDrawable(drawable);
        }
    }
}
