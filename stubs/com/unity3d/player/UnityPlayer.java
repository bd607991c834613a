// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer, which Unity brings in a game.
// It holds only the member that the plug-in calls, and writes what would reach the game to the log.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String methodName, String message){
		// This only logs under the "Unity" tag, unlike Unity's method, which delivers the message
		// to the game object.
		Log.d("Unity", "UnitySendMessage(" + gameObject + ", " + methodName + ", " + message + ")");
	}
}
