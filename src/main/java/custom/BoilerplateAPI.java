package custom;

/**
 * Values handed to and from an API call: the referral code of a register or social login, the
 * order of a rewarded-ad top-up, and the raw answer of the referral-code request.
 */
public class BoilerplateAPI {
    public String raw = "";
    public String referral_code = "";

    public String sku = "";
    public String vendorId = "";
    public String userId = "";
    public String orderId = "";
    public String serverId = "";
    public String serverName = "";
    public String characterLevel = "";
    public String characterId = "";
    public String inGameName = "";
    public String goodsId = "";
    public String goodsName = "";
    public String customParameters = "";
    public String reference = "";

    public static BoilerplateAPI init() {
        return new BoilerplateAPI();
    }
}
