/*
 * One upload can call onDataLoaded once for each file sent and onLoadFailed at most once, which
 * ends it.
 */
package com.elradex.happy.component.callback;

import com.elradex.happy.common.bean.FileInfo;

/**
 * Result of an upload, delivered on the main thread.
 */
public interface DataLoadCallback {

	void onLoadFailed();

	void onDataLoaded(FileInfo result);
}
