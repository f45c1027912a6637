/*
 * Exposes a singleton instance and one static raw-typed ConcurrentHashMap shared by all callers.
 */
package com.ss.android.dypay.utils;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheRegistry {

   public static final CacheRegistry INSTANCE = new CacheRegistry();
   public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
