/*
 * Drives MainActivity from a text script as a single JUnit test under Robolectric. run starts a
 * local BackendServer, play builds the activity and reads the script line by line, and report
 * prints what the app did after each step. Each line is either "click NAME", which clicks a view
 * in the latest dialog, or a MainActivity method name followed by arguments, which call matches by
 * reflection. report keeps counters and a set of dialogs in fields, so logs, toasts and dialogs
 * from earlier steps are not printed again.
 */
package com.dordevo.inland;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zeus.backend.BackendServer;
import com.zeus.core.api.activity.ZeusDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start: runs the back-end stand-in and MainActivity under Robolectric, then plays the calls
 * file (-Dcalls=FILE) as Unity would, printing returns, logs, toasts, dialogs and started intents.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private final PrintStream out = System.out;
    /**
     * Dialogs already printed, so a dialog that stays open over several steps is printed once.
     */
    private final Set<Dialog> reportedDialogs = new HashSet<>();
    /**
     * Index of the next ShadowLog entry to look at; report resumes from here, so each log entry is
     * examined at most once.
     */
    private int reportedLogs;
    /**
     * Toast count seen at the last report; if several toasts appear within one step, only the
     * latest is printed.
     */
    private int reportedToasts;

    @Test
    public void run() throws Exception {
        // The port comes from the serverUrl in the app's developer config, so the app's requests
        // reach this server.
        BackendServer backend = new BackendServer(new File("stubs/backend/backend.json"),
                new File("src/main/assets/ares_developer_config.json"));
        backend.start();
        try {
            // The script path is the system property calls, or calls/sample.txt if it is unset;
            // finally stops the server even when a line throws, which frees the port.
            play(new File(System.getProperty("calls", "calls/sample.txt")));
        } finally {
            backend.stop();
        }
    }

    private void play(File calls) throws Exception {
        // setup takes the activity through create, start and resume; the report right after prints
        // what the launch itself caused, before any script line runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        report();
        for (String line : Files.readAllLines(calls.toPath(), StandardCharsets.UTF_8)) {
            // A blank line trims to "" and splits to [""], so words[0] is empty and the line is
            // skipped; a first word starting with # marks a comment.
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            out.println("> " + line.trim());
            if ("click".equals(words[0])) {
                // The second word goes to AppTestBase.find together with the most recently shown
                // dialog, and the returned view is clicked.
                AppTestBase.find(ShadowDialog.getLatestDialog(), words[1]).performClick();
            } else {
                // A void method gives null from invoke, as does a null return, and neither prints
                // a return line.
                Object result = call(activity, words);
                if (result != null) {
                    out.println("  return " + result);
                }
            }
            report();
        }
    }

    /**
     * Tries every public method, inherited ones included, whose name is the first word, and
     * invokes the first one whose parameters the remaining words fill exactly. For example, "m 3
     * x" against m(int, String) calls m(3, "x"). Overloads are tried in getMethods order.
     */
    private static Object call(MainActivity activity, String[] words) throws Exception {
        for (Method method : MainActivity.class.getMethods()) {
            if (!method.getName().equals(words[0])) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            List<Object> args = new ArrayList<>();
            int word = 1;
            for (Class<?> type : types) {
                // A View parameter takes null and uses no word, so for m(View, int) the line "m 5"
                // supplies only the int.
                if (type == View.class) {
                    args.add(null);
                } else if (word < words.length) {
                    // A word that does not parse as the parameter's number type throws
                    // NumberFormatException out of call, ending the run rather than trying the
                    // next overload.
                    args.add(convert(type, words[word++]));
                }
            }
            // A short args list means the words ran out; a word index short of words.length means
            // words are left over. Either way the next candidate method is tried.
            if (args.size() == types.length && word == words.length) {
                return method.invoke(activity, args.toArray());
            }
        }
        throw new IllegalArgumentException("MainActivity has no method for: " + String.join(" ", words));
    }

    /**
     * Primitive types are parsed from the word, and any other type receives the word itself as a
     * String. Boolean.valueOf gives true only for "true", in any case, and false for every other
     * word.
     */
    private static Object convert(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.valueOf(word);
        } else if (type == long.class) {
            return Long.valueOf(word);
        } else if (type == float.class) {
            return Float.valueOf(word);
        } else if (type == double.class) {
            return Double.valueOf(word);
        } else if (type == boolean.class) {
            return Boolean.valueOf(word);
        }
        return word;
    }

    /** Lets the back end and the main looper settle, launches started activities, prints what happened. */
    private void report() throws Exception {
        AppTestBase.idleFor(1000);
        Intent intent;
        // Drains every activity start recorded since the last report. A ZeusDialogActivity is
        // actually built so that its dialog appears and can be clicked; other intents are only
        // printed.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && ZeusDialogActivity.class.getName().equals(intent.getComponent().getClassName())) {
                // getIntExtra prints 0 when the intent carries no DIALOG_TYPE.
                out.println("  launch ZeusDialogActivity DIALOG_TYPE=" + intent.getIntExtra("DIALOG_TYPE", 0));
                Robolectric.buildActivity(ZeusDialogActivity.class, intent).setup();
                AppTestBase.settle();
            } else {
                out.println("  intent " + intent.getAction() + " " + intent.getDataString());
            }
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; reportedLogs < logs.size(); reportedLogs++) {
            ShadowLog.LogItem item = logs.get(reportedLogs);
            // Only tags starting with com. or Unity, and the tag BattleUtils, are printed; the
            // index still moves past the other entries.
            if (item.tag.startsWith("com.") || item.tag.startsWith("Unity") || item.tag.equals("BattleUtils")) {
                out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        if (ShadowToast.shownToastCount() > reportedToasts) {
            reportedToasts = ShadowToast.shownToastCount();
            out.println("  toast " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // add returns false for a dialog printed before, so a dialog that is dismissed and
            // later shown again is not printed a second time. A dialog already closed by the time
            // of this report is never printed.
            if (dialog.isShowing() && reportedDialogs.add(dialog)) {
                StringBuilder texts = new StringBuilder();
                collectTexts(dialog.getWindow().getDecorView(), texts);
                out.println("  dialog " + dialog.getClass().getSimpleName() + ":" + texts);
            }
        }
    }

    /**
     * Depth-first walk that appends " [text]" for each visible TextView, Buttons and EditTexts
     * included, since they extend TextView. Visibility is checked only on TextViews, so the
     * children of a hidden ViewGroup are still searched.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
