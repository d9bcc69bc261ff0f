/*
 * Calls IndulgenceManager.loadConfig, so the reload can be posted as a Runnable.
 */
package com.zeus.core.indulgence;

final class ScheduledConfigLoadTask implements Runnable {

    @Override
    public void run() {
        IndulgenceManager.loadConfig();
    }

}
