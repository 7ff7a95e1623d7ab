/*
 * Region picker: each of two languages has a check-mark ImageView, and only the one matching the
 * current language is visible. Tapping the unmarked language moves the mark and opens a
 * confirmation dialog. Yes logs out any signed-in user, wipes the Realm database and cache
 * directory, applies the new locale and reboots the app. No closes the screen, and cancelling puts
 * the mark back. The login callbacks inherited from LoginBaseActivity are left empty.
 */
package com.garritia.tdg.activities.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garritia.tdg.R;
import com.garritia.tdg.TdgApplication;
import com.garritia.tdg.activities.login.LoginBaseActivity;
import com.garritia.tdg.helper.LocaleUtils;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.models.User;
import com.garritia.tdg.repository.UserRepository;

import io.realm.Realm;

import java.util.Locale;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

public class ChangeRegionActivity extends LoginBaseActivity {

  private static final String PT_BR = "pt_BR";
  /**
   * Compared against Locale.getLanguage(), which gives a bare code such as "en", while PT_BR only
   * reaches setLocale and the dialog text.
   */
  private static final String EN_US = "en";

  @BindView(R.id.langPtBr) ImageView mLangPtBr;
  @BindView(R.id.langEnUs) ImageView mLangEnUs;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_region);
    ButterKnife.bind(this);

    // The initial mark comes from the device's default locale, so it reflects whatever locale is
    // active at startup.
    changeVisibility(Locale.getDefault().getLanguage());

    createActionBar();
  }

  @Override
  protected void onResume() {
    super.onResume();
    GaTracker.sendScreenView("/regions");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  /**
   * Left empty, so login events have no effect on this screen.
   */
  @Override
  protected void onLoginSuccess(User user, boolean refreshPage) {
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
    // Consumes the Up/home item by closing; other items go to the superclass.
    boolean retVal = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      default:
        retVal = super.onOptionsItemSelected(item);
        break;
    }
    return retVal;
  }

  @OnClick({R.id.tvlangEnUs, R.id.tvlangPtBr}) public void changeRegion(View view) {
    switch (view.getId()) {
      case R.id.tvlangEnUs:
        // Tapping the language that is already marked does nothing, so no dialog appears.
        if (mLangEnUs.getVisibility() != View.VISIBLE)
        {
          // The mark moves before the user confirms; the dialog's cancel listener resets it.
          changeVisibility(EN_US);
          confirmDialog(EN_US);
        }
        break;
      case R.id.tvlangPtBr:
        if (mLangPtBr.getVisibility() != View.VISIBLE)
        {
          changeVisibility(PT_BR);
          confirmDialog(PT_BR);

        }
        break;
    }
  }

  private void changeVisibility(String language) {
    // Only the exact string "en" marks English; anything else, for example "pt" from the default
    // locale, marks Portuguese.
    if (language.equals(EN_US)) {
      mLangEnUs.setVisibility(View.VISIBLE);
      mLangPtBr.setVisibility(View.GONE);
    } else {
      mLangEnUs.setVisibility(View.GONE);
      mLangPtBr.setVisibility(View.VISIBLE);
    }
  }

  private void callChangeRegion(String language) {

    UserRepository userRepository = new UserRepository();

    // Logs out first, so no session survives the data wipe.
    if (userRepository.isAuthenticated()) {
      logoutUser();
    }

    try {
      Realm realm = Realm.getDefaultInstance();
      try {
        //Clear base data
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
      } catch (Exception ignored) {
        Timber.w(ignored);
        realm.cancelTransaction();
      } finally {
        realm.close();
      }
      //Clear cache
      FileUtils.deleteDirectory(getCacheDir());

    } catch (Exception ignore) {
      Timber.w(ignore);
    }

    // Locale change and reboot run even if any clearing step above failed.
    LocaleUtils.setLocale(this, language);
    TdgApplication.reboot();
  }

  private void confirmDialog(String language) {
    AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);

    confirmDialog.setTitle(R.string.change_region);
    // The message ends with the chosen language's name and " ?".
    confirmDialog.setMessage(getString(R.string.change_region_dialog_alert) + " " +
        ((language.equals(EN_US)) ?
            getString(R.string.lang_en)
            :
            getString(R.string.lang_pt)) + " ?");

    confirmDialog.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_launcher));

    confirmDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        callChangeRegion(language);
      }
    });

    confirmDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Declining closes the whole screen without calling changeVisibility.
        finish();
      }
    });

    confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        // Dismissing without a choice puts the mark back on the current region.
        changeVisibility(Locale.getDefault().getLanguage());
      }
    });

    confirmDialog.create().show();
  }
}
