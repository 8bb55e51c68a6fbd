// Stand-in for the OPPO game SDK: com.nearme.game.sdk.callback.GameExitCallback.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
