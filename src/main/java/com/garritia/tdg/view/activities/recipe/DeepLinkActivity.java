/*
 * Turns an incoming link or intent into navigation. A recipe link yields a Recipe holding only an
 * id, which subclasses open through redirectRecipe; other links start the home, search or
 * send-recipe screen and finish this one. onCreate uses the link's first path segment to choose
 * the route and its last segment as the recipe id, stripping page extensions from it. When a link
 * from the facebook action does not give a numeric id, GetUrlLocation asks the server where the
 * link redirects and takes the id from that. Without link data, the Recipe passed as an extra goes
 * to redirectPreLoadRecipe.
 */
package com.garritia.tdg.view.activities.recipe;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.realm.InfoRealm;
import com.garritia.tdg.view.activities.home.HomeActivity;
import com.garritia.tdg.view.activities.login.LoginBaseActivity;
import com.garritia.tdg.view.activities.search.SearchActivity;
import com.garritia.tdg.view.activities.sendrecipe.SendRecipeActivity;
import com.garritia.tdg.view.activities.sendrecipe.SendRecipeInfoActivity;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import timber.log.Timber;

public abstract class DeepLinkActivity extends LoginBaseActivity {
    /**
     * Holds the incoming intent at first, and is then overwritten by the intent that redirect()
     * starts.
     */
    private Intent intent;

    private final int TO_HOME = 1;
    private final int TO_CATEGORY = 2;
    private final int TO_FAVORITES = 3;
    private final int TO_SEARCH = 4;
    private final int TO_SEND_RECIPE = 5;

    /**
     * Recipe id taken from the link. GetUrlLocation may replace it, and leaves it as it was when
     * it can't find a better one.
     */
    private String stringId;

    /**
     * Protected for subclasses. It is set true for recipe links and for the extras path, and stays
     * false for other routes and for the query "id" path.
     */
    protected boolean loadItemFavorite;
    /**
     * True only when the link has path segments.
     */
    protected boolean fromDeepLink;
    protected Recipe recipe;

