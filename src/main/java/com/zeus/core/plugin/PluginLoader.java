/*
 * Reads a table of plugin types and class names from the asset ares_plugin_config.xml and builds
 * plugin objects from it by reflection. loadPlugins must run first; until then createPlugin
 * returns null for every type. The single shared instance keeps the table, and later loads add to
 * it rather than replace it.
 */
package com.zeus.core.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.AresSDK;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PluginLoader {
    private static final String tag = PluginLoader.class.getName();
    /**
     * Keyed by each plugin element's integer type; if a type appears twice, the last class name
     * read wins.
     */
    private Map<Integer, String> plugins = new HashMap<>();
    private static PluginLoader instance;

    private PluginLoader() {
    }

    public static PluginLoader getInstance() {
        if (instance == null) {
            instance = new PluginLoader();
        }

        return instance;
    }

    private boolean hasPlugin(int key) {
        return this.plugins.containsKey(key);
    }

    public String getPluginName(int key) {
        return this.plugins.containsKey(key) ? this.plugins.get(key) : null;
    }

    /**
     * Returns the live map, so changes made by callers affect later lookups.
     */
    public Map<Integer, String> getPlugins() {
        return this.plugins;
    }

    public void loadPlugins(Context context) {
        String xmlContent = ZeusSDK.getInstance().parseAssetsFile(context, "ares_plugin_config.xml");
        // A null result means the asset could not be read, and the table is left as it was.
        if (xmlContent == null) {
            LogUtils.e(tag, "[load plugin list failed] get file error.");
        } else {
            XmlPullParser xmlPullParser = Xml.newPullParser();

            try {
                xmlPullParser.setInput(new StringReader(xmlContent));

                for(int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                    String tagName;
                    switch(eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.END_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            tagName = xmlPullParser.getName();
                            if ("plugin".equals(tagName)) {
                                // Attributes are read by position. The first must be the class
                                // name and the second the type as a decimal number, so a plugin
                                // element with a class name and then "3" maps 3 to that name. A
                                // missing or non-numeric second attribute throws, and the catch
                                // below ends the whole parse, keeping only the entries read so
                                // far.
                                String theClass = xmlPullParser.getAttributeValue(0);
                                int type = Integer.parseInt(xmlPullParser.getAttributeValue(1));
                                this.plugins.put(type, theClass);
                                LogUtils.d(tag, "[new's plugin] type=" + type + ", name=" + theClass);
                            }
                        case XmlPullParser.END_TAG:
                        case XmlPullParser.TEXT:
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                LogUtils.e(tag, "[load plugin list exception] " + e.getMessage());
            }

        }
    }

    public Object createPlugin(int pluginType) {
        if (!this.hasPlugin(pluginType)) {
            return null;
        }

        Class<?> theClass;
        try {
            theClass = Class.forName(this.getPluginName(pluginType));
        } catch (ClassNotFoundException e) {
            LogUtils.e(tag, "Exception:", e);
            return null;
        }

        // Tries a declared constructor that takes exactly an Activity, passing AresSDK's context.
        // If that constructor is missing, inaccessible or throws, the no-argument constructor is
        // tried. Only when both fail are both exceptions logged and null returned.
        try {
            Constructor<?> constructor = theClass.getDeclaredConstructor(Activity.class);
            return constructor.newInstance(AresSDK.getInstance().getContext());
        } catch (Exception e) {
            try {
                Constructor<?> defaultConstructor = theClass.getDeclaredConstructor();
                return defaultConstructor.newInstance();
            } catch (Exception e1) {
                LogUtils.e(tag, "Exception:", e1);
                LogUtils.e(tag, "Exception:", e);
                return null;
            }
        }
    }
}
