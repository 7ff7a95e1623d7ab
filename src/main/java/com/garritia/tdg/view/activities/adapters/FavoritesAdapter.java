/*
 * Feeds a RecyclerView with favorite recipes under a header that shows how many recipes there are.
 * Position 0 is the header and rows start at 1, so the list keeps a slot at index 0 that is never
 * bound as a recipe. The header count lives in recipeCount: add and remove adjust it,
 * setRecipeCount replaces it, and addAll leaves it unchanged. add and remove send fine-grained
 * notifications for the header and the changed row, while addAll forces a full refresh.
 */
package com.garritia.tdg.view.activities.adapters;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garritia.tdg.R;
import com.garritia.tdg.view.components.TypeFaceTextView;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.image.ImageLoad;
import com.garritia.tdg.data.models.Recipe;

import java.util.List;
import java.util.Locale;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int HEADER_FAVORITE = 0;
    private final int ROW_FAVORITE = 1;
    private List<Recipe> mFavorites;

    /**
     * Shown by the header, kept apart from the list size and never recomputed from it.
     */
    private int recipeCount;

    public FavoritesAdapter(List<Recipe> favorites) {
        this.mFavorites = favorites;
    }

    public void add(Recipe recipe) {
        // The scan starts at 1 to skip the header slot. An id counts as present if an existing id
        // equals it.
        for (int i = 1; i < mFavorites.size(); i++) {
            if (mFavorites.get(i).getId().equals(recipe.getId())) {
                return;
            }
        }
        // New favorites go directly under the header. The list must already hold the index-0 slot,
        // because add(1, …) on an empty list throws IndexOutOfBoundsException.
        mFavorites.add(1, recipe);
        recipeCount++;
        // The header is rebound for the new count, then the insert at position 1 is announced so
        // the rows below shift down.
        notifyItemChanged(0); // update header
        notifyItemInserted(1); // insert position

    }

    public void addAll(List<Recipe> items) {
        // Appends after the existing rows. recipeCount has to be updated separately through
        // setRecipeCount.
        mFavorites.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * remove Recipe In List By RecipeID
     */
    public boolean remove(String id) {
        // Starting at 1 skips the header slot. List index equals adapter position, so i goes
        // straight to notifyItemRemoved. For example, with [slot, A, B] and a count of 2, removing
        // B's id hits i = 2, the count drops to 1 and the header switches to the singular string.
        for (int i = 1; i < mFavorites.size(); i++) {
            if (mFavorites.get(i).getId().equals(id)) {
                mFavorites.remove(i);
                recipeCount--;
                notifyItemChanged(0); // update header
                notifyItemRemoved(i); // remove position
                return true;
            }
        }
        return false;
    }

    public Recipe getItem(int position) {
        // Position 0 returns the header slot's element, not a favorite.
        return mFavorites != null && position < mFavorites.size() ? mFavorites.get(position) : null;
    }

    public void setRecipeCount(int recipeCount) {
        this.recipeCount = recipeCount;
        // Only the header is rebound.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        return mFavorites != null ? mFavorites.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER_FAVORITE : ROW_FAVORITE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case HEADER_FAVORITE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_favorites, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case ROW_FAVORITE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top, parent, false);
                viewHolder = new FavoriteViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched for every position, and the header case ignores it.
        Recipe favorite = mFavorites.get(position);
        int type = getItemViewType(position);

        switch (type) {
            case HEADER_FAVORITE:
                ((HeaderViewHolder) holder).bindData(recipeCount);
                break;
            case ROW_FAVORITE:
                ((FavoriteViewHolder) holder).bindData(favorite);
                break;
        }
    }


    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TypeFaceTextView mRecipesCount;

        HeaderViewHolder(View itemView) {
            super(itemView);

            mRecipesCount = (TypeFaceTextView) itemView.findViewById(R.id.recipesCount);
        }

        void bindData(int recipeCount) {
            // Only a count of exactly 1 uses the singular string; 0 and larger counts use the
            // plural.
            String textRecipe = recipeCount == 1 ? ContextUtil.getString(R.string.recipe) : ContextUtil.getString(R.string.recipes);
            // The default locale formats the number, e.g. 3 gives "3", a space, then the plural
            // string.
            mRecipesCount.setText(String.format(Locale.getDefault(), "%d %s", recipeCount, textRecipe));
        }
    }

    private static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        private TypeFaceTextView title;
        private TypeFaceTextView favoritedCount;
        private ImageView imageView;
        private View videoIcon;

        FavoriteViewHolder(View itemView) {
            super(itemView);
            title = (TypeFaceTextView) itemView.findViewById(R.id.title);
            favoritedCount = (TypeFaceTextView) itemView.findViewById(R.id.favoritedCount);
            imageView = (ImageView) itemView.findViewById(R.id.image);

            // Hidden once at creation, since no bind shows it again.
            itemView.findViewById(R.id.topPosition).setVisibility(View.GONE);

            videoIcon = itemView.findViewById(R.id.videoIcon);
        }

        void bindData(Recipe recipe) {
            title.setText(recipe.getTitle());
            // The context comes from ContextUtil because this static holder stores none.
            favoritedCount.setText(String.format("%s %s", recipe.getFavoritedCount(), ContextUtil.getContext().getString(R.string.likes)));

            ImageLoad.loadImageCache(imageView, recipe.getImageUrl(), ContextCompat.getDrawable(ContextUtil.getContext(), R.drawable.placeholder), 100, 100, true, true);

            boolean hasVideo = recipe.hasVideo();
            // Both branches run, so a recycled holder drops the badge of its previous recipe.
            if (hasVideo && Internet.hasInternet()) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }
        }
    }
}
