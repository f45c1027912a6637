package com.ss.android.dypay.miniapplog;

/**
 * Holder for a prefix string and key and value arrays.
 */
public final class ParamHolder {

    /**
     * Public and unvalidated; nothing keeps keys and values the same length.
     */
    public String prefix;
    public String[] keys;
    public String[] values;

}
