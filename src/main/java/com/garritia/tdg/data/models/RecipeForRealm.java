/*
 * Stores one recipe in Realm: the scalar fields become columns, and the three RealmList fields
 * link the recipe to Tag rows and to ingredient and preparation section rows. Each getter and
 * setter reads or writes exactly one field, and on a managed instance every setter call must run
 * inside a Realm write transaction. Counts such as favoritedCount and campaignRecipesCount are
 * held as Strings, so any arithmetic on them needs parsing first.
 */
package com.garritia.tdg.data.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.Date;

/**
 * A recipe as cached, with its tags and its ingredient and preparation sections.
 */
public class RecipeForRealm extends RealmObject {
    /**
     * A Date column that stays null until set, so any sort or age check on it must allow for null.
     */
    private Date createdAt;
    private String id;
    private String title;
    private String categoryName;
    private String authorName;
    /**
     * Kept as text like the other counts here, not as an int.
     */
    private String favoritedCount;
    private String commentsLabel;
    private String preparationTime;
    private String servingsLabel;
    private String imageUrl;
    /**
     * hasExtras is a separate column, and nothing in this class keeps it in step with this text.
     */
    private String extras;
    /**
     * Video ids for two players; hasVideo is set on its own and is not derived from these.
     */
    private String youtubeId;
    private String jwplayerId;
    private String targeting;
    /**
     * The campaign fields are flat columns rather than a linked object, so a recipe row carries at
     * most one campaign.
     */
    private String campaignId;
    private String campaignName;
    private String campaignIcon;
    private String campaignHighlight;
    private String campaignUrl;
    private String campaignRecipesCount;
    /**
     * Primitive flags default to false in a new row, so an unset flag reads as no.
     */
    private boolean hasVideo;
    private boolean hasTags;
    private boolean hasExtras;
    /**
     * A flag on the cached row; changing it on a managed instance needs a write transaction like
     * any other setter.
     */
    private boolean favorite;
    /**
     * A to-many link to Tag rows. A managed object returns a live list, while an unmanaged one
     * returns null until setTags is called.
     */
    private RealmList<Tag> tags;
    /**
     * Ingredients and preparation use the same section type in two separate lists, and a RealmList
     * keeps insertion order, so sections read back in the order they were added.
     */
    private RealmList<PreparationIngredientsForRealm> ingredients;
    private RealmList<PreparationIngredientsForRealm> preparation;

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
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

    public String getCampaignRecipesCount() {
        return campaignRecipesCount;
    }

    public void setCampaignRecipesCount(String campaignRecipesCount) {
        this.campaignRecipesCount = campaignRecipesCount;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHasTags() {
        return hasTags;
    }

    public void setHasTags(boolean hasTags) {
        this.hasTags = hasTags;
    }

    public boolean isHasExtras() {
        return hasExtras;
    }

    public void setHasExtras(boolean hasExtras) {
        this.hasExtras = hasExtras;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public RealmList<Tag> getTags() {
        return tags;
    }

    public void setTags(RealmList<Tag> tags) {
        this.tags = tags;
    }

    public RealmList<PreparationIngredientsForRealm> getIngredients() {
        return ingredients;
    }

    public void setIngredients(RealmList<PreparationIngredientsForRealm> ingredients) {
        this.ingredients = ingredients;
    }

    public RealmList<PreparationIngredientsForRealm> getPreparation() {
        return preparation;
    }

    public void setPreparation(RealmList<PreparationIngredientsForRealm> preparation) {
        this.preparation = preparation;
    }
}
