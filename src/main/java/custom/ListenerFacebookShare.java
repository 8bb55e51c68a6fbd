package custom;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Result of a Facebook link share.
 */
public interface ListenerFacebookShare {
    void onSuccessSdk(Sharer.Result result);
    void onFailureSdk(String message, FacebookException error);
}
