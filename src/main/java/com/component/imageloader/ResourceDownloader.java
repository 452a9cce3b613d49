/*
 * A single shared instance keeps a set of url strings; removeUrl takes one out while holding the
 * set's lock, so callers on different threads do not corrupt it.
 */
package com.component.imageloader;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the urls being downloaded; a DownloadWorker drops its url when it is done.
 */
public class ResourceDownloader {
    private static ResourceDownloader instance = new ResourceDownloader();

    private final Set<String> urls = new HashSet<String>();

    public static ResourceDownloader getInstance() {
        return instance;
    }

    public void removeUrl(String url) {
        synchronized (urls) {
            urls.remove(url);
        }
    }
}
