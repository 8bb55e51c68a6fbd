/*
 * Runs at most one 200 ms slide at a time: start cancels the animation of the previously tracked
 * view before animating the new one to the given absolute coordinates.
 */
package com.garvitia.android.controller;

import android.view.View;

/** Slides the floating button to a position. */
public class MoveAnimator {
    private static final long DURATION_IN_MS = 200;
    private View mView;

    public void start(View view, float x, float y) {
        stop();
        mView = view;
        view.animate().x(x).y(y).setDuration(DURATION_IN_MS).start();
    }

    public void stop() {
        if (mView != null) {
            mView.animate().cancel();
            mView = null;
        }
    }
}
