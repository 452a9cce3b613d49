/*
 * Returns the int hash of prefix_number widened to long, so it stays in int range.
 */
package com.elradex.happy.common.util;

public final class IdGenerator {

	public static long generateId(int number, String prefix) {
		return (prefix + "_" + number).hashCode();
	}
}
