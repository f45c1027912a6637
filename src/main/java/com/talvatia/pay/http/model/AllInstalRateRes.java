/*
 * Maps the installment plan reply, with field names matching the JSON keys. Every value, including
 * amounts and counts, stays a string.
 */
package com.talvatia.pay.http.model;

import java.util.List;

/**
 * Installment plans. Amounts and fees are in fen.
 */
public class AllInstalRateRes {
    public List<RateListBean> rate_list;

    public static class RateListBean {
        public String instal_num;
        public String instal_epay_amt;
        public String instal_fpay_fee;
        public String instal_epay_fee;
        /** "1": the whole fee is paid with the first period; otherwise a fee each period. */
        public String fee_mode;

        /**
         * Any other value, null included, counts as a per-period fee.
         */
        public boolean isOneTimeFeeMode() {
            return "1".equals(fee_mode);
        }
    }
}
