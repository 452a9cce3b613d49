/*
 * Shows one voice post with its paged comment list, and handles liking, sharing, collecting,
 * following, reporting, commenting and playback for it. The voice arrives through the intent
 * either as a serialized UserVoice or only as an id: initData binds whatever it has and requests
 * fresh details, and initListener requests the first comment page. Every service call passes this
 * activity as the callback, so results come back to the two onComplete overloads, which switch on
 * the action type: the one without a response handles failures, and the other updates views, the
 * adapter and pageNumber. Comment pages are 20 items, and a full last page is what enables pull-up
 * loading.
 */
package com.elradex.happy.module.main;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseActivity;
import com.elradex.happy.common.bean.Share;
import com.elradex.happy.common.bean.Statistics;
import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.common.util.ScreenConfig;
import com.elradex.happy.common.view.ActionDialog;
import com.elradex.happy.common.view.OptionSelectListener;
import com.elradex.happy.common.view.RoundAngleImageView;
import com.elradex.happy.common.view.ToastUtils;
import com.elradex.happy.common.view.ToastUtils.ToastStatus;
import com.elradex.happy.common.view.VoiceOptionDialog;
import com.elradex.happy.common.view.WaitDialog;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshBase.Mode;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListView;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListener;
import com.elradex.happy.logic.ProjectStorage;
import com.elradex.happy.logic.PlaybackCallback;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.module.main.adapter.VoiceCommentAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements the option dialog, pull-to-refresh, playback-ended and service callbacks, so each
 * request made here reports back to this same object.
 */
