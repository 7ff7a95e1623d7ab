/*
 * A settings screen with two switches that store the user's location and notification choices
 * through UserRepository. The location switch asks for runtime permissions when turned on, and any
 * denial turns it back off and stores the refusal. Repeated taps on one view reveal a hidden
 * developer section that shows the stored FCM token, and tapping the token shares it.
 * ButterKnife.bind must run before any switch is touched, because it is what fills the view
 * fields.
 */
package com.garritia.tdg.view.activities.menu;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.garritia.tdg.R;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.view.activities.AbstractActivity;
import com.garritia.tdg.view.components.TypeFaceTextView;
import com.wbd.TDGPermission.PermissionListener;
import com.wbd.TDGPermission.TDGPermission;

import java.util.ArrayList;

public class AdjustsActivity extends AbstractActivity {

    Switch mLocationSwitch;
    Switch mNotificationSwitch;
    TypeFaceTextView mFcmToken;

    /**
     * Counts taps for enableHideConfig and is never reset, so every tap from the seventh on
     * reveals the section again and reloads the token.
     */
    private int count = 0;

    /**
     * Stores the switch state as it is, with no permission request, unlike the location switch.
     */
    CompoundButton.OnCheckedChangeListener mOnNotificationChangeListener = (compoundButton, bool) -> {
        UserRepository.setNotificationPermission(bool);
    };

    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // Stores false in the flag that hasLocationPermission negates, so a grant makes the
            // switch read as on the next time the screen opens.
            UserRepository.setPermissionLocation(false);
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            permissionDenied();
        }
    };

    CompoundButton.OnCheckedChangeListener mOnLocationChangeListener = (compoundButton, bool) -> {
        // Turning the switch off needs no dialog and is stored as a denial at once.
        if (!bool) {
            permissionDenied();
            return;
        }
        // Requests fine location, coarse location and boot-completed together, so a refusal of any
        // of them reaches onPermissionDenied.
        new TDGPermission(this).setPermissionListener(permissionListener)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.RECEIVE_BOOT_COMPLETED)
                .setGotoSettingButton(false)
                .setRationaleConfirmText(getResources().getString(R.string.permission_confirm_button_text))
                .setDeniedCloseButtonText(getResources().getString(R.string.permission_close_button_text)).check();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjusts);
        ButterKnife.bind(this);
        // Each switch gets its stored state before its listener is attached, so setting it here
        // does not fire a listener or start a permission request.
        mLocationSwitch.setChecked(hasLocationPermission());
        mLocationSwitch.setOnCheckedChangeListener(mOnLocationChangeListener);
        mNotificationSwitch.setChecked(hasNotificationPermission());
        mNotificationSwitch.setOnCheckedChangeListener(mOnNotificationChangeListener);
        super.createActionBar(MaterialMenuDrawable.IconState.ARROW);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.sendScreenView(this, "/settings");
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // materialMenu is checked for null because this runs after createActionBar, which is
        // expected to set it, and the sync is skipped if it did not.
        if (materialMenu != null) materialMenu.syncState(savedInstanceState);
    }

    private boolean hasNotificationPermission() {
        return UserRepository.hasNotificationPermission();
    }

    private boolean hasLocationPermission() {
        // The location state is stored as a denial flag, so "on" means the user has not denied it.
        return !UserRepository.hasUserDeniedPermissionLocation();
    }

    public void onClick(View view) {
        startActivity(new Intent(getApplicationContext(), ChangeRegionActivity.class));
    }

    /**
     * Unchecking a checked switch here fires mOnLocationChangeListener with false, which calls
     * this method once more; the second setChecked(false) changes nothing, so it stops there.
     */
    private void permissionDenied() {
        UserRepository.setPermissionLocation(true);
        mLocationSwitch.setChecked(false);
    }

    // Reveals the hidden developer section after seven taps.
    public void enableHideConfig() {
        // Example: taps 1 to 6 leave count below 7 and return early, and the seventh tap shows
        // devConfig.
        count++;

        if (count < 7) {
            return;
        }

        findViewById(R.id.devConfig).setVisibility(View.VISIBLE);
        mFcmToken.setText(UserRepository.getFCMToken());
    }

    /**
     * Shares whatever text the given view shows, which is the FCM token when the binding class
     * calls it.
     */
    public void shareToken(TypeFaceTextView text) {

        String shareBody = text.getText().toString();

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_title)));
    }
}
