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
		// Stop comes before release. Any failure is only logged, including a null recorder, and
		// then recorder keeps its value.
		try {
			activity.recorder.stop();
			activity.recorder.release();
			activity.recorder = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so the view is reset even when stopping fails.
		activity.resetRecordingView();
	}
}
