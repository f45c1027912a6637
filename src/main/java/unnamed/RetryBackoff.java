/*
 * Runs an attempt with backoff, keeping time in System.currentTimeMillis milliseconds.
 * getRetryTime calls attempt only once the due time from getBackoffTime has passed, then returns
 * the new due time. Success sets the retry count back to zero, and each failure or exception adds
 * one.
 */
package unnamed;

import org.json.JSONException;

public abstract class RetryBackoff {
   
    public final AppContextHolder storage;
    public int mRetries;
    public long lastAttemptTime;
    /** When true, the next backoff computation resets the delay. */
    public volatile boolean mExternalResetViaThreadInterrupt;

    public RetryBackoff(AppContextHolder storage)
    {
        this.storage = storage;
    }

    /** Performs one attempt; returns true on success. */
    public abstract boolean attempt() throws JSONException;

    public abstract long getBaseInterval();
    public abstract long[] getBackoffSteps();

    public final long getRetryTime(){
        long retryTime = getBackoffTime();
        // When the due time has not come yet, it is returned unchanged and attempt is not called.
        if (retryTime <= System.currentTimeMillis()) {
            try {
                boolean status = attempt();
                lastAttemptTime = System.currentTimeMillis();
                if (status) {
                    mRetries = 0;
                } else {
                    mRetries++;
                }
            } catch (Exception e) {
                lastAttemptTime = System.currentTimeMillis();
                mRetries++;
            } catch (Throwable e) {
                lastAttemptTime = System.currentTimeMillis();
                mRetries++;
                throw e;
            }
            retryTime = getBackoffTime();
        }
        return retryTime;
    }

    public final long getBackoffTime()
    {
        long delay;
        // A pending reset returns 0, which is never later than the current time, so the next
        // getRetryTime attempts at once. Reading the flag here also clears it.
        if (mExternalResetViaThreadInterrupt)
        {
            lastAttemptTime = 0L;
            delay = 0L;
            mExternalResetViaThreadInterrupt = false;
        }
        else
        {
            if (mRetries > 0)
            {
                long[] backoffs = getBackoffSteps();
                // The steps repeat in a cycle. For example, steps {1000, 5000} with mRetries 3
                // give index (3-1)%2=0, a delay of 1000 ms after lastAttemptTime. An empty array
                // throws ArithmeticException here.
                delay = backoffs[((mRetries - 1) % backoffs.length)];
            }
            else
            {
                delay = getBaseInterval();
            }
        }
        return lastAttemptTime + delay;
    }
}
