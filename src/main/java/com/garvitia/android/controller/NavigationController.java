/*
 * Keeps an ordered stack of screens in one FrameLayout, added to the activity's content view the
 * first time anything is shown. Only the top screen is visible: pushing hides the previous top and
 * popping shows it again. The loading cover and status popup are extra children of the same layer.
 * dismissView removes the layer and unregisters from Garvitia; it also runs on its own when the
 * last screen is popped or when a popup closes with no screen left.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.listener.PopupViewListener;

import java.util.ArrayList;

/**
 * A stack of ViewControllers shown in one layer above the activity's content, with a loading
 * cover and a status popup on top. When the last screen or popup closes, the layer is removed and
 * the navigation leaves Garvitia's list.
 */
public class NavigationController {
    private Activity mActivity;
    private FrameLayout mRootView;
    /**
     * The last element is the top screen.
     */
    private ArrayList<ViewController> mStack = new ArrayList<>();
    private View mLoadingView;
    private View mPopupView;
    private PopupViewListener mPopupListener;

    public NavigationController(Activity activity) {
        mActivity = activity;
    }

    private void attach() {
        // Creates the layer once per showing; dismissView resets it to null so the next call
        // builds a new one.
        if (mRootView == null) {
            mRootView = new FrameLayout(mActivity);
            ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
            content.addView(mRootView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void pushViewController(ViewController viewController) {
        // The navigation reference is set before onPush so the controller can already use it
        // there.
        viewController.setNavigationController(this);
        attach();
        if (!mStack.isEmpty()) {
            // The previous top is hidden rather than removed, so it keeps its state and pop can
            // show it again.
            mStack.get(mStack.size() - 1).mView.setVisibility(View.GONE);
        }
        mStack.add(viewController);
        // The controller's mView must already be built by init, or adding a null view fails.
        mRootView.addView(viewController.mView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewController.onPush();
    }

    public void popViewController() {
        if (mStack.isEmpty()) {
            return;
        }
        ViewController top = mStack.remove(mStack.size() - 1);
        mRootView.removeView(top.mView);
        if (mStack.isEmpty()) {
            // Popping the last screen closes the whole navigation.
            dismissView();
        } else {
            mStack.get(mStack.size() - 1).mView.setVisibility(View.VISIBLE);
        }
    }

    /** Closes every screen of this navigation at once. */
    public void dismissView() {
        mStack.clear();
        // The layer is removed from the parent it was added to, the activity's content view.
        if (mRootView != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            mRootView = null;
        }
        mLoadingView = null;
        mPopupView = null;
        mPopupListener = null;
        Garvitia.getInstance(mActivity).removeNavigationController(this);
    }

    public void showLoading() {
        attach();
        if (mLoadingView == null) {
            // Inflated against the root for its layout params without attaching, then added after
            // the current children; repeated calls add only one cover.
            mLoadingView = LayoutInflater.from(mActivity).inflate(R.layout.navigation_loading_layout, mRootView, false);
            mRootView.addView(mLoadingView);
        }
    }

    public void closeLoading() {
        if (mLoadingView != null) {
            mRootView.removeView(mLoadingView);
            mLoadingView = null;
        }
    }

    /** Shows the message; closing it calls the listener, if any. */
    public void showStatusPopup(String message, final PopupViewListener listener) {
        attach();
        // Only one popup exists at a time: a new message replaces the old one, and the replaced
        // popup's listener is dropped without being called.
        if (mPopupView != null) {
            mRootView.removeView(mPopupView);
        }
        View popup = LayoutInflater.from(mActivity).inflate(R.layout.status_popup_layout, mRootView, false);
        ((TextView) popup.findViewById(R.id.popup_text)).setText(message);
        popup.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeStatusPopup();
            }
        });
        mPopupView = popup;
        mPopupListener = listener;
        mRootView.addView(popup);
    }

    private void closeStatusPopup() {
        // The listener is saved before the fields are cleared, so it runs once even if it shows a
        // new popup.
        PopupViewListener listener = mPopupListener;
        mRootView.removeView(mPopupView);
        mPopupView = null;
        mPopupListener = null;
        // A popup shown with no screen closes the navigation along with it; the saved listener
        // still runs afterwards.
        if (mStack.isEmpty()) {
            dismissView();
        }
        if (listener != null) {
            listener.onCallback();
        }
    }

    public boolean onBackPressed() {
        // Back closes a popup first, otherwise it goes to the top screen; it returns false only
        // when neither exists.
        if (mPopupView != null) {
            closeStatusPopup();
            return true;
        }
        if (!mStack.isEmpty()) {
            return mStack.get(mStack.size() - 1).onBackPressed();
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Iterates over a copy, so a controller may push or pop during the callback without
        // breaking the loop.
        for (ViewController viewController : new ArrayList<>(mStack)) {
            viewController.onConfigurationChanged(newConfig);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ViewController viewController : new ArrayList<>(mStack)) {
            viewController.onActivityResult(requestCode, resultCode, data);
        }
    }
}
