/*
 * Shows a change-password form, sets its hints and button text from the SDK language, checks the
 * new and confirm fields, and sends the change through AccountManager. onCreateView inflates the
 * layout and stores rootView and hostActivity. The click handler and doChangePassword read both of
 * those fields, so a click only works after onCreateView has run. Each outcome is reported by
 * launching AlertActivity with a localized string or the server's message, but only when
 * CfgIsdk.f_alert_activity is set; otherwise failures and success pass silently.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.RequestListener;

public class ChangePasswordFragment extends Fragment {

    /**
     * Inflated once in onCreateView; doChangePassword looks up all three EditTexts from this view,
     * so it must be set before the button can be clicked.
     */
    View rootView;
    /**
     * Captured when the view is created and reused for hiding the keyboard, for resolving message
     * strings, and as the parent when launching AlertActivity.
     */
    Activity hostActivity;

    Button BTNChangePassword;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_changepassword, container, false);

        hostActivity = getActivity();

        // The keyboard is hidden first, so it does not cover the alert that validation or the
        // server reply may open.
        rootView.findViewById(R.id.BTN_ChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CfgIsdk.hideKeyboard(hostActivity);
                doChangePassword();
            }
        });

        // The first language code that matches replaces the three hints and the button text. A
        // language with no match keeps the layout's own texts. Any exception is swallowed: if
        // get_sdk_language returns null, language.equals throws a NullPointerException, which is
        // caught, and the layout defaults remain.
        try {
            // Each comparison looks up the ISO code string again through CfgIsdk.getStringXML, so
            // the codes come from resources rather than literals in this class.
            String language = CfgIsdk.get_sdk_language();
            if(language.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code))){
                ((TextInputLayout) rootView.findViewById(R.id.TIL_NewPassword)).setHint(CfgIsdk.getStringXML(R.string.newpassword_tcn));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda_tcn));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_CurrentPassword)).setHint(CfgIsdk.getStringXML(R.string.changepassworda_tcn));
                ((Button) rootView.findViewById(R.id.BTN_ChangePassword)).setText(R.string.submita_tcn);
            }else if(language.equals(CfgIsdk.getStringXML(R.string.language_english_iso_code))){
                ((TextInputLayout) rootView.findViewById(R.id.TIL_NewPassword)).setHint(CfgIsdk.getStringXML(R.string.newpassword));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_CurrentPassword)).setHint(CfgIsdk.getStringXML(R.string.changepassworda));
                ((Button) rootView.findViewById(R.id.BTN_ChangePassword)).setText(R.string.submita);
            }else if(language.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code))){
                ((TextInputLayout) rootView.findViewById(R.id.TIL_NewPassword)).setHint(CfgIsdk.getStringXML(R.string.newpassword_trus));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda_trus));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_CurrentPassword)).setHint(CfgIsdk.getStringXML(R.string.changepassworda_trus));
                ((Button) rootView.findViewById(R.id.BTN_ChangePassword)).setText(R.string.submita_trus);
            }else if(language.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code))){
                ((TextInputLayout) rootView.findViewById(R.id.TIL_NewPassword)).setHint(CfgIsdk.getStringXML(R.string.newpassword_thailand));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda_thailand));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_CurrentPassword)).setHint(CfgIsdk.getStringXML(R.string.changepassworda_thailand));
                ((Button) rootView.findViewById(R.id.BTN_ChangePassword)).setText(R.string.submita_thailand);
            }else if(language.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code))){
                ((TextInputLayout) rootView.findViewById(R.id.TIL_NewPassword)).setHint(CfgIsdk.getStringXML(R.string.newpassword_spa));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda_spa));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_CurrentPassword)).setHint(CfgIsdk.getStringXML(R.string.changepassworda_spa));
                ((Button) rootView.findViewById(R.id.BTN_ChangePassword)).setText(R.string.submit_spa);
            }else if(language.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code))){
                ((TextInputLayout) rootView.findViewById(R.id.TIL_NewPassword)).setHint(CfgIsdk.getStringXML(R.string.newpassword_tur));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda_tur));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_CurrentPassword)).setHint(CfgIsdk.getStringXML(R.string.changepassworda_tur));
                ((Button) rootView.findViewById(R.id.BTN_ChangePassword)).setText(R.string.submit_tur);
            }else if(language.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code))){
                ((TextInputLayout) rootView.findViewById(R.id.TIL_NewPassword)).setHint(CfgIsdk.getStringXML(R.string.newpassword_ind));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_ConfirmPassword)).setHint(CfgIsdk.getStringXML(R.string.cpassworda_ind));
                ((TextInputLayout) rootView.findViewById(R.id.TIL_CurrentPassword)).setHint(CfgIsdk.getStringXML(R.string.changepassworda_ind));
                ((Button) rootView.findViewById(R.id.BTN_ChangePassword)).setText(R.string.submit_ind);
            }
        }catch (Exception ex){}
        // The view is returned even when localization threw, so the form still appears with its
        // default texts.
        return rootView;
    }

    /**
     * Runs three checks in a fixed order: the new password is not empty, the confirm password is
     * not empty, and the two are equal. The first check that fails shows its message and returns
     * without sending anything. Example: new "abc" with confirm "" stops at the second check,
     * while new "abc" with confirm "abd" stops at the third. Only when all three pass is the
     * request sent.
     */
    private void doChangePassword() {

        EditText currentPasswordField = (EditText)rootView.findViewById(R.id.ET_CurrentPassword);
        EditText newPasswordField = (EditText)rootView.findViewById(R.id.ET_NewPassword);
        EditText confirmPasswordField = (EditText)rootView.findViewById(R.id.ET_ConfirmPassword);

        final String currentPassword = currentPasswordField.getText().toString();
        final String newPassword = newPasswordField.getText().toString();
        // No trimming is done, so a password made only of spaces counts as filled, and "abc " is
        // not equal to "abc".
        String confirmPassword = confirmPasswordField.getText().toString();

        /**
         * Validation checking.
         */

        if (newPassword.isEmpty()) {
            // Translation flags are tested in sequence and each one overwrites the previous
            // choice, so the last true flag wins. For example, with f_cn_translation and
            // f_garvitia_thailand both true, the thailand string is shown.
            int new_password_must_be_filled = R.string.new_password_must_be_filled;
            if (CfgIsdk.f_cn_translation) {
                new_password_must_be_filled = R.string.new_password_must_be_filled_cn;
            }
            if (CfgIsdk.f_russian_translation_ifun) {
                new_password_must_be_filled = R.string.new_password_must_be_filled_trus;
            }
            if (CfgIsdk.f_garvitia_thailand) {
                new_password_must_be_filled = R.string.new_password_must_be_filled_thailand;
            }
            // When f_alert_activity is false the user gets no message, but the return below still
            // stops the request.
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(hostActivity, String.valueOf(hostActivity.getString(new_password_must_be_filled)));
            }
            // Returning here keeps an empty new password from ever reaching AccountManager.
            return;
        }

        if (confirmPassword.isEmpty()) {
            int confirm_password_must_be_filled = R.string.confirm_password_must_be_filled;
            if (CfgIsdk.f_cn_translation) {
                confirm_password_must_be_filled = R.string.confirm_password_must_be_filled_cn;
            }
            if (CfgIsdk.f_russian_translation_ifun) {
                confirm_password_must_be_filled = R.string.confirm_password_must_be_filled_trus;
            }
            if (CfgIsdk.f_garvitia_thailand) {
                confirm_password_must_be_filled = R.string.confirm_password_must_be_filled_thailand;
            }
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(hostActivity, String.valueOf(hostActivity.getString(confirm_password_must_be_filled)));
            }
            return;
        }

        // String.equals is exact and case-sensitive, so "Abc" and "abc" are reported as a
        // mismatch.
        if (!newPassword.equals(confirmPassword)) {
            int confirm_password_is_incorrect = R.string.confirm_password_is_incorrect;
            if (CfgIsdk.f_cn_translation) {
                confirm_password_is_incorrect = R.string.confirm_password_is_incorrect_cn;
            }
            if (CfgIsdk.f_russian_translation_ifun) {
                confirm_password_is_incorrect = R.string.confirm_password_is_incorrect_trus;
            }
            if (CfgIsdk.f_garvitia_thailand) {
                confirm_password_is_incorrect = R.string.confirm_password_is_incorrect_thailand;
            }
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(hostActivity, String.valueOf(hostActivity.getString(confirm_password_is_incorrect)));
            }
            return;
        }

        // The current password is sent exactly as typed, with no check of its own. The request
        // result comes back through onRequestComplete.
        AccountManager.getInstance().doChangePassword(hostActivity, currentPassword, newPassword, new RequestListener() {
            @Override
            public void onRequestComplete(int errorCode, String errorMessage) {
                // Only errorCode 1 is treated as success. Every other code falls to the else
                // branch.
                if (errorCode == 1) {
                    int change_password_is_successful = R.string.change_password_is_successful;
                    if (CfgIsdk.f_cn_translation) {
                        change_password_is_successful = R.string.change_password_is_successful_cn;
                    }
                    if (CfgIsdk.f_russian_translation_ifun) {
                        change_password_is_successful = R.string.change_password_is_successful_trus;
                    }
                    if (CfgIsdk.f_garvitia_thailand) {
                        change_password_is_successful = R.string.change_password_is_successful_thailand;
                    }
                    if (CfgIsdk.f_alert_activity) {
                        AlertActivity.startActivity(hostActivity, String.valueOf(hostActivity.getString(change_password_is_successful)));
                    }
                } else {
                    if (CfgIsdk.f_alert_activity) {
                        // The server's message is shown verbatim. If errorMessage is null,
                        // String.valueOf turns it into the text "null".
                        AlertActivity.startActivity(hostActivity, String.valueOf(errorMessage));
                    }
                }
            }
        });
    }
}
