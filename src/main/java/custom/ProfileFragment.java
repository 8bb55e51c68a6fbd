/*
 * Shows the signed-in account's profile as an editable form and sends edits back through
 * AccountManager. The host sets json_api to a JSON object before the view is built. onCreateView
 * inflates the layout, wires the two buttons and calls init. init relabels the controls for the
 * SDK language and fills the fields from the keys i, n, u, e, ph and gd. Pressing update runs
 * doUpdateProfile, which checks email and username, passes the form values to
 * AccountManager.doUpdateProfile, and reports each outcome through AlertActivity only when
 * CfgIsdk.f_alert_activity is set.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.RequestListener;

import org.json.JSONObject;

public class ProfileFragment extends Fragment {

    /**
     * Kept so that init and the button listeners can look up child views after onCreateView has
     * returned.
     */
    View rootView;
    /**
     * Raw profile JSON that init parses once, when the view is created, so it must be assigned
     * before that. The default empty string is not a JSON object, so the parse fails and every
     * field stays blank.
     */
    public String json_api = "";
    /**
     * Captured in onCreateView and used as the context for hiding the keyboard, alerts, account
     * calls and navigation, so it is null until the view exists.
     */
    Activity hostActivity;

    Button BTNBindAccount, BTNUpdateProfile;

    /**
     * Filled by init and read by doUpdateProfile. ET_ID is shown read-only and is not part of the
     * update call.
     */
    EditText ET_ID = null;
    EditText ET_Name = null;
    EditText ET_Username = null;
    EditText ET_Email = null;
    EditText ET_Phone = null;
    /**
     * doUpdateProfile reads only femaleButton. maleButton matters only for showing the stored
     * gender.
     */
    RadioButton maleButton = null;
    RadioButton femaleButton = null;


    public ProfileFragment() {
    }


    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        hostActivity = getActivity();

        // The update button hides the soft keyboard first, then validates and submits whatever the
        // form currently holds.
        rootView.findViewById(R.id.BTN_UpdateProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CfgIsdk.hideKeyboard(hostActivity);
                doUpdateProfile();
            }
        });

        rootView.findViewById(R.id.BTN_BindAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CfgIsdk.f_onlyOneLoginVendor is set, binding goes through
                // RegisterarActivity with a BoilerplateMain whose mode is "binding". Otherwise
                // BindingarActivity is opened with no BoilerplateMain.
                if (CfgIsdk.f_onlyOneLoginVendor) {
                    BoilerplateMain bp = BoilerplateMain.init();
                    bp.mode = "binding";

                    RegisterarActivity.startActivity(hostActivity, bp);
                } else
                    BindingarActivity.startActivity(hostActivity, null);
            }
        });


        // Must follow the inflate above, because init looks every view up through rootView.
        init();

        return rootView;
    }


    /**
     * Looks up the form views, relabels them for the SDK language, then fills them from json_api.
     * Any exception in the lookups or in the JSON parse is swallowed, and the fields after that
     * point are left unfilled. For example, a json_api of "" fails at the JSONObject constructor:
     * all view lookups have already run by then, but no field gets a value.
     */
    private void init() {
        try {

            ET_ID = rootView.findViewById(R.id.ET_ID);
            ET_Name = rootView.findViewById(R.id.ET_Name);
            ET_Username = rootView.findViewById(R.id.ET_Username);
            ET_Email = rootView.findViewById(R.id.ET_Email);
            ET_Phone = rootView.findViewById(R.id.ET_Phone);
            maleButton = rootView.findViewById(R.id.RB_GenderMale);
            // Compares the SDK language code with each ISO-code string resource in turn. The first
            // match relabels the name, username and phone hints, both buttons and both gender
            // buttons; the email hint is not changed here. An unmatched code leaves the layout
            // text as it is. Exceptions are caught in this inner block, so the form is still
            // filled.
            try {

               String currentLanguage = CfgIsdk.get_sdk_language();
                if(currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code))){
                    ((TextInputLayout)rootView.findViewById(R.id.ET_NameTI)).setHint(CfgIsdk.getStringXML(R.string.fullname_tcn));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.username_tcn));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_PhoneTI)).setHint(CfgIsdk.getStringXML(R.string.mobilephone_tcn));

                    ((Button)rootView.findViewById(R.id.BTN_UpdateProfile)).setText(R.string.submita_tcn);
                    ((Button)rootView.findViewById(R.id.BTN_BindAccount)).setText(R.string.binding_tcn);

                    ((RadioButton)rootView.findViewById(R.id.RB_GenderMale)).setText(R.string.male_tcn);
                    ((RadioButton)rootView.findViewById(R.id.RB_GenderFemale)).setText(R.string.female_tcn);
                }
                else if(currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_english_iso_code))){
                    ((TextInputLayout)rootView.findViewById(R.id.ET_NameTI)).setHint(CfgIsdk.getStringXML(R.string.nameb));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.usernamea));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_PhoneTI)).setHint(CfgIsdk.getStringXML(R.string.phonea));

                    ((Button)rootView.findViewById(R.id.BTN_UpdateProfile)).setText(R.string.submita);
                    ((Button)rootView.findViewById(R.id.BTN_BindAccount)).setText(R.string.binding);

                    ((RadioButton)rootView.findViewById(R.id.RB_GenderMale)).setText(R.string.male);
                    ((RadioButton)rootView.findViewById(R.id.RB_GenderFemale)).setText(R.string.female);

                }
                else if(currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code))){
                    ((TextInputLayout)rootView.findViewById(R.id.ET_NameTI)).setHint(CfgIsdk.getStringXML(R.string.fullname_trus));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.username_trus));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_PhoneTI)).setHint(CfgIsdk.getStringXML(R.string.mobilephone_trus));

                    ((Button)rootView.findViewById(R.id.BTN_UpdateProfile)).setText(R.string.submita_trus);
                    ((Button)rootView.findViewById(R.id.BTN_BindAccount)).setText(R.string.binding_trus);

                    ((RadioButton)rootView.findViewById(R.id.RB_GenderMale)).setText(R.string.male_trus);
                    ((RadioButton)rootView.findViewById(R.id.RB_GenderFemale)).setText(R.string.female_trus);
                }
                else if(currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code))){
                    ((TextInputLayout)rootView.findViewById(R.id.ET_NameTI)).setHint(CfgIsdk.getStringXML(R.string.fullname_thailand));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.username_thailand));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_PhoneTI)).setHint(CfgIsdk.getStringXML(R.string.mobilephone_thailand));

                    ((Button)rootView.findViewById(R.id.BTN_UpdateProfile)).setText(R.string.submita_thailand);
                    ((Button)rootView.findViewById(R.id.BTN_BindAccount)).setText(R.string.binding_thailand);

                    ((RadioButton)rootView.findViewById(R.id.RB_GenderMale)).setText(R.string.male_thailand);
                    ((RadioButton)rootView.findViewById(R.id.RB_GenderFemale)).setText(R.string.female_thailand);
                }
                else if(currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code))){
                    ((TextInputLayout)rootView.findViewById(R.id.ET_NameTI)).setHint(CfgIsdk.getStringXML(R.string.fullnamea_spa));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.usernamea_spa));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_PhoneTI)).setHint(CfgIsdk.getStringXML(R.string.mobilephone_spa));

                    ((Button)rootView.findViewById(R.id.BTN_UpdateProfile)).setText(R.string.submit_spa);
                    ((Button)rootView.findViewById(R.id.BTN_BindAccount)).setText(R.string.binding_spa);

                    ((RadioButton)rootView.findViewById(R.id.RB_GenderMale)).setText(R.string.male_spa);
                    ((RadioButton)rootView.findViewById(R.id.RB_GenderFemale)).setText(R.string.female_spa);

                }
                else if(currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code))){
                    ((TextInputLayout)rootView.findViewById(R.id.ET_NameTI)).setHint(CfgIsdk.getStringXML(R.string.fullnamea_tur));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.usernamea_tur));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_PhoneTI)).setHint(CfgIsdk.getStringXML(R.string.mobilephone_tur));

                    ((Button)rootView.findViewById(R.id.BTN_UpdateProfile)).setText(R.string.submit_tur);
                    ((Button)rootView.findViewById(R.id.BTN_BindAccount)).setText(R.string.binding_tur);

                    ((RadioButton)rootView.findViewById(R.id.RB_GenderMale)).setText(R.string.male_tur);
                    ((RadioButton)rootView.findViewById(R.id.RB_GenderFemale)).setText(R.string.female_tur);
                }
                else if(currentLanguage.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code))){
                    ((TextInputLayout)rootView.findViewById(R.id.ET_NameTI)).setHint(CfgIsdk.getStringXML(R.string.fullnamea_ind));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.usernamea_ind));
                    ((TextInputLayout)rootView.findViewById(R.id.ET_PhoneTI)).setHint(CfgIsdk.getStringXML(R.string.mobilephone_ind));

                    ((Button)rootView.findViewById(R.id.BTN_UpdateProfile)).setText(R.string.submit_ind);
                    ((Button)rootView.findViewById(R.id.BTN_BindAccount)).setText(R.string.binding_ind);

                    ((RadioButton)rootView.findViewById(R.id.RB_GenderMale)).setText(R.string.male_ind);
                    ((RadioButton)rootView.findViewById(R.id.RB_GenderFemale)).setText(R.string.female_ind);
                }

            } catch (Exception ex) {
            }
            // Reached even when relabelling fails, because the language block catches its own
            // exceptions.
            femaleButton = rootView.findViewById(R.id.RB_GenderFemale);



            // Throws JSONException for text that is not a JSON object, and the outer catch absorbs
            // it.
            JSONObject jsonObject = new JSONObject(json_api);

            // optString with a "" default shows a missing key as an empty field instead of failing
            // the whole fill.
            String ID = jsonObject.optString("i", "");
            ET_ID.setText(ID);
            // The account ID is displayed but disabled, so the user cannot edit it.
            ET_ID.setEnabled(false);

            String Fullname = jsonObject.optString("n", "");
            ET_Name.setText(Fullname);

            String Username = jsonObject.optString("u", "");
            ET_Username.setText(Username);

            String Email = jsonObject.optString("e", "");
            ET_Email.setText(Email);

            String MobilePhone = jsonObject.optString("ph", "");
            ET_Phone.setText(MobilePhone);

            // Lowercased so that "M" and "m" both select male. Any other value, including a
            // missing key, clears both buttons.
            String f_Gender = jsonObject.optString("gd", "").toLowerCase();
            if (f_Gender.equals("m")) {
                maleButton.setChecked(true);
                femaleButton.setChecked(false);
            } else if (f_Gender.equals("f")) {
                femaleButton.setChecked(true);
                maleButton.setChecked(false);
            } else {
                maleButton.setChecked(false);
                femaleButton.setChecked(false);
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Validates in a fixed order, email before username, and stops at the first failure. Each
     * failure shows a message only when CfgIsdk.f_alert_activity is set; otherwise it returns with
     * no feedback. Full name and phone are sent without any check.
     */
    private void doUpdateProfile() {
        // Gender becomes "F" only when femaleButton is checked. If neither button is checked, as
        // happens for an unknown stored gender, "M" is sent.
        String Gender = "M";
        if (femaleButton.isChecked()) {
            Gender = "F";
        }

        String Email = ET_Email.getText().toString();
        if (Email.isEmpty()) {
            int fieldMessage = R.string.email_must_be_filled;
            // The translation flags are checked one after another and later ones overwrite earlier
            // ones. With both f_cn_translation and f_garvitia_thailand set, the Thailand string
            // wins.
            if (CfgIsdk.f_cn_translation)
                fieldMessage = R.string.email_must_be_filled_cn;
            if (CfgIsdk.f_russian_translation_ifun)
                fieldMessage = R.string.email_must_be_filled_trus;
            if (CfgIsdk.f_garvitia_thailand)
            	fieldMessage = R.string.email_must_be_filled_thailand;
            

            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(hostActivity, String.valueOf(hostActivity.getString(fieldMessage)));
            }
            return;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(Email).matches()) {
            int fieldMessage = R.string.email_is_invalid;
            if (CfgIsdk.f_cn_translation)
                fieldMessage = R.string.email_is_invalid_cn;
            if (CfgIsdk.f_russian_translation_ifun)
                fieldMessage = R.string.email_is_invalid_trus;
            if (CfgIsdk.f_garvitia_thailand)
            	fieldMessage = R.string.email_is_invalid_thailand;

            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(hostActivity, String.valueOf(hostActivity.getString(fieldMessage)));
            }
            return;
        }

        String Username = ET_Username.getText().toString();
        if (Username.isEmpty()) {
            // The username message has no translated variants and always uses the default string.
            int fieldMessage = R.string.username_must_be_filled;


            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(hostActivity, String.valueOf(hostActivity.getString(fieldMessage)));
            }
            return;
        }

        String MobilePhone = ET_Phone.getText().toString();
        String Fullname = ET_Name.getText().toString();

        // The four empty strings fill AccountManager parameters that this form does not collect.
        // The argument order must match AccountManager.doUpdateProfile exactly.
        AccountManager.getInstance().doUpdateProfile(hostActivity, Fullname, Email, MobilePhone, Gender, "", "", "", "", Username, new RequestListener() {
            @Override
            public void onRequestComplete(int statusCode, String message) {
                // Status 1 counts as success and shows a confirmation whose language is picked the
                // same way as the validation messages. Any other status shows the message from the
                // request unchanged.
                if (statusCode == 1) {
                    int fieldMessage = R.string.update_profile_successful;
                    if (CfgIsdk.f_cn_translation)
                        fieldMessage = R.string.update_profile_successful_cn;
                    if (CfgIsdk.f_russian_translation_ifun)
                        fieldMessage = R.string.update_profile_successful_trus;
                    if (CfgIsdk.f_garvitia_thailand)
                    	fieldMessage = R.string.update_profile_successful_thailand;


                    if (CfgIsdk.f_alert_activity) {
                        AlertActivity.startActivity(hostActivity, String.valueOf(hostActivity.getString(fieldMessage)));
                    }
                } else {
                    if (CfgIsdk.f_alert_activity) {
                        // String.valueOf turns a null message into the text "null" instead of
                        // failing.
                        AlertActivity.startActivity(hostActivity, String.valueOf(message));
                    }
                }
            }
        });
    }


}
