/*
 * Turns every download event into a full list refresh. VoiceAdapter registers and unregisters it
 * through registerDownloadListener and unregisterDownloadListener. Each refresh reruns
 * VoiceAdapter.getView, whose playVoice call with autoPlay 0 reads each row's task state again and
 * shows or hides its progress bar.
 */
package com.elradex.happy.module.main.adapter;

import z.hol.net.download.AbsDownloadManager;

/**
 * UI线程文件下载事件接收器
 * 
 */
final class DownloadRefreshHandler extends AbsDownloadManager.DownloadUIHandler {
	final VoiceAdapter adapter;

	DownloadRefreshHandler(VoiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onAdd(long taskId) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onCancel(long taskId) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onComplete(long taskId) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onError(long taskId, int errorCode) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onPrepare(long taskId) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onProgress(long taskId, long loadedSize, long fileSize) {
		// The loaded and total sizes are not used; each progress event causes a whole refresh.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onRemove(long taskId) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onStart(long taskId, long loadedSize, long fileSize) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onWait(long taskId) {
		adapter.notifyDataSetChanged();
	}
}
