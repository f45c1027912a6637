package unnamed;

import java.util.ArrayDeque;

/** Stand-in for RecyclerView's pooled InfoRecord: a holder's flags and its pre- and post-layout info. */
public final class HolderRecord {
    public static final Pool pool = new Pool();
    public int flags;
    public HolderInfo preInfo;
    public HolderInfo postInfo;

    public static HolderRecord obtain() {
        HolderRecord record = pool.records.poll();
        return record != null ? record : new HolderRecord();
    }

    /** Keeps released records for reuse, at most 20. */
    public static final class Pool {
        final ArrayDeque<HolderRecord> records = new ArrayDeque<>();

        /**
         * No duplicate check here; AndroidX's SimplePool throws IllegalStateException for a record
         * that is already pooled.
         */
        public void release(HolderRecord record) {
            if (records.size() < 20) {
                records.push(record);
            }
        }
    }
}
