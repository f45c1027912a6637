package com.ss.android.dypay.miniapplog;

import unnamed.JsHandler;

/**
 * Base of a JS-bridge method handler of the H5 cashier page (the superclass AbstractPayHelper names).
 */
public abstract class b implements JsHandler {
}
