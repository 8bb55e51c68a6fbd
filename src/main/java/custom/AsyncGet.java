package custom;

import android.os.AsyncTask;

/**
 * Looks up the advertising id off the main thread (BoilerplateMain.getAdvertisingIdInfo stores it
 * under "ad23r43id"), then tells BoilerplateMain_'s callback, on the main thread, to go on with
 * the config request (flag "doGarvitiaConfigApi").
 */
public class AsyncGet extends AsyncTask<String, Void, String> {
    public BoilerplateMain BoilerplateMain_;

    @Override
    protected String doInBackground(String... strings) {
        BoilerplateMain_.getAdvertisingIdInfo(null);
        return "";
    }

    @Override
    protected void onPostExecute(String s) {
        BoilerplateMain result = BoilerplateMain.init();
        result.flag = "doGarvitiaConfigApi";
        result.Activity_ = BoilerplateMain_.Activity_;
        BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(result);
    }
}
