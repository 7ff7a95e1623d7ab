/*
 * Builds a dialog listing the activities that accept a plain-text share of a recipe, moves
 * selected apps to the top, and launches the chosen one with the recipe's share text. The text and
 * the intent are built once in the constructor and reused by the item click listener. The listener
 * points that same intent at the picked activity, starts it and dismisses the dialog.
 */
package com.garritia.tdg.view.activities.recipe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import androidx.appcompat.app.AppCompatDialog;
import android.widget.ListView;

import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.helper.APILevel;
import com.garritia.tdg.view.activities.adapters.ShareAdapter;
import com.garritia.tdg.view.activities.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * This dialog is used to share the recipe
 *
 * The parameter required is a Recipe object
 */
class ShareDialog extends AppCompatDialog {

    ShareDialog(final Context context, Recipe recipe) {
        super(context);
        setContentView(R.layout.dialog_share);

        // For a recipe titled Soup with id 42, the text is the share_recipe string, " Soup - ",
        // the app name, a blank line, then the share_url string followed directly by "42.html",
        // with no separator added between the url and the id.
        final String recipeShare = String.format("%s %s - %s\n\n%s%s.html",
                context.getString(R.string.share_recipe),
                recipe.getTitle(),
                context.getString(R.string.app_name),
                context.getString(R.string.share_url),
                recipe.getId());

        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, recipeShare);

        final ListView listShare = (ListView) findViewById(R.id.listShare);

        PackageManager pm = context.getPackageManager();
        // Flags of 0 return every activity that matches the send intent; this list is then
        // reordered in place and handed to the adapter.
        List<ResolveInfo> launchables = pm.queryIntentActivities(shareIntent, 0);

        List<ResolveInfo> main = new ArrayList<>();
        ResolveInfo whatsApp = null;
        ResolveInfo facebook = null;
        ResolveInfo twitter = null;
        ResolveInfo gPlus = null;
        // Each entry is checked in order by case-sensitive substring: the first three tests use
        // the activity class name, the last uses the package name, and a later match overwrites an
        // earlier one, so only the last matching entry per app is promoted while the others stay
        // in place.
        for (int i = 0; i < launchables.size(); i++) {
            ResolveInfo ri = launchables.get(i);
            if (ri.activityInfo.name.contains("whatsapp")) whatsApp = ri;
            else if (ri.activityInfo.name.contains("facebook")) facebook = ri;
            else if (ri.activityInfo.name.contains("twitter")) twitter = ri;
            else if (ri.activityInfo.packageName.contains("plus")) gPlus = ri;
        }

        // Each promoted entry is removed from the query list and queued in main, giving the fixed
        // order WhatsApp, Facebook, Twitter, Plus.
        if (whatsApp != null) {
            launchables.remove(whatsApp);
            main.add(whatsApp);
        }

        if (facebook != null) {
            launchables.remove(facebook);
            main.add(facebook);
        }

        if (twitter != null) {
            launchables.remove(twitter);
            main.add(twitter);
        }

        if (gPlus != null) {
            launchables.remove(gPlus);
            main.add(gPlus);
        }

        /* on KitKat and later, add an entry for the app's own HomeActivity */
        if (APILevel.require(APILevel.KITKAT)) {
            Intent printIntent = new Intent(context, HomeActivity.class);
            ResolveInfo printResolveInfo = pm.resolveActivity(printIntent, 0);
            main.add(printResolveInfo);
        }

        // Inserting main at index 0 puts the promoted entries first while the rest keep their
        // query order, so [A, whatsapp, B] becomes [whatsapp, home entry on KitKat and later, A,
        // B].
        launchables.addAll(0, main);

        ShareAdapter adapter = new ShareAdapter(context, pm, launchables);
        listShare.setAdapter(adapter);
        listShare.setOnItemClickListener((adapterView, view, position, id) -> {
            ResolveInfo launchable = adapter.getItem(position);
            ActivityInfo activity = launchable.activityInfo;
            ComponentName name = new ComponentName(activity.applicationInfo.packageName,
                    activity.name);
            // The same intent object is reused on every click; the category and flags are simply
            // set again, FLAG_ACTIVITY_NEW_TASK lets startActivity work from any Context, and
            // setComponent makes the intent explicit so it opens exactly the chosen activity.
            shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shareIntent.setComponent(name);
            context.startActivity(shareIntent);
            dismiss();
        });
    }
}
