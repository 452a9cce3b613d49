package com.elradex.happy;

/**
 * 停止并释放录音器，然后重置录音视图
 */
final class StopPlaybackTask implements Runnable {
	final MainActivity activity;

	StopPlaybackTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Stop comes before release. Any failure is only logged, including a null recorder; the
		// recorder is released and cleared even when stop fails.
		try {
			activity.recorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (activity.recorder != null) activity.recorder.release();
			activity.recorder = null;
		}
		// Outside the try, so the view is reset even when stopping fails.
		activity.resetRecordingView();
	}
}
