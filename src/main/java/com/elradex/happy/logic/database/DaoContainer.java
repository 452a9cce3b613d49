/*
 * Holds one login-user DAO and one statistics DAO, each built from the given host and returned by
 * its getter. Both DAOs reach the database through the shared DatabaseManager singleton.
 */
package com.elradex.happy.logic.database;

import com.elradex.happy.logic.AppManager;

public final class DaoContainer {
	private LoginUserDao loginUserDao ;
	private StatisticsDao statisticsDao ;
	
	public DaoContainer(AppManager host) {
		
		this.loginUserDao = new LoginUserDao(host);
		this.statisticsDao = new StatisticsDao(host);
		
	}

	public final LoginUserDao getLoginUserDao() {
		return loginUserDao;
	}

	public final StatisticsDao getStatisticsDao() {
		return statisticsDao;
	}
	
}
