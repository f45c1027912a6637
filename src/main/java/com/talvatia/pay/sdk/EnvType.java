/*
 * Lists the backend environments. FUPayManager starts at DEV until the host sets another.
 */
package com.talvatia.pay.sdk;

/**
 * The pay backend's environments: development, user acceptance and production.
 */
public enum EnvType {
    DEV, UAT, PRO
}
