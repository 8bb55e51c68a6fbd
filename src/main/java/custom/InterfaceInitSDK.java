package custom;

/**
 * Result of the SDK's start check. onSuccess: 1 = ready, 2 = ready without Adjust;
 * onFailed: 1 = exception, 2 = no game id or SDK key.
 */
public interface InterfaceInitSDK {
    void onSuccess(int code);
    void onFailed(int code);
}
