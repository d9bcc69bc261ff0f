package com.zeus.core.indulgence;

import android.content.DialogInterface;

/**
 * Dismiss listener for the indulgence dialog. It clears the shared dialogShowing flag, runs the
 * optional end callback, and exits the process when the params ask for it.
 */
final class DialogCloseListener implements DialogInterface.OnDismissListener {

    final IndulgenceManager.IndulgenceEndCallback callback;
    final IndulgenceDialogParams params;

    DialogCloseListener(IndulgenceManager.IndulgenceEndCallback callback, IndulgenceDialogParams params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is cleared first, so a later ShowDialogTask can show a dialog again.
        IndulgenceManager.dialogShowing = false;
        if (callback != null) {
            callback.OnIndulgenceEnd();
        }
        if (params.isExitGame()) {
            // This runs after the callback, so the callback still gets to run before the process
            // ends.
            System.exit(0);
        }
    }
}
