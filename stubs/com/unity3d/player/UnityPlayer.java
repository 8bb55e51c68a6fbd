// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer, the host that carries the app's messages to
// the game's objects. Each message is printed on one line and kept in `messages` for reading.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /** The activity that hosts the player; set by UnityPlayerActivity.onCreate. */
    public static Activity currentActivity;

    /** Every message sent so far, each as "gameObject.method(arg)". */
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        String message = gameObject + "." + method + "(" + arg + ")";
        System.out.println("UnitySendMessage " + message);
        messages.add(message);
    }
}
