package com.garritia.tdg.view.activities.home;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The login choices on a screen of their own, for the screens that need a logged user. NotLoggedFragment
 * closes it with RESULT_OK once the user has logged in.
 */
public class NotLoggedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, NotLoggedFragment.newInstance())
                    .commit();
        }
    }
}
