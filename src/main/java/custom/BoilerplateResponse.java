package custom;

/**
 * Result of an ad: whether it was shown, its kind, and the payment reference it pays for.
 */
public class BoilerplateResponse {
    public String reference = "";
    public boolean isShowAds = false;
    public String adsType = "";

    public static BoilerplateResponse init() {
        return new BoilerplateResponse();
    }
}
