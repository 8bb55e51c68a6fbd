package custom;

/**
 * A screen that can be closed from outside (an alert's close, a web view's exit).
 */
public interface InterfaceExit {
    void onExitActivity();
}
