/*
 * Base for screens held by NavigationController. Subclasses build mView in init, and the
 * navigation injects itself before attaching the view. The other hooks are empty defaults that
 * receive configuration changes and activity results from the navigation; back presses pop this
 * screen.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * One screen of a NavigationController stack. init() builds mView; the navigation attaches it when
 * the controller is pushed and then calls onPush().
 */
public abstract class ViewController {
    protected Activity mActivity;
    protected FrameLayout mView;
    /**
     * Null until the controller is pushed.
     */
    protected NavigationController mNavigation;

    public ViewController(Activity activity) {
        mActivity = activity;
    }

    public abstract void init();

    public void onPush() {
    }

    public void setNavigationController(NavigationController navigationController) {
        mNavigation = navigationController;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Back closes this screen. */
    public boolean onBackPressed() {
        // Without a navigation nothing happens, but back is still reported as handled.
        if (mNavigation != null) {
            mNavigation.popViewController();
        }
        return true;
    }

    protected void hideKeyboard() {
        // The keyboard is tied to the focused view's window; with no focused view there is nothing
        // to hide.
        View focus = mActivity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
