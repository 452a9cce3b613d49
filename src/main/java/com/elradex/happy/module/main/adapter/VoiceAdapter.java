/*
 * Binds a list of voice posts to rows and coordinates their playback, downloads and row actions.
 * getView builds each row and attaches per-row click listeners from this package. It also calls
 * playVoice with autoPlay 0 so the row's progress bar follows its download task. Playback state is
 * shared through the public playingAnimation field, which is set here and in PlayClickListener and
 * stopped by PlayCompleteListener. The adapter is also the OptionSelectListener for the options
 * dialog and the ServiceListener for the requests it starts, and it turns replies into toasts or a
 * share dialog.
 */
package com.elradex.happy.module.main.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseListAdapter;
import com.elradex.happy.common.bean.DownloadVideoFile;
import com.elradex.happy.common.bean.Share;
import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.common.util.ScreenConfig;
import com.elradex.happy.common.view.ActionDialog;
import com.elradex.happy.common.view.OptionSelectListener;
import com.elradex.happy.common.view.RoundAngleImageView;
import com.elradex.happy.common.view.ToastUtils;
import com.elradex.happy.common.view.ToastUtils.ToastStatus;
import com.elradex.happy.common.view.WaitDialog;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.logic.ProjectStorage;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;
import com.squareup.picasso.Picasso;

import java.io.File;

import z.hol.net.download.AbsDownloadManager;
import z.hol.net.download.file.FileDownloadManager;

/**
 * 语音列表
 */