public class VoiceDetailActivity extends BaseActivity implements OptionSelectListener, PullToRefreshListener,
        PlaybackCallback, ServiceListener {

    private TextView backButton;
    private TextView titleView;

    public PullToRefreshListView listView;
    /**
     * Stays null until the first successful comment response creates it, which is why hasMorePages
     * and onLoadMore test for null.
     */
    public VoiceCommentAdapter commentAdapter;

    public TextView moreButton;
    public RoundAngleImageView avatarView;
    public TextView publishTime;
    public TextView duration;
    public TextView likeCount;
    public TextView commentCount;
    public TextView shareCount;
    public LinearLayout playLayout;
    public TextView playButton;
    public TextView playCount;
    public AnimationDrawable playAnimation;

    private UserVoice voice;
    /**
     * Holds 0 when the intent carries no "voiceId", and is used in place of voice.getId() wherever
     * voice is still null.
     */
    private int voiceId;
    private Button sendButton;

    /**
     * 0 means a plain comment; any other value turns the next send into a reply that carries
     * replyPrefix, and both are cleared once a comment is published.
     */
    int replyUserId = 0;
    String replyPrefix = "";
    EditText commentInput;// 回复内容

    /**
     * These three values are both the map values handed to VoiceOptionDialog and the cases matched
     * in onOptionSelected, so they must stay distinct.
     */
    private final int typeCollect = 1; // 收藏
    private final int typeFollow = 2; // 关注
    private final int typeReport = 3; // 举报

    /**
     * The page position of this screen, starting at 1. Pull-down and a published comment reset it
     * to 1.
     */
    private int pageNumber = 1;

    private Picasso picasso;

    /**
     * Takes a full last page as the sign that more may follow, with 20 matching the page size in
     * loadComments: 40 items gives true, 35 gives false, and 0 gives false because nothing has
     * been loaded.
     */
    private boolean hasMorePages() {
        boolean hasMorePages = false;
        if (commentAdapter != null) {
            int count = commentAdapter.getCount();
            hasMorePages = count != 0 && (count % 20) == 0;
        }
        return hasMorePages;
    }

    /**
     * Ignores null. Publish time and length are parsed as long values, so a non-numeric string
     * from the server throws NumberFormatException here.
     */
    private void bindVoice(UserVoice voice) {
        if (voice != null) {
            if (!TextUtils.isEmpty(voice.getUserImgUrl()))
                picasso.load(voice.getUserImgUrl()).into(avatarView);
            publishTime.setText(ScreenConfig.formatTimeAgo(Long.parseLong(voice.getPublishtime())));
            playCount.setText(voice.getPlayNum());
            duration.setText(ScreenConfig.formatDuration(Long.parseLong(voice.getVoicelength())));
            likeCount.setText(voice.getLikenum());
            commentCount.setText(voice.getCommnetnum());
            shareCount.setText(voice.getSharenum());
        }
    }

    /**
     * Falls back to the intent's voiceId while the detail request has not yet filled voice, and
     * always asks for pageNumber with 20 items per page.
     */
    private void loadComments() {
        if (voice != null)
            appLogic.getServices().getServices().fetchVoiceComments(voice.getId(), pageNumber, 20, this);
        else
            appLogic.getServices().getServices().fetchVoiceComments(voiceId, pageNumber, 20, this);
    }

    @Override
    public final void initView() {
        setContentView(R.layout.activity_voice_detail);
        // initData and bindVoice depend on this layout and Picasso instance, so initView must run
        // before both.
        this.picasso = Picasso.with(this);
    }

    @Override
    public final void initData() {
        backButton = (TextView) findViewById(R.id.main_topbar_btn_backward);
        titleView = (TextView) findViewById(R.id.main_topbar_tv_title);
        commentInput = (EditText) this.findViewById(R.id.voice_comment_et);
        sendButton = (Button) this.findViewById(R.id.voice_comment_send_bn);
        sendButton.setOnClickListener(this);

        // Either extra may be missing, leaving voice null or voiceId 0.
        voice = (UserVoice) getIntent().getSerializableExtra("userVoice");
        voiceId = getIntent().getIntExtra("voiceId", 0);

        playButton = (TextView) findViewById(R.id.voice_play_btn);
        avatarView = (RoundAngleImageView) findViewById(R.id.voice_user_iv);
        publishTime = (TextView) findViewById(R.id.voice_publish_time_tv);
        duration = (TextView) findViewById(R.id.voice_duration_tv);
        likeCount = (TextView) findViewById(R.id.voice_like_tv);
        commentCount = (TextView) findViewById(R.id.voice_comment_tv);
        shareCount = (TextView) findViewById(R.id.voice_share_tv);
        moreButton = (TextView) findViewById(R.id.voice_more_tv);
        playCount = (TextView) findViewById(R.id.tab_square_sound_play_count);
        playLayout = (LinearLayout) findViewById(R.id.voice_play_layout);

        likeCount.setOnClickListener(this);
        shareCount.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        playLayout.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.voice_comments_lv);
        listView.setOnRefreshListener(this);

        titleView.setText("详情");
        backButton.setOnClickListener(this);

        // With a serialized voice, the header shows the cached values at once and is refreshed
        // when VOICE_DETAIL returns; with neither extra, no detail request is made at all.
        if (voice != null) {
            bindVoice(voice);
            appLogic.getServices().getServices().fetchVoiceDetail(voice.getId(), this);
        } else if (voiceId != 0)
            appLogic.getServices().getServices().fetchVoiceDetail(voiceId, this);

        listView.setOnItemClickListener(new CommentItemClickListener(this));
    }

    @Override
    public final void initListener() {
        loadComments();
    }

    @Override
    public final void onPlaybackEnded() {
        // Playback ended, reset the play animation.
        if (playAnimation != null && playAnimation.isRunning()) {
            playAnimation.stop();
            playButton.setBackgroundResource(R.drawable.play_sound_icon);
        }
    }

    @Override
    public final void onOptionSelected(int option, UserVoice voice) {
        switch (option) {
            case typeCollect:// 收藏
                if (Integer.parseInt(voice.getPublishuserid()) == appLogic
                        .getStorage().getLoginUser().getId()) {
                    ToastUtils.showToast("不能收藏自己发布的笑话", ToastStatus.OK);
                } else {
                    appLogic.getServices().getServices().collectVoice(appLogic.getStorage()
                            .getLoginUser().getId(), voice.getId(), this);
                }
                break;
            case typeFollow:// 关注
                if (Integer.parseInt(voice.getPublishuserid()) == appLogic.getStorage()
                        .getLoginUser().getId()) {
                    ToastUtils.showToast(R.string.voice_attention_my_self_tip, ToastStatus.OK);
                } else {
                    appLogic.getServices().getServices().attentionUser(
                            appLogic.getStorage().getLoginUser().getId(),
                            Integer.parseInt(voice.getPublishuserid()), this);
                }
                break;
            case typeReport:// 举报
                appLogic.getServices().getServices().reportVoice(voice.getId(),
                        Integer.parseInt(voice.getPublishuserid()), this);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onComplete(ActionTypes actionType) {
        switch (actionType) {
            // Like, share and comment publishing show a wait dialog that an error must close here.
            case LIKE_VOICE: // 喜欢
                WaitDialog.dismissLoading(false);
                ToastUtils.showToast("点赞失败", ToastStatus.ERROR);
                break;
            case SHARE_VOICE:
                WaitDialog.dismissLoading(false);
                break;
            case VOICE_COMMENT_LIST:
                // Ends the pull; a failed pull-up leaves its page to be asked for again.
                if (pageNumber > 1)
                    pageNumber--;
                listView.onRefreshComplete();
                break;
            case PUBLISH_COMMENT:
                WaitDialog.dismissLoading(false);
                ToastUtils.showToast(R.string.voice_comment_publish_failed, ToastStatus.ERROR);
                break;
            case COLLECT_VOICE:
                ToastUtils.showToast(R.string.voice_collect_failed, ToastStatus.ERROR);
                break;
            case ATTENTION_USER:
                ToastUtils.showToast(R.string.voice_attention_failed, ToastStatus.ERROR);
                break;
            case REPORT_VOICE:
                ToastUtils.showToast(R.string.voice_report_failed, ToastStatus.ERROR);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onComplete(ActionTypes actionType, Object httpRequest, Object response) {
        switch (actionType) {
            case LIKE_VOICE: // 喜欢
                // A null response falls through without closing the wait dialog shown in onClick.
                if (response != null) {
                    WaitDialog.dismissLoading(false);
                    int result = Integer.parseInt(response.toString());
                    // The server answers with a numeric code: 0 liked, 1 already liked, 2 failed;
                    // other codes do nothing visible.
                    if (result == 0) {// 点赞成功
                        // Statistics type 2 is used for likes, 1 for plays and 3 for comments, and
                        // a record is reported only when combine returns 0 for that type and
                        // voice.
                        if (appLogic.getDataServices().getStatisticsReporter().combine(2, voice.getId()) == 0) {
                            Statistics statistic = new Statistics();
                            statistic.setVoiceId(voice.getId());
                            statistic.setType(2);
                            appLogic.getDataServices().getStatisticsReporter().report(statistic);
                        }
                        // Computed from the voice's stored like count rather than the text on
                        // screen: "12" displays 13, while voice itself keeps 12.
                        likeCount.setText((Integer.parseInt(voice.getLikenum()) + 1) + "");
                    } else if (result == 1) {// 已经点赞过
                        ToastUtils.showToast("你已经点过赞啦~", ToastStatus.OK);
                    } else if (result == 2) {// 点赞失败
                        ToastUtils.showToast("点赞失败~", ToastStatus.ERROR);
                    }
                }
                break;
            case SHARE_VOICE:
                if (response != null) {
                    WaitDialog.dismissLoading(true);
                    Share share = (Share) response;
                    // Opens the share dialog with the server's title, content and link and the app
                    // icon.
                    new ActionDialog(this, share.getTitle(), share.getContent(), share.getUrl(), R.drawable.happy,
                            new ShowToastCallback(this)).show();
                }
                break;
            case VOICE_COMMENT_LIST:
                if (response != null) {
                    listView.onRefreshComplete();
                    List comments = (List) response;
                    // Pull down, or any other reload of page 1
                    boolean isPullDown = listView.isPullingDown() || pageNumber == 1;
                    // The first response creates the adapter. After that a pull-down or page 1
                    // replaces the list and anything else appends a page.
                    if (commentAdapter == null) {
                        commentAdapter = new VoiceCommentAdapter(this);
                        commentAdapter.appendList(comments);
                        listView.setAdapter(commentAdapter);
                    } else {
                        if (isPullDown)
                            commentAdapter.setList(comments);
                        else
                            commentAdapter.appendList(comments);

                        commentAdapter.notifyDataSetChanged();
                    }
                    // Pull-up is offered only after a full page: a response of 20 items on page 1
                    // gives BOTH, one of 7 items gives PULL_FROM_START.
                    listView.setMode(hasMorePages() ? Mode.BOTH : Mode.PULL_FROM_START);
                }
                break;
            case VOICE_DETAIL:
                // Replaces any voice passed in the intent, so later likes, shares and plays use
                // the server's copy.
                voice = (UserVoice) response;
                bindVoice(voice);
                break;
            case COLLECT_VOICE: // 收藏
                ToastUtils.showToast(R.string.voice_collect_success, ToastStatus.OK);
                break;
            case ATTENTION_USER: // 关注
                ToastUtils.showToast(R.string.voice_attention_success, ToastStatus.OK);
                break;
            case REPORT_VOICE: // 举报
                ToastUtils.showToast(R.string.voice_report_success, ToastStatus.OK);
                break;
            case PUBLISH_COMMENT:
                // Track voice comment (the voice is not loaded yet when opened with a voiceId)
                int commentedId = voice != null ? voice.getId() : voiceId;
                if (appLogic.getDataServices().getStatisticsReporter().combine(3, commentedId) == 0) {
                    Statistics statistic = new Statistics();
                    statistic.setVoiceId(commentedId);
                    statistic.setType(3);
                    appLogic.getDataServices().getStatisticsReporter().report(statistic);
                }

                WaitDialog.dismissLoading(false);
                // Page 1 makes the next comment response replace the list instead of appending to
                // it, so the new comment shows in a fresh first page.
                pageNumber = 1;
                replyUserId = 0;
                replyPrefix = "";
                commentInput.setText("");
                // The detail is fetched again so the counters shown in the header include the new
                // comment.
                if (voice != null)
                    appLogic.getServices().getServices().fetchVoiceDetail(voice.getId(), this);
                else if (voiceId != 0)
                    appLogic.getServices().getServices().fetchVoiceDetail(voiceId, this);

                loadComments();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRefresh() {
        // Starts over from the first page; the response handler treats page 1 as a full
        // replacement.
        pageNumber = 1;
        loadComments();
    }

    @Override
    public final void onLoadMore() {
        // A new page is requested only when the last one was full; otherwise the pull ends at once
        // so its indicator does not keep spinning.
        if (commentAdapter != null) {
            if ((hasMorePages())) {
                pageNumber++;
                loadComments();
            } else {
                listView.onRefreshComplete();
            }
        }
        else
            listView.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_topbar_btn_backward:
                finish();
                break;
            case R.id.voice_like_tv:
                // The wait dialog opened here is closed in whichever onComplete receives
                // LIKE_VOICE, success or failure.
                WaitDialog.showDefault(this, true);
                appLogic.getServices().getServices()
                        .likeVoice(voice.getId(), appLogic.getStorage().getLoginUser().getId(),
                                this);
                break;
            case R.id.voice_share_tv:
                WaitDialog.showDefault(this, true);
                appLogic
                        .getServices()
                        .getServices()
                        .shareVoice(appLogic.getStorage().getLoginUser().getId(), voice.getId(),
                                this);
                break;
            case R.id.voice_more_tv:
                // LinkedHashMap keeps the entries in insertion order: collect, follow, report.
                LinkedHashMap<String, Integer> options = new LinkedHashMap<String, Integer>();
                options.put("收藏", typeCollect);
                options.put("关注", typeFollow);
                options.put("举报", typeReport);

                VoiceOptionDialog sourceDialog = new VoiceOptionDialog(this);
                sourceDialog.setOptions(options, voice, this);
                sourceDialog.setHeaderText("操作");
                sourceDialog.show();
                break;
            case R.id.voice_comment_send_bn:
                String comment = commentInput.getText().toString();
                // Empty text is refused before any request, so no wait dialog is opened for it.
                if (TextUtils.isEmpty(comment))
                    ToastUtils.showToast(R.string.voice_empty_comment_tip, ToastStatus.ERROR);
                else {
                    WaitDialog.showWithMessage(this, "发布中...", true, new VoiceDetailReloader(this));
                    // The prefix is only added in reply mode. replyUserId is also sent so the server
                    // can tell a reply from a plain comment.
                    if (replyUserId != 0)
                        comment = replyPrefix + comment;

                    if (voice != null)
                        appLogic.getServices()
                                .getServices()
                                .publishComment(voice.getId(), comment,
                                        appLogic.getStorage().getLoginUser().getId(),
                                        replyUserId, this);
                    else
                        appLogic.getServices()
                                .getServices()
                                .publishComment(voiceId, comment,
                                        appLogic.getStorage().getLoginUser().getId(),
                                        replyUserId, this);
                }
                break;
            case R.id.voice_play_layout:

                // Every tap on the play area is counted as type 1, whether it starts or stops
                // playback.
                if (appLogic.getDataServices().getStatisticsReporter().combine(1, voice.getId()) == 0) {
                    Statistics statistic = new Statistics();
                    statistic.setVoiceId(voice.getId());
                    statistic.setType(1);
                    appLogic.getDataServices().getStatisticsReporter().report(statistic);
                }
                // Requires playButton's background to be an AnimationDrawable, otherwise the cast
                // throws ClassCastException.
                AnimationDrawable playAnimation = (AnimationDrawable) playButton.getBackground();
                // A running animation marks this voice as playing, so the tap stops the player and
                // resets the icon, but only if the player really is playing.
                if (playAnimation.isRunning()) {
                    if (appLogic.getAudioPlayer().mediaPlayer.isPlaying()) {
                        appLogic.getAudioPlayer().stop();
                        if (playAnimation.isRunning()) {
                            playAnimation.stop();
                            playButton.setBackgroundResource(R.drawable.play_sound_icon);
                        }
                    }
                } else {
                    // The play count is sent to the server before checking for the audio file, so
                    // it is sent even when nothing can be played.
                    appLogic.getServices()
                            .getServices()
                            .sharePlayCount(voice.getId(),
                                    appLogic.getStorage().getLoginUser().getId(),
                                    appLogic.getStorage().getLoginUser().getOpenId(), this);
                    // Only a file already cached under audioDir as happy-voice-<id>.amr is played;
                    // if it is absent, the tap starts neither audio nor animation.
                    File audio = new File(ProjectStorage.audioDir
                            + "/happy-voice-" + voice.getId() + ".amr");
                    if (audio.exists()) {
                        try {
                            appLogic.getAudioPlayer().play(audio.getPath());
                            // The listener is attached after play succeeds; StopAnimationCallback
                            // receives this local animation so it can stop it when playback ends.
                            appLogic.getAudioPlayer()
                                    .setListener(new StopAnimationCallback(VoiceDetailActivity.this,
                                            playAnimation));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Leaves the switch before the animation starts, so a failed play
                            // leaves the icon still.
                            break;
                        }
                        // Stopping first makes start() replay the animation from its first frame.
                        if (playAnimation.isRunning())
                            playAnimation.stop();
                        playAnimation.start();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the audio player obtained from appLogic if it is still playing when this screen is
        // destroyed.
        if (appLogic.getAudioPlayer().mediaPlayer.isPlaying()) {
            appLogic.getAudioPlayer().stop();
            if (playAnimation != null && playAnimation.isRunning())
                playAnimation.stop();
        }
    }
}
