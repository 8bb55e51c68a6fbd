/*
 * Adds a draggable floating action button as an overlay on top of the activity's layout, along
 * with a trash target and a group of secondary action buttons. init builds the overlay under the
 * first child of android.R.id.content, picks an action layout from the CfgIsdk flags, and
 * registers this manager as the main button's touch listener. On touch, ACTION_DOWN records a grip
 * offset, and ACTION_MOVE drags the button within screen bounds while showing the trash and
 * snapping onto it. On ACTION_UP, a tap toggles the ActionGroup, a drag snaps the button to the
 * left or right edge through MoveAnimator, and a release over the trash hides the button. init
 * must run before every other method because it assigns the views they use, and onDestroy removes
 * the overlay again.
 */
package com.garvitia.android.controller;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.Util;

import custom.CfgIsdk;

public class ActionManager implements View.OnTouchListener {
    public static final int VIBRATION_DURATION_IN_MS = 70;

    /**
     * Offset from the raw touch point to the button position, captured on ACTION_DOWN so the
     * button keeps its grip point: with the button at x=100 and the finger at raw x=130, dX is
     * -30, and a finger at 200 puts the button at 170.
     */
    float dX;
    float dY;
    /**
     * Tells ACTION_UP whether the gesture was a tap (still DOWN) or a drag; it becomes MOVE only
     * when the button really changed position.
     */
    int lastAction;
    private final String TAG = "Indo.ActionManager";

    private ActionFrameLayout mActionRootView;
    private ActionFrameLayout mActionLayoutView;

    private Activity mActivity;
    private ViewGroup mRootView;
    private FrameLayout.LayoutParams mActionLayoutParams;
    /**
     * Stays -1 until init sets it to 0; moveActionGroup uses it to choose which wall directions
     * reach displayActions.
     */
    private int LAYOUT_ORIENTATION = -1;
    /**
     * When false, goToWall does nothing; it is cleared on release over the trash and set back to
     * true when the hide animation ends.
     */
    private boolean shouldStickToWall = true;
    private boolean listenForShake = true;
    /**
     * Updated by goToWall after each snap and reset to 1 by hide, so displayActions can open the
     * group away from the wall.
     */
    private int horizontalWallPos = 1; // 1 means left wall, -1 means right wall
    private int verticalWallPos = 1; // 1 means top edge, -1 means anywhere else

    private ActionGroup mActionGroup;
    private View mainAction;
    private ImageView trashAction;
    private MoveAnimator moveAnimator;

    private boolean isActionVisible = false;

    /**
     * Guards the trash magnetism animations so that each one plays once per enter or leave, not on
     * every move event.
     */
    private boolean magnetismApplied = false;

    /**
     * When false, setTrashActionVisibility changes the trash visibility without playing an
     * animation.
     */
    private boolean attachedToWindow = true;

    public ActionManager() {
    }

