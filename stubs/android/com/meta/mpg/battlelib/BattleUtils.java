package com.meta.mpg.battlelib;

import android.util.Log;

/**
 * Stand-in for MetaApp's battle lib (not to be had here): logs the call.
 */
public class BattleUtils {

    public static void sendGamingInfo(int state, String gameID) {
        Log.i("BattleUtils", "sendGamingInfo state=" + state + ", gameID=" + gameID);
    }
}
