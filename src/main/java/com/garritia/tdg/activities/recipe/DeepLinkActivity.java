/*
 * Base activity that turns an incoming intent into either a recipe to open or a screen to jump to.
 * For a URI with path segments, the first segment picks the target and the last one gives the
 * recipe id once its file suffixes are stripped. A URI without segments uses its "id" query
 * parameter, and an intent without data takes a Recipe from the "recipe" extra. Recipe targets go
 * to the subclass through redirectRecipe or redirectPreLoadRecipe. Other targets start another
 * activity and finish this one. A non-numeric id from a Facebook-action link is resolved by
 * GetUrlLocation, which reads the link's redirect Location.
 */
package com.garritia.tdg.activities.recipe;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.garritia.tdg.activities.home.HomeActivity;
import com.garritia.tdg.activities.login.LoginBaseActivity;
import com.garritia.tdg.activities.search.SearchActivity;
import com.garritia.tdg.activities.sendrecipe.SendRecipeActivity;
import com.garritia.tdg.activities.sendrecipe.SendRecipeInfoActivity;
import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.realm.InfoRealm;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import timber.log.Timber;

public abstract class DeepLinkActivity extends LoginBaseActivity
{

    /**
     * Recipe id text taken from the URI. GetUrlLocation keeps this value when the redirect
     * location yields no id.
     */
    private String stringId;
    private Intent intent;

    /**
     * Set before each call to redirectRecipe or redirectPreLoadRecipe, so subclasses can read it
     * there.
     */
    protected Recipe recipe;

    /**
     * Target codes understood only by redirect.
     */
    private final int TO_HOME = 1;
    private final int TO_CATEGORY = 2;
    private final int TO_FAVORITES = 3;
    private final int TO_SEARCH = 4;
    private final int TO_SEND_RECIPE = 5;

    /**
     * Flags read by subclasses. loadItemFavorite is set for recipes from "receita" or Facebook
     * links and from the extra; fromDeepLink is set whenever the URI has path segments.
     */
    protected boolean loadItemFavorite = false;
    protected boolean fromDeepLink = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        intent = getIntent();

