package custom;

/**
 * Answer of an API call that hands back a BoilerplateAPI (the referral code request).
 */
public interface InterfaceCallbackSdkAPI {
    void onSuccessSdk(BoilerplateAPI BoilerplateAPI_);
    void onFailureSdk(BoilerplateAPI BoilerplateAPI_);
}
