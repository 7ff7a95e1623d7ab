/*
 * Carries one recipe as Gson maps it from JSON, plus three fields with no JSON key: favorite, rank
 * and viewType. Each SerializedName gives the JSON key that fills its field, so renaming a Java
 * field is harmless but changing a key string breaks parsing. All accessors read or write fields
 * directly, with no checks or defaults, so an absent key leaves an object field null and a boolean
 * false. Java serialization of a Recipe also needs each PreparationIngredients element to be
 * Serializable.
 */
package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Recipe implements Serializable {
    /**
     * id is a String, not a number, so recipes must be matched by id with equals rather than ==.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("author_name")
    private String authorName;
    /**
     * Counts and labels arrive as strings and stay strings. Nothing here parses them into numbers.
     */
    @SerializedName("users_favorited_count")
    private String favoritedCount;
    @SerializedName("comments_label")
    private String commentsLabel;
    @SerializedName("preparation_time")
    private String preparationTime;
    @SerializedName("servings_label")
    private String servingsLabel;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * The has_tags, has_extras and has_video flags come from the server independently. They are
     * never checked against tags, extras or youtube_id, so a true flag can come with a null value.
     */
    @SerializedName("has_tags")
    private boolean hasTags;
    /**
     * tags is an array, not a List; getTags and setTags hand over the same array object, so
     * changing its elements changes this recipe.
     */
    @SerializedName("tags")
    private String[] tags;
    @SerializedName("has_extras")
    private boolean hasExtras;
    /**
     * extras is one String, whereas tags is an array; nothing here splits or parses it.
     */
    @SerializedName("extras")
    private String extras;
    @SerializedName("has_video")
    private boolean hasVideo;
    @SerializedName("youtube_id")
    private String youtubeId;
    /**
     * youtubeId and jwplayerId are independent fields, so a recipe may have both, one or neither
     * set.
     */
    @SerializedName("jwplayer_id")
    private String jwplayerId;
    /**
     * Ingredient lists and preparation lists share the PreparationIngredients type.
     */
    @SerializedName("ingredient_lists")
    private List<PreparationIngredients> ingredients;
    /**
     * Gson fills each List in the order of its JSON array, so both lists keep server order; either
     * is null when its key is absent.
     */
    @SerializedName("preparation_lists")
    private List<PreparationIngredients> preparation;
    /**
     * targeting is kept as a single raw string; nothing here splits or validates it.
     */
    @SerializedName("ads_targeting")
    private String targeting;
    /**
     * Every campaign field is a String, including the recipe count. Each is null when the JSON has
     * no campaign data.
     */
    @SerializedName("campaign_id")
    private String campaignId;
    @SerializedName("campaign_name")
    private String campaignName;
    @SerializedName("campaign_icon")
    private String campaignIcon;
    @SerializedName("campaign_highlight")
    private String campaignHighlight;
    @SerializedName("campaign_url")
    private String campaignUrl;
    @SerializedName("campaign_recipes_count")
    private String campaignRecipesCount;

    /**
     * favorite, rank and viewType have no SerializedName; a fresh instance holds false, 0 and 0
     * until a setter or matching data sets them.
     */
    private boolean favorite;

    /**
     * rank is a plain int, so a rank of 0 cannot be told apart from one that was never assigned.
     */
    private int rank;

    /** Which row of a list shows this entry: a recipe, or a header, banner or logo placed among them. */
    private int viewType;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() { return title; }

    public void setTitle(String title) {this.title = title; }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getFavoritedCount() {
        return favoritedCount;
    }

    public void setFavoritedCount(String favoritedCount) {
        this.favoritedCount = favoritedCount;
    }

    public String getCommentsLabel() {
        return commentsLabel;
    }

    public void setCommentsLabel(String commentsLabel) {
        this.commentsLabel = commentsLabel;
    }

    public String getPreparationTime() {
        return preparationTime;
    }

    public void setPreparationTime(String preparationTime) {
        this.preparationTime = preparationTime;
    }

    public String getServingsLabel() {
        return servingsLabel;
    }

    public void setServingsLabel(String servingsLabel) {
        this.servingsLabel = servingsLabel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Named hasTags() rather than isHasTags(), so tools that look only for get/is prefixes will
     * not see it as a property. The same applies to hasExtras() and hasVideo().
     */
    public boolean hasTags() {
        return hasTags;
    }

    public void setHasTags(boolean hasTags) {
        this.hasTags = hasTags;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public boolean hasExtras() {
        return hasExtras;
    }

    public void setHasExtras(boolean hasExtras) {
        this.hasExtras = hasExtras;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * getIngredients returns the stored list itself, so adding to or removing from it changes this
     * recipe.
     */
    public List<PreparationIngredients> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<PreparationIngredients> ingredients) {
        this.ingredients = ingredients;
    }

    public List<PreparationIngredients> getPreparation() {
        return preparation;
    }

    public void setPreparation(List<PreparationIngredients> preparation) {
        this.preparation = preparation;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public String getJwplayerId() {
        return jwplayerId;
    }

    public void setJwplayerId(String jwplayerId) {
        this.jwplayerId = jwplayerId;
    }

    public String getTargeting() {
        return targeting;
    }

    public void setTargeting(String targeting) {
        this.targeting = targeting;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getCampaignIcon() {
        return campaignIcon;
    }

    public void setCampaignIcon(String campaignIcon) {
        this.campaignIcon = campaignIcon;
    }

    public String getCampaignHighlight() {
        return campaignHighlight;
    }

    public void setCampaignHighlight(String campaignHighlight) {
        this.campaignHighlight = campaignHighlight;
    }

    public String getCampaignUrl() {
        return campaignUrl;
    }

    public void setCampaignUrl(String campaignUrl) {
        this.campaignUrl = campaignUrl;
    }

    /**
     * The count stays a String; callers that need a number must parse it and handle null or
     * non-numeric text themselves.
     */
    public String getCampaignRecipesCount() {
        return campaignRecipesCount;
    }

    public void setCampaignRecipesCount(String campaignRecipesCount) {
        this.campaignRecipesCount = campaignRecipesCount;
    }

    /**
     * isFavorite keeps the is-prefix, unlike hasTags, hasExtras and hasVideo.
     */
    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getRank() {
        return rank;
    }

    /**
     * setRank takes any int, including negative values; no range is checked.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * This class defines no constants for viewType values and accepts any int, so the meaning of
     * each value lives with the callers that compare it.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
