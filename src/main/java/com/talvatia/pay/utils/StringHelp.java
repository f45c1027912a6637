/*
 * Formats a money amount given in fen as yuan text with exactly two decimals.
 */
package com.talvatia.pay.utils;

import java.math.BigDecimal;

public class StringHelp {
    /** Fen to yuan with two decimals: "1250" gives "12.50"; text that is no number gives "0.00". */
    public static String formatMoneyFen(String fen) {
        try {
            // movePointLeft(2) divides by 100 and setScale pads to two places, so "5" gives
            // "0.05"; a null argument throws inside the try and also yields "0.00".
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }
}
