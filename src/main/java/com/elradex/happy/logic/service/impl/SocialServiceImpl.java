/*
 * Implements the ServiceApi calls by turning each one into a task that holds the call's arguments
 * and this service, then handing it to the executor that ServiceHub supplies. Every method returns
 * at once. The result arrives later on an executor thread, when the task calls the notifyListener
 * or notifyListenerWithCode methods this class inherits. The tasks also read back through this
 * object: getHeaders for request headers, the static addParam and toNameValuePairs for parameters,
 * TAG for logging, and appManager for storing a registered user.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.logic.AppManager;
import com.elradex.happy.logic.ServiceHub;
import com.elradex.happy.logic.service.ServiceApi;
import com.elradex.happy.logic.service.ServiceHelper;
import com.elradex.happy.logic.service.ServiceListener;

/**
 * 社交接口的实现<br>
 * 每个请求都包装成任务, 交给线程池执行.
 */
public class SocialServiceImpl extends ServiceHelper implements ServiceApi {
    /**
     * Canonical class name, shared as the log tag by every task in this package.
     */
    static final String TAG = SocialServiceImpl.class.getCanonicalName();
    /**
     * Left package-private so RegisterTask can reach the storage and the user session after a
     * successful registration.
     */
    AppManager appManager;
    /**
     * Source of the executor every request is submitted to; it is read on each call, not kept in a
     * field of its own.
     */
    private ServiceHub hub;
    public SocialServiceImpl(AppManager appManager, ServiceHub hub) {
        this.appManager = appManager;
        this.hub = hub;
    }

    @Override
    public final void fetchRankList(int userId, int page, int size, ServiceListener listener) {
        // Each task is wrapped in a Thread that is never started. The executor runs it as a plain
        // Runnable, so the work happens on an executor thread and the Thread object only delegates
        // to the task. The page size given to the task is fixed at 20, whatever size the caller
        // passes.
        Thread thread = new Thread(new RankListTask(this, listener, userId, page, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchMyRank(int userId, ServiceListener listener) {
        Thread thread = new Thread(new MyRankNumTask(this, listener, userId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchVoiceDetail(int voiceId, ServiceListener listener) {
        Thread thread = new Thread(new VoiceDetailTask(this, listener, voiceId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void attentionUser(int userId, int focusId, ServiceListener listener) {
        Thread thread = new Thread(new AttentionUserTask(this, listener, userId, focusId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void publishComment(int voiceId, String content, int commentUserId, int replyUserId, ServiceListener listener) {
        Thread thread = new Thread(new PublishCommentTask(this, listener, voiceId, content, commentUserId, replyUserId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void sendFeedback(int userId, String content, ServiceListener listener) {
        Thread thread = new Thread(new FeedbackTask(this, listener, userId, content));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchHotVoices(int page, int size, ServiceListener listener) {
        // Unlike the other paged calls above and below, the caller's size reaches the task
        // unchanged.
        Thread thread = new Thread(new HotVoiceListTask(this, listener, page, size));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void registerUser(String openId, String nickname, String coverImgUrl, int gender, ServiceListener listener) {
        // The task also updates local login state, so callers learn that the user is saved only
        // from the listener callback, not from this method returning.
        Thread thread = new Thread(new RegisterTask(this, listener, openId, nickname, coverImgUrl, gender));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchVoiceList(int userId, int page, int size, ServiceListener listener) {
        // As with fetchRankList, the task receives size 20 regardless of the argument; page and
        // userId pass through.
        Thread thread = new Thread(new VoiceListTask(this, listener, userId, page, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchUserInfo(int userId, ServiceListener listener) {
        Thread thread = new Thread(new UserInfoTask(this, listener, userId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void reportVoice(int voiceId, int userId, ServiceListener listener) {
        Thread thread = new Thread(new ReportVoiceTask(this, listener, voiceId, userId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchCollectedVoices(int userId, int page, int size, ServiceListener listener) {
        // The collected-voice list is also requested with size 20, while page and user id pass
        // through as given.
        Thread thread = new Thread(new CollectVoiceListTask(this, listener, userId, page, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void likeVoice(int voiceId, int userId, ServiceListener listener) {
        // The order voiceId then userId is kept all the way into the request path.
        Thread thread = new Thread(new LikeVoiceTask(this, listener, voiceId, userId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchUnreadCount(int userId, ServiceListener listener) {
        Thread thread = new Thread(new UnreadCountTask(this, listener, userId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchVoiceComments(int voiceId, int page, int size, ServiceListener listener) {
        // Comments are also fetched with a size of 20.
        Thread thread = new Thread(new VoiceCommentListTask(this, listener, voiceId, page, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void collectVoice(int userId, int voiceId, ServiceListener listener) {
        // Here userId comes first, matching the constructor of CollectVoiceTask.
        Thread thread = new Thread(new CollectVoiceTask(this, listener, userId, voiceId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void setMessageRead(int userId, ServiceListener listener) {
        Thread thread = new Thread(new SetMessagesReadTask(this, listener, userId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchMessageList(int userId, int isRead, int page, int size, ServiceListener listener) {
        // isRead and page are passed through to the task; the size is again fixed at 20.
        Thread thread = new Thread(new MessageListTask(this, listener, userId, isRead, page, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void sharePlayCount(int voiceId, int userId, String openId, ServiceListener listener) {
        Thread thread = new Thread(new PlayVoiceTask(this, listener, voiceId, userId, openId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchFansList(int userId, int page, int size, ServiceListener listener) {
        // Fans are likewise requested with size 20.
        Thread thread = new Thread(new FansListTask(this, listener, userId, page, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void uploadToken(ServiceListener listener) {
        Thread thread = new Thread(new UploadTokenTask(this, listener));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void publishVoice(String filePath, String voiceLength, String publishUserId, ServiceListener listener) {
        Thread thread = new Thread(new PublishVoiceTask(this, listener, filePath, voiceLength, publishUserId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchFriendList(int userId, int page, int size, ServiceListener listener) {
        // The friend list keeps the caller's size, like fetchHotVoices.
        Thread thread = new Thread(new AttentionListTask(this, listener, userId, page, size));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void uploadPushToken(long userId, String openId, String pushId, ServiceListener listener) {
        // The user id is a long here, while most other calls take an int.
        Thread thread = new Thread(new UpdatePushTokenTask(this, listener, userId, openId, pushId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void shareVoice(long userId, long voiceId, ServiceListener listener) {
        Thread thread = new Thread(new ShareVoiceTask(this, listener, userId, voiceId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void resetPushId(int userId, String openId, ServiceListener listener) {
        Thread thread = new Thread(new ResetPushIdTask(this, listener, userId, openId));
        hub.getExecutor().submit(thread);
    }
}
