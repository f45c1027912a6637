/*
 * Pairs a pay choice's bank code, which the backend receives as payType, with the name shown in
 * the list.
 */
package com.talvatia.pay.lib.bank.adapter;

/**
 * A pay choice in the pay list: the bank code the backend orders for, and its name.
 */
public class BankModel {
    public String bankCode;
    public String bankName;

    public BankModel(String bankCode, String bankName) {
        this.bankCode = bankCode;
        this.bankName = bankName;
    }
}
