package com.elradex.happy.logic.data;

import com.elradex.happy.common.bean.Statistics;

/**
 * 统计管理 用于记录用户的操作
 */
public interface StatisticsReporter {

	/**
	 * 保存用户的操作信息
	 */
	public void report(Statistics statistics);

	/**
	 * 用户的操作信息次数合计
	 * 
	 * @param type
	 *            操作枚举
	 */
	public int combine(int type, int voiceId);

}
