package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player (the engine is not to be had here): a message for the game is logged
 * under the tag UnityPlayer.
 */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
