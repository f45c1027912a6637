/*
 * Collects a request's parameters in a map that can turn itself into JSON and sign itself. Each
 * calc method adds its digest as a parameter. signContent skips both signature keys, so signing
 * twice, or with both digests, builds the same content each time.
 */
package com.talvatia.pay.lib.httplibrary.okhttp;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * A request's parameters, in insertion order, with its JSON body, its files and how to sign it.
 * A signature covers every parameter but the signatures, sorted by name, as "k=v&...&key=KEY".
 */
public class HttpParams extends LinkedHashMap<String, Object> {

    public enum PlatformType {
        ALL
    }

    public boolean enableSign = true;
    public String tag;
    public PlatformType platformType = PlatformType.ALL;
    public List<HttpFile> httpFiles;
    private String json;

    /** Puts the SHA-256 signature under "mac". */
    public void calcMacSign(String key) {
        put("mac", digest("SHA-256", signContent(key)));
    }

    /** Puts the MD5 signature under "sign". */
    public void calcMd5Sign(String key) {
        put("sign", digest("MD5", signContent(key)));
    }

    public String signContent(String key) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts names in natural String order, so the signature does not depend
        // on insertion order. For {b=2, a=1} with key K, the content is "a=1&b=2&key=K".
        for (java.util.Map.Entry<String, Object> e : new TreeMap<>(this).entrySet()) {
            // Null values are left out altogether rather than written as empty.
            if (!"mac".equals(e.getKey()) && !"sign".equals(e.getKey()) && e.getValue() != null) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return sb.append("key=").append(key == null ? "" : key).toString();
    }

    private static String digest(String algorithm, String content) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Each byte becomes two uppercase hex digits, so SHA-256 gives 64 characters and
                // MD5 gives 32.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setJson(String json) {
        this.json = json;
    }

    /** The JSON body: the one set, else the parameters themselves. */
    public String getJSON() {
        // An explicitly set body wins; otherwise the map itself is serialized, signature keys
        // included if they were added.
        return json != null ? json : new JSONObject(this).toString();
    }
}
