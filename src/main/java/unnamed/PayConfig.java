/*
 * Holds one merchant and app config as plain mutable fields. SdkConfigParser starts from a new
 * instance and overwrites only the keys present in the reply, so the initial values here are what
 * an absent key means.
 */
package unnamed;

import com.ss.android.dypay.miniapplog.CounterHolder;

/**
 * The SDK config of one merchant and app, as parsed by SdkConfigParser.
 */
public final class PayConfig {
    public int loginOpt = 1;
    public int bizType;
    public String bizTag = "";
    /** throttleConfig.value is the duplicate-order interval in seconds. */
    public CounterHolder throttleConfig;
    public FallbackConfig fallback;
    /**
     * An hour, 3600 seconds, unless the reply sets expire_seconds.
     */
    public long expireSeconds = 3600;
    public final Config config = new Config();

    public String getBizTag() {
        return bizTag;
    }

    /** Launch and flow switches. */
    public static final class Config {
        public String heartBeatInterval;
        public String heartBeatTimeout;
        public String launchMode;
        public String appOrder;
        /**
         * continuePayOnCancel, retryOnCancel and enabled start true; the other flags start false
         * and the strings start null.
         */
        public boolean continuePayOnCancel = true;
        public boolean retryOnCancel = true;
        public boolean disableBackPress;
        public boolean flushLogImmediately;
        public boolean checkInstalling;
        public boolean resultMonitorEnabled;
        public boolean enabled = true;
    }
}
