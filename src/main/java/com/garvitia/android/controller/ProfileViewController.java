/*
 * Builds and drives a profile screen with two switchable panels, one for editing account details
 * and one for changing the password, inside a navigation stack reached through mNavigation. init
 * inflates the outer frame and both panels, picking layouts and texts from configuration flags and
 * the SDK language, then wires the buttons. onPush runs when the screen is shown: it reads the
 * user data, keeps the account in mAccount and fills the form, which is what later unlocks the
 * password panel. Submits validate fields locally, hand them to AccountManager and report the
 * result through either AlertActivity or a status popup, chosen by f_alert_activity.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

import custom.AlertActivity;
import custom.BoilerplateAPI;
import custom.BoilerplateMain;
import custom.CfgIsdk;
import custom.InterfaceCallbackSdkAPI;
import custom.InterfaceExit;
import custom.WebApi;

import java.util.Calendar;

/**
 * Screen controller whose view tree is the frame in mView with both panels appended to its profile
 * body; init has to have run before onPush or any submit, since those find their fields through
 * mView and rely on the panels already being attached.
 */
public class ProfileViewController extends ViewController
{
    /**
     * Log tag passed to ILog in resize.
     */
    private final String TAG = "Indo.PVC";

    /**
     * Panel with the profile form, the referral section and the profile submit button; visible by
     * default and whenever the profile tab is tapped.
     */
    private LinearLayout mUpdateProfileLayout;
    /**
     * Panel with the three password fields; hidden until the password tab is tapped for an account
     * whose bound flag is 1.
     */
    private LinearLayout mUpdatePasswordLayout;

    /**
     * Account from the last successful read in onPush; it stays null until then, which keeps the
     * password tab locked.
     */
    private Account mAccount;
    /**
     * Optional exit hook; when set and f_login_activity is on, the close button calls it instead
     * of popping the navigation stack.
     */
    public InterfaceExit InterfaceExit_ ;
    /**
     * Only hands the activity to ViewController; no views exist until init runs.
     */
    public ProfileViewController(Activity activity)
    {
        super(activity);
    }

