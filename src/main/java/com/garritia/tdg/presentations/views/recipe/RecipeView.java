/*
 * Contract for the recipe detail screen. Callers fill it with the recipe image, preparation and
 * ingredient lists, campaigns and comments. They also toggle whether the recipe, the comment
 * button and the campaign block are visible. It carries user actions such as sharing, favouriting,
 * sending a photo and opening the video, gallery or category. It also reports offline and
 * not-logged-in states and shows toasts.
 */
package com.garritia.tdg.presentations.views.recipe;

import com.garritia.tdg.models.Campaign;
import com.garritia.tdg.models.Comment;
import com.garritia.tdg.models.PreparationIngredients;

import java.util.List;

public interface RecipeView {
    void share();

    void loadSelo1(Campaign selo);

    void loadImageRecipe();

    void loadPreparetion(List<PreparationIngredients> preparations);

    void loadIngredients(List<PreparationIngredients> ingredients);

    void loadComments();

    void backToTop();

    void loadCampaigns(List<Campaign> campaigns);

    void showNotLogged();

    void openVideo();

    void sendPhoto();

    void favorite();

    void loadAds();

    void comment(boolean show, int type, String idUser);

    void openCategory();

    void showCommentButton(boolean show);

    void setFavoriteIcon(boolean marked);

    void setRecipeVisible(boolean b);

    void showComments(List<Comment> comments);

    void showCampaign(boolean b);

    void showNoConnection();

    void noConnection();

    void showToast(String mst, int length);

    void sendScreenView();

    void openGallery();

    void showCommentOffline();
}
