package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity (the engine is not to be had here): a plain Activity.
 */
public class UnityPlayerActivity extends Activity {
}
