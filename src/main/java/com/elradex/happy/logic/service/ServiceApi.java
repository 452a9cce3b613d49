package com.elradex.happy.logic.service;

/**
 * Every call returns void and takes a ServiceListener for its outcome. Two overloads share the
 * name publishVoice: one takes four ints, and the other, labelled as the share callback, takes a
 * String openId as its second argument, which selects it. likeVoice takes long ids, while the
 * other calls take int.
 */
public interface ServiceApi {

	// 1、注册用户
	public void registerUser(long cid, String deviceId, String pushToken,
			ServiceListener listener);

	// 2、上传存储空间
	public void uploadToken(int channel, String deviceId,
			ServiceListener listener);

	// 3、发表声音
	public void publishVoice(int userId, int fileId, int userVoiceType,
			int voiceId, ServiceListener listener);

	// 4、通过code登录
	public void loginWithCode(String type, String code, String channel,
			int device, ServiceListener listener);

	// 5、获取声音评论列表
	public void fetchVoiceComments(int voiceId, int userId,
			ServiceListener listener);

	// 7、评论
	public void publishComment(int userId, int voiceId, String content,
			ServiceListener listener);

	// 8、关注用户
	public void attentionUser(int userId, ServiceListener listener);

	// 9、获取用户关注列表
	public void fetchUser(int userId, ServiceListener listener);

	// 10、投他一票
	public void likeVoice(long userId, long voiceId, ServiceListener listener);

	// 11、举报声音
	public void reportVoice(int userId, int voiceId, int type,
			ServiceListener listener);

	// 12、获取用户信息
	public void fetchUserInfo(int userId, int page, int pageSize,
			ServiceListener listener);

	// 13、收藏声音
	public void collectVoice(int userId, int voiceId, ServiceListener listener);

	// 14、分页获取收藏声音
	public void fetchCollectedVoices(int userId, int page, int pageSize,
			ServiceListener listener);

	// 15、获取未读消息数
	public void fetchUnreadCount(int userId, ServiceListener listener);

	// 16、设置消息阅读
	public void setMessageRead(int userId, int voiceId, int msgType,
			ServiceListener listener);

	// 17、统计声音播放数
	public void sharePlayCount(int voiceId, int userId,
			ServiceListener listener);

	// 18、获取我的排名
	public void fetchMyRank(int userId, ServiceListener listener);

	// 19、获取声音排名
	public void fetchRankList(int orderBy, int page, int pageSize,
			ServiceListener listener);

	// 20、声音播放计数
	public void updateVoiceDetail(int userId, int voiceId, int playCount,
			ServiceListener listener);

	// 21、反馈信息
	public void sendFeedback(int userId, String text, ServiceListener listener);

	// 22、好友列表
	public void fetchFriendList(int userId, ServiceListener listener);

	// 23、听众列表
	public void fetchFansList(int userId, int voiceId, ServiceListener listener);

	// 24、上传用户信息
	public void uploadPushToken(String cid, String cuid, String pushToken,
			ServiceListener listener);

	// 25、获取消息列表
	public void fetchMessageList(int userId, int page,
			ServiceListener listener);

	// 26、分享成功回调
	public void publishVoice(int userId, String openId, int voiceId,
			int type, ServiceListener listener);

	// 27、获取热门声音
	public void fetchHotVoices(ServiceListener listener);

}
