/*
 * Forwards to the container's statistics DAO: report saves one record, combine returns the DAO's
 * count for a type and voice id. The store is captured once in the constructor, so DataServices
 * must already hold its container.
 */
package com.elradex.happy.logic.data.impl;

import com.elradex.happy.common.bean.Statistics;
import com.elradex.happy.logic.data.DataServices;
import com.elradex.happy.logic.data.StatisticsReporter;
import com.elradex.happy.logic.database.DaoContainer;

public final class StatisticsReporterImpl implements StatisticsReporter {

	private DataServices owner;
	private DaoContainer store;

	public StatisticsReporterImpl(DataServices owner) {
		super();
		this.owner = owner;
		store = owner.getDataStore();
	}

	@Override
	public final void report(Statistics statistics) {
		store.getStatisticsDao().saveStatistics(statistics);
	}

	@Override
	public final int combine(int type, int voiceId) {
		return store.getStatisticsDao().countStatistics(type, voiceId);
	}

}
