/*
 * Codes 0 and 2 compare file lengths and any other code compares last-modified times. Codes below
 * 2 sort ascending and the rest sort descending.
 */
package app.listeners;

import app.model.video.DownloadVideoModel;

import java.util.Comparator;

/**
 * Orders downloaded videos: 0 smallest first, 1 oldest first, 2 largest first, 3 newest first.
 */
public final class SortComparator implements Comparator<DownloadVideoModel> {
    public final int order;

    public SortComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(DownloadVideoModel a, DownloadVideoModel b) {
        boolean bySize = order == 0 || order == 2;
        long first = bySize ? a.file.length() : a.file.lastModified();
        long second = bySize ? b.file.length() : b.file.lastModified();
        // Swapping the arguments reverses the order, and Long.compare keeps large values from
        // overflowing.
        return order < 2 ? Long.compare(first, second) : Long.compare(second, first);
    }
}
