/*
 * Holds an immutable pair of form key and file path. It keeps only the path, not the file's
 * contents.
 */
package com.talvatia.pay.lib.httplibrary.okhttp;

/**
 * A file to upload under a form key.
 */
public class HttpFile {
    private final String key;
    private final String filePath;

    public HttpFile(String key, String filePath) {
        this.key = key;
        this.filePath = filePath;
    }

    public String getKey() {
        return key;
    }

    public String getFilePath() {
        return filePath;
    }
}
