/*
 * Declares an empty abstract base class with no members or behavior.
 */
package com.ss.android.dypay.utils;

public abstract class BaseUtils {
}