    public void init(Activity activity) {
        mActivity = activity;

        mActionRootView = new ActionFrameLayout(mActivity);
        mActionRootView.setClipChildren(false);
        mActionRootView.setClipToPadding(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mActionRootView.setClipToOutline(false);
        }

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mActionRootView.setLayoutParams(rootParams);
        // The overlay becomes a child of the activity's own layout root and is brought to the
        // front so it draws above it; clipping is turned off so animated buttons can extend past
        // view bounds.
        mRootView = (ViewGroup) ((ViewGroup)mActivity.findViewById(android.R.id.content)).getChildAt(0);
        mRootView.addView(mActionRootView);
        mRootView.bringChildToFront(mActionRootView);
        mRootView.setClipChildren(false);
        mRootView.setClipToPadding(false);

        if (mRootView.isHardwareAccelerated()){
            ILog.d(TAG, "rootView is hardware accelerated");
        } else {
            ILog.d(TAG, "rootView is software accelerated");
        }

        // Inflated with no parent, so the layout params are set here: a square of
        // action_button_size, bottom-centred and raised by the same size.
        trashAction = (ImageView) LayoutInflater.from(activity).inflate(R.layout.trash_layout, null);
        trashAction.setVisibility(View.GONE);
        FrameLayout.LayoutParams trashLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        trashLayoutParams.height = (int) mActivity.getResources().getDimension(R.dimen.action_button_size);
        trashLayoutParams.width = (int) mActivity.getResources().getDimension(R.dimen.action_button_size);
        trashLayoutParams.bottomMargin = (int) mActivity.getResources().getDimension(R.dimen.action_button_size);
        trashAction.setLayoutParams(trashLayoutParams);

        // Each true flag overwrites the previous choice, so the last matching check wins and
        // f_cn_bt_logo takes priority; with no flag set the default layout remains.
        int actionLayout = R.layout.action_layout;
        if (CfgIsdk.f_l3k_mode) {
            actionLayout = R.layout.action_layout_ltk;
        }
        if (CfgIsdk.f_fun_arena_mode) {
            actionLayout = R.layout.action_layout_funarena;
        }
        if (CfgIsdk.f_sf_mode) {
            actionLayout = R.layout.action_layout_sf;
        }
        if (CfgIsdk.f_sf_oppo_mode) {
            actionLayout = R.layout.action_layout_sf;
        }
        if (CfgIsdk.f_l3k_mode) {
            actionLayout = R.layout.action_layout_ltk;
        }
        if (CfgIsdk.f_fun_arena_mode) {
            actionLayout = R.layout.action_layout_funarena;
        }
        if (CfgIsdk.f_l3kw_mode) {
            actionLayout = R.layout.action_layout_ltkw;
        }
        if (CfgIsdk.f_ifun_cn_mode){
            actionLayout = R.layout.action_layout_ifun_cn;
        }
        if (CfgIsdk.f_cn_bt_logo) {
            actionLayout = R.layout.action_layout_bt_cn;
        }

        // The root of every selected layout must be an ActionFrameLayout, otherwise this cast
        // throws.
        mActionLayoutView = (ActionFrameLayout) LayoutInflater.from(activity).inflate(actionLayout, null);
        mActionLayoutView.setClipChildren(false);
        mActionLayoutView.setClipToPadding(false);
        mActionLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LAYOUT_ORIENTATION = 0;
        moveAnimator = new MoveAnimator();

        mActionRootView.addView(mActionLayoutView);
        mActionRootView.addView(trashAction);

        // These activity-level lookups find the buttons only because mActionLayoutView has just
        // been attached into the activity hierarchy; the main button starts off-screen at
        // -200,-200 until show positions it.
        mainAction = mActivity.findViewById(R.id.main_action);
        mainAction.setX(-200);
        mainAction.setY(-200);

        ImageButton normalActionBind = (ImageButton) mActivity.findViewById(R.id.action_bind);
        normalActionBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CfgIsdk.f_disable_binding_profile_old) {
                }
            }
        });
        ImageButton normalActionProfile = (ImageButton) mActivity.findViewById(R.id.action_profile);
        normalActionProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CfgIsdk.f_disable_binding_profile_old) {
                }
            }
        });
        ImageButton normalActionEvent = (ImageButton) mActivity.findViewById(R.id.action_event);
        normalActionEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each action button forwards to the singleton returned by getInstance, passing
                // the activity.
                Garvitia.getInstance(mActivity).openEvent(mActivity);
            }
        });
        ImageButton normalActionCS = (ImageButton) mActivity.findViewById(R.id.action_cs);
        normalActionCS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Garvitia.getInstance(mActivity).openCS(mActivity);
            }
        });
        ImageButton normalActionPaymentH = (ImageButton) mActivity.findViewById(R.id.action_paymenth);
        normalActionPaymentH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Garvitia.getInstance(mActivity).openPaymentHistory(mActivity);
            }
        });
        ImageButton normalActionNimo = (ImageButton) mActivity.findViewById(R.id.action_nimo);
        normalActionNimo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean floatingNimo = CfgIsdk.f_floating_nimotv;
                CfgIsdk.LogCfgIsdk("action_nimo");
                Garvitia.getInstance(mActivity).openNimo(mActivity);
            }
        });

        // This manager handles the main button's touches, and the ActionGroup is anchored to that
        // same view.
        mainAction.setOnTouchListener(this);
        mActionGroup = new ActionGroup(mainAction);

        mActionGroup.add(normalActionBind);
        mActionGroup.add(normalActionProfile);
        mActionGroup.add(normalActionEvent);
        mActionGroup.add(normalActionCS);
        mActionGroup.add(normalActionPaymentH);
        // The action_nimo button joins the group only when none of the variant flags is set and
        // f_floating_nimotv is on.
        if(!CfgIsdk.f_fun_arena_mode && !CfgIsdk.f_l3k_mode && !CfgIsdk.f_l3kw_mode && !CfgIsdk.f_ifun_cn_mode && !CfgIsdk.f_cn_bt_logo && !CfgIsdk.f_sf_mode && !CfgIsdk.f_sf_oppo_mode && CfgIsdk.f_floating_nimotv)
        mActionGroup.add(normalActionNimo);

        mActionRootView.addView(new View(mActivity));
    }


    public void show() {
        ILog.d(TAG, "show clicked");
        // isInEditMode is true only in layout editor previews, so on a device this block always
        // runs.
        if (!mainAction.isInEditMode()) {
            ILog.d(TAG, "edit");
            int floatingX = 0;
            int floatingY;
            // If either parse fails, floatingY falls back to 0 while floatingX keeps any value
            // already parsed; for example, an x of "120" and an unparsable y give (120, 0).
            try{
                floatingX = Integer.parseInt(CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "floating_x2112"));
                floatingY = Integer.parseInt(CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "floating_y32112"));
            }catch(Exception e){
                floatingY = 0;
            }

            mainAction.setX(floatingX);
            mainAction.setY(floatingY);
            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.action_appear);
            animatorSet.setTarget(mainAction);
            animatorSet.start();
            mainAction.setVisibility(View.VISIBLE);
            isActionVisible = true;
            // The overlay is brought to the front again in case other children were added to the
            // root after init.
            mRootView.bringChildToFront(mActionRootView);
            mRootView.requestLayout();
            mRootView.invalidate();
        }
    }

    public void hide() {
        ILog.d(TAG, "hide clicked");
        if (!mainAction.isInEditMode()) {
            // The button is hidden only while its action group is closed; otherwise hide does
            // nothing.
            if (!mActionGroup.isVisible()) {
                ILog.d(TAG, "edit");
                AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.action_disappear);
                animatorSet.setTarget(mainAction);
                animatorSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    // Position and wall state are reset only after the disappear animation has
                    // played at the current spot, while isActionVisible is cleared as soon as the
                    // animation starts.
                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        mainAction.setVisibility(View.GONE);
                        mainAction.setX(0);
                        mainAction.setY(0);
                        mainAction.invalidate();
                        horizontalWallPos = 1;
                        verticalWallPos = 1;
                        shouldStickToWall = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
                animatorSet.start();
                isActionVisible = false;
            }
        }

    }

    public boolean isVisible() {
        return isActionVisible;
    }

    /**
     * Returns true, consuming the back press, only when the button is shown and its group is open;
     * moveActionGroup then closes the group because it is visible.
     */
    public boolean onBackPressed() {
        ILog.d(TAG, "onBackPressed");
        if (isActionVisible) {
            if (mActionGroup.isVisible()) {
                moveActionGroup(mainAction.getX(), mainAction.getY());
                ILog.d(TAG, "onBackPressed isVisible");
                return true;
            }
        }
        ILog.d(TAG, "onBackPressed do nothing");
        return false;

    }

    /**
     * The new screen size arrives in dp and is converted to pixels, then the button re-snaps to a
     * wall so it stays on screen after a rotation or resize.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        int widthDp = newConfig.screenWidthDp;
        float width = Util.dpToPx(mActivity, widthDp);
        int heightDp = newConfig.screenHeightDp;
        float height = Util.dpToPx(mActivity, heightDp);
        goToWall(width, height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The display size in pixels serves as the clamp bounds for dragging and as the wall
        // positions on release.
        DisplayMetrics displaymetrics = mActivity.getResources().getDisplayMetrics();
        float width = (float) displaymetrics.widthPixels;
        float height = (float) displaymetrics.heightPixels;

        if (mActionRootView.isHardwareAccelerated()){
            ILog.d(TAG, "mActionRootView is hardware accelerated");
        } else {
            ILog.d(TAG, "mActionRootView is software accelerated");
        }

        if (mainAction.isHardwareAccelerated()){
            ILog.d(TAG, "mainAction is hardware accelerated");
        } else {
            ILog.d(TAG, "mainAction is software accelerated");
        }

        switch (event.getActionMasked()) {
            // Stopping the move animator first lets a drag start from wherever a running snap has
            // reached; the grip offset and the DOWN state are recorded only while the group is
            // closed.
            case MotionEvent.ACTION_DOWN:
                playAnimationClickDown();
                moveAnimator.stop();
                if (!mActionGroup.isVisible()) {
                    lastAction = MotionEvent.ACTION_DOWN;
                    dX = v.getX() - event.getRawX();
                    dY = v.getY() - event.getRawY();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // While the group is open the button cannot be dragged.
                if (!mActionGroup.isVisible()) {
                    // X is clamped to [0, width - pad] and y to [0, height - 1.3*pad]; for
                    // example, with pad 48 and width 1080, a newX of 1100 becomes 1032.
                    float pad = mActivity.getResources().getDimension(R.dimen.action_button_size);

                    float newX = event.getRawX() + dX;

                    if(newX > width - pad){
                        newX = width - pad;
                    }else if(newX < 0){
                        newX = 0;
                    }

                    float newY = event.getRawY() + dY;
                    float offset = pad * 1.3f;

                    if(newY > height - offset){
                        newY = height - offset;
                    }else if(newY < 0){
                        newY = 0;
                    }

                    // Leaving here before lastAction becomes MOVE means that movement rounding to
                    // the same pixel still counts as a tap.
                    if (Math.round(v.getX()) == Math.round(newX) && Math.round(v.getY()) == Math.round(newY)) {
                        break;
                    }
                    lastAction = MotionEvent.ACTION_MOVE;
                    v.setX(newX);
                    v.setY(newY);
                    v.invalidate();
                    notifyMainActionPositionChanged();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The release is checked first, so a drop on the trash can hide the button and
                // disable wall sticking before the tap or drag handling below.
                playAnimationClickUp();
                notifyMainActionRelease();
                if (lastAction == MotionEvent.ACTION_DOWN) {
                    moveActionGroup(v.getX(), v.getY());
                } else if (lastAction == MotionEvent.ACTION_MOVE) {
                    goToWall(width, height);
                } else if (lastAction == MotionEvent.ACTION_UP) {
                    moveActionGroup(v.getX(), v.getY());
                }
                break;
            // Other masked actions return false and skip the re-layout below.
            default:
                return false;
        }
        mRootView.bringChildToFront(mActionRootView);
        mActionRootView.requestLayout();
        mActionRootView.invalidate();
        return true;
    }

    /**
     * Snaps the button horizontally to the nearer edge and clamps its y, then animates it there
     * with moveAnimator and closes an open group at the target spot.
     */
    private void goToWall(float width, float height) {

        if (shouldStickToWall) {
            float middle = width / 2;
            float nextX = 0;
            float pad = mActivity.getResources().getDimension(R.dimen.action_button_size);
            // At or right of the middle the target is width minus button width, giving -1;
            // otherwise the target is 0 and the wall is 1. For example, with width 1080, x 700 and
            // button width 48, the button goes to 1032 on the right wall.
            if (mainAction.getX() >= middle) {
                nextX = width - mainAction.getWidth();

                if (nextX == 0) {
                    horizontalWallPos = 1;
                } else {
                    horizontalWallPos = -1;
                }
            } else {
                if (nextX == 0) {
                    horizontalWallPos = 1;
                } else {
                    horizontalWallPos = -1;
                }
            }

            float nextY = mainAction.getY();
            float offset = pad * 1;

            // Only the bottom is clamped here, to height - pad, and verticalWallPos becomes 1 only
            // when y is exactly 0.
            if(nextY > height - offset){
                nextY = height - offset;
            }

            if (nextY == 0) {
                verticalWallPos = 1;
            } else {
                verticalWallPos = -1;

            }

            ILog.d(TAG, "GOTOWALL. X: " + mainAction.getX() + ", Y: " + mainAction.getY() + ", w: " + width + ", h: " + height + ", m: " + middle +", nX: " + nextX + ", nY: " + nextY);


            moveAnimator.start(mainAction, nextX, nextY);

            if (mActionGroup.isVisible()) {
                mActionGroup.hideActions(nextX, nextY);
            }
        }
    }


    /**
     * Toggles the action group at (x, y). LAYOUT_ORIENTATION is set to 0 in init, so after init
     * only the horizontal wall direction is passed.
     */
    private void moveActionGroup(float x, float y) {
        if (mActionGroup.isVisible()) {
            mActionGroup.hideActions(x, y);
        } else {
            // 0: horizontal layout, 1: vertical layout
            if (LAYOUT_ORIENTATION == 0) {
                mActionGroup.displayActions(x, y, horizontalWallPos, 0);
            } else if (LAYOUT_ORIENTATION == 1) {
                mActionGroup.displayActions(x, y, 0, verticalWallPos);
            } else {
                mActionGroup.displayActions(x, y, horizontalWallPos, verticalWallPos);
            }
        }
    }

    private void playAnimation() {
        if (!mainAction.isInEditMode()) {
            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.action_appear);
            animatorSet.setTarget(mainAction);
            animatorSet.start();

        }
    }

    private void playAnimationClickDown() {
        if (!mainAction.isInEditMode()) {
            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.action_down_click);
            animatorSet.setTarget(mainAction);
            animatorSet.start();

        }
    }

    private void playAnimationClickUp() {
        if (!mainAction.isInEditMode()) {
            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.action_up_click);
            animatorSet.setTarget(mainAction);
            animatorSet.start();

        }
    }

    /**
     * Plays an animator resource on any target view, used for the trash animations.
     */
    private void playAnimation(View target, int animRes) {
        if (!target.isInEditMode()) {
            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, animRes);
            animatorSet.setTarget(target);
            animatorSet.start();

        }
    }

    void applyMagnetismToTrash() {
        if (!magnetismApplied) {
            magnetismApplied = true;
            playAnimation(trashAction, R.animator.trash_appear_magnetism);
        }
    }

    void releaseMagnetismFromTrash() {
        if (magnetismApplied) {
            magnetismApplied = false;
            playAnimation(trashAction, R.animator.trash_hide_magnetism);
        }
    }

    /**
     * An animation plays only when the visibility actually changes; the new visibility is applied
     * in every case.
     */
    void setTrashActionVisibility(int visibility) {
        if (attachedToWindow && visibility != trashAction.getVisibility()) {
            if (visibility == View.VISIBLE) {
                playAnimation(trashAction, R.animator.trash_appear);
            } else {
                playAnimation(trashAction, R.animator.trash_hide);
            }
        }
        trashAction.setVisibility(visibility);
    }

    /**
     * Called on each drag step: it shows the trash, and while the button overlaps the trash it
     * snaps onto it.
     */
    public void notifyMainActionPositionChanged() {
        if (trashAction != null) {
            setTrashActionVisibility(View.VISIBLE);
            if (checkIfMainActionIsOverTrash()) {
                applyMagnetismToTrash();
                vibrate();
                applyTrashMagnetismToMainAction();
            } else {
                releaseMagnetismFromTrash();
            }
        }
    }

    /**
     * Centres the main button on the trash: with trash left 500 and width 48 the centre is 524, so
     * a 48-wide button gets x=500.
     */
    private void applyTrashMagnetismToMainAction() {
        int middleTrash = trashAction.getLeft() + trashAction.getMeasuredWidth() / 2;
        int middleYTrash = trashAction.getTop() + trashAction.getMeasuredHeight() / 2;
        int newLeftMain = middleTrash - mainAction.getMeasuredWidth() / 2;
        int newTopMain = middleYTrash - mainAction.getMeasuredHeight() / 2;
        mainAction.setX(newLeftMain);
        mainAction.setY(newTopMain);
        mainAction.invalidate();
    }


    /**
     * The hit box is the trash bounds widened by half the trash size on each side, and the button
     * must lie entirely inside it: trash left 500 and width 48 give 476..572, so a 48-wide button
     * at x=480 (ending at 528) counts.
     */
    private boolean checkIfMainActionIsOverTrash() {
        if (trashAction.getVisibility() == View.VISIBLE) {
            int trashWidth = trashAction.getMeasuredWidth();
            int trashHeight = trashAction.getMeasuredHeight();
            int trashWallLeft = trashAction.getLeft() - trashWidth / 2;
            int trashWallRight = trashAction.getLeft() + trashWidth + trashWidth / 2;
            int trashWallTop = trashAction.getTop() - trashHeight / 2;
            int trashWallBottom = trashAction.getTop() + trashHeight + trashHeight / 2;

            int mainWidth = mainAction.getMeasuredWidth();
            int mainHeight = mainAction.getMeasuredHeight();
            float mainX = mainAction.getX();
            float mainY = mainAction.getY();

            if (mainX < trashWallLeft || (mainWidth + mainX) > trashWallRight) {
                return false;
            }
            if (mainY < trashWallTop || (mainHeight + mainY) > trashWallBottom) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Releasing over the trash disables sticking, so the goToWall call that follows in onTouch
     * leaves the button where it is while it disappears; the trash is hidden after every release.
     */
    public void notifyMainActionRelease() {
        if (trashAction != null) {
            if (checkIfMainActionIsOverTrash()) {
                shouldStickToWall = false;
                hide();
            }
            setTrashActionVisibility(View.GONE);
        }
    }

    void vibrate() {
    }

    public void onDestroy() {
        // Looks up the same root view that init used and removes the overlay from it.
        ViewGroup rootView = (ViewGroup) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
        rootView.removeView(mActionRootView);
    }


}
