/*
 * Given to the wait dialog that LoginActivity shows while the account registers; it keeps the
 * activity so the dismissal can call back into it.
 */
package com.elradex.happy;

import com.elradex.happy.common.view.DismissCallback;

final class RegisterRetryListener implements DismissCallback {
    final LoginActivity activity;

    RegisterRetryListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the pause and resume logic again directly when the dialog is dismissed.
     */
    @Override public final void onDismiss() {
        activity.onPause();
        activity.onResume();
    }
}
