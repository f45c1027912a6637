package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a merged group of library helpers: the coroutine library's cancellable start, and
 * the app-log library's body, JSON and id helpers.
 */
public final class CommonUtils {
    public static void startCoroutineCancellable(TwoArgFunction block, Object receiver, Continuation completion) {
        // The coroutine library instead resumes cancellably and reports a start failure to
        // completion.
        CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(block, receiver, completion))
                .resumeWith(Unit.INSTANCE);
    }

    /** The request body as sent: the JSON text in UTF-8. */
    public static byte[] encodeBody(String json) {
        return json.getBytes(StandardCharsets.UTF_8);
    }

    /** Copies every key of from into to. */
    public static void copyJson(JSONObject to, JSONObject from) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.opt(key));
        }
    }

    /** An id the server handed out: not empty and not "0". */
    public static boolean isValidId(String id) {
        return id != null && !id.isEmpty() && !"0".equals(id);
    }

    public static boolean isSame(String a, String b) {
        return Objects.equals(a, b);
    }
}
