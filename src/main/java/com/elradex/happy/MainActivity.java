/*
 * Home screen showing two voice-list tabs, the user's avatar, nickname, rank and unread-message
 * count, and a hold-to-record panel that publishes AMR clips. initView loads the layout, starts
 * the update check and uploads the push registration ID. initData binds the views and tabs, and
 * initListener requests the unread count and the rank. Server replies arrive through both
 * onComplete overloads, told apart by ActionTypes. Recording state is shared with helper classes
 * through package-visible fields: startRecording posts secondTicker and limitStopper on mHandler,
 * stopRecording measures the duration and sets validRecording, and the publish button uploads
 * recordPath.
 */
package com.elradex.happy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.elradex.happy.common.base.BaseFragmentActivity;
import com.elradex.happy.common.bean.Numbers;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.common.view.PagerIndicator;
import com.elradex.happy.common.view.RoundAngleImageView;
import com.elradex.happy.common.view.ToastUtils;
import com.elradex.happy.common.view.ToastUtils.ToastStatus;
import com.elradex.happy.common.view.WaitDialog;
import com.elradex.happy.component.upload.VoiceUploader;
import com.elradex.happy.fragment.TabManager;
import com.elradex.happy.logic.PlaybackCallback;
import com.elradex.happy.logic.ProjectStorage;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;
import com.elradex.happy.module.account.AccountActivity;
import com.elradex.happy.module.main.HotVoiceFragment;
import com.elradex.happy.module.main.MessageActivity;
import com.elradex.happy.module.main.NewVoiceFragment;
import com.elradex.happy.module.main.RankingActivity;
import com.squareup.picasso.Picasso;
import com.umeng.update.UmengUpdateAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页
 */
public class MainActivity extends BaseFragmentActivity implements PlaybackCallback, ServiceListener {
	// Tab布局
	private RadioGroup tabGroup;
	/**
	 * Static, so other classes can reach the tabs without an activity reference. Each call to
	 * initData replaces it, and fragmentContainer below, with new objects.
	 */
	public static TabManager tabManager;
	private LinearLayout messageLayout;
	RelativeLayout rankLayout;
	PagerIndicator pagerIndicator;
	public static FrameLayout fragmentContainer;
	// 排行布局
	private RoundAngleImageView avatarView;
	private TextView nicknameView;
	private TextView rankView;
	/**
	 * Holds the last rank reply. It is null until MY_RANK_NUM arrives and is passed as-is to the
	 * ranking screen.
	 */
	private Numbers numbers;
	// 发布布局
	RelativeLayout recordingLayout;
	private Button cancelButton;
	private Button publishButton;

	private TextView unreadView;
	protected RelativeLayout recordingPanel;
	protected ImageView recordAnim;

	LinearLayout publishLayout;
	private Button recordButton;

	/**
	 * Set by startRecording and nulled after release in stopRecording, or when startRecording
	 * fails.
	 */
	MediaRecorder recorder;
	SeekBar progressBar;
	int progress = 0;
	/**
	 * The cancel button cancels the timer and its task, then nulls timer so a later cancel skips
	 * it.
	 */
	Timer timer;
	TimerTask timerTask;

	private Picasso picasso; // 图片框架实例

	// 消息Handler
	public Handler mHandler = new MainHandler(this);

	TextView timeView;
	/**
	 * Counted up by RecordTickRunnable and reset to 0 by startRecording.
	 */
	int elapsedSeconds = 0;
	/**
	 * Milliseconds from recordStartTime to recordEndTime, set by stopRecording.
	 */
	long recordDuration = 0;
	private long recordStartTime;
	private long recordEndTime;
	/**
	 * Reposts itself every second while recording. stopRecording removes it for recordings under
	 * 60 s.
	 */
	Runnable secondTicker = new RecordTickRunnable(this);

	/**
	 * Posted 60000 ms after the start, as the recording limit.
	 */
	Runnable limitStopper = new StopPlaybackTask(this);
	/**
	 * Path of the latest recording. The publish button uploads this single file.
	 */
	String recordPath;
	/**
	 * Reset to true on each start. Cleared for recordings of 1000 ms or less and when
	 * startRecording fails.
	 */
	boolean validRecording = true;

