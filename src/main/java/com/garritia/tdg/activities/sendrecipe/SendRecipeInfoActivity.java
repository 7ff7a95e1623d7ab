/*
 * Shows the recipe submission recommendations and hides the "next" button once InfoRealm records
 * that they were read. next() stores that flag, opens SendRecipeActivity and finishes this screen,
 * so going back from the form does not return here.
 */
package com.garritia.tdg.activities.sendrecipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.garritia.tdg.R;
import com.garritia.tdg.activities.AbstractActivity;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.realm.InfoRealm;

public class SendRecipeInfoActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_recipe_info);

        createActionBar();

        InfoRealm infoRealm = new InfoRealm();

        // After a first reading, the screen is only informational and can be left through the home
        // button.
        if (infoRealm.isInfoRead()){
            findViewById(R.id.btnProximo).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        GaTracker.sendScreenView("/compose/recommendations");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void next(View view){
        // The flag must be stored before leaving, so that later visits hide the button.
        new InfoRealm().setInfoRead(true);
        startActivity(new Intent(SendRecipeInfoActivity.this, SendRecipeActivity.class));
        finish();
    }

}