public final class VoiceAdapter extends BaseListAdapter implements
		OptionSelectListener, ServiceListener {
	/**
	 * The animation of the row currently playing. It is null until the first play and is replaced
	 * by a row's play button background each time playback starts.
	 */
	public AnimationDrawable playingAnimation;
	public Context mContext;
	/**图片加载工具*/
	private Picasso picasso;
	/**
	 * Package-private so the click listeners can reach services, storage, the audio player and the
	 * statistics reporter.
	 */
	AppManager logicManager;

	/**
	 * These are constant variables, so playVoice can use them as case labels against the value
	 * getTaskState returns.
	 */
	private final int stateWait = 1;
	private final int stateStart = 2;
	private final int stateComplete = 3;

	/**文件下载管理器*/
	private FileDownloadManager downloadManager;
	/**文件下载监听器*/
	private AbsDownloadManager.DownloadUIHandler downloadHandler = new DownloadRefreshHandler(
			this);

	public VoiceAdapter(Context context, AppManager logicManager) {
		super(context);
		mContext = context;
		this.logicManager = logicManager;
		picasso = Picasso.with(mContext);
		downloadManager = FileDownloadManager.getInstance(mContext);
		// Caps running download tasks at 5 on the manager returned by getInstance.
		downloadManager.setMaxRunningTaskLimit(5);
	}

	@Override
	public final void onOptionSelected(int type, UserVoice userVoice) {

		// The codes come from MoreClickListener's option map: 1 collects the voice, 2 follows the
		// publisher and 3 reports the voice. Each request answers through this adapter's
		// onComplete methods.
		switch (type) {
		case 1:
			// getPublishuserid must be a numeric string here, in case 3, and in the follow request
			// of case 2, since parseInt throws otherwise.
			if (Integer.parseInt(userVoice.getPublishuserid()) == logicManager
					.getStorage().getLoginUser().getId()) {
				ToastUtils.showToast("不能收藏自己发布的笑话", ToastStatus.OK);
			} else {
				logicManager.getServices().getServices().collectVoice(
						logicManager.getStorage().getLoginUser().getId(),
						userVoice.getId(), VoiceAdapter.this);
			}
			break;
		case 2:
			if (userVoice.getPublishuserid().equals(
					logicManager.getStorage().getLoginUser().getId() + "")) {
				ToastUtils.showToast(R.string.dont_attention_youself,
						ToastStatus.OK);
			} else {
				logicManager.getServices().getServices().attentionUser(
						logicManager.getStorage().getLoginUser().getId(),
						Integer.parseInt(userVoice.getPublishuserid()),
						VoiceAdapter.this);
			}
			break;
		case 3:
			logicManager.getServices().getServices().reportVoice(userVoice.getId(),
					Integer.parseInt(userVoice.getPublishuserid()),
					VoiceAdapter.this);
			break;
		default:
			break;
		}
	}

	/**
	 * 播放音频
	 * 
	 * @param userVoice
	 *            voice对象
	 * @param holder
	 *            持有控件
	 * @param autoPlay
	 *            是否立即播放
	 */
	public final void playVoice(UserVoice userVoice, PlayerViewHolder holder,
			int autoPlay) {
		// The file name matches the path PlayClickListener checks, so a finished download is what
		// later taps play directly.
		final DownloadVideoFile file = new DownloadVideoFile(
				userVoice.getId(), userVoice.getVoicefilepath(),
				"happy-voice-" + userVoice.getId() + ".amr");
		// The task is found from the file's sub id and type; the adapter does not store task ids.
		long taskId = downloadManager.getTaskIdWithSubId(file.getSubId(),
				file.getType());
		int taskState = downloadManager.getTaskState(taskId);
		switch (taskState) {
		// While a task waits or runs, the row stays as inflated and its progress bar is not
		// touched.
		case stateWait:
			break;
		case stateStart:
			break;
		case stateComplete: // 已完成

			// autoPlay 0 from getView only hides the progress bar. autoPlay 1 also plays the local
			// file and starts this row's animation, with StopPlayingListener as the playback
			// callback.
			holder.progressBar.setVisibility(View.GONE);
			if (autoPlay == 1) {
				playingAnimation = (AnimationDrawable) holder.playButton
						.getBackground();
				File audioFile = new File(ProjectStorage.audioDir
						+ "/happy-voice-" + userVoice.getId() + ".amr");

				// If the local file is missing even though the task is complete, nothing plays.
				if (audioFile.exists()) {
					try {
						logicManager.getAudioPlayer().play(audioFile.getPath());
						logicManager.getAudioPlayer().setListener(
								new StopPlayingListener(VoiceAdapter.this,
										holder));
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
					// AnimationDrawable.start does nothing while already running, so it is stopped
					// first to restart from the first frame.
					if (playingAnimation.isRunning()) {
						playingAnimation.stop();
					}
					playingAnimation.start();
				}
			}
			break;
		// For state -1 the progress bar is shown. Any file at the save path and its ".zdt"
		// companion are deleted before addTask, so no earlier copy remains when the download is
		// queued.
		case -1:
			holder.progressBar.setVisibility(View.VISIBLE);
			if (file != null) {
				String filePath = file.getFileSavePath();
				if (!TextUtils.isEmpty(filePath)) {
					File f = new File(filePath);
					if (f.exists()) {
						f.delete();
					}
					File tempF = new File(filePath + ".zdt");
					if (tempF.exists()) {
						tempF.delete();
					}
				}
			}
			downloadManager.addTask(file);
			break;
		// Any other state leaves the row unchanged.
		default:
			break;
		}
	}

	@Override
	public final void onComplete(ActionTypes actionType) {
		// The one-argument callback is handled as failure: report, follow and collect get error
		// toasts, and share only closes the wait dialog.
		switch (actionType) {
		case REPORT_VOICE:
			ToastUtils.showToast(R.string.report_fail, ToastStatus.ERROR);
			break;
		case ATTENTION_USER:
			ToastUtils.showToast(R.string.attention_fail, ToastStatus.ERROR);
			break;
		case COLLECT_VOICE:
			ToastUtils.showToast(R.string.like_fail, ToastStatus.ERROR);
			break;
		case SHARE_VOICE:
			WaitDialog.dismissLoading(true);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onComplete(ActionTypes actionType, Object request,
			Object result) {
		// Success replies for report, follow and collect show OK toasts; other action types are
		// ignored.
		switch (actionType) {
		case REPORT_VOICE: // 举报
			ToastUtils.showToast(R.string.reported, ToastStatus.OK);
			break;
		case ATTENTION_USER: // 关注
			ToastUtils.showToast(R.string.attention_ok, ToastStatus.OK);
			break;
		case COLLECT_VOICE: // 收藏
			ToastUtils.showToast(R.string.like_ok, ToastStatus.OK);
			break;
		// result must be a Share here; the wait dialog is closed only when result is present.
		case SHARE_VOICE:
			if (result != null) {
				WaitDialog.dismissLoading(true);
				Share share = (Share) result;
				ActionDialog dialog = new ActionDialog(mContext,
						share.getTitle(), share.getContent(), share.getUrl(),
						R.drawable.icon, new OkToastCallback(this));
				dialog.show();
			}
			break;
		default:
			break;
		}
	}

	/** 添加下载监听器 */
	public final void registerDownloadListener() {
		// Both methods use the single downloadHandler created with the adapter, so unregistering
		// removes exactly the handler registered here.
		downloadManager.registUIHandler(downloadHandler);
	}

	/** 移除下载监听器 */
	public final void unregisterDownloadListener() {
		downloadManager.unregistUIHandler(downloadHandler);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Every call inflates a new row and holder and ignores convertView, so no state from a
		// recycled row carries over, and new listeners are attached each time.
		PlayerViewHolder holder = new PlayerViewHolder(this);

		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.item_userhome_audio, null);

		holder.avatar = (RoundAngleImageView) convertView
				.findViewById(R.id.avatar);
		holder.container = (LinearLayout) convertView
				.findViewById(R.id.container);
		holder.timeText = (TextView) convertView.findViewById(R.id.publish_time);
		holder.durationText = (TextView) convertView
				.findViewById(R.id.duration);
		holder.likeText = (TextView) convertView.findViewById(R.id.title);
		holder.commentText = (TextView) convertView.findViewById(R.id.count);
		holder.shareText = (TextView) convertView.findViewById(R.id.remer);
		holder.moreButton = (TextView) convertView.findViewById(R.id.status);
		holder.playCountText = (TextView) convertView.findViewById(R.id.label);
		holder.playButton = (TextView) convertView.findViewById(R.id.play);
		holder.progressBar = (ProgressBar) convertView
				.findViewById(R.id.progress);
		convertView.setTag(holder);

		UserVoice userVoice = (UserVoice) mList.get(position);
		picasso.load(userVoice.getUserImgUrl())
				.error(R.drawable.user_default)
				.placeholder(R.drawable.user_default).into(holder.avatar);

		// publishtime and voicelength must be numeric strings; parseLong throws
		// NumberFormatException otherwise.
		holder.timeText.setText(ScreenConfig.formatTimeAgo(Long.parseLong(userVoice
				.getPublishtime())));
		holder.playCountText.setText(userVoice.getPlayNum());
		holder.durationText.setText(ScreenConfig.formatDuration(Long.parseLong(userVoice
				.getVoicelength())));
		holder.likeText.setText(userVoice.getLikenum());
		holder.commentText.setText(userVoice.getCommnetnum());
		holder.shareText.setText(userVoice.getSharenum());
		holder.progressBar.setTag(userVoice.getId());
		// playVoice with autoPlay 0 brings the progress bar in line with the download task, and it
		// queues a download when getTaskState returns -1, so showing a row can start fetching its
		// audio.
		playVoice(userVoice, holder, 0);
		holder.playButton.setTag(userVoice.getId());

		holder.moreButton
				.setOnClickListener(new MoreClickListener(this, userVoice));
		holder.avatar.setOnClickListener(new AvatarClickListener(this,
				userVoice));
		holder.shareText.setOnClickListener(new ShareClickListener(this,
				userVoice));
		holder.likeText.setOnClickListener(new LikeClickListener(this,
				userVoice));
		holder.commentText.setOnClickListener(new DetailClickListener(this,
				userVoice));
		// The whole container is the play target. PlayClickListener gets the holder so it can
		// animate and reset this row's play button.
		holder.container.setOnClickListener(new PlayClickListener(this,
				userVoice, holder));
		return convertView;
	}
}
