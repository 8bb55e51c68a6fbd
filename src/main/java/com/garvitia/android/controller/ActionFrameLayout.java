package com.garvitia.android.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The floating button's layer: ActionManager creates one in code, and it is the root of the action layouts. */
public class ActionFrameLayout extends FrameLayout {

    public ActionFrameLayout(Context context) {
        super(context);
    }

    public ActionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
