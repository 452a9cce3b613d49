/*
 * Delegates the login-user session to the container's login-user DAO: getUser loads the stored
 * user, saveUser persists one, clear removes it. The container is read once in the constructor, so
 * DataServices must already hold it.
 */
package com.elradex.happy.logic.data.impl;

import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.logic.data.DataServices;
import com.elradex.happy.logic.data.UserSession;
import com.elradex.happy.logic.database.DaoContainer;

public final class UserSessionImpl implements UserSession {

	private DaoContainer store;
	@SuppressWarnings("unused")
	private DataServices owner;

	public UserSessionImpl(DataServices owner) {
		super();
		this.owner = owner;
		store = owner.getDataStore();
	}

	@Override
	public final LoginUser getUser() {
		return store.getLoginUserDao().getLoginUser();
	}

	@Override
	public final void saveUser(LoginUser user) {
		store.getLoginUserDao().saveLoginUser(user);
	}

	@Override
	public final void clear() {
		store.getLoginUserDao().clear();
	}

}
