/*
 * Shows favorite recipes in a swipe-to-refresh list and serves as the FavoriteView that
 * FavoritesPresentation drives through startList, UpdateList, setTotalFavoriteRecipeCount and the
 * visibility methods, while user gestures call back into the presentation to fetch or refresh.
 * Local broadcasts on RECIPE_BROADCAST keep the list in step with favorite changes made elsewhere,
 * adding or removing one recipe or forcing a full refresh. FavoritesFragment_ViewBinding fills the
 * view fields in onCreateView and clears them in onDestroy, so methods that touch views first
 * check those fields for null. When offline, a no-connection overlay is appended whose retry image
 * logs in again and refreshes.
 */
package com.garritia.tdg.view.activities.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.view.activities.adapters.FavoritesAdapter;
import com.garritia.tdg.view.activities.listeners.RecyclerItemClickListener;
import com.garritia.tdg.view.activities.login.LoginBaseFragment;
import com.garritia.tdg.view.activities.recipe.RecipeActivity;
import com.garritia.tdg.view.presentations.home.FavoritesPresentation;
import com.garritia.tdg.view.presentations.interfaces.favorite.FavoriteView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FavoritesFragment extends LoginBaseFragment implements FavoriteView {

    /**
     * Package-private rather than private so FavoritesFragment_ViewBinding can assign and clear
     * these four views; each is null before binding and after unbind.
     */
    SwipeRefreshLayout swipeFavorites;
    RecyclerView listFavorites;
    LinearLayout loadingFavorite;
    FrameLayout fragmentFavorites;

    public static final String RECIPE_BROADCAST = "RECIPE_BROADCAST";

    public static final boolean INCREASE = true;
    public static final boolean DECREASE = false;

    /**
     * Static, so it is shared by every instance and holds whatever the most recent newInstance
     * call passed; onViewCreated reads it to decide whether to fetch at once.
     */
    private static boolean loadFavorites = false;
    private FavoritesAdapter mFavoritesAdapter;
    private FavoritesPresentation mFavoritesPresentation;

    private Unbinder mUnbinder;
    private LocalBroadcastManager mBroadcastManager;

    public static FavoritesFragment newInstance(boolean load) {
        FavoritesFragment fragment = new FavoritesFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        loadFavorites = load;

        return fragment;
    }

    /**
     * With extras, a non-null "recipe" is added when the "INCREASE" flag is true and removed by id
     * otherwise; a missing flag reads as false, so it removes. A broadcast with no extras reloads
     * the whole list, and extras without a recipe are ignored.
     */
    private BroadcastReceiver recipeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            if(b != null) {
                Recipe recipe = (Recipe) b.getSerializable("recipe");
                if(recipe == null) return;

                if(b.getBoolean("INCREASE")) {
                    addItem(recipe);
                } else {
                    removeItem(recipe.getId());
                }
            } else {
                mFavoritesPresentation.refreshFavoriteRecipes();
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mFavoritesPresentation.refreshFavoriteRecipes();
        }
    };

    /**
     * Opens RecipeActivity for the tapped favorite, passing the recipe, a favorited flag and the
     * bitmap already shown in that row's image, so the next screen can show the picture at once.
     */
    private RecyclerItemClickListener.OnItemClickListener itemClickListener = new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Recipe recipe = mFavoritesAdapter.getItem(position);
            if (recipe != null && position > 0) {
                Bitmap bitmap = ImageLoad.extractBitmapToImageView((ImageView) view.findViewById(R.id.image));
                Intent intent = new Intent(getActivity(), RecipeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("recipe", recipe);
                intent.putExtra("isFavorited", Boolean.TRUE);
                intent.putExtra("image", bitmap);
                startActivity(intent);

            }
        }

        @Override
        public void onLongItemClick(View view, int position) {

        }
    };

    /**
     * Sends HOME_BROADCAST with page 2 to whatever receiver the host has registered for that
     * action.
     */
    private View.OnClickListener goTofavorite = view -> {
        Intent intent = new Intent("HOME_BROADCAST");
        intent.putExtra("page", 2);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    };

    /**
     * Retry handler for the no-connection overlay; it does nothing while offline. Online, it logs
     * in again, drops the overlay and refreshes the favorites.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HomeActivity activity = (HomeActivity) getActivity();
            if (Internet.hasInternet()) {
                activity.login(null, true);
                // Looked up through the activity, and it shadows the bound field of the same name.
                FrameLayout fragmentFavorites = (FrameLayout) activity.findViewById(R.id.fragmentFavorites);
                Timber.d("fragmentFavorites.getChildCount(): %d", fragmentFavorites.getChildCount());
                // Index 2 is the third child; the count check keeps removeViewAt from throwing
                // when the overlay was never added.
                if (fragmentFavorites.getChildCount() > 2) {
                    fragmentFavorites.removeViewAt(2);
                }
                mFavoritesPresentation.refreshFavoriteRecipes();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so broadcasts reach this fragment
        // for its whole lifetime, even while its view is gone.
        mBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        IntentFilter intentFiler = new IntentFilter(RECIPE_BROADCAST);
        mBroadcastManager.registerReceiver(recipeReceiver, intentFiler);

        // Created before the view because the listeners and onViewCreated all call through it.
        mFavoritesPresentation = new FavoritesPresentation(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        // Fills the four view fields; mUnbinder is kept so onDestroy can null them again.
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        listFavorites.setLayoutManager(mLinearLayoutManager);
        listFavorites.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), listFavorites, itemClickListener));

        swipeFavorites.setColorSchemeResources(R.color.Orange);
        swipeFavorites.setOnRefreshListener(onRefreshListener);

        // Skips the first fetch when the last newInstance call passed false; the list then fills
        // only after a refresh or a broadcast.
        if (loadFavorites) mFavoritesPresentation.fetchFavoriteRecipes();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            GaTracker.sendScreenView(getActivity(), "/favorites");
        }
    }

    /**
     * Tears down in order: presentation first, then the view bindings, then the receiver. Once
     * bindings are cleared, the null checks in the view methods make late callbacks no-ops.
     */
    @Override
    public void onDestroy() {
        Timber.d("onDestroy");

        mFavoritesPresentation.onDestroy();
        mUnbinder.unbind();

        if (mBroadcastManager != null) {
            mBroadcastManager.unregisterReceiver(recipeReceiver);
        }

        super.onDestroy();
    }

    @Override
    protected void onLoginSuccess(User user) {
        // Stored on FavoritesPresentation's static field before the host is told, so later
        // presentation requests use this user's id.
        FavoritesPresentation.userId = user.getId();
        ((HomeActivity) getActivity()).onLoginSuccess(user, true);
    }

    @Override
    protected void onLoginError(RetrofitMessage message) {
        ((HomeActivity) getActivity()).onLoginError(message);
    }

    @Override
    public void showFavoriteList(boolean isVisible) {
        if (listFavorites == null) {
            return;
        }
        listFavorites.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Loading indicator and list are shown in opposite states; each is skipped if not bound, and
     * the list is left alone when the indicator is missing.
     */
    @Override
    public void showLoading(boolean active) {
        if (loadingFavorite == null) {
            return;
        }
        loadingFavorite.setVisibility(active ? View.VISIBLE : View.GONE);
        if (listFavorites == null) {
            return;
        }
        listFavorites.setVisibility(active ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isRefreshing() {
        return swipeFavorites != null && swipeFavorites.isRefreshing();
    }

    @Override
    public void refresh(Boolean isRefreshing) {
        if (swipeFavorites != null) {
            swipeFavorites.setRefreshing(isRefreshing);
        }
    }

    @Override
    public void enableSwipeRefresh(boolean isEnabled) {
        if (swipeFavorites != null) {
            swipeFavorites.setEnabled(isEnabled);
        }
    }

    /**
     * Replaces any existing adapter, so it resets the list to just the placeholder before
     * UpdateList appends real items.
     */
    @Override
    public void startList() {
        List<Recipe> recipes = new ArrayList<>();
        // first item is a placeholder; clicks on position 0 are ignored
        recipes.add(new Recipe());

        mFavoritesAdapter = new FavoritesAdapter(recipes);
        listFavorites.setAdapter(mFavoritesAdapter);
    }

    /**
     * A no-op until startList has created the adapter.
     */
    @Override
    public void UpdateList(List<Recipe> newItems) {
        if (mFavoritesAdapter != null) {
            mFavoritesAdapter.addAll(newItems);
        }
    }

    /**
     * The count and recipe state are updated only when the adapter reports it actually removed the
     * id, so an id not in the list changes nothing.
     */
    public void removeItem(String recipeId) {
        if (mFavoritesAdapter == null) return;

        final boolean result = mFavoritesAdapter.remove(recipeId);

        if (result) {
            mFavoritesPresentation.updateFavoriteCount(false);
            mFavoritesPresentation.updateRecipe(recipeId, false);
        }
    }

    /**
     * Unlike removeItem, the count and recipe state are updated right after add, whatever the
     * adapter already held.
     */
    public void addItem(Recipe recipe) {
        if (mFavoritesAdapter == null) return;

        mFavoritesAdapter.add(recipe);
        mFavoritesPresentation.updateFavoriteCount(true);
        mFavoritesPresentation.updateRecipe(recipe.getId(), true);

    }

    @Override
    public void setTotalFavoriteRecipeCount(int total) {
        if (mFavoritesAdapter == null) return;

        mFavoritesAdapter.setRecipeCount(total);
    }

    /**
     * Inflated with no parent, then appended to fragmentFavorites on top of its existing children;
     * the FAB is disabled until the host enables it again.
     */
    @Override
    public void showNoConnection() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View noConnectionView = inflater.inflate(R.layout.view_no_connection, null);
        noConnectionView.findViewById(R.id.btnFavorites).setOnClickListener(goTofavorite);
        noConnectionView.findViewById(R.id.imageNoConnection).setOnClickListener(onClickListener);
        HomeActivity activity = (HomeActivity) getActivity();
        activity.enableFab(false);
        if (fragmentFavorites != null) {
            fragmentFavorites.addView(noConnectionView);
        }
    }
}
