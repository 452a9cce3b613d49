package z.hol.net.download;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the z.hol download library's manager base: registered UI handlers get task events on the main thread. */
public abstract class AbsDownloadManager {
	protected static final int EVENT_ADD = 0, EVENT_WAIT = 1, EVENT_PREPARE = 2, EVENT_START = 3,
			EVENT_PROGRESS = 4, EVENT_COMPLETE = 5, EVENT_ERROR = 6;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<DownloadUIHandler> handlers = new CopyOnWriteArrayList<DownloadUIHandler>();

	public void registUIHandler(DownloadUIHandler handler) {
		handlers.add(handler);
	}

	public void unregistUIHandler(DownloadUIHandler handler) {
		handlers.remove(handler);
	}

	/** a and b are loaded size and file size for start/progress, the error code for error. */
	protected void postEvent(final int event, final long taskId, final long a, final long b) {
		main.post(new Runnable() {
			public void run() {
				for (DownloadUIHandler h : handlers) {
					switch (event) {
					case EVENT_ADD: h.onAdd(taskId); break;
					case EVENT_WAIT: h.onWait(taskId); break;
					case EVENT_PREPARE: h.onPrepare(taskId); break;
					case EVENT_START: h.onStart(taskId, a, b); break;
					case EVENT_PROGRESS: h.onProgress(taskId, a, b); break;
					case EVENT_COMPLETE: h.onComplete(taskId); break;
					default: h.onError(taskId, (int) a); break;
					}
				}
			}
		});
	}

	public abstract static class DownloadUIHandler {
		public abstract void onAdd(long taskId);

		public abstract void onWait(long taskId);

		public abstract void onPrepare(long taskId);

		public abstract void onStart(long taskId, long loadedSize, long fileSize);

		public abstract void onProgress(long taskId, long loadedSize, long fileSize);

		public abstract void onComplete(long taskId);

		public abstract void onError(long taskId, int errorCode);

		public abstract void onCancel(long taskId);

		public abstract void onRemove(long taskId);
	}
}
