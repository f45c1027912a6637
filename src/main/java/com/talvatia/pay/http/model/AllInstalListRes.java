/*
 * Maps the backend's card list reply. Each card carries its display fields and reuses
 * AllInstalRateRes.RateListBean for its own plans.
 */
package com.talvatia.pay.http.model;

import java.util.List;

/**
 * Installment-capable cards.
 */
public class AllInstalListRes {
    public List<BankListBean> bank_list;

    public static class BankListBean {
        public String card_logo;
        public String card_no;
        public String card_nm;
        public String bank_desc;
        public List<AllInstalRateRes.RateListBean> rate_list;
    }
}
