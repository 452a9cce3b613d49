package com.elradex.happy.logic.data;

import com.elradex.happy.common.bean.LoginUser;

/**
 * 用户Session 用于记录用户的登录用户后存储的持久化相关操作
 */
public interface UserSession {

	/**
	 * 获取当前登录以获得的用户
	 */
	public LoginUser getUser();

	/**
	 * 保存登录用户
	 */
	public void saveUser(LoginUser loginUser);

	/**
	 * 清空登录用户
	 */
	public void clear();

}
