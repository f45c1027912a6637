/*
 * Downloads an image into memory and decodes it with ImageDecoder, returning null on any failure.
 * The network call blocks, so it must run off the main thread, where Android throws
 * NetworkOnMainThreadException.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

/**
 * Fetches an image URL and decodes it into a Drawable (animated when the image is); null on failure.
 */
public final class DrawableLoader {
    public static final DrawableLoader instance = new DrawableLoader();

    public Drawable load(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 20 seconds, so a stalled server ends in null
            // instead of hanging.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // The whole body is buffered first, since the decoder is given a ByteBuffer over the
            // complete bytes.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                StreamUtils.copy(in, bytes);
                // ImageDecoder needs API 28; for animated formats such as GIF, decodeDrawable
                // returns an AnimatedImageDrawable.
                return ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes.toByteArray())));
            } finally {
                // disconnect runs after the stream closes, also when decoding throws.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
