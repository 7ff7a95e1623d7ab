/*
 * Builds a dialog that lists the apps able to receive a plain-text share of a recipe. WhatsApp,
 * Facebook, Twitter, an app whose package contains "plus" and a print entry are moved to the top
 * of that list. The constructor prepares one ACTION_SEND intent carrying the recipe title and
 * link, queries the matching activities, reorders them and hands them to ShareAdapter. Tapping an
 * entry either launches that app with the same intent or, for the app's own entry, loads a
 * printable recipe page in a WebView. The first finished load of that page calls
 * createWebPrintJob.
 */
package com.garritia.tdg.activities.recipe;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garritia.tdg.R;
import com.garritia.tdg.activities.adapters.ShareAdapter;
import com.garritia.tdg.activities.home.HomeActivity;
import com.garritia.tdg.components.AbstractDialog;
import com.garritia.tdg.models.Recipe;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends AbstractDialog {

    /**
     * Base for the recipe link. The share text appends the recipe id and ".html", so id 42 ends
     * the link in 42.html.
     */
    private static final String SHARE_URL = "http://www.cookingsite.example/receita/";

    /**
     * Holds the WebView created for the latest print request, so the dialog keeps a reference to
     * it while the page loads.
     */
    private WebView printWebView;

    public ShareDialog(final Context context, final Recipe recipe) {
        super(context);
        setContentView(R.layout.dialog_share);

        // Text layout: the share_recipe string, the title, " - ", the app name, a blank line, then
        // the link.
        final String recipeShare = String.format("%s %s - %s\n\n%s%s.html", context.getString(R.string.share_recipe),
                recipe.getTitle(), context.getString(R.string.app_name), SHARE_URL, recipe.getId());

        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, recipeShare);

        final ListView listShare = (ListView) findViewById(R.id.listShare);

        final PackageManager pm = context.getPackageManager();
        // Every activity that accepts a text/plain ACTION_SEND. This list is reordered in place
        // and becomes the adapter's data.
        List<ResolveInfo> launchables = pm.queryIntentActivities(shareIntent, 0);
        List<ResolveInfo> main = new ArrayList<>();

        ResolveInfo whatsApp = null;
        ResolveInfo facebook = null;
        ResolveInfo twitter = null;
        ResolveInfo gPlus = null;

        // Matching is by substring of the activity class name, except the last check, which tests
        // the package name. A later match of the same kind replaces an earlier one, so at most one
        // entry per kind is promoted. Because of the else-if order, a name containing both
        // "whatsapp" and "facebook" counts as WhatsApp only.
        for (int i = 0; i < launchables.size(); i++) {
            ResolveInfo ri = launchables.get(i);
            if (ri.activityInfo.name.contains("whatsapp")) {
                whatsApp = ri;
            } else if (ri.activityInfo.name.contains("facebook")) {
                facebook = ri;
            } else if (ri.activityInfo.name.contains("twitter")) {
                twitter = ri;
            } else if (ri.activityInfo.packageName.contains("plus")) {
                gPlus = ri;
            }
        }

        // Each promoted entry is removed from launchables and appended to main. This keeps main in
        // the fixed order WhatsApp, Facebook, Twitter, plus, then print, and no entry appears
        // twice.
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

        // The app's own entry stands for the print option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The print APIs used by createWebPrintJob need KitKat, so below it no print entry is
            // added. On click this entry is recognised by its package name.
            Intent printIntent = new Intent(context, HomeActivity.class);
            ResolveInfo printResolveInfo = pm.resolveActivity(printIntent, 0);
            main.add(printResolveInfo);
        }

        // Puts the promoted entries ahead of all the others.
        launchables.addAll(0, main);

        // The context must be an Activity, or this cast fails.
        final ShareAdapter adapter = new ShareAdapter((Activity) context, pm, launchables);
        listShare.setAdapter(adapter);
        listShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ResolveInfo resolveInfo = (ResolveInfo) adapterView.getItemAtPosition(position);
                // The package-name test singles out the app's own entry, added above as the print
                // option. Every other entry is a share target.
                if (resolveInfo.activityInfo.packageName.contains("com.garritia.tdg")) {
                    WebView webView = new WebView(context);
                    printWebView = webView;
                    webView.setWebViewClient(new WebViewClient() {
                        private boolean printStarted;

                        // Returning false keeps redirects inside this WebView, so onPageFinished
                        // fires here. Only the first call to onPageFinished starts a print job.
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            if (printStarted) {
                                return;
                            }
                            printStarted = true;
                            createWebPrintJob(view);
                        }
                    });

                    // Loading starts the print flow: onPageFinished above calls createWebPrintJob
                    // once the page is done. The dialog stays open on this path.
                    webView.loadUrl(String.format("%s%s",
                            "http://www.cookingsite.example/receita/print_recipe.php?recipe_id=", recipe.getId()));
                } else {
                    ResolveInfo launchable = (ResolveInfo) adapter.getItem(position);
                    ActivityInfo activity = launchable.activityInfo;
                    ComponentName name = new ComponentName(activity.applicationInfo.packageName,
                            activity.name);
                    // The explicit component makes the chosen app receive the intent directly,
                    // carrying the recipe text set in the constructor.
                    shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    shareIntent.setComponent(name);

                    context.startActivity(shareIntent);
                    // Only the share path dismisses the dialog.
                    dismiss();
                }
            }
        });
    }

    /**
     * Prints whatever page the given WebView has loaded, using default PrintAttributes and a job
     * named after the app followed by " Document".
     */
    private void createWebPrintJob(WebView webView) {

        PrintManager printManager = (PrintManager) getContext()
                .getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        String jobName = getContext().getString(R.string.app_name) + " Document";

        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }
}
