/*
 * Keeps a single shared holder for the activity stack.
 */
package com.ss.android.dypay.base;

import unnamed.ResourceManager;

public abstract class StackHolder {
    // Lazily created stack of the currently open activities
    public static final ResourceManager STACK_PROVIDER = new ResourceManager(StackFactory.STACK_FACTORY);
}
