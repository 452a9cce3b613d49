/*
 * Groups the data layer: one DaoContainer built from the manager, plus UserSession and
 * StatisticsReporter implementations that each take this object and read the container from it.
 * The container must be assigned first, because both of those constructors fetch it through
 * getDataStore().
 */
package com.elradex.happy.logic.data;

import com.elradex.happy.logic.AppManager;
import com.elradex.happy.logic.data.impl.StatisticsReporterImpl;
import com.elradex.happy.logic.data.impl.UserSessionImpl;
import com.elradex.happy.logic.database.DaoContainer;

public final class DataServices {

	private DaoContainer dataStore;

	private UserSession userSession;
	private StatisticsReporter statisticsReporter;

	public DataServices(AppManager appManager) {
		this.dataStore = new DaoContainer(appManager);
		this.userSession = new UserSessionImpl(this);
		this.statisticsReporter = new StatisticsReporterImpl(this);
	}

	public final UserSession getUserSession() {
		return this.userSession;
	}

	public final StatisticsReporter getStatisticsReporter() {
		return this.statisticsReporter;
	}

	public final DaoContainer getDataStore() {
		return this.dataStore;
	}

}
