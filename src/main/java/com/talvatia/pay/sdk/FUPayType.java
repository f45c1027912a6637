/*
 * The enum names also serve as the payType strings sent to the backend for an order.
 */
package com.talvatia.pay.sdk;

/**
 * The pay types a host can ask for; ALL_PAY lets the user choose from the pay list.
 */
public enum FUPayType {
    ALL_PAY, CMB, ICBC, ABC, CCB, BOC, UNPAY, ALIPAYJL, WX_MINI_PROGRAM, QUICK_PAY, INSTALL_PAY
}
