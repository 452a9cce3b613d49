package com.elradex.happy.logic.service;

/**
 * Every call returns void and takes a ServiceListener for its outcome. Each call runs one task of
 * logic/service/impl.
 */
public interface ServiceApi {

	// 1、注册用户
	public void registerUser(String openId, String nickname, String coverImgUrl,
			int gender, ServiceListener listener);

	// 2、上传存储空间
	public void uploadToken(ServiceListener listener);

	// 3、发表声音
	public void publishVoice(String filePath, String voiceLength,
			String publishUserId, ServiceListener listener);

	// 5、获取声音评论列表
	public void fetchVoiceComments(int voiceId, int page, int size,
			ServiceListener listener);

	// 7、评论
	public void publishComment(int voiceId, String content, int commentUserId,
			int replyUserId, ServiceListener listener);

	// 8、关注用户
	public void attentionUser(int userId, int focusId, ServiceListener listener);

	// 9、获取用户关注列表
	public void fetchFriendList(int userId, int page, int size,
			ServiceListener listener);

	// 10、投他一票
	public void likeVoice(int voiceId, int userId, ServiceListener listener);

	// 11、举报声音
	public void reportVoice(int voiceId, int userId, ServiceListener listener);

	// 12、获取用户信息
	public void fetchUserInfo(int userId, ServiceListener listener);

	// 获取用户的声音列表
	public void fetchVoiceList(int userId, int page, int size,
			ServiceListener listener);

	// 13、收藏声音
	public void collectVoice(int userId, int voiceId, ServiceListener listener);

	// 14、分页获取收藏声音
	public void fetchCollectedVoices(int userId, int page, int pageSize,
			ServiceListener listener);

	// 15、获取未读消息数
	public void fetchUnreadCount(int userId, ServiceListener listener);

	// 16、设置消息阅读
	public void setMessageRead(int userId, ServiceListener listener);

	// 17、统计声音播放数
	public void sharePlayCount(int voiceId, int userId, String openId,
			ServiceListener listener);

	// 18、获取我的排名
	public void fetchMyRank(int userId, ServiceListener listener);

	// 19、获取声音排名
	public void fetchRankList(int userId, int page, int pageSize,
			ServiceListener listener);

	// 20、声音详情
	public void fetchVoiceDetail(int voiceId, ServiceListener listener);

	// 21、反馈信息
	public void sendFeedback(int userId, String text, ServiceListener listener);

	// 23、听众列表
	public void fetchFansList(int userId, int page, int size,
			ServiceListener listener);

	// 24、上传用户信息
	public void uploadPushToken(long userId, String openId, String pushId,
			ServiceListener listener);

	// 25、获取消息列表
	public void fetchMessageList(int userId, int isRead, int page, int size,
			ServiceListener listener);

	// 26、分享
	public void shareVoice(long userId, long voiceId, ServiceListener listener);

	// 27、获取热门声音
	public void fetchHotVoices(int page, int size, ServiceListener listener);

	// 退出登录时清除推送Id
	public void resetPushId(int userId, String openId, ServiceListener listener);

}
