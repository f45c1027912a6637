package com.github.barteksc.pdfviewer;

import java.util.ArrayList;
import java.util.PriorityQueue;

/**
 * Stand-in for the PDF viewer (not served): a view's cache of rendered parts. Callers add
 * thumbnails and offer active parts under lock; trimParts keeps the active parts under their cap.
 */
public class CacheManager {
    static final int ACTIVE_PARTS_CAP = 120;

    public final ArrayList<Object> thumbnails = new ArrayList<>();
    /**
     * All parts compare equal, so drops are unordered; the library orders them by cache order.
     */
    public final PriorityQueue<Object> activeParts = new PriorityQueue<>(ACTIVE_PARTS_CAP, (a, b) -> 0);
    public final Object lock = new Object();

    /** Drops parts until one more fits under the cap. */
    public void trimParts() {
        synchronized (lock) {
            while (activeParts.size() >= ACTIVE_PARTS_CAP) {
                activeParts.poll();
            }
        }
    }
}
