package custom;

import android.os.AsyncTask;

/**
 * Run once the server has answered a payment post with HTTP 200: clears, off the main thread, the
 * snapshot of that payment kept for "is_payment_resume" (pref error_payment3w4343data), since the
 * server now holds it.
 */
public class AsyncPaymentReset extends AsyncTask<String, String, String> {
    @Override
    protected String doInBackground(String... strings) {
        CfgIsdk.setget_preference_str("", CfgIsdk.getActivity(), CfgIsdk.set_id, "error_payment3w4343data");
        return null;
    }
}
