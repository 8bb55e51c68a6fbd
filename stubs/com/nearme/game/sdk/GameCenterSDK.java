// Stand-in for the OPPO game SDK: com.nearme.game.sdk.GameCenterSDK. Only the members this project
// calls. There is no OPPO Game Center on this device: login, token, user info and pay answer
// onFailure; exit asks the game to exit.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

public class GameCenterSDK {
    private static final String NO_GAME_CENTER = "OPPO Game Center is not installed";
    private static final int CODE_NO_GAME_CENTER = 1013;
    private static final GameCenterSDK instance = new GameCenterSDK();

    public static void init(String appSecret, Context context) {
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void doLogin(Context context, ApiCallback callback) {
        callback.onFailure(NO_GAME_CENTER, CODE_NO_GAME_CENTER);
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        callback.onFailure(NO_GAME_CENTER, CODE_NO_GAME_CENTER);
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        callback.onFailure(NO_GAME_CENTER, CODE_NO_GAME_CENTER);
    }

    public void doPay(Context context, PayInfo payInfo, ApiCallback callback) {
        callback.onFailure(NO_GAME_CENTER, CODE_NO_GAME_CENTER);
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }
}
