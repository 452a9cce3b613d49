/*
 * Runnable that AppManager.showToast posts to the main thread: it creates the toast from the
 * network_unavailable string resource once, caches it in the manager's toast field, and shows that
 * same toast on every later run.
 */
package com.elradex.happy.logic;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.elradex.happy.ProjectApplication;
import com.elradex.happy.R;

final class ShowToastTask implements Runnable {


    final AppManager manager;

    ShowToastTask(AppManager appManager) {
        this.manager = appManager;
    }

    @Override
	@SuppressLint("ShowToast")
    public final void run() {
        if (manager.toast == null) {
            String msg = ProjectApplication.getInstance().getString(R.string.network_unavailable);
            manager.toast = Toast.makeText(ProjectApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        }
        manager.toast.show();
    }

}
