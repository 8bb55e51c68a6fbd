package custom;

import com.garvitia.android.model.Account;

/**
 * The result of an auto-register login, kept (CfgIsdk.BoilerplateAutor_) until the bind alert
 * finishes the login with it.
 */
public class BoilerplateAutor {
    public int aErrorCode;
    public String aMessage = "";
    /** Static: the screens read the last result's account without the instance. */
    public static Account aAccount;

    public static BoilerplateAutor init() {
        return new BoilerplateAutor();
    }

    public void data(int aErrorCode, String aMessage, Account aAccount) {
        this.aErrorCode = aErrorCode;
        this.aMessage = aMessage;
        BoilerplateAutor.aAccount = aAccount;
    }
}
