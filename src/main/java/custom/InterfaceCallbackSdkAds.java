package custom;

/**
 * Result of showing an ad.
 */
public interface InterfaceCallbackSdkAds {
    void onSuccessSdk(BoilerplateResponse BoilerplateResponse_);
    void onFailureSdk(BoilerplateResponse BoilerplateResponse_);
}
