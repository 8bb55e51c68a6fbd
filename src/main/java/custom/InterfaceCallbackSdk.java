package custom;

/**
 * Answer of an SDK step that hands back a BoilerplateMain (config, adid lookup, Oppo calls, ...).
 */
public interface InterfaceCallbackSdk {
    void onCallbackSdk(BoilerplateMain BoilerplateMain_);
    void onFailureSdk(BoilerplateMain BoilerplateMain_);
}
