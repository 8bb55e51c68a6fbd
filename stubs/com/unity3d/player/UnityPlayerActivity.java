// Stand-in for the Unity engine's com.unity3d.player.UnityPlayerActivity, the activity that hosts the game.
// Here a plain Activity that shows an empty FrameLayout where Unity shows its player view (also a FrameLayout)
// and makes itself UnityPlayer.currentActivity when created.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        UnityPlayer.currentActivity = this;
    }
}
