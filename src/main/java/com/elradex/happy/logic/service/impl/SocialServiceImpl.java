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
    static final String TAG = SocialServiceImpl.class.getCanonicalName();
    AppManager appManager;
    private ServiceHub hub;
    public SocialServiceImpl(AppManager appManager, ServiceHub hub) {
        this.appManager = appManager;
        this.hub = hub;
    }

    @Override
    public final void fetchUserVoices(int userId, int type, int page, int size, ServiceListener listener) {
        // 类型固定为-1, 每页固定20条
        Thread thread = new Thread(new UserVoicesTask(this, listener, userId, -1, page, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchRankList(int id, int page, int size, ServiceListener listener) {
        Thread thread = new Thread(new RankListTask(this, listener, id, page, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchMyRank(int first, int second, ServiceListener listener) {
        Thread thread = new Thread(new MyRankTask(this, listener, first, second));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void updateVoiceDetail(int first, int second, String text, ServiceListener listener) {
        Thread thread = new Thread(new VoiceDetailTask(this, listener, first, second, text));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void attentionUser(int id, ServiceListener listener) {
        Thread thread = new Thread(new AttentionUserTask(this, listener, id));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void publishComment(int voiceId, String content, int userId, int commentUserId, ServiceListener listener) {
        Thread thread = new Thread(new PublishCommentTask(this, listener, voiceId, content, userId, commentUserId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void sendFeedback(int id, String content, ServiceListener listener) {
        Thread thread = new Thread(new FeedbackTask(this, listener, id, content));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchRange(long from, long to, ServiceListener listener) {
        Thread thread = new Thread(new FetchRangeTask(this, listener, from, to));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void updateUserInfo(long userId, String first, String second, ServiceListener listener) {
        Thread thread = new Thread(new UpdateUserInfoTask(this, listener, userId, first, second));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchHotVoices(ServiceListener listener) {
        Thread thread = new Thread(new HotVoicesTask(this, listener));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void register(String openId, String nickname, String coverImgUrl, int gender, ServiceListener listener) {
        Thread thread = new Thread(new RegisterTask(this, listener, openId, nickname, coverImgUrl, gender));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void login(String first, String second, String third, ServiceListener listener) {
        Thread thread = new Thread(new LoginTask(this, listener, first, second, third));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchVoiceList(int userId, int page, int size, ServiceListener listener) {
        Thread thread = new Thread(new VoiceListTask(this, listener, userId, page, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchUserInfo(int first, int second, ServiceListener listener) {
        Thread thread = new Thread(new UserInfoTask(this, listener, first, second));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void reportVoice(int voiceId, ServiceListener listener) {
        Thread thread = new Thread(new ReportVoiceTask(this, listener, voiceId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void sendMessage(int id, String content, ServiceListener listener) {
        Thread thread = new Thread(new SendMessageTask(this, listener, id, content));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchCollectedVoices(int userId, int page, int size, ServiceListener listener) {
        Thread thread = new Thread(new CollectVoiceListTask(this, listener, userId, page, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void likeVoice(int voiceId, int userId, ServiceListener listener) {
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
        Thread thread = new Thread(new VoiceCommentListTask(this, listener, voiceId, page, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void collectVoice(int userId, int voiceId, ServiceListener listener) {
        Thread thread = new Thread(new CollectVoiceTask(this, listener, userId, voiceId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void setMessageRead(int messageId, ServiceListener listener) {
        Thread thread = new Thread(new MessageReadTask(this, listener, messageId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchMessageList(int userId, int page, int size, ServiceListener listener) {
        Thread thread = new Thread(new MessageListTask(this, listener, userId, page, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchCollectList(int userId, int page, ServiceListener listener) {
        Thread thread = new Thread(new CollectListTask(this, listener, userId, 20));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void sharePlayCount(int voiceId, ServiceListener listener) {
        Thread thread = new Thread(new SharePlayCountTask(this, listener, voiceId));
        hub.getExecutor().submit(thread);
    }

    @Override
    public final void fetchFansList(int userId, int page, int size, ServiceListener listener) {
        Thread thread = new Thread(new FansListTask(this, listener, userId, page, 20));
        hub.getExecutor().submit(thread);
    }
}
