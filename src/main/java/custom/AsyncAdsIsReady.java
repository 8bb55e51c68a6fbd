/*
 * Runs a polling loop on a background thread. While isStarting stays true, it calls the listener's
 * onSuccess and then sleeps delayMilisecond milliseconds. isStarting must be set true before
 * execute, otherwise doInBackground returns at once; another thread stops the loop by setting it
 * false. An exception in the loop resets all state and sends onFailed to the listener held before
 * the reset, and reset runs again once the loop ends.
 */
package custom;

import android.content.Context;
import android.os.AsyncTask;

public class AsyncAdsIsReady extends AsyncTask<String, String, String> {
    Context context;
    /**
     * volatile, so a false written by another thread is seen by the loop and ends it.
     */
    public volatile boolean isStarting = false;

    public static CfgIsdk c() {
        return CfgIsdk.c();
    }

    /**
     * 0 means onSuccess is called repeatedly with no pause in between.
     */
    public int delayMilisecond = 0;
    InterfaceString InterfaceString_;



    public void setInterfaceString_(InterfaceString InterfaceString_) {
        this.InterfaceString_ = InterfaceString_;
    }

    public void reset(){
        InterfaceString_ = null;
        isStarting = false;
        delayMilisecond=0;
    }
    public static AsyncAdsIsReady init(){
        return new AsyncAdsIsReady();
    }

    @Override
    protected String doInBackground(String... strings) {
        while (isStarting) {

            try {
                if (InterfaceString_ != null) {
                    InterfaceString_.onSuccess("");
                }

                Thread.sleep(delayMilisecond);
            } catch (Exception ex) {
                // keep the listener, reset() clears it
                InterfaceString listener = InterfaceString_;
                reset();
                if (listener != null) {
                    listener.onFailed("");
                }
            }//catch

        }//while

        reset();
        return null;
    }

}
