/*
 * Builds a terms-and-privacy consent screen as a Fragment. onCreateView passes its arguments to
 * onCreateView_p, which does four things in turn: it picks a layout from CfgIsdk flags, replaces
 * the texts with strings for the SDK language, swaps the logo by UI name and wires three buttons.
 * Agree stores a preference and sends a continue result to InterfaceCallbackSdk_root, and the
 * other two buttons open web pages through openWebView. Activity_ should be set by init or initv2
 * before any button is tapped, because all three handlers use it.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.manager.net.RequestFactory;

public class FragmentTnc extends Fragment {
    /**
     * Set by init and initv2. It is used as the context for the preference, the game id and the
     * web view, instead of the activity the fragment is attached to.
     */
    public Activity Activity_;
    private Bundle Bundle_;
    View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle_ = savedInstanceState;
        return onCreateView_p(inflater, container, savedInstanceState);
    }
    public View onCreateView_p(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutid = R.layout.fragment_tnc;

        // Each later check overwrites the earlier one, so the last true flag wins. f_sdk_dynamic
        // is tested twice, so it beats the playfun, Chinese, Russian and Thailand layouts. Only
        // f_sdk_garvitia and the override below rank above it.
        if(CfgIsdk.f_l3k_mode_autor){layoutid = R.layout.fragment_tnc_ifun;}
        if(CfgIsdk.f_sdk_dynamic){layoutid = R.layout.fragment_tnc_ifun;}

        if(CfgIsdk.f_playfun_autor){layoutid = R.layout.fragment_tnc_pf;}

        // The Chinese layouts apply only under f_cn_translation. Inside that block f_ifun_cn_mode
        // is checked second, so it wins over f_cn_bt_logo. For example, with only f_cn_translation
        // and f_cn_bt_logo true the result is fragment_tnc_tcn, and also setting
        // f_russian_translation_ifun ends on fragment_tnc_trus.
        if(CfgIsdk.f_cn_translation){
            if(CfgIsdk.f_cn_bt_logo){layoutid = R.layout.fragment_tnc_tcn;}
            if(CfgIsdk.f_ifun_cn_mode){layoutid = R.layout.fragment_tnc_ifun_tcn;}
        }

        if(CfgIsdk.f_russian_translation_ifun){layoutid = R.layout.fragment_tnc_trus;}

        if(CfgIsdk.f_garvitia_thailand){layoutid = R.layout.fragment_tnc_thailand;}

        if(CfgIsdk.f_sdk_dynamic){layoutid = R.layout.fragment_tnc_ifun;}

        if(CfgIsdk.f_sdk_garvitia){layoutid = R.layout.fragment_tnc_garvitia;}


        // A nonzero id from getView_FragmentTnc replaces the flag choice, and zero keeps it. The
        // getter is called twice, and the second call's value is the one used.
        if(CfgIsdk.getView_FragmentTnc() != 0){layoutid = CfgIsdk.getView_FragmentTnc();}

        view = inflater.inflate(layoutid, null);

        // Text follows the SDK language and is chosen apart from the layout, so a Thai layout with
        // Russian as the language shows Russian strings. Only the first matching code applies, and
        // any other code keeps the layout's own text. An exception, such as one from a null
        // language or a layout lacking one of the four ids, is swallowed, and the setText calls
        // after it are skipped.
        try {
            String str_current_lang = CfgIsdk.get_sdk_language();


            if(str_current_lang.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code))) {
                ((TextView)view.findViewById(R.id.tnc_wording)).setText(R.string.tnc_word_tcn);
                ((TextView)view.findViewById(R.id.btn_agree)).setText(R.string.tnc_agree_tcn);
                ((TextView)view.findViewById(R.id.btn_tnc)).setText(R.string.tnc_privacy_tcn);
                ((TextView)view.findViewById(R.id.btn_tos)).setText(R.string.tnc_tos_tcn);
            } else if (str_current_lang.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code))){
                ((TextView)view.findViewById(R.id.tnc_wording)).setText(R.string.tnc_word_trus);
                ((TextView)view.findViewById(R.id.btn_agree)).setText(R.string.tnc_agree_trus);
                ((TextView)view.findViewById(R.id.btn_tnc)).setText(R.string.tnc_privacy_trus);
                ((TextView)view.findViewById(R.id.btn_tos)).setText(R.string.tnc_tos_trus);
            } else if (str_current_lang.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code))){
                ((TextView)view.findViewById(R.id.tnc_wording)).setText(R.string.tnc_word_thailand);
                ((TextView)view.findViewById(R.id.btn_agree)).setText(R.string.tnc_agree_thailand);
                ((TextView)view.findViewById(R.id.btn_tnc)).setText(R.string.tnc_privacy_thailand);
                ((TextView)view.findViewById(R.id.btn_tos)).setText(R.string.tnc_tos_thailand);
            } else if (str_current_lang.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code))){
                ((TextView)view.findViewById(R.id.tnc_wording)).setText(R.string.tnc_word_spa);
                ((TextView)view.findViewById(R.id.btn_agree)).setText(R.string.tnc_agree_spa);
                ((TextView)view.findViewById(R.id.btn_tnc)).setText(R.string.tnc_privacy_spa);
                ((TextView)view.findViewById(R.id.btn_tos)).setText(R.string.tnc_tos_spa);
            } else if (str_current_lang.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code))){

                ((TextView)view.findViewById(R.id.tnc_wording)).setText(R.string.tnc_word_tur);
                ((TextView)view.findViewById(R.id.btn_agree)).setText(R.string.tnc_agree_tur);
                ((TextView)view.findViewById(R.id.btn_tnc)).setText(R.string.tnc_privacy_tur);
                ((TextView)view.findViewById(R.id.btn_tos)).setText(R.string.tnc_tos_tur);
            } else if (str_current_lang.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code))){
                ((TextView)view.findViewById(R.id.tnc_wording)).setText(R.string.tnc_word_ind);
                ((TextView)view.findViewById(R.id.btn_agree)).setText(R.string.tnc_agree_ind);
                ((TextView)view.findViewById(R.id.btn_tnc)).setText(R.string.tnc_privacy_ind);
                ((TextView)view.findViewById(R.id.btn_tos)).setText(R.string.tnc_tos_ind);
            }
        } catch (Exception e) { }

        // herorush is tested first. A UI name that matches neither keeps the layout's logo, and a
        // null name or a missing imageview_logo throws inside the try and is ignored.
        try {
            boolean herorush = Garvitia.getUI(getContext()).equals(CfgIsdk.getStringXML(R.string.ui_activityuser_herorush));
            boolean ifun = Garvitia.getUI(getContext()).equals(CfgIsdk.getStringXML(R.string.ui_activityuser_ifun));

            if (herorush){((ImageView)view.findViewById(R.id.imageview_logo)).setImageResource(R.drawable.herorushlogo);}

            else if (ifun){((ImageView)view.findViewById(R.id.imageview_logo)).setImageResource(R.drawable.ifun_16oct19h);}
        } catch (Exception e) {

        }

        // Stores "1" under the fixed key, then passes a fresh continue result with isTimer set to
        // InterfaceCallbackSdk_root. With the empty default root from init, storing the preference
        // is the only visible effect.
        View.OnClickListener btn_agree = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoilerplateMain res = BoilerplateMain.init();
                res.flag = "toFragmentLoginContinue";
                res.isTimer = true;

                CfgIsdk.setget_preference_str("1", Activity_, CfgIsdk.set_id, "agree523f33btn");

                InterfaceCallbackSdk_root.onCallbackSdk(res);
            }
        };

        // The URL is TNC_URL followed directly by the game id, then passed through
        // strApiMakerWebview. Any exception while building or opening it is dropped, so the tap
        // does nothing.
        View.OnClickListener btn_tos = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String url_api = CfgIsdk.strApiMakerWebview(RequestFactory.TNC_URL + StringResourceReader.getGameId(Activity_));

                    openWebView(Activity_, url_api);
                } catch (Exception e) {

                }
            }
        };

        // Works like the terms button but starts from PRIVACY_POLICY_URL. This button also gets
        // the tnc_privacy strings above.
        View.OnClickListener btn_tnc = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url_api = CfgIsdk.strApiMakerWebview(RequestFactory.PRIVACY_POLICY_URL + StringResourceReader.getGameId(Activity_));

                    openWebView(Activity_, url_api);
                } catch (Exception e) {

                }
            }
        };

        // Every chosen layout must contain all three button ids, because here, unlike the blocks
        // above, a missing one is not caught and onCreateView fails.
        view.findViewById(R.id.btn_agree).setOnClickListener(btn_agree);
        view.findViewById(R.id.btn_tos).setOnClickListener(btn_tos);
        view.findViewById(R.id.btn_tnc).setOnClickListener(btn_tnc);
        return view;
    }


    /**
     * Wraps the URL in a BoilerplateMain made with its constructor rather than init, then starts
     * WebviewActivity with the given context. Errors are swallowed.
     */
    public void openWebView(Context context, String url_api){
        try{
            BoilerplateMain res = new BoilerplateMain();res.url_api = url_api;
            WebviewActivity.startActivity(context, res);
        }catch (Exception e){}
    }



    /**
     * The default listener ignores both calls, so results from this fragment go nowhere unless
     * initv2 replaces it.
     */
    InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain res) {

        }

        @Override
        public void onFailureSdk(BoilerplateMain res) {

        }
    };


    /**
     * Builds the same continue result as the agree button but skips the preference write. It then
     * forwards the result to whichever root listener is set at call time.
     */
    InterfaceCallbackSdk InterfaceCallbackSdk_btn_agree = new InterfaceCallbackSdk() {

        @Override
        public void onCallbackSdk(BoilerplateMain res) {
            BoilerplateMain res1 = BoilerplateMain.init();
            res1.flag = "toFragmentLoginContinue";
            res1.isTimer = true;

            InterfaceCallbackSdk_root.onCallbackSdk(res1);
        }

        @Override
        public void onFailureSdk(BoilerplateMain res) {

        }
    };


    /**
     * Sets only Activity_ and keeps the empty root listener.
     */
    public static FragmentTnc init(Activity Activity_){
        FragmentTnc fragment = new FragmentTnc();
        fragment.Activity_ = Activity_;

        return fragment;
    }


    /**
     * A null BoilerplateFragment_ keeps the empty root listener. Otherwise its
     * InterfaceCallbackSdk_ is copied in, so later agree taps reach it.
     */
    public static FragmentTnc initv2(Activity Activity_, BoilerplateFragment BoilerplateFragment_){
        FragmentTnc fragment = new FragmentTnc();
        fragment.Activity_ = Activity_;

        if(BoilerplateFragment_!=null)
        {
            fragment.InterfaceCallbackSdk_root = BoilerplateFragment_.InterfaceCallbackSdk_;
        }

        return fragment;
    }


}
