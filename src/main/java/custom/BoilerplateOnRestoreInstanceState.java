package custom;

/**
 * FragmentRegister's form as restored from a saved state.
 */
public class BoilerplateOnRestoreInstanceState {
    public boolean isOnRestoreInstanceState = false;
    public boolean isAgree = false;
    public String username = "";
    public String password = "";
    public String confirmPassword = "";
    public String email = "";

    /** Logs whether FragmentRegister is rebuilt from a saved state. */
    public void cek_FragmentRegister() {
        CfgIsdk.LogCfgIsdk("FragmentRegister isOnRestoreInstanceState " + isOnRestoreInstanceState);
    }

    /** The saved agreement is "1" when the terms were accepted. */
    public void setIsAgree(String isAgree) {
        this.isAgree = "1".equals(isAgree);
    }
}