    public DeepLinkActivity() {
        loadItemFavorite = false;
        fromDeepLink = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();

        if (intent.getData() != null) {
            // Links with a path are routed by that path; a link with none falls through to the
            // query "id" check and then to home.
            if (intent.getData().getPathSegments().size() > 0) {
                fromDeepLink = true;
                List<String> paths = intent.getData().getPathSegments();
                stringId = "";
                if (paths.size() > 0) {
                    // The last segment holds the id and the first the section, e.g. the path
                    // "receita/123.html" gives section "receita" and id "123.html".
                    stringId = paths.get(paths.size() - 1);
                    String path = paths.get(0);
                    String action = intent.getAction();

                    // Links from the facebook action are cleaned more strictly, and their id must
                    // be numeric.
                    if (action != null && action.contains("facebook")) {

                        if (path.contains("receita")) {
                            stringId = stringId.replace(".html", "");
                            // After ".html" is removed, an id that still contains ".htm" also
                            // loses its first character, e.g. "x123.htm" becomes "123".
                            stringId = stringId.contains(".htm") ? stringId.substring(1).replace(".htm", ""):stringId;
                        } else {
                            // This drops the first character, then removes the extensions longest
                            // first. For example, "r456.htmlf" ends as "456", whereas removing
                            // ".html" first would leave "456f".
                            stringId = stringId.substring(1);
                            stringId = stringId.replace(".htmlf", "");
                            stringId = stringId.replace(".html", "");
                            stringId = stringId.replace(".htm", "");
                        }

                        loadItemFavorite = true;
                        try {
                            // only checks that the id is numeric
                            Integer.parseInt(stringId);
                            recipe = new Recipe();
                            recipe.setId(stringId);
                            redirectRecipe();
                        } catch (NumberFormatException e) {
                            // For a non-numeric id, the link is resolved over the network, and the
                            // recipe opens only once GetUrlLocation returns.
                            Timber.w(e);
                            //busca o localizador onde a receita se encontra
                            new GetUrlLocation().execute(intent.getData().toString());
                        }
                    }else if (path.contains("receita")) {

                        // Extensions are stripped here only for links opened with ACTION_VIEW, and
                        // ".json" is removed as well.
                        if (Intent.ACTION_VIEW.equals(action)) {
                            stringId = stringId.replace(".html", "");
                            stringId = stringId.contains(".htm") ? stringId.substring(1).replace(".htm", ""):stringId;
                            stringId = stringId.replace(".json", "");
                        }

                        loadItemFavorite = true;
                        try {
                            recipe = new Recipe();
                            recipe.setId(stringId);
                            redirectRecipe();
                        } catch (NumberFormatException e) {
                            Timber.w(e);
                            //busca o localizador onde a receita se encontra
                            new GetUrlLocation().execute(intent.getData().toString());
                        }
                    } else if (path.contains("categoria")) {
                        redirect(TO_CATEGORY);
                    } else if (path.contains("favorita")) {
                        redirect(TO_FAVORITES);
                    } else if (path.contains("procurar")) {
                        redirect(TO_SEARCH);
                    } else if (path.contains("meu-livro")) {
                        // "meu-livro" followed by a second segment is routed by that segment; on
                        // its own it opens the favorites.
                        if (paths.size() > 1) {
                            if (paths.get(1).contains("enviar-receita")) {
                                redirect(TO_SEND_RECIPE);
                            } else if (paths.get(1).contains("editar-cadastro")) {
                                redirect(TO_HOME);
                            }
                        } else {
                            redirect(TO_FAVORITES);
                        }
                    } else {
                        redirect(TO_HOME);
                    }
                }
            } else if (intent.getData().getQueryParameter("id") != null) {
                // For example, a link ending "?id=42" opens recipe "42" directly, with
                // loadItemFavorite left false.
                stringId = intent.getData().getQueryParameter("id");

                recipe = new Recipe();
                recipe.setId(stringId);
                redirectRecipe();
            } else {
                redirect(TO_HOME);
            }
        } else {
            // Opened by an in-app intent rather than a link, so the whole recipe comes from the
            // "recipe" extra.
            recipe = (Recipe) getIntent().getSerializableExtra("recipe");
            loadItemFavorite = true;
            redirectPreLoadRecipe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each route starts one screen and finishes this activity so it is not left on the back stack.
     * Home gets "deepLink" true, plus a "page" of 1 for categories or 2 for favorites.
     */
    private void redirect(int redirect) {
        switch (redirect) {
            case TO_HOME:
                intent = new Intent(this, HomeActivity.class);
                intent.putExtra("deepLink", true);
                startActivity(intent);
                finish();
                break;

            case TO_CATEGORY:
                intent = new Intent(this, HomeActivity.class);
                intent.putExtra("page", 1);
                intent.putExtra("deepLink", true);
                startActivity(intent);
                finish();
                break;

            case TO_FAVORITES:
                intent = new Intent(this, HomeActivity.class);
                intent.putExtra("page", 2);
                intent.putExtra("deepLink", true);
                startActivity(intent);
                finish();
                break;

            case TO_SEARCH:
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                finish();
                break;

            case TO_SEND_RECIPE:
                InfoRealm infoRealm = new InfoRealm();
                // The info screen is shown until InfoRealm records it as read; after that, the
                // link goes straight to the send form.
                if (infoRealm.isInfoRead()) {
                    intent = new Intent(this, SendRecipeActivity.class);
                } else {
                    intent = new Intent(this, SendRecipeInfoActivity.class);
                }

                startActivity(intent);
                finish();
                break;
        }
    }

    protected abstract void redirectRecipe();

    protected abstract void redirectPreLoadRecipe();

    private class GetUrlLocation extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                OkHttpClient client = new OkHttpClient();
                // Redirects are not followed, so the response is the redirect itself and its
                // Location header names the recipe page.
                client.setFollowRedirects(false);
                Request request = new Request.Builder()
                        .url(urls[0])
                        .build();

                Response response = client.newCall(request).execute();
                // Only the header is needed, and closing the body releases the connection.
                response.body().close();

                // This is null when the server sends no Location header.
                return response.header("Location");

            } catch (Exception e) {
                Timber.w(e);
            }
            // Any network failure is logged and treated like a missing header, which leaves
            // stringId as it was parsed from the link.
            return null;
        }

        @Override
        protected void onPostExecute(String location) {
            if (location != null && location.contains("/receita")) {
                 // Takes the text after "/receita/" (8 characters plus the separator) up to the
                 // next "-", e.g. "/receita/123-bolo.html" gives "123".
                 int start = location.indexOf("/receita") + 9;
                 int end = location.indexOf("-", start);
                 if (end != -1)
                     stringId = location.substring(start, end);
            }
            // The recipe opens in every case, using either the id found in Location or the id
            // parsed from the link.
            recipe = new Recipe();
            recipe.setId(stringId);
            redirectRecipe();
        }
    }
}