	/**
	 * The cast requires record_anim's background to be an AnimationDrawable.
	 */
	final void resetRecordingView() {
		recordingPanel.setVisibility(View.GONE);
		if (this.recordAnim != null) {
			AnimationDrawable anim = (AnimationDrawable) this.recordAnim.getBackground();
			if (anim.isRunning()) anim.stop();
		}
	}

	/**
	 * Needs a logged-in user, because the token upload reads the user's id and openId without a
	 * null check. This activity receives the reply.
	 */
	@Override public final void initView() {
		setContentView(R.layout.activity_main);
		// 友盟版本更新
		UmengUpdateAgent.update(this);
		// 获取Picasso实例
		picasso = Picasso.with(this);
		// 服务器上传token
		appLogic.getServices().getServices().uploadPushToken(appLogic.getStorage().getLoginUser().getId(),
				appLogic.getStorage().getLoginUser().getOpenId(), JPushInterface.getRegistrationID(this), this);
	}

	/**
	 * Must run after initView's setContentView, because every findViewById here searches
	 * activity_main.
	 */
	@Override public final void initData() {
		messageLayout = (LinearLayout) findViewById(R.id.btn_tabLayout_message);
		avatarView = (RoundAngleImageView) findViewById(R.id.img_tabLayout_avatar);
		nicknameView = (TextView) findViewById(R.id.tv_tabLayout_nickname);
		rankView = (TextView) findViewById(R.id.tv_tabLayout_rank);
		unreadView = (TextView) findViewById(R.id.tv_tabLayout_unreadMessage);
		publishLayout = (LinearLayout) findViewById(R.id.main_publish_panel);
		recordButton = (Button) findViewById(R.id.btnSpeak);
		recordingPanel = (RelativeLayout) findViewById(R.id.recording_panel);
		recordAnim = (ImageView) findViewById(R.id.record_anim);
		timeView = (TextView) findViewById(R.id.record_time);
		recordingLayout = (RelativeLayout) findViewById(R.id.main_publish_recoding_layout);
		cancelButton = (Button) findViewById(R.id.main_publish_cancel);
		publishButton = (Button) findViewById(R.id.btn_publish);
		progressBar = (SeekBar) findViewById(R.id.play_progressbar_small);
		rankLayout = (RelativeLayout) findViewById(R.id.rl_main_rankLayout);
		// 隐藏未读消息
		unreadView.setVisibility(View.GONE);
		// 监听
		avatarView.setOnClickListener(this);
		rankView.setOnClickListener(this);
		unreadView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		// 获取tab布局
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		pagerIndicator = (PagerIndicator) findViewById(R.id.pager_indicator);
		fragmentContainer = (FrameLayout) findViewById(R.id.layout_FragmentContent);
		// Adds two tabs tagged 1 and 2 and gives the indicator two pages. Tab count and indicator
		// count must change together, and the first tab starts selected.
		tabManager = new TabManager(this, tabGroup, R.id.layout_FragmentContent);
		tabManager.addTab("1", new NewVoiceFragment(), null);
		tabManager.addTab("2", new HotVoiceFragment(), null);
		tabManager.setListener(new FragmentSelectionListener(this));
		pagerIndicator.setCount(2);
		pagerIndicator.setCurrentPage(0);
		tabManager.selectTab(0);
		// 排行布局点击
		rankLayout.setOnClickListener(new HideOnClickListener(this));
		//语音发布触屏事件
		recordButton.setOnTouchListener(new RecordTouchListener(this));
	}

	/**
	 * The replies come back through onComplete as UNREAD_MSG_COUNT and MY_RANK_NUM.
	 */
	@Override public final void initListener() {
		appLogic.getServices().getServices().fetchUnreadCount(appLogic.getStorage().getLoginUser().getId(), this);
		appLogic.getServices().getServices().fetchMyRank(appLogic.getStorage().getLoginUser().getId(), this);
		// 设置头像和姓名
		nicknameView.setText(appLogic.getStorage().getLoginUser().getNickname());
		// The default user icon shows while the image loads and when it fails.
		picasso.load(appLogic.getStorage().getLoginUser().getCoverImgUrl()).placeholder(R.drawable.icon_default_user)
				.error(R.drawable.icon_default_user).into(avatarView);
	}

