/*
 * Shows the recommendations for sending a recipe. Its next action records in InfoRealm that they
 * were read and moves on to SendRecipeActivity.
 */
package com.garritia.tdg.view.activities.sendrecipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.garritia.tdg.R;
import com.garritia.tdg.data.realm.InfoRealm;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.view.activities.AbstractActivity;

public class SendRecipeInfoActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_recipe_info);
        super.createActionBar(MaterialMenuDrawable.IconState
                .ARROW);

        InfoRealm infoRealm = new InfoRealm();
        // Once the recommendations have been read, the next button is hidden and only the back
        // arrow leaves the screen.
        if (infoRealm.isInfoRead()) {
            findViewById(R.id.btnProximo).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.sendScreenView(this, "/compose/recommendations");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void next(View view) {
        InfoRealm infoRealm = new InfoRealm();
        // The flag is persisted before leaving, and finishing removes this screen so back from the
        // form does not return to it.
        infoRealm.setInfoRead(true);
        startActivity(new Intent(this, SendRecipeActivity.class));
        finish();
    }
}
