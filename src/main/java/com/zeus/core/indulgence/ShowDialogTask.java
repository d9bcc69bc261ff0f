package com.zeus.core.indulgence;

import com.zeus.core.ZeusSDK;

/**
 * Deferred request to show an indulgence dialog on the current activity. It does nothing if one is
 * already showing, and passes no end callback.
 */
final class ShowDialogTask implements Runnable {
    final IndulgenceDialogParams params;

    ShowDialogTask(IndulgenceDialogParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        if (!IndulgenceManager.dialogShowing) {
            IndulgenceManager.showDialog(ZeusSDK.getInstance().getContext(), params, null);
        }
    }
}