        if (intent.getData() != null)
        {
            if (intent.getData().getPathSegments().size() > 0)
            {
                fromDeepLink = true;

                List<String> paths = intent.getData().getPathSegments();

                stringId = "";

                if (paths.size() > 0)
                {
                    // The id comes from the last segment and the route from the first. For
                    // example, /receita/123.html gives the path "receita" and the id "123.html"
                    // before stripping.
                    stringId = paths.get(paths.size() - 1);

                    String path = paths.get(0);
                    String action = intent.getAction();

                    if (action != null && action.contains("facebook"))
                    {
                        if (path.contains("receita"))
                        {
                            stringId = stringId.replace(".html", "");
                            // When ".htm" is still present after ".html" is removed, the first
                            // character is dropped as well. So "42.html" gives "42", and "x42.htm"
                            // gives "42".
                            stringId = stringId.contains(".htm") ? stringId.substring(1).replace(".htm", "") : stringId;
                        }
                        else
                        {
                            // Here the first character is always dropped. The suffixes are removed
                            // longest first, so "x42.htmlf" gives "42"; removing ".htm" first
                            // would leave "42lf".
                            stringId = stringId.substring(1);
                            stringId = stringId.replace(".htmlf", "");
                            stringId = stringId.replace(".html", "");
                            stringId = stringId.replace(".htm", "");
                        }

                        loadItemFavorite = true;

                        try
                        {
                            // Parsing only checks that the id is numeric. A non-numeric id falls
                            // through to GetUrlLocation.
                            Integer.parseInt(stringId);

                            recipe = new Recipe();
                            recipe.setId(stringId);
                            redirectRecipe();
                        }
                        catch (NumberFormatException e)
                        {
                            Timber.w(e);
                            new GetUrlLocation().execute(intent.getData().toString());
                        }
                    }
                    else if (path.contains("receita"))
                    {
                        // Suffixes are stripped only for ACTION_VIEW intents, and ".json" is
                        // removed too, e.g. "123.json" gives "123". Other actions use the last
                        // segment as it is.
                        if (Intent.ACTION_VIEW.equals(action))
                        {
                            stringId = stringId.replace(".html", "");
                            stringId = stringId.contains(".htm") ? stringId.substring(1).replace(".htm", "") : stringId;
                            stringId = stringId.replace(".json", "");
                        }

                        loadItemFavorite = true;

                        try
                        {
                            recipe = new Recipe();
                            recipe.setId(stringId);
                            redirectRecipe();
                        }
                        catch (NumberFormatException e)
                        {
                            Timber.w(e);
                            new GetUrlLocation().execute(intent.getData().toString());
                        }
                    }
                    else if (path.contains("categoria"))
                    {
                        redirect(TO_CATEGORY);
                    }
                    else if (path.contains("favorita"))
                    {
                        redirect(TO_FAVORITES);
                    }
                    else if (path.contains("procurar"))
                    {
                        redirect(TO_SEARCH);
                    }
                    else if (path.contains("meu-livro"))
                    {
                        // "meu-livro" routes on its second segment: "enviar-receita" opens the
                        // send-recipe flow and "editar-cadastro" goes home. A lone "meu-livro"
                        // goes to favorites.
                        if (paths.size() > 1)
                        {
                            if (paths.get(1).contains("enviar-receita"))
                                redirect(TO_SEND_RECIPE);
                            else if (paths.get(1).contains("editar-cadastro"))
                                redirect(TO_HOME);
                        }
                        else
                        {
                            redirect(TO_FAVORITES);
                        }
                    }
                    else
                    {
                        redirect(TO_HOME);
                    }
                }
            }
            else
            {
                // A URI without path segments can still name a recipe through its "id" query
                // parameter; otherwise the user is sent home.
                if (intent.getData().getQueryParameter("id") != null)
                {
                    stringId = intent.getData().getQueryParameter("id");
                    recipe = new Recipe();
                    recipe.setId(stringId);
                    redirectRecipe();
                }
                else
                {
                    redirect(TO_HOME);
                }
            }
        }
        else
        {
            // With no URI, the Recipe arrives as a serializable extra and goes to
            // redirectPreLoadRecipe instead of redirectRecipe.
            recipe = (Recipe) getIntent().getSerializableExtra("recipe");
            loadItemFavorite = true;
            redirectPreLoadRecipe();
        }
    }

    protected abstract void redirectPreLoadRecipe();

    protected abstract void redirectRecipe();

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Each case starts its target and finishes this activity. The HomeActivity targets carry
     * deepLink true, and the category and favorites targets also carry a page extra of 1 or 2.
     */
    private void redirect(int redirect)
    {
        switch (redirect)
        {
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

                // Opens the send-recipe screen directly once InfoRealm reports the info as read,
                // and the info screen before that.
                InfoRealm infoRealm = new InfoRealm();
                if(infoRealm.isInfoRead())
                    intent = new Intent(this, SendRecipeActivity.class);
                else
                    intent = new Intent(this, SendRecipeInfoActivity.class);

                startActivity(intent);
                finish();
                break;
        }
    }

    class GetUrlLocation extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... urls)
        {
            String s = null;
            try
            {
                OkHttpClient client = new OkHttpClient();
                // Redirects are not followed, so the Location header of the first response can be
                // read. On any exception s stays null.
                client.setFollowRedirects(false);
                Request request = new Request.Builder().url(urls[0]).build();
                Response response = client.newCall(request).execute();
                s = response.header("Location");
                // The body is closed once the header has been read, releasing the response.
                response.body().close();
            }
            catch (Exception e)
            {
                Timber.w(e);
            }

            return s;
        }

        @Override
        protected void onPostExecute(String location)
        {
            // The 9 is the length of "/receita/", so "/receita/1234-bolo" gives "1234". The id
            // ends at the first hyphen after "/receita/".
            if (location != null)
            {
                // recipe id sits between "/receita/" and the next hyphen
                if (location.contains("/receita"))
                {
                    int start = location.indexOf("/receita") + 9;
                    int end = location.indexOf("-", start);
                    if (end != -1)
                        stringId = location.substring(start, end);
                }
            }
            // Runs even when no id was found, so the subclass always gets a recipe, holding the
            // earlier stringId when the location gave none.
            recipe = new Recipe();
            recipe.setId(stringId);
            redirectRecipe();
        }
    }

}
