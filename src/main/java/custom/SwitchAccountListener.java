package custom;

/**
 * Told when the user center or switch-account screen switches the account.
 */
public interface SwitchAccountListener {
    void OnSwitchAccountClicked();
    void OnAfterSuccessLoginFromSwitchAccount();
}
