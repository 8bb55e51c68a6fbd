package custom;

/**
 * Passed to an ad library instead of a show callback when an ad is only to be loaded: the library
 * tells InterfaceCallbackAdsIsReady_ whether one is ready.
 */
public class AdsIsReady {
    public int delayInMiliseconds = 0;
    public InterfaceCallbackAdsIsReady InterfaceCallbackAdsIsReady_;

    public static AdsIsReady init() {
        return new AdsIsReady();
    }
}
