/*
 * Adds nothing to ContextWrapper, so every call goes to the base context given to the constructor.
 */
package com.elradex.happy.component.calligraphy;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Wraps the base context of the activities. No font is configured, so it passes the context
 * through unchanged.
 */
public class CalligraphyContextWrapper extends ContextWrapper {

	public CalligraphyContextWrapper(Context base) {
		super(base);
	}
}
