/*
 * Cancel listener for the wait dialog shown with a message; it does nothing.
 */
package com.elradex.happy.common.view;

import android.content.DialogInterface;

final class SilentCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