    /**
     * Builds the whole view tree and wires its listeners. Each stage runs in its own try block, so
     * an absent or differently typed view in one language section keeps that section's layout
     * texts and lets the next stage run.
     */
    @Override
    public void init()
    {
        // Inflate UI
        int layoutResID = R.layout.profile_layout;

        // Layout choice is a chain of plain ifs, so the last matching flag wins: portrait picks
        // the p variant, but a later flag replaces it, e.g. portrait with both the russian and cn
        // flags on ends with profile_layout_tcn.
        if(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            layoutResID = R.layout.profile_layoutp;

        if(CfgIsdk.f_russian_translation_ifun)
            layoutResID = R.layout.profile_layout_trus;

        if(CfgIsdk.f_garvitia_thailand)
            layoutResID = R.layout.profile_layout_thailand;

        if(CfgIsdk.f_cn_translation)
            layoutResID = R.layout.profile_layout_tcn;

        // The inflated root is cast to FrameLayout, so each variant picked above needs a
        // FrameLayout root, otherwise a ClassCastException leaves init before any try block.
        mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(layoutResID, null);

        try
        {
            // The runtime language is compared with ISO code strings from resources; only the
            // first matching branch runs, and an unmatched code keeps the labels from the layout.
            // A null language throws on equals and is swallowed by the empty catch.
            String lngs = CfgIsdk.get_sdk_language();
            if(lngs.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code)))
            {
                ((TextView) mView.findViewById(R.id.profile_button)).setText(R.string.profile_tcn);
                ((TextView) mView.findViewById(R.id.password_button)).setText(R.string.passworda_tcn);

            }else  if(lngs.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code)))
            {
                ((TextView) mView.findViewById(R.id.profile_button)).setText(R.string.profile_trus);
                ((TextView) mView.findViewById(R.id.password_button)).setText(R.string.passworda_trus);

            }else   if(lngs.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code)))
            {
                ((TextView) mView.findViewById(R.id.profile_button)).setText(R.string.profile_thailand);
                ((TextView) mView.findViewById(R.id.password_button)).setText(R.string.passworda_thailand);

            }else if(lngs.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code)))
            {
                ((TextView) mView.findViewById(R.id.profile_button)).setText(R.string.profilea_tur);
                ((TextView) mView.findViewById(R.id.password_button)).setText(R.string.passworda_tur);

            }else if(lngs.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code)))
            {
                ((TextView) mView.findViewById(R.id.profile_button)).setText(R.string.profilea_spa);
                ((TextView) mView.findViewById(R.id.password_button)).setText(R.string.passworda_spa);

            }else if(lngs.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code)))
            {
                ((TextView) mView.findViewById(R.id.profile_button)).setText(R.string.profilea_ind);
                ((TextView) mView.findViewById(R.id.password_button)).setText(R.string.passworda_ind);
            }

        }catch (Exception e){}

        // Inflate UI update profile layout.
        layoutResID = R.layout.update_profile_layout;

        // Here the flags are checked cn, then russian, then thailand, so with cn and thailand both
        // on the thailand panel wins, unlike the frame chain above where cn comes last.
        if(CfgIsdk.f_cn_translation)
            layoutResID = R.layout.update_profile_layout_ifuncn;

        if(CfgIsdk.f_russian_translation_ifun)
            layoutResID = R.layout.update_profile_trus;

        if(CfgIsdk.f_garvitia_thailand)
            layoutResID = R.layout.update_profile_thailand;

        // Inflated unattached; this panel joins mView only when it is added to profile_body
        // further down.
        mUpdateProfileLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(layoutResID, null);

        try
        {
            // Same language switch as for the frame, now for hints, labels, radio texts and the
            // referral buttons of the profile panel; a failing lookup or cast stops the rest of
            // that branch without any message.
            String lngs = CfgIsdk.get_sdk_language();
            if(lngs.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code)))
            {
                ((EditText) mUpdateProfileLayout.findViewById(R.id.fullname_textfield)).setHint(R.string.fullname_tcn);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.username_textfield)).setHint(R.string.username_tcn);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.email_textfield)).setHint(R.string.email_tcn);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.city_textfield)).setHint(R.string.city_tcn);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.mobile_phone_textfield)).setHint(R.string.mobilephone_tcn);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.answer_textfield)).setHint(R.string.answer_tcn);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.birthdate_picker)).setHint(R.string.ddmmyy_tcn);

                ((TextView) mUpdateProfileLayout.findViewById(R.id.text_gender)).setText(R.string.gender_tcn);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.birthdate_)).setText(R.string.birthdate_tcn);

                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.male)).setText(R.string.male_tcn);
                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.female)).setText(R.string.female_tcn);

                ((TextView) mUpdateProfileLayout.findViewById(R.id.rcode)).setText(R.string.referral_code_tcn);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.referral_generate)).setText(R.string.generaterefcode_tcn);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.referral_copy)).setText(R.string.copy_tcn);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.submit_button)).setText(R.string.submita_tcn);

            }else  if(lngs.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code)))
            {
                ((EditText) mUpdateProfileLayout.findViewById(R.id.fullname_textfield)).setHint(R.string.fullname_trus);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.username_textfield)).setHint(R.string.username_trus);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.email_textfield)).setHint(R.string.email_trus);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.city_textfield)).setHint(R.string.city_trus);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.mobile_phone_textfield)).setHint(R.string.mobilephone_trus);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.answer_textfield)).setHint(R.string.answer_trus);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.birthdate_picker)).setHint(R.string.ddmmyy_trus);

                ((TextView) mUpdateProfileLayout.findViewById(R.id.text_gender)).setText(R.string.gender_trus);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.birthdate_)).setTextSize(14);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.birthdate_)).setText(R.string.birthdate_trus);

                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.male)).setTextSize(10);
                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.female)).setTextSize(10);
                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.male)).setText(R.string.male_trus);
                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.female)).setText(R.string.female_trus);

                ((TextView) mUpdateProfileLayout.findViewById(R.id.rcode)).setText(R.string.referral_code_trus);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.referral_generate)).setText(R.string.generaterefcode_trus);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.referral_copy)).setText(R.string.copy_trus);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.submit_button)).setText(R.string.submita_trus);

            }else   if(lngs.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code)))
            {
                ((EditText) mUpdateProfileLayout.findViewById(R.id.fullname_textfield)).setHint(R.string.fullname_thailand);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.username_textfield)).setHint(R.string.username_thailand);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.email_textfield)).setHint(R.string.email_thailand);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.city_textfield)).setHint(R.string.city_thailand);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.mobile_phone_textfield)).setHint(R.string.mobilephone_thailand);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.answer_textfield)).setHint(R.string.answer_thailand);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.birthdate_picker)).setHint(R.string.ddmmyy_thailand);

                ((TextView) mUpdateProfileLayout.findViewById(R.id.text_gender)).setText(R.string.gender_thailand);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.birthdate_)).setText(R.string.birthdate_thailand);

                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.male)).setText(R.string.male_thailand);
                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.female)).setText(R.string.female_thailand);

                ((TextView) mUpdateProfileLayout.findViewById(R.id.rcode)).setText(R.string.referral_code_thailand);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.referral_generate)).setText(R.string.generaterefcode_thailand);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.referral_copy)).setText(R.string.copy_thailand);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.submit_button)).setText(R.string.submita_thailand);

            }else   if(lngs.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code)))
            {
                ((EditText) mUpdateProfileLayout.findViewById(R.id.fullname_textfield)).setHint(R.string.fullnamea_spa);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.username_textfield)).setHint(R.string.usernamea_spa);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.email_textfield)).setHint(R.string.emaila_spa);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.city_textfield)).setHint(R.string.citya_spa);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.mobile_phone_textfield)).setHint(R.string.mobilephone_spa);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.answer_textfield)).setHint(R.string.answer_spa);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.birthdate_picker)).setHint(R.string.ddmmyy_spa);

                ((TextView) mUpdateProfileLayout.findViewById(R.id.text_gender)).setText(R.string.gender_spa);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.birthdate_)).setText(R.string.birthdate_spa);

                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.male)).setText(R.string.male_spa);
                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.female)).setText(R.string.female_spa);

                ((TextView) mUpdateProfileLayout.findViewById(R.id.rcode)).setText(R.string.referral_code_spa);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.referral_generate)).setText(R.string.generaterefcode_spa);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.referral_copy)).setText(R.string.copy_spa);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.submit_button)).setText(R.string.submit_spa);

            }else if(lngs.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code)))
            {
                ((EditText) mUpdateProfileLayout.findViewById(R.id.fullname_textfield)).setHint(R.string.fullnamea_tur);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.username_textfield)).setHint(R.string.usernamea_tur);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.email_textfield)).setHint(R.string.emaila_tur);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.city_textfield)).setHint(R.string.citya_tur);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.mobile_phone_textfield)).setHint(R.string.mobilephone_tur);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.answer_textfield)).setHint(R.string.answer_tur);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.birthdate_picker)).setHint(R.string.ddmmyy_tur);

                ((TextView) mUpdateProfileLayout.findViewById(R.id.text_gender)).setText(R.string.gender_tur);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.birthdate_)).setText(R.string.birthdate_tur);

                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.male)).setText(R.string.male_tur);
                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.female)).setText(R.string.female_tur);

                ((TextView) mUpdateProfileLayout.findViewById(R.id.rcode)).setText(R.string.referral_code_tur);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.referral_generate)).setText(R.string.generaterefcode_tur);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.referral_copy)).setText(R.string.copy_tur);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.submit_button)).setText(R.string.submit_tur);

            }else if(lngs.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code)))
            {
                ((EditText) mUpdateProfileLayout.findViewById(R.id.fullname_textfield)).setHint(R.string.fullnamea_ind);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.username_textfield)).setHint(R.string.usernamea_ind);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.email_textfield)).setHint(R.string.emaila_ind);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.city_textfield)).setHint(R.string.citya_ind);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.mobile_phone_textfield)).setHint(R.string.mobilephone_ind);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.answer_textfield)).setHint(R.string.answer_ind);
                ((EditText) mUpdateProfileLayout.findViewById(R.id.birthdate_picker)).setHint(R.string.ddmmyy_ind);

                ((TextView) mUpdateProfileLayout.findViewById(R.id.text_gender)).setText(R.string.gender_ind);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.birthdate_)).setText(R.string.birthdate_ind);

                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.male)).setText(R.string.male_ind);
                ((RadioButton) mUpdateProfileLayout.findViewById(R.id.female)).setText(R.string.female_ind);

                ((TextView) mUpdateProfileLayout.findViewById(R.id.rcode)).setText(R.string.referral_code_ind);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.referral_generate)).setText(R.string.generaterefcode_ind);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.referral_copy)).setText(R.string.copy_ind);
                ((TextView) mUpdateProfileLayout.findViewById(R.id.submit_button)).setText(R.string.submit_ind);
            }
        }catch (Exception e){}

        // Referral section: its views are cached in fields so referral_code_view can update them
        // later from a callback, and each lookup is guarded by isViewNotNull so a panel variant
        // without one of these views skips that part instead of throwing.
        CfgIsdk.LogCfgIsdk("ProfileViewController referral_code copy");
        try
        {
            // The stored value is read back as a string and compared with "1"; any other value
            // leaves the referral section with the visibility the layout gives it, and a null
            // result throws on equals, landing in the catch below and skipping the listener
            // wiring.
            String sdk_str = CfgIsdk.setget_preference_str("",mActivity, CfgIsdk.get_id,"is_referral6756code");
            if(sdk_str.equals("1"))
            {
                if (CfgIsdk.isViewNotNull(R.id.referral_code_view, mUpdateProfileLayout))
                    mUpdateProfileLayout.findViewById(R.id.referral_code_view).setVisibility(View.VISIBLE);
            }

            // Cached for the copy handler and referral_code_view; if the view is absent the field
            // stays null and both later uses fail inside their own catch blocks.
            if (CfgIsdk.isViewNotNull(R.id.referral_code, mUpdateProfileLayout))
                referral_code_tvw = (TextView) mUpdateProfileLayout.findViewById(R.id.referral_code);

            if (CfgIsdk.isViewNotNull(R.id.referral_copy, mUpdateProfileLayout)) {
                // Kept so referral_code_view can reveal the copy action once a code exists.
                referral_copy_v = mUpdateProfileLayout.findViewById(R.id.referral_copy);
                mUpdateProfileLayout.findViewById(R.id.referral_copy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CfgIsdk.LogCfgIsdk("referral_code copy");
                            // Copies the text the code view shows at tap time, so before a code is
                            // set it copies whatever text the layout put there. The clip label is
                            // empty.
                            ClipboardManager clipboard = (ClipboardManager) CfgIsdk.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("", referral_code_tvw.getText());
                            clipboard.setPrimaryClip(clip);

                            // INFO: Toast
                            int resStr = R.string.copied_str12;
                            // Toast text flags are checked russian, thailand, cn, so cn wins when
                            // several are on, unlike the message chains elsewhere where thailand
                            // is checked last.
                            if (CfgIsdk.f_russian_translation_ifun) {
                                resStr = R.string.copied_trus;
                            }
                            if (CfgIsdk.f_garvitia_thailand) {
                                resStr = R.string.copied_thailand;
                            }
                            if (CfgIsdk.f_cn_translation) {
                                resStr = R.string.copied_tcn;
                            }
                            // Any failure in this handler, such as a null referral view, is
                            // swallowed, so the tap then shows nothing.
                            Toast toast = Toast.makeText(CfgIsdk.getActivity(), CfgIsdk.getStringXML(resStr), Toast.LENGTH_SHORT);
                            toast.show();
                        } catch (Exception e) {
                        }
                    }
                });
            }

            if (CfgIsdk.isViewNotNull(R.id.referral_generate, mUpdateProfileLayout)) {
                // Cached so referral_code_view can hide the generate action once a code is
                // received.
                referral_generate_v = mUpdateProfileLayout.findViewById(R.id.referral_generate);
                mUpdateProfileLayout.findViewById(R.id.referral_generate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         // INFO: Toast
                        int resStr = R.string.pleasewait_str12;
                        if (CfgIsdk.f_russian_translation_ifun) {
                            resStr = R.string.pleasewait_trus;
                        }
                        if (CfgIsdk.f_garvitia_thailand) {
                            resStr = R.string.pleasewait_thailand;
                        }
                        if (CfgIsdk.f_cn_translation) {
                            resStr = R.string.pleasewait_tcn;
                        }
                        Toast toast = Toast.makeText(CfgIsdk.getActivity(), CfgIsdk.getStringXML(resStr), Toast.LENGTH_SHORT);
                        toast.show();

                        CfgIsdk.LogCfgIsdk("referral_generate");
                        // The request object gets InterfaceCallbackSdkRC and the current activity
                        // before the two doGenerateReferralCode calls; that callback's
                        // onSuccessSdk hands the returned code to referral_code_view.
                        BoilerplateMain bpmain = BoilerplateMain.init();
                        bpmain.InterfaceCallbackSdkAPI_ = InterfaceCallbackSdkRC;
                        bpmain.Activity_ = CfgIsdk.getActivity();
                        bpmain.doGenerateReferralCode();
                        WebApi WebApi_ = WebApi.init();
                        WebApi_.doGenerateReferralCode(bpmain);
                    }
                });
            }

        }catch (Exception e){CfgIsdk.LogCfgIsdk("ProfileViewController referral_code copy "+e);}

        // Inflate UI update password layout.
        layoutResID = R.layout.update_password_layout;

        // Same last-flag-wins chain as the profile panel: cn, russian, thailand.
        if(CfgIsdk.f_cn_translation)
            layoutResID = R.layout.update_password_layout_ifuncn;

        if(CfgIsdk.f_russian_translation_ifun)
            layoutResID = R.layout.update_password_layout_trus;

        if(CfgIsdk.f_garvitia_thailand)
            layoutResID = R.layout.update_password_layout_thailand;

        // Cast to LinearLayout because it is appended to profile_body beside the profile panel.
        mUpdatePasswordLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(layoutResID, null);

        try
        {
            // Language switch for the password panel's title, hints and submit label; unmatched
            // languages keep the layout text.
            String lngs = CfgIsdk.get_sdk_language();
            if(lngs.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code)))
            {
                ((TextView) mUpdatePasswordLayout.findViewById(R.id.changepassword)).setText(R.string.changepassword_tcn);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.old_password_textfield)).setHint(R.string.changepassworda_tcn);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.new_password_textfield)).setHint(R.string.newpassword_tcn);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.password_confirm_textfield)).setHint(R.string.repassword_tcn);
                ((TextView) mUpdatePasswordLayout.findViewById(R.id.submit_password_button)).setText(R.string.submita_tcn);

            }else  if(lngs.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code)))
            {
                ((TextView) mUpdatePasswordLayout.findViewById(R.id.changepassword)).setText(R.string.changepassword_trus);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.old_password_textfield)).setHint(R.string.changepassworda_trus);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.new_password_textfield)).setHint(R.string.newpassword_trus);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.password_confirm_textfield)).setHint(R.string.repassword_trus);
                ((TextView) mUpdatePasswordLayout.findViewById(R.id.submit_password_button)).setText(R.string.submita_trus);

            }else if(lngs.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code)))
            {
                ((TextView) mUpdatePasswordLayout.findViewById(R.id.changepassword)).setText(R.string.changepassword_thailand);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.old_password_textfield)).setHint(R.string.changepassworda_thailand);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.new_password_textfield)).setHint(R.string.newpassword_thailand);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.password_confirm_textfield)).setHint(R.string.repassword_thailand);
                ((TextView) mUpdatePasswordLayout.findViewById(R.id.submit_password_button)).setText(R.string.submita_thailand);

            }else   if(lngs.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code)))
            {
                ((TextView) mUpdatePasswordLayout.findViewById(R.id.changepassword)).setText(R.string.changepassword_tur);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.old_password_textfield)).setHint(R.string.changepassworda_tur);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.new_password_textfield)).setHint(R.string.newpassword_tur);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.password_confirm_textfield)).setHint(R.string.repassword_tur);
                ((TextView) mUpdatePasswordLayout.findViewById(R.id.submit_password_button)).setText(R.string.submit_tur);

            }else  if(lngs.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code)))
            {
                ((TextView) mUpdatePasswordLayout.findViewById(R.id.changepassword)).setText(R.string.changepassword_spa);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.old_password_textfield)).setHint(R.string.changepassworda_spa);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.new_password_textfield)).setHint(R.string.newpassword_spa);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.password_confirm_textfield)).setHint(R.string.repassword_spa);
                ((TextView) mUpdatePasswordLayout.findViewById(R.id.submit_password_button)).setText(R.string.submit_spa);

            }else   if(lngs.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code)))
            {
                ((TextView) mUpdatePasswordLayout.findViewById(R.id.changepassword)).setText(R.string.changepassword_ind);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.old_password_textfield)).setHint(R.string.changepassworda_ind);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.new_password_textfield)).setHint(R.string.newpassword_ind);
                ((EditText) mUpdatePasswordLayout.findViewById(R.id.password_confirm_textfield)).setHint(R.string.repassword_ind);
                ((TextView) mUpdatePasswordLayout.findViewById(R.id.submit_password_button)).setText(R.string.submit_ind);
            }
        }catch (Exception e){}

        // Add all layout to profile's body.
        LinearLayout profileBody = (LinearLayout) mView.findViewById(R.id.profile_body);
        // Both panels are attached here, before the lookups below, since the birthdate, submit,
        // spinner and password views are all found through mView; wiring those listeners above
        // these calls would make the lookups return null.
        profileBody.addView(mUpdateProfileLayout);
        profileBody.addView(mUpdatePasswordLayout);

        // The two panels act as tabs: one is visible at a time, starting with the profile form.
        mUpdateProfileLayout.setVisibility(View.VISIBLE);
        mUpdatePasswordLayout.setVisibility(View.GONE);

        try
        {
            // Test hook: with the flag on, crashtest runs inside this try, so anything it throws
            // skips the remaining wiring and ends in the error alert of the catch below.
            if(CfgIsdk.f_something_wrong_fb_login_test)
            {
                CfgIsdk.LogCfgIsdk("f_something_wrong_fb_login_test ProfileViewController");
                CfgIsdk.crashtest();
            }// end of crash test

            ((ImageButton) mView.findViewById(R.id.x_button)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // With f_login_activity on and a hook set, closing goes through the hook;
                    // otherwise the screen pops itself, and if mNavigation is null the tap does
                    // nothing.
                    if(CfgIsdk.f_login_activity && InterfaceExit_ != null){
                        InterfaceExit_.onExitActivity();
                    }else {
                        if (mNavigation != null)
                            mNavigation.popViewController();
                    }
                }
            });

            // These were cast to TextView in the language switch and to Button here; both casts
            // hold because Button extends TextView.
            Button profileButton = (Button) mView.findViewById(R.id.profile_button);
            Button passwordButton = (Button) mView.findViewById(R.id.password_button);
            // Runs after the language switch, so in this mode the fixed labels replace whatever
            // the language branch set.
            if(CfgIsdk.f_ifun_cn_mode)
           {
               profileButton.setText("资料");
               passwordButton.setText("密码");
           }
            // The profile tab is never locked; it only swaps panel visibility.
            profileButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mUpdateProfileLayout.setVisibility(View.VISIBLE);
                    mUpdatePasswordLayout.setVisibility(View.GONE);
                }
            });

            passwordButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The password tab opens only after onPush has stored an account whose bound
                    // flag is 1; before that read finishes, or for other accounts, a notice is
                    // shown and the panels stay as they are.
                    if(mAccount != null && mAccount.getIsBoundToGarvitia() == 1)
                    {
                        mUpdateProfileLayout.setVisibility(View.GONE);
                        mUpdatePasswordLayout.setVisibility(View.VISIBLE);

                    }else
                    {
                        // The message chain ends with thailand, so it wins over cn or russian when
                        // several flags are on.
                        int resStr = R.string.only_platform_account_can_change_password;
                        if(CfgIsdk.f_cn_translation)
                        {
                            resStr = R.string.only_platform_account_can_change_password_cn;
                        }

                        if(CfgIsdk.f_russian_translation_ifun)
                        {
                            resStr = R.string.only_platform_account_can_change_password_trus;

                        }

                        if(CfgIsdk.f_garvitia_thailand)
                        {
                            resStr = R.string.only_platform_account_can_change_password_thailand;
                        }

                        // Pattern used for the notices in this class other than the referral
                        // toasts: with f_alert_activity the text opens AlertActivity, otherwise it
                        // goes to the navigation's status popup.
                        boolean useDialog = true;
                        if(CfgIsdk.f_alert_activity)
                        {
                            AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resStr)));
                            useDialog = false;
                        }

                        if(useDialog)
                            mNavigation.showStatusPopup(mActivity.getString(resStr), null);
                    }
                }
            });

            // Found through mView, which works only because the profile panel was attached above.
            final EditText birthdateText = (EditText) mView.findViewById(R.id.birthdate_picker);
            ImageButton datePickerButton = (ImageButton) mView.findViewById(R.id.date_picker_button);
            datePickerButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The picker opens on today's date, not on a birthdate already in the field.
                    Calendar mCalendar = Calendar.getInstance();
                    int year = mCalendar.get(Calendar.YEAR);
                    int month = mCalendar.get(Calendar.MONTH);
                    int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                    // The chosen date is written as day/month/year without zero padding; e.g.
                    // picking 5 March 2001 gives m = 2, so the field reads 5/3/2001, and
                    // doUpdateProfile later sends that text unchanged.
                    DatePickerDialog pickerDialog = new DatePickerDialog(
                            mActivity, new DatePickerDialog.OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePicker datePicker, int y, int m, int d)
                        {
                            // DatePicker months are zero-based
                            birthdateText.setText(d + "/" + (m + 1) + "/" + y);
                        }
                    }, year, month, day);

                    pickerDialog.show();
                }
            });

            // Profile submit: the keyboard is hidden first, then the form is validated and sent.
            mView.findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    hideKeyboard();
                    doUpdateProfile();
                }
            });

            // Password submit; its button sits in the password panel, which is attached even while
            // hidden, so the lookup succeeds.
            mView.findViewById(R.id.submit_password_button).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    hideKeyboard();
                    doChangePassword();
                }
            });

            // The question list follows the same two steps as the labels: a flag chain picks a
            // default array, then a matched language replaces it, so the language wins over the
            // flags.
            Spinner spinner = (Spinner) mView.findViewById(R.id.secret_question_spinner);
            int resId = R.array.security_questions_array;

            if(CfgIsdk.f_cn_translation)
                resId = R.array.security_questions_array_cn;

            if(CfgIsdk.f_russian_translation_ifun)
                resId = R.array.security_questions_array_trus;

            if(CfgIsdk.f_garvitia_thailand)
                resId = R.array.security_questions_array_thailand;

            try
            {
                String lngs = CfgIsdk.get_sdk_language();
                if(lngs.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code)))
                {
                    resId = R.array.security_questions_array_cn;

                }else  if(lngs.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code)))
                {
                    resId = R.array.security_questions_array_trus;

                }else if(lngs.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code)))
                {
                    resId = R.array.security_questions_array_thailand;

                }else   if(lngs.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code)))
                {
                    resId = R.array.security_questions_array_tur;

                }else if(lngs.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code)))
                {
                    resId = R.array.security_questions_array_spa;

                }else if(lngs.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code)))
                {
                    resId = R.array.security_questions_array_ind;
                }
            }catch (Exception e){}

            // doUpdateProfile sends the selected position plus one as the question id, so the id
            // sent depends only on position, and array variants match the same question only if
            // they list items in the same order.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                    mActivity, resId, R.layout.simple_spinner_item_mod);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // An empty listener still makes the background clickable, so taps on it are consumed
            // there instead of reaching views behind it.
            mView.findViewById(R.id.backgroundProfile).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {

                }
            });

            // Sizing runs last, once the frame exists, and again on each configuration change.
            resize();

        }catch (Exception e)
        {
            // Any failure in the wiring above lands here: it is logged and, when an activity
            // exists, a generic message opens through AlertActivity whatever f_alert_activity
            // says. Flags are checked cn, russian, thailand, so the last one set picks the text.
            CfgIsdk.LogCfgIsdk("ProfileViewController init Exception "+e);

            if(mActivity != null)
            {
                String str_error = "Something Wrong!";
                if(CfgIsdk.f_cn_translation)
                {
                    str_error = "报错！";
                }
                if(CfgIsdk.f_russian_translation_ifun)
                {
                    str_error = "Что-То Не Так！";
                }
                if(CfgIsdk.f_garvitia_thailand)
                {
                    str_error = "Something Wrong!";
                }
                AlertActivity.startActivity(mActivity, String.valueOf(str_error));
            }
        }
    }

    /**
     * Callback for referral code generation; its success path goes through referral_code_view,
     * which posts to the UI thread, so this callback does not need to run there itself.
     */
    public InterfaceCallbackSdkAPI InterfaceCallbackSdkRC= new InterfaceCallbackSdkAPI() {

        @Override
        public void onSuccessSdk(BoilerplateAPI BoilerplateAPI_)
        {
            // A null reply is ignored on both paths.
            if(BoilerplateAPI_==null)return;
            CfgIsdk.LogCfgIsdk("ProfileViewController onSuccessSdk  "+BoilerplateAPI_.raw);

            // The code from the reply is passed on as is; a null or empty code is still set as
            // text and still hides the generate action.
            referral_code_view(BoilerplateAPI_.referral_code);
        }

        @Override
        public void onFailureSdk(BoilerplateAPI BoilerplateAPI_) {
            if(BoilerplateAPI_==null)return;
            // Failures are only logged; the generate button stays visible so it can be tapped
            // again.
            CfgIsdk.LogCfgIsdk("ProfileViewController onFailureSdk  "+BoilerplateAPI_);

        }


    };


    /**
     * Referral views cached by init; null when the panel layout lacks them, in which case
     * referral_code_view logs the exception instead of updating.
     */
    TextView referral_code_tvw;
    View referral_generate_v;
    View referral_copy_v;


    /**
     * Shows a referral code: sets the text, reveals the code and copy views and hides generate.
     * The work is posted with runOnUiThread, so callers on any thread can use it.
     */
    public void referral_code_view(String referralCode) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    referral_code_tvw.setText(referralCode);
                    referral_code_tvw.setVisibility(View.VISIBLE);
                    referral_copy_v.setVisibility(View.VISIBLE);
                    referral_generate_v.setVisibility(View.GONE);
                    CfgIsdk.LogCfgIsdk("ProfileViewController onSuccessSdk OK 1");

                } catch (Exception e) {CfgIsdk.LogCfgIsdk("ProfileViewController onSuccessSdk E1 "+e);}
            }});
    }

    /**
     * Copies the account into the profile form; onPush calls it only for accounts flagged as
     * secured.
     */
    private void initializeField(Account account)
    {
        EditText usernameTextField = (EditText) mView.findViewById(R.id.username_textfield);
        EditText fullNameTextField = (EditText) mView.findViewById(R.id.fullname_textfield);
        EditText emailTextField = (EditText) mView.findViewById(R.id.email_textfield);
        EditText cityTextField = (EditText) mView.findViewById(R.id.city_textfield);
        EditText mobilePhoneTextField = (EditText) mView.findViewById(R.id.mobile_phone_textfield);
        Spinner securityQuestionSpinner = (Spinner) mView.findViewById(R.id.secret_question_spinner);
        EditText secretAnswerTextfield = (EditText) mView.findViewById(R.id.answer_textfield);
        EditText birthdateTextField = (EditText) mView.findViewById(R.id.birthdate_picker);
        RadioButton maleRadioButton = (RadioButton) mView.findViewById(R.id.male);
        RadioButton femaleRadioButton = (RadioButton) mView.findViewById(R.id.female);

        usernameTextField.setText(account.getUsername());
        fullNameTextField.setText(account.getName());
        emailTextField.setText(account.getEmail());
        cityTextField.setText(account.getCountry());
        mobilePhoneTextField.setText(account.getPhoneNumber());
        birthdateTextField.setText(account.getBirthdate());
        // Gender is read from its first letter: F or f checks female, any other non-empty value
        // checks male, e.g. "female" gives female and "Man" gives male; a null or empty value
        // leaves both buttons as they are.
        if(account.getGender() != null && !account.getGender().isEmpty())
        {
            if(account.getGender().startsWith("F") || account.getGender().startsWith("f"))
                femaleRadioButton.setChecked(true);
            else
                maleRadioButton.setChecked(true);
        }

        try
        {
            // If the raw account data already holds a referral code, it is shown at once and the
            // generate action hidden; otherwise the section keeps its state, and any error here is
            // ignored.
            String rc = CfgIsdk.getReferralCode(account.raw);
            if(!TextUtils.isEmpty(rc))
            referral_code_view(rc);
        }catch (Exception e){}
    }

    /**
     * Collects the form and validates username presence, then email presence, then email format,
     * stopping at the first failure; only then does it show loading and send the update.
     */
    private void doUpdateProfile()
    {
        EditText fullNameTextField = (EditText) mView.findViewById(R.id.fullname_textfield);
        EditText emailTextField = (EditText) mView.findViewById(R.id.email_textfield);
        EditText cityTextField = (EditText) mView.findViewById(R.id.city_textfield);
        EditText mobilePhoneTextField = (EditText) mView.findViewById(R.id.mobile_phone_textfield);
        Spinner securityQuestionSpinner = (Spinner) mView.findViewById(R.id.secret_question_spinner);
        EditText secretAnswerTextfield = (EditText) mView.findViewById(R.id.answer_textfield);
        EditText birthdateTextField = (EditText) mView.findViewById(R.id.birthdate_picker);
        RadioButton maleRadioButton = (RadioButton) mView.findViewById(R.id.male);
        RadioButton femaleRadioButton = (RadioButton) mView.findViewById(R.id.female);

        String fullNameStr = fullNameTextField.getText().toString();
        String emailStr = emailTextField.getText().toString();
        String cityStr = cityTextField.getText().toString();
        String mobilePhoneStr = mobilePhoneTextField.getText().toString();
        // Spinner positions are zero-based and ids one-based: the first question, position 0, is
        // sent as "1".
        String securityQuestionIdStr = (securityQuestionSpinner.getSelectedItemPosition() + 1) + "";
        String securityAnswerStr = secretAnswerTextfield.getText().toString();
        String birthdateStr = birthdateTextField.getText().toString();
        // Female is sent only when its button is checked; a pair with neither checked, as left by
        // an account without gender, is sent as M.
        String genderStr = femaleRadioButton.isChecked() ? "F" : "M";
        String username = ((EditText) mView.findViewById(R.id.username_textfield)).getText().toString();

        // Only username and email are checked; name, city, phone, answer and birthdate are sent as
        // typed, even when empty.
        if(username.isEmpty())
        {
            // The username notice has a single resource, with no per-flag variant.
            int resStr = R.string.username_must_be_filled;
            boolean useDialog = true;
            if(CfgIsdk.f_alert_activity)
            {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resStr)));
                useDialog = false;
            }

            if(useDialog)
                mNavigation.showStatusPopup(mActivity.getString(resStr), null);

            return;
        }

        if(emailStr.isEmpty())
        {
            int resStr = R.string.email_must_be_filled;
            if(CfgIsdk.f_cn_translation)
            {
                resStr = R.string.email_must_be_filled_cn;
            }

            if(CfgIsdk.f_russian_translation_ifun)
            {
                resStr = R.string.email_must_be_filled_trus;
            }

            if(CfgIsdk.f_garvitia_thailand)
            {
                resStr = R.string.email_must_be_filled_thailand;
            }

            boolean useDialog = true;
            if(CfgIsdk.f_alert_activity)
            {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resStr)));
                useDialog = false;
            }

            if(useDialog)
                mNavigation.showStatusPopup(mActivity.getString(resStr), null);

            return;
        }

        if(!Patterns.EMAIL_ADDRESS.matcher(emailStr).matches())
        {
            int resStr = R.string.email_is_invalid;
            if(CfgIsdk.f_cn_translation)
            {
                resStr = R.string.email_is_invalid_cn;
            }

            if(CfgIsdk.f_russian_translation_ifun)
            {
                resStr = R.string.email_is_invalid_trus;
            }

            if(CfgIsdk.f_garvitia_thailand)
            {
                resStr = R.string.email_is_invalid_thailand;
            }

            boolean useDialog = true;
            if(CfgIsdk.f_alert_activity)
            {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resStr)));
                useDialog = false;
            }

            if(useDialog)
                mNavigation.showStatusPopup(mActivity.getString(resStr), null);

            return;
        }

        // The loading view is shown before the request and closed first thing in the callback, on
        // success and failure alike.
        mNavigation.showLoading();
        AccountManager.getInstance().doUpdateProfile(
                mActivity, fullNameStr, emailStr, mobilePhoneStr, genderStr, cityStr,
                birthdateStr, securityQuestionIdStr, securityAnswerStr, username, new RequestListener()
        {
            @Override
            public void onRequestComplete(int resultCode, String message)
            {
                mNavigation.closeLoading();

                // Only result code 1 counts as success; any other code shows the message from the
                // reply as is.
                if(resultCode == 1)
                {
                    int resStr = R.string.update_profile_successful;
                    if(CfgIsdk.f_cn_translation)
                    {
                        resStr = R.string.update_profile_successful_cn;
                    }

                    if(CfgIsdk.f_russian_translation_ifun)
                    {
                        resStr = R.string.update_profile_successful_trus;
                    }

                    if(CfgIsdk.f_garvitia_thailand)
                    {
                        resStr = R.string.update_profile_successful_thailand;
                    }

                    boolean useDialog = true;
                    if(CfgIsdk.f_alert_activity)
                    {
                        AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resStr)));
                        useDialog = false;
                    }

                    if(useDialog)
                        mNavigation.showStatusPopup(mActivity.getString(resStr), null);

                }else
                {
                    boolean useDialog = true;
                    if(CfgIsdk.f_alert_activity)
                    {
                        AlertActivity.startActivity(mActivity, String.valueOf(message));
                        useDialog = false;
                    }

                    if(useDialog)
                        mNavigation.showStatusPopup(message, null);
                }
            }
        });
    }

    /**
     * Checks old, new and confirm for emptiness in that order, then that confirm equals new,
     * showing only the first failing rule; e.g. old "a", new "b", confirm "c" passes the empty
     * checks and stops at the mismatch.
     */
    private void doChangePassword()
    {
        EditText oldPasswordTextField = (EditText) mView.findViewById(R.id.old_password_textfield);
        EditText newPasswordTextField = (EditText) mView.findViewById(R.id.new_password_textfield);
        EditText passwordConfirmTextField = (EditText) mView.findViewById(R.id.password_confirm_textfield);

        String oldPassword = oldPasswordTextField.getText().toString();
        String newPassword = newPasswordTextField.getText().toString();
        String passwordConfirm = passwordConfirmTextField.getText().toString();

        if(oldPassword.isEmpty())
        {
            int resStr = R.string.old_password_must_be_filled;
            if(CfgIsdk.f_cn_translation)
            {
                resStr = R.string.old_password_must_be_filled_cn;
            }

            if(CfgIsdk.f_russian_translation_ifun)
            {
                resStr = R.string.old_password_must_be_filled_trus;
            }

            if(CfgIsdk.f_garvitia_thailand)
            {
                resStr = R.string.old_password_must_be_filled_thailand;
            }

            boolean useDialog = true;
            if(CfgIsdk.f_alert_activity)
            {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resStr)));
                useDialog = false;
            }

            if(useDialog)
                mNavigation.showStatusPopup(mActivity.getString(resStr), null);

            return;
        }

        if(newPassword.isEmpty())
        {
            int resStr = R.string.new_password_must_be_filled;
            if(CfgIsdk.f_cn_translation)
            {
                resStr = R.string.new_password_must_be_filled_cn;
            }

            if(CfgIsdk.f_russian_translation_ifun)
            {
                resStr = R.string.new_password_must_be_filled_trus;
            }

            if(CfgIsdk.f_garvitia_thailand)
            {
                resStr = R.string.new_password_must_be_filled_thailand;
            }

            boolean useDialog = true;
            if(CfgIsdk.f_alert_activity)
            {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resStr)));
                useDialog = false;
            }

            if(useDialog)
                mNavigation.showStatusPopup(mActivity.getString(resStr), null);

            return;
        }

        if(passwordConfirm.isEmpty())
        {
            int resStr = R.string.confirm_password_must_be_filled;
            if(CfgIsdk.f_cn_translation)
            {
                resStr = R.string.confirm_password_must_be_filled_cn;
            }

            if(CfgIsdk.f_russian_translation_ifun)
            {
                resStr = R.string.confirm_password_must_be_filled_trus;
            }

            if(CfgIsdk.f_garvitia_thailand)
            {
                resStr = R.string.confirm_password_must_be_filled_thailand;
            }

            boolean useDialog = true;
            if(CfgIsdk.f_alert_activity)
            {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resStr)));
                useDialog = false;
            }

            if(useDialog)
                mNavigation.showStatusPopup(mActivity.getString(resStr), null);

            return;
        }

        // The comparison is exact and case-sensitive, so "Pass" and "pass" do not match.
        if(!newPassword.equals(passwordConfirm))
        {
            int resStr = R.string.confirm_password_is_incorrect;
            if(CfgIsdk.f_cn_translation)
            {
                resStr = R.string.confirm_password_is_incorrect_cn;
            }

            if(CfgIsdk.f_russian_translation_ifun)
            {
                resStr = R.string.confirm_password_is_incorrect_trus;
            }

            if(CfgIsdk.f_garvitia_thailand)
            {
                resStr = R.string.confirm_password_is_incorrect_thailand;
            }

            boolean useDialog = true;
            if(CfgIsdk.f_alert_activity)
            {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resStr)));
                useDialog = false;
            }

            if(useDialog)
                mNavigation.showStatusPopup(mActivity.getString(resStr), null);

            return;
        }

        // Only the old and new passwords go to AccountManager; the confirm field serves the local
        // check alone.
        mNavigation.showLoading();
        AccountManager.getInstance().doChangePassword(mActivity, oldPassword, newPassword, new RequestListener() {
            @Override
            public void onRequestComplete(int resultCode, String message)
            {
                mNavigation.closeLoading();

                // As with the profile update, code 1 is success and anything else shows the
                // returned message.
                if(resultCode == 1)
                {
                    int resStr = R.string.change_password_is_successful;
                    if(CfgIsdk.f_cn_translation)
                    {
                        resStr = R.string.change_password_is_successful_cn;
                    }

                    if(CfgIsdk.f_russian_translation_ifun)
                    {
                        resStr = R.string.change_password_is_successful_trus;
                    }

                    if(CfgIsdk.f_garvitia_thailand)
                    {
                        resStr = R.string.change_password_is_successful_thailand;
                    }

                    boolean useDialog = true;
                    if(CfgIsdk.f_alert_activity)
                    {
                        AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resStr)));
                        useDialog = false;
                    }

                    if(useDialog)
                        mNavigation.showStatusPopup(mActivity.getString(resStr), null);

                }else
                {
                    boolean useDialog = true;
                    if(CfgIsdk.f_alert_activity)
                    {
                        AlertActivity.startActivity(mActivity, String.valueOf(message));
                        useDialog = false;
                    }

                    if(useDialog)
                        mNavigation.showStatusPopup(message, null);
                }
            }
        });
    }

    /**
     * Caps the frame height at the screen height minus a margin above and below: with a 600 px
     * frame dimension, a 16 px margin and a 1080 px screen, tHeight is 1048 and the height stays
     * 600; on a 540 px screen tHeight is 508 and the frame shrinks to 508.
     */
    private void resize()
    {
        try
        {
            DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
            FrameLayout frameLayout = (FrameLayout) mView.findViewById(R.id.profile_frame);
            // Only the height of the frame's current params object is changed; a null frame or
            // params of another type throws and is swallowed by the catch.
            FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();

            int vHeight = Math.round(mActivity.getResources().getDimension(R.dimen.profile_frame_height));
            int margin = Math.round(mActivity.getResources().getDimension(R.dimen.fab_margin));
            int tHeight = (displayMetrics.heightPixels - (margin * 2));

            // Logs both candidate heights before the smaller one is chosen.
            ILog.d(TAG, "vHeight: " + vHeight + ", tHeight: " + tHeight);
            if(vHeight > tHeight)
                lParams.height = tHeight;
            else
                lParams.height = vHeight;

        }catch (Exception e){}
    }

    /**
     * Runs when the screen is pushed: loads the user data and decides whether the form may be
     * used.
     */
    @Override
    public void onPush()
    {
        mNavigation.showLoading();

        // Without a stored token nothing is read; the else branch closes the loading view and
        // shows the insecure-account notice instead.
        String recentToken = SharedPreferencesManager.getInstance(mActivity).getLastToken();
        if(recentToken != null && !recentToken.isEmpty())
        {
            AccountManager.getInstance().doReadUserData(mActivity, false, new LoginListener()
            {
                @Override
                public void onLoginComplete(int resultCode, String message, Account account)
                {
                    mNavigation.closeLoading();

                    if(resultCode == 1)
                    {
                        // Stored before the secured check, so an unsecured account whose bound
                        // flag is 1 can still open the password tab, although its form is not
                        // filled.
                        mAccount = account;
                        // Only secured accounts get their fields filled; others see a notice and,
                        // in popup mode, the screen pops when the popup is dismissed.
                        if(account.getIsSecured() == 1)
                        {
                            initializeField(account);

                        }else
                        {
                            int resStr = R.string.account_insecure_before_update_profile;
                            if(CfgIsdk.f_cn_translation)
                            {
                                resStr = R.string.account_insecure_before_update_profile_cn;
                            }

                            if(CfgIsdk.f_russian_translation_ifun)
                            {
                                resStr = R.string.account_insecure_before_update_profile_trus;
                            }

                            if(CfgIsdk.f_garvitia_thailand)
                            {
                                resStr = R.string.account_insecure_before_update_profile_thailand;
                            }

                            boolean useDialog = true;
                            if(CfgIsdk.f_alert_activity)
                            {
                                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resStr)));
                                useDialog = false;
                            }

                            // In AlertActivity mode no callback is attached, so the screen stays
                            // on the stack with an empty form.
                            if(useDialog)
                                mNavigation.showStatusPopup(mActivity.getString(resStr), new PopupViewListener()
                                {
                                    @Override
                                    public void onCallback()
                                     {
                                        mNavigation.popViewController();
                                    }
                                });
                        }

                    }else
                    {
                        // A failed read shows the returned message and, in popup mode, leaves the
                        // screen once the popup is dismissed.
                        boolean useDialog = true;
                        if(CfgIsdk.f_alert_activity)
                        {
                            AlertActivity.startActivity(mActivity, String.valueOf(message));
                            useDialog = false;
                        }

                        if(useDialog)
                            mNavigation.showStatusPopup(message, new PopupViewListener()
                            {
                                @Override
                                public void onCallback()
                                {
                                    mNavigation.popViewController();
                                }
                            });
                    }
                }
            });

        }else
        {
            // Loading was shown at the top of onPush, so it is closed here as well before the
            // notice.
            mNavigation.closeLoading();
            int resStr = R.string.account_insecure_before_update_profile;
            if(CfgIsdk.f_cn_translation)
            {
                resStr = R.string.account_insecure_before_update_profile_cn;
            }

            if(CfgIsdk.f_russian_translation_ifun)
            {
                resStr = R.string.account_insecure_before_update_profile_trus;
            }

            if(CfgIsdk.f_garvitia_thailand)
            {
                resStr = R.string.account_insecure_before_update_profile_thailand;
            }

            boolean useDialog = true;
            if(CfgIsdk.f_alert_activity)
            {
                AlertActivity.startActivity(mActivity, String.valueOf(mActivity.getString(resStr)));
                useDialog = false;
            }

            if(useDialog)
                mNavigation.showStatusPopup(mActivity.getString(resStr), new PopupViewListener()
                {
                    @Override
                    public void onCallback()
                    {
                        mNavigation.popViewController();
                    }
                });
        }
    }

    /**
     * Only the frame height is recomputed on a configuration change; the layout variants picked by
     * orientation in init are not inflated again.
     */
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        resize();
    }
}
