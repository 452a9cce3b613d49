/*
 * Empty base type that LoginUserDao and StatisticsDao both extend.
 */
package com.elradex.happy.logic.database;

public class BaseDao {
}
