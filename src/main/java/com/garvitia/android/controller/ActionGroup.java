package com.garvitia.android.controller;

import android.view.View;

import java.util.ArrayList;

/**
 * The shortcut buttons that fan out in a row beside the floating button. They are hidden until
 * displayActions lays them out away from the wall the button sits on.
 */
public class ActionGroup {
    private View mMainAction;
    private ArrayList<View> mActions = new ArrayList<>();
    private boolean mVisible = false;

    public ActionGroup(View mainAction) {
        mMainAction = mainAction;
    }

    public void add(View action) {
        action.setVisibility(View.GONE);
        mActions.add(action);
    }

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * hDir 1 (left wall) lays the actions out to the right of (x, y), -1 (right wall) to the left;
     * vDir does the same downwards or upwards.
     */
    public void displayActions(float x, float y, int hDir, int vDir) {
        int stepX = mMainAction.getWidth();
        int stepY = mMainAction.getHeight();
        for (int i = 0; i < mActions.size(); i++) {
            View action = mActions.get(i);
            action.setX(x + hDir * stepX * (i + 1));
            action.setY(y + vDir * stepY * (i + 1));
            action.setVisibility(View.VISIBLE);
            action.bringToFront();
        }
        mMainAction.bringToFront();
        mVisible = true;
    }

    /** Folds the actions back under the button at (x, y). */
    public void hideActions(float x, float y) {
        for (View action : mActions) {
            action.setX(x);
            action.setY(y);
            action.setVisibility(View.GONE);
        }
        mVisible = false;
    }
}
