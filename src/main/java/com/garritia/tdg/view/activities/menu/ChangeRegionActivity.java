/*
 * A screen for picking the app's language between English and Brazilian Portuguese. A check mark
 * image is shown next to the current choice. Tapping the other language moves the mark and asks
 * for confirmation, and confirming logs the user out, wipes the Realm database and the cache
 * directory, sets the new locale and restarts the app. Cancelling the dialog puts the mark back on
 * the current locale, and choosing "no" closes the screen. The login callbacks inherited from
 * LoginBaseActivity are left empty, so only logoutUser is used here.
 */
package com.garritia.tdg.view.activities.menu;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.garritia.tdg.R;
import com.garritia.tdg.TdgApplication;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.FileUtils;
import com.garritia.tdg.helper.LocaleUtils;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.view.activities.login.LoginBaseActivity;

import io.realm.Realm;

import java.util.Locale;

import timber.log.Timber;

public class ChangeRegionActivity extends LoginBaseActivity {


    /**
     * PT_BR is passed to LocaleUtils.setLocale, while changeVisibility only compares against
     * EN_US.
     */
    private static final String PT_BR = "pt_BR";
    private static final String EN_US = "en";


    ImageView mLangPtBr;
    ImageView mLangEnUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_region);
        ButterKnife.bind(this);
        // Locale.getLanguage gives only the language part, such as "pt" or "en", so any language
        // other than "en" shows the Portuguese mark; for example "fr" marks Portuguese.
        changeVisibility(Locale.getDefault().getLanguage());
        super.createActionBar(MaterialMenuDrawable.IconState.ARROW);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.sendScreenView(this, "/regions");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * These callbacks are empty, so finishing a login or logout on this screen triggers nothing
     * further.
     */
    @Override
    protected void onLoginSuccess(User user, boolean isLoggedOnServer) {

    }

    @Override
    protected void onLoginError(RetrofitMessage retrofitMessage) {

    }

    @Override
    protected void noLogin(User user) {

    }

    @Override
    protected void onLogoutSuccess() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A tap on the language already marked returns at once, so no dialog is shown and nothing is
     * reset.
     */
    public void changeRegion(View view) {
        switch (view.getId()) {
            case R.id.tvlangEnUs: {
                if (mLangEnUs.getVisibility() == View.VISIBLE) {
                    return;
                }
                changeVisibility(EN_US);
                confirmDialog(EN_US);
            }
            break;
            case R.id.tvlangPtBr: {
                if (mLangPtBr.getVisibility() == View.VISIBLE) {
                    return;
                }
                changeVisibility(PT_BR);
                confirmDialog(PT_BR);
            }
            break;
            default:
                break;
        }
    }


    private void changeVisibility(String codeLang) {
        if (codeLang.equals(EN_US)) {
            mLangEnUs.setVisibility(View.VISIBLE);
            mLangPtBr.setVisibility(View.GONE);
        } else {
            mLangEnUs.setVisibility(View.GONE);
            mLangPtBr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logging out first keeps an authenticated session from outliving the data wipe that follows.
     */
    private void callChangeRegion(String codeLang) {

        UserRepository userRepository = new UserRepository();
        if (userRepository.isAuthenticated()) {
            logoutUser();
        }

        // The outer catch covers a failure to open Realm or to delete the cache, so the locale
        // still changes and the app still restarts.
        try {
            Realm realm = Realm.getDefaultInstance();
            // The transaction is cancelled on failure and Realm is closed in finally, so a failed
            // deleteAll leaves no transaction open.
            try {
                realm.beginTransaction();
                realm.deleteAll();
                realm.commitTransaction();
            } catch (Exception ex) {
                Timber.w(ex);
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
            FileUtils.deleteFileAndDirectory(getCacheDir());
        } catch (Exception ex) {
            Timber.w(ex);
        }

        // The locale is set before reboot so the restarted app starts in the new language.
        LocaleUtils.setLocale(this, codeLang);
        TdgApplication.reboot();
    }

    private void confirmDialog(String codeLang) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.change_region);
        // The same EN_US test picks the language name; for example, PT_BR fails it and gets
        // lang_pt.
        builder.setMessage(getString(R.string.change_region_dialog_alert) + " " + getString(codeLang.equals(EN_US) ? R.string.lang_en : R.string.lang_pt) + " ?");
        builder.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_launcher));
        builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> callChangeRegion(codeLang));
        builder.setNegativeButton(R.string.no, (dialogInterface, i) -> finish());
        // Dismissing without a choice puts the mark back on the current region.
        builder.setOnCancelListener(dialogInterface -> changeVisibility(Locale.getDefault().getLanguage()));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
