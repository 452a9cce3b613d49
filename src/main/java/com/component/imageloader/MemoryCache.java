/*
 * Holds decoded bitmaps in memory under a byte budget, tracked as a running sum of getByteCount so
 * no pass over the map is needed. Every method locks the instance, because even get reorders the
 * access-ordered map.
 */
package com.component.imageloader;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps by key in access order; a put that takes the total past the byte budget drops the
 * least recently used entries until it fits again.
 */
public class MemoryCache {
    /**
     * The third argument true orders entries by access, so iteration starts at the least recently
     * used one.
     */
    private final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true);
    private final long limit;
    private long size = 0;

    public MemoryCache(long limit) {
        this.limit = limit;
    }

    public synchronized Bitmap get(String key) {
        return cache.get(key);
    }

    public synchronized void put(String key, Bitmap bitmap) {
        Bitmap old = cache.put(key, bitmap);
        if (old != null) {
            size -= old.getByteCount();
        }
        size += bitmap.getByteCount();
        Iterator<Bitmap> iterator = cache.values().iterator();
        // A bitmap larger than the whole limit is counted in and then evicted last of all, which
        // leaves the cache empty.
        while (size > limit && iterator.hasNext()) {
            size -= iterator.next().getByteCount();
            iterator.remove();
        }
    }

    public synchronized void remove(String key) {
        Bitmap old = cache.remove(key);
        if (old != null) {
            size -= old.getByteCount();
        }
    }

    public synchronized void clear() {
        cache.clear();
        size = 0;
    }
}
