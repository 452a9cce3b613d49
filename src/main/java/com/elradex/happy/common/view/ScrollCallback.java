/*
 * Told whether a swiped row ends open (true) or closed (false).
 */
package com.elradex.happy.common.view;

public interface ScrollCallback {
	
	abstract void onScrollStateChanged(boolean scrolled);
	
}
