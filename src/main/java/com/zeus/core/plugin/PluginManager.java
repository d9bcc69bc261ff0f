/*
 * Loads up to four optional plugins by fixed class name and passes the host activity's lifecycle,
 * permission-result and auth events on to them. init must run first: it clears the table, creates
 * each class that can be found, initialises it with the application context, and stores it under
 * its class name. Each forwarding method walks the table and calls only the plugins that implement
 * the matching interface. destroy tears the plugins down and empties the table. The plugins sit in
 * a HashMap, so the order in which they receive an event is not the order in which init loaded
 * them.
 */
package com.zeus.core.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.zeus.core.api.lifecycle.IActivityLifecycle;
import com.zeus.core.api.plugin.AuthCallback;
import com.zeus.core.api.plugin.IPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class PluginManager implements IActivityLifecycle, IPlugin, AuthCallback {
    /**
     * volatile, so a thread that sees a non-null instance in getInstance also sees it fully built.
     */
    private static volatile PluginManager instance;
    /**
     * Keyed by the fixed class name each plugin was loaded under.
     */
    private Map<String, IPlugin> plugins = new HashMap<>();
    private static final Object lock = new Object();

    private PluginManager() {
    }

    /**
     * Tries the given class loader first and falls back to Class.forName if it cannot find the
     * class. Any failure to create the object returns null, so the plugin is simply left out; this
     * covers a class with no accessible no-argument constructor and one that is not an IPlugin.
     */
    private IPlugin loadPlugin(String name, ClassLoader loader) {
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            Class<?> impClass = null;
            if (loader != null) {
                try {
                    impClass = loader.loadClass(name);
                } catch (ClassNotFoundException e) {
                    // falls back to Class.forName below
                }
            }

            try {
                return (IPlugin)(impClass == null ? Class.forName(name).newInstance() : impClass.newInstance());
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * The lock is taken only while instance is null, and the second check inside stops two threads
     * that both passed the first check from each building a manager.
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null for an empty name, an empty table, or any name that init did not load.
     */
    public IPlugin getPlugin(String className) {
        return this.plugins != null && this.plugins.size() > 0 && !TextUtils.isEmpty(className) ? this.plugins.get(className) : null;
    }

    /**
     * Calls each plugin's destroy before clearing the table; after that, no events reach any
     * plugin until init runs again.
     */
    @Override
    public void destroy() {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            plugin.destroy();
        }

        this.plugins.clear();
    }

    @Override
    public void init(Context context) {
        this.plugins.clear();
        if (context != null) {
            // Every plugin is initialised with the application context rather than the context
            // that was passed in.
            context = context.getApplicationContext();
            // Each plugin is initialised before it is stored, so one whose init throws never
            // enters the table. The exception also leaves this method, and the plugins after it
            // are not loaded.
            IPlugin appConfig = this.loadPlugin("com.zeus.config.Impl", context.getClassLoader());
            if (appConfig != null) {
                appConfig.init(context);
                this.plugins.put("com.zeus.config.Impl", appConfig);
            }

            IPlugin message = this.loadPlugin("com.zeus.message.Impl", context.getClassLoader());
            if (message != null) {
                message.init(context);
                this.plugins.put("com.zeus.message.Impl", message);
            }

            IPlugin analytics = this.loadPlugin("com.zeus.analytics.Impl", context.getClassLoader());
            if (analytics != null) {
                analytics.init(context);
                this.plugins.put("com.zeus.analytics.Impl", analytics);
            }

            IPlugin pay = this.loadPlugin("com.magic.pay.Impl", context.getClassLoader());
            if (pay != null) {
                pay.init(context);
                this.plugins.put("com.magic.pay.Impl", pay);
            }

        }
    }

    /**
     * Passed to every plugin that implements IActivityLifecycle; the others are skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof IActivityLifecycle) {
                IActivityLifecycle activityLifecycle = (IActivityLifecycle)plugin;
                activityLifecycle.onActivityResult(requestCode, resultCode, intent);
            }
        }

    }

    /**
     * Only plugins that implement AuthCallback are told about a successful auth.
     */
    @Override
    public void onAuthSuccess() {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof AuthCallback) {
                AuthCallback authCallback = (AuthCallback)plugin;
                authCallback.onAuthSuccess();
            }
        }

    }

    /**
     * Stops at the first plugin that returns true and reports the back press as handled; false
     * means no plugin consumed it. Because the map's order is unspecified, which plugin gets it
     * first is not fixed.
     */
    @Override
    public boolean onBackPressed() {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof IActivityLifecycle) {
                IActivityLifecycle activityLifecycle = (IActivityLifecycle)plugin;
                boolean result = activityLifecycle.onBackPressed();
                if (result) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Hands the new Configuration to each lifecycle plugin; nothing is stored here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof IActivityLifecycle) {
                IActivityLifecycle activityLifecycle = (IActivityLifecycle)plugin;
                activityLifecycle.onConfigurationChanged(newConfig);
            }
        }

    }

    /**
     * The only callback here that hands the Activity itself to the plugins.
     */
    @Override
    public void onCreate(Activity activity) {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof IActivityLifecycle) {
                IActivityLifecycle activityLifecycle = (IActivityLifecycle)plugin;
                activityLifecycle.onCreate(activity);
            }
        }

    }

    /**
     * Only forwards the activity's destroy; unlike destroy(), it leaves every plugin in the table.
     */
    @Override
    public void onDestroy() {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof IActivityLifecycle) {
                IActivityLifecycle activityLifecycle = (IActivityLifecycle)plugin;
                activityLifecycle.onDestroy();
            }
        }

    }

    /**
     * The intent is handed on as received, including null.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof IActivityLifecycle) {
                IActivityLifecycle activityLifecycle = (IActivityLifecycle)plugin;
                activityLifecycle.onNewIntent(intent);
            }
        }

    }

    @Override
    public void onPause() {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof IActivityLifecycle) {
                IActivityLifecycle activityLifecycle = (IActivityLifecycle)plugin;
                activityLifecycle.onPause();
            }
        }

    }

    /**
     * Forwards results for every request code, 120001 included, with no filtering here; each
     * plugin sees all of them.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] results) {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof IActivityLifecycle) {
                IActivityLifecycle activityLifecycle = (IActivityLifecycle)plugin;
                activityLifecycle.onRequestPermissionResult(requestCode, permissions, results);
            }
        }

    }

    /**
     * Same fan-out as the other callbacks, with no arguments to pass.
     */
    @Override
    public void onRestart() {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof IActivityLifecycle) {
                IActivityLifecycle activityLifecycle = (IActivityLifecycle)plugin;
                activityLifecycle.onRestart();
            }
        }

    }

    /**
     * Reaches lifecycle plugins in map order, like every other callback here.
     */
    @Override
    public void onResume() {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof IActivityLifecycle) {
                IActivityLifecycle activityLifecycle = (IActivityLifecycle)plugin;
                activityLifecycle.onResume();
            }
        }

    }

    /**
     * Forwarded only to plugins that implement IActivityLifecycle.
     */
    @Override
    public void onStart() {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof IActivityLifecycle) {
                IActivityLifecycle activityLifecycle = (IActivityLifecycle)plugin;
                activityLifecycle.onStart();
            }
        }

    }

    /**
     * Matches onStart; other plugins in the table are skipped here too.
     */
    @Override
    public void onStop() {
        Iterator<Entry<String, IPlugin>> entries = this.plugins.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<String, IPlugin> entry = entries.next();
            IPlugin plugin = entry.getValue();
            if (plugin instanceof IActivityLifecycle) {
                IActivityLifecycle activityLifecycle = (IActivityLifecycle)plugin;
                activityLifecycle.onStop();
            }
        }

    }
}
