package custom;

/**
 * Tells whether a preloaded ad is ready to show.
 */
public interface InterfaceCallbackAdsIsReady {
    void isAdsReady(boolean isSuccess);
}
