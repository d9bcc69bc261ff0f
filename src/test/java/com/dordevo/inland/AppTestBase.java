/*
 * Base for the app's Robolectric tests. Before each test it starts a BackendServer built from a
 * back-end JSON file and the app's developer config; after each test it settles pending work and
 * then stops the server. Tests launch MainActivity through launch or launchAgreed, then call
 * settle or idleFor after each step, so background threads and main-thread posts finish before the
 * assertions. Robolectric does not create the activities the app starts, such as
 * ZeusDialogActivity, so launchStarted builds them from the recorded intent. Unity messages are
 * read back from the log under the UnityPlayer tag.
 */
package com.dordevo.inland;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zeus.backend.BackendServer;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.activity.ZeusDialogActivity;
import com.zeus.core.common.thread.ThreadPoolManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts the back-end stand-in and launches MainActivity as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Lives for one test; tests stop and restart it to check offline behaviour, and they read its
     * recorded events and orders.
     */
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(new File("stubs/backend/backend.json"), new File("src/main/assets/ares_developer_config.json"));
        backend.start();
    }

    @After
    public void stopBackend() throws Exception {
        // Settling first lets requests still in flight reach the server before it stops.
        settle();
        backend.stop();
    }

    /** Waits for the back-end calls and background work, then runs what they posted to the main thread. */
    public static void settle() throws Exception {
        // Four passes let work queued during one pass run in the next; longer chains than that are
        // not waited for.
        for (int i = 0; i < 4; i++) {
            // Two counts, one for the thread pool and one for the SDK's post queue; both must be
            // counted down before the pass idles the main looper.
            final CountDownLatch latch = new CountDownLatch(2);
            Runnable countDown = new Runnable() {
                @Override
                public void run() {
                    latch.countDown();
                }
            };
            ThreadPoolManager.getInstance().execute(countDown);
            ZeusSDK.getInstance().post(countDown);
            // On the 10 second timeout the wait gives up silently and the pass goes on.
            latch.await(10, TimeUnit.SECONDS);
            // Runs everything posted to the paused main looper, including results that background
            // work handed back.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void idleFor(long millis) throws Exception {
        // Advances the main looper clock, running the delayed tasks due in that time, then settles
        // the work they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    protected MainActivity launch() throws Exception {
        // setup() takes the activity through create, start and resume and makes its window
        // visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Launches MainActivity and agrees to the privacy policy it shows on a first start. */
    protected MainActivity launchAgreed() throws Exception {
        MainActivity activity = launch();
        // The policy dialog lives in a ZeusDialogActivity that has to be built by hand before its
        // confirm button can be found.
        launchStarted();
        click(ShadowDialog.getLatestDialog(), "ares_privacy_policy_confirm");
        settle();
        return activity;
    }

    /** Launches the next activity the app started, as Android would; null when none or not ours. */
    public static Activity launchStarted() {
        // Pops the next started intent; it is consumed even when this method returns null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !ZeusDialogActivity.class.getName().equals(intent.getComponent().getClassName())) {
            return null;
        }
        return Robolectric.buildActivity(ZeusDialogActivity.class, intent).setup().get();
    }

    public static View find(Dialog dialog, String idName) {
        // Looks the id up by resource name in the app's package.
        return dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName()));
    }

    public static void click(Dialog dialog, String idName) throws Exception {
        // Settles after the click so the work it triggers completes.
        find(dialog, idName).performClick();
        settle();
    }

    /** Messages that the app sent to Unity, as "Object.Method(message)". */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Each log line under UnityPlayer counts as one message, in the order it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