	// 停止录音
	public final void stopRecording() {
		// The duration is taken before the recorder is stopped, so time spent in stop and release
		// is not counted.
		this.recordEndTime = System.currentTimeMillis();
		this.recordDuration = recordEndTime - recordStartTime;
		// Any exception from stop is only printed, including one from a null recorder, so the view
		// reset below still runs. The recorder is released even when stop fails.
		try {
			this.recorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.recorder != null) this.recorder.release();
			this.recorder = null;
		}
		resetRecordingView();
		// The tick and limit callbacks are removed and the label cleared only for recordings under
		// 60 s. For example, 800 ms also sets validRecording false and shows the too-short toast;
		// 30000 ms stays valid.
		if (recordDuration < 60000L) {
			mHandler.removeCallbacks(secondTicker);
			mHandler.removeCallbacks(limitStopper);
			timeView.setText("");
			if (recordDuration <= 1000L) {
				validRecording = false;
				ToastUtils.showToast(R.string.record_too_short, ToastStatus.ERROR);
			}
		}
	}

	/**
	 * Nothing happens when playback ends.
	 */
	@Override public final void onPlaybackEnded() {
	}

	/**
	 * The overload without payload hides the badge for UNREAD_MSG_COUNT. For PUBLISH_VOICE it
	 * closes the loading dialog, shows the publish-failed message and switches back to the publish
	 * panel.
	 */
	@Override public final void onComplete(ActionTypes actionType) {
		switch (actionType) {
			case UNREAD_MSG_COUNT:
				unreadView.setVisibility(View.GONE);
				break;
			case PUBLISH_VOICE:
				WaitDialog.dismissLoading(false);
				ToastUtils.showToast(R.string.voice_publish_failed, ToastStatus.ERROR);
				publishLayout.setVisibility(View.VISIBLE);
				recordingLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	// 服务器监听
	@Override public final void onComplete(ActionTypes actionType, Object actionIn,
			Object actionOut) {
		switch (actionType) {
			case UNREAD_MSG_COUNT:
				// The text of actionOut must parse as an int. For example, 3 shows the badge
				// reading 3, and 0 hides it.
				if (Integer.parseInt(actionOut.toString()) == 0) {
					unreadView.setVisibility(View.GONE);
				} else {
					unreadView.setVisibility(View.VISIBLE);
					unreadView.setText(actionOut.toString());
				}
				break;
			case MY_RANK_NUM:
				if (actionOut != null) {
					numbers = (Numbers) actionOut;
					// A rank of 0 or below leaves the earlier rank text unchanged.
					if (numbers.getOrderNum() > 0) {
						rankView.setText(numbers.getOrderNum() + "");
					}
				}
				break;
			case PUBLISH_VOICE:
				WaitDialog.dismissLoading(false);
				ToastUtils.showToast(R.string.voice_publish_success, ToastStatus.OK);
				publishLayout.setVisibility(View.VISIBLE);
				recordingLayout.setVisibility(View.GONE);
				// 更新最新发布界面
				Message msg = new Message();
				// Code 10001 goes to the Handler stored under newsvoice in the session map. That
				// entry must exist and be a Handler, or the call fails.
				msg.what = 10001;
				((Handler) appLogic.getSessionMap().get("newsvoice")).sendMessage(msg);
				break;
			default:
				break;
		}
	}

	// 客户端监听
	@Override public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_tabLayout_message: // 消息界面
				Intent messageIntent = new Intent(this, MessageActivity.class);
				startActivity(messageIntent);
				break;
			case R.id.tv_tabLayout_rank: // 排行榜界面
				Intent rankIntent = new Intent(this, RankingActivity.class);
				// numbers is still null if no rank reply has arrived yet.
				rankIntent.putExtra("numbers", numbers);
				startActivity(rankIntent);
				break;
			case R.id.img_tabLayout_avatar: // 头像点击
				Intent accountIntent = new Intent(this, AccountActivity.class);
				// The user id is passed as a string extra.
				accountIntent.putExtra("userId", appLogic.getStorage().getLoginUser().getId() + "");// 用户ID
				startActivity(accountIntent);
				break;
			case R.id.main_publish_cancel: // 取消按钮
				// Stops playback, cancels the timer, resets the progress bar and switches back to
				// the publish panel.
				if (appLogic.getAudioPlayer().mediaPlayer.isPlaying()) appLogic.getAudioPlayer().stop();
				if (timerTask != null) timerTask.cancel();
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				progressBar.setProgress(0);
				publishLayout.setVisibility(View.VISIBLE);
				recordingLayout.setVisibility(View.GONE);
				break;

			case R.id.btn_publish: // 发布按钮，发送最新更新消息
				if (appLogic.getAudioPlayer().mediaPlayer.isPlaying()) appLogic.getAudioPlayer().stop();
				// The loading dialog stays open until a PUBLISH_VOICE reply reaches either
				// onComplete. PageRefresher is handed to the dialog.
				WaitDialog.showWithMessage(this, "发布中...", true, new PageRefresher(this));
				VoiceUploader uploader = new VoiceUploader();
				ResponseCallback callback = new ResponseCallback(this);
				List<String> files = new ArrayList<String>();
				files.add(recordPath);
				// Uploads the one recorded file with type voice and extension .amr.
				// ResponseCallback receives the result.
				uploader.upload("voice", ".amr", files, callback);
				break;
			default:
				break;
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		if (appLogic.getAudioPlayer().mediaPlayer.isPlaying()) appLogic.getAudioPlayer().stop();
	}

	// 后台运行，停止声音播放
	@Override protected void onPause() {
		// Playback is stopped on each pause, and likewise on resume, stop and destroy.
		if (appLogic.getAudioPlayer().mediaPlayer.isPlaying()) appLogic.getAudioPlayer().stop();
		super.onPause();
	}

	@Override protected void onResume() {
		super.onResume();
		// The playback check runs after super.onResume.
		if (appLogic.getAudioPlayer().mediaPlayer.isPlaying()) appLogic.getAudioPlayer().stop();
		// The unread count is requested again on every resume.
		appLogic.getServices().getServices().fetchUnreadCount(appLogic.getStorage().getLoginUser().getId(), this);
	}

	@Override protected void onStop() {
		super.onStop();
		if (appLogic.getAudioPlayer().mediaPlayer.isPlaying()) appLogic.getAudioPlayer().stop();
	}

	//开始录音
	@SuppressLint("InlinedApi") public final void startRecording() {
		// Records AMR narrow-band audio from the microphone to a new file, then starts the
		// per-second ticker and the 60 s limit.
		try {
			// The file is named after the start time in milliseconds, for example
			// 1700000000000.amr in the audio dir.
			recordPath = ProjectStorage.audioDir + "/" + System.currentTimeMillis() + ".amr";
			recorder = new MediaRecorder();
			this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			this.recorder.setOutputFile(recordPath);
			// The encoder is set after the output format, which MediaRecorder requires before
			// prepare.
			this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			try {
				this.recorder.prepare();
			} catch (IOException e) {
				// A prepare failure is only logged. start is still called, and if it throws, the
				// outer catch cleans up.
				LogUtil.error(TAG, "prepare() failed");
			}
			this.recorder.start();
			this.recordStartTime = System.currentTimeMillis();
			this.elapsedSeconds = 0;
			// The ticker first fires after 1 s and limitStopper after 60000 ms, matching the 60 s
			// cut used in stopRecording and RecordTickRunnable.
			this.mHandler.postDelayed(this.secondTicker, 1000);
			this.mHandler.postDelayed(this.limitStopper, 60000L);
			this.recordingPanel.setVisibility(View.VISIBLE);
			// 开启动画
			this.validRecording = true;
			if (recordAnim != null) {
				AnimationDrawable anim = (AnimationDrawable) this.recordAnim.getBackground();
				// start does nothing on a running animation, so stopping it first makes it replay
				// from the first frame.
				if (anim.isRunning()) anim.stop();
				anim.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Nothing was recorded, so the recorder is released and the recording is not offered.
			if (recorder != null) recorder.release();
			recorder = null;
			validRecording = false;
		}
	}
}
