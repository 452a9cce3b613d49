package z.hol.net.download.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import z.hol.model.SimpleFile;
import z.hol.net.download.AbsDownloadManager;

/**
 * Stand-in for the z.hol download library's file manager: fetches each task's URL over HTTP into
 * path + ".zdt", renamed to the save path when done; at most setMaxRunningTaskLimit tasks run at
 * once, the rest wait. Tasks are kept in memory by (subId, type). States: -1 no task, 1 waiting,
 * 2 running, 3 complete, 4 failed (a failed task stays until the process ends).
 */
public class FileDownloadManager extends AbsDownloadManager {
	private static final int STATE_WAIT = 1, STATE_RUNNING = 2, STATE_COMPLETE = 3, STATE_ERROR = 4;

	private static FileDownloadManager instance;

	private final ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	private final Map<String, Long> ids = new HashMap<String, Long>();
	private final Map<Long, Task> tasks = new HashMap<Long, Task>();
	private long nextId = 1;

	private FileDownloadManager() {
		pool.allowCoreThreadTimeOut(true);
	}

	public static synchronized FileDownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new FileDownloadManager();
		}
		return instance;
	}

	public synchronized void setMaxRunningTaskLimit(int limit) {
		if (limit > pool.getMaximumPoolSize()) {
			pool.setMaximumPoolSize(limit);
			pool.setCorePoolSize(limit);
		} else {
			pool.setCorePoolSize(limit);
			pool.setMaximumPoolSize(limit);
		}
	}

	public synchronized long getTaskIdWithSubId(long subId, int type) {
		Long id = ids.get(subId + "/" + type);
		return id == null ? -1 : id;
	}

	/** A complete task whose file has since been deleted counts as no task, so it can be fetched again. */
	public synchronized int getTaskState(long taskId) {
		Task task = tasks.get(taskId);
		if (task == null) {
			return -1;
		}
		if (task.state == STATE_COMPLETE && !new File(task.file.getFileSavePath()).exists()) {
			tasks.remove(taskId);
			ids.remove(task.file.getSubId() + "/" + task.file.getType());
			return -1;
		}
		return task.state;
	}

	/** A file whose (subId, type) already has a task keeps that task. */
	public synchronized long addTask(SimpleFile file) {
		String key = file.getSubId() + "/" + file.getType();
		Long old = ids.get(key);
		if (old != null) {
			return old;
		}
		Task task = new Task(nextId++, file);
		ids.put(key, task.id);
		tasks.put(task.id, task);
		postEvent(EVENT_ADD, task.id, 0, 0);
		postEvent(EVENT_WAIT, task.id, 0, 0);
		pool.execute(task);
		return task.id;
	}

	private final class Task implements Runnable {
		final long id;
		final SimpleFile file;
		volatile int state = STATE_WAIT;

		Task(long id, SimpleFile file) {
			this.id = id;
			this.file = file;
		}

		public void run() {
			state = STATE_RUNNING;
			postEvent(EVENT_PREPARE, id, 0, 0);
			File dest = new File(file.getFileSavePath());
			File temp = new File(dest.getPath() + ".zdt");
			int code = -1;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(file.getUrl()).openConnection();
				try {
					code = conn.getResponseCode();
					if (code / 100 != 2) {
						throw new java.io.IOException("HTTP " + code);
					}
					long size = conn.getContentLength();
					long loaded = 0;
					postEvent(EVENT_START, id, 0, size);
					if (dest.getParentFile() != null) {
						dest.getParentFile().mkdirs();
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(temp);
					try {
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							loaded += n;
							postEvent(EVENT_PROGRESS, id, loaded, size);
						}
					} finally {
						out.close();
						in.close();
					}
				} finally {
					conn.disconnect();
				}
				if (!temp.renameTo(dest)) {
					throw new java.io.IOException("rename failed: " + temp);
				}
				state = STATE_COMPLETE;
				postEvent(EVENT_COMPLETE, id, 0, 0);
			} catch (Exception e) {
				state = STATE_ERROR;
				postEvent(EVENT_ERROR, id, code, 0);
			}
		}
	}
}
