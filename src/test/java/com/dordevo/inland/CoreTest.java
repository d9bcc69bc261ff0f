/*
 * Tests the typed remote config getters and their defaults, that the values survive a restart with
 * the back end down, and the plugin list that maps an index to an ad plugin class.
 */
package com.dordevo.inland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zeus.core.plugin.PluginLoader;
import com.zeus.sdk.ad.MiAdPlugin;

import org.junit.Test;

public class CoreTest extends AppTestBase {

    @Test
    public void remoteConfigComesBackTypedAndHoldsAfterRestartWithBackendDown() throws Exception {
        MainActivity activity = launch();
        assertEquals(120, activity.GetConfigInt("level_count"));
        // Each getter converts the stored value to its own type; gold_rate reads as 1.25 both as a
        // float and as a double.
        assertEquals(1767225600000L, activity.GetConfigLong("start_time"));
        assertEquals(1.25f, activity.GetConfigFloat("gold_rate"), 0f);
        assertEquals(1.25d, activity.GetConfigDouble("gold_rate"), 0d);
        assertTrue(activity.GetConfigBoolean("showLogin"));
        assertEquals("https://bbs.example.com/inland", activity.GetConfigString("game_forum_url"));
        // A string value read as an int gives 0, and missing keys give 0, false and the empty
        // string.
        assertEquals(0, activity.GetConfigInt("game_forum_url"));
        assertEquals(0d, activity.GetConfigDouble("missing"), 0d);
        assertFalse(activity.GetConfigBoolean("missing"));
        assertEquals("", activity.GetConfigString("missing"));

        // With the server down, a relaunch still returns 120, so the config from the earlier fetch
        // is kept; the server is started again so the after-test stop still works.
        backend.stop();
        activity = launch();
        backend.start();
        assertEquals(120, activity.GetConfigInt("level_count"));
    }

    @Test
    public void pluginListBuildsTheListedAdPlugin() throws Exception {
        launch();
        // Index 1 names MiAdPlugin and creates an instance of it; an unknown index such as 99
        // yields null.
        assertEquals("com.zeus.sdk.ad.MiAdPlugin", PluginLoader.getInstance().getPluginName(1));
        assertTrue(PluginLoader.getInstance().createPlugin(1) instanceof MiAdPlugin);
        assertNull(PluginLoader.getInstance().createPlugin(99));
    }
}
