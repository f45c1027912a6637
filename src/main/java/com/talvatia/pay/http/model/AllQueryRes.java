/*
 * Maps an order query's reply. It is Serializable, so PayResultActivity can receive it as an
 * intent extra.
 */
package com.talvatia.pay.http.model;

import java.io.Serializable;

/**
 * An order query's answer. Amounts are in fen.
 */
public class AllQueryRes implements Serializable {
    public String mchnt_cd;
    public String order_id;
    public String order_no;
    public String order_amt;
    public String bank_code;
    public String pay_time;
}
