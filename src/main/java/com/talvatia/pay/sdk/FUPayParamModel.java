/*
 * Carries the host's order. FUPaySDK stores it in FUPayManager, and the order query sends its
 * mchntCd, orderId and orderDate. Being Serializable, it can be put in an intent. orderAmt is a
 * long in fen, e.g. 1250 for 12.50.
 */
package com.talvatia.pay.sdk;

import java.io.Serializable;

/**
 * The order a host asks the SDK to pay. Amounts are in fen.
 */
public class FUPayParamModel implements Serializable {
    public String mchntCd;
    public String orderId;
    public String orderDate;
    public String orderTmStart;
    public String orderTmEnd;
    public long orderAmt;
    public String goodsName;
    public String goodsDetail;
    public String backNotifyUrl;
    public String pageNotifyUrl;
    public String userId;
    public String topTitleName;
    public String subMchntCd;
    public String appScheme;
    public String miniprogramType;
    public String order_token;
    public int supportBankCardType;
    public boolean isBankH5PayEnable;
    public boolean isHideQueryDialog;
}
