/*
 * Holds a recipe the user writes, which Gson serializes into the keys named by SerializedName; it
 * is Serializable, so the whole draft can also be written with Java serialization.
 */
package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A recipe that the user writes and sends.
 */
public class SendRecipe implements Serializable {
    @SerializedName("title")
    private String title;
    /**
     * Preparation time and servings stay free text as typed, and nothing here checks that they are
     * numbers.
     */
    @SerializedName("preparation_time")
    private String preparationTime;
    @SerializedName("servings")
    private String servings;
    /**
     * The category id is an int, so a draft where it was never set sends 0.
     */
    @SerializedName("category_id")
    private int categoryId;
    /**
     * The field is microwave but the JSON key is microwaves; the key, not the field name, decides
     * what is sent.
     */
    @SerializedName("microwaves")
    private boolean microwave;
    /**
     * Ingredients and preparation are single strings here, unlike the titled sections with member
     * lists in PreparationIngredients.
     */
    @SerializedName("ingredients")
    private String ingredients;
    @SerializedName("preparation")
    private String preparation;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreparationTime() {
        return preparationTime;
    }

    public void setPreparationTime(String preparationTime) {
        this.preparationTime = preparationTime;
    }

    public String getServings() {
        return servings;
    }

    public void setServings(String servings) {
        this.servings = servings;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isMicrowave() {
        return microwave;
    }

    public void setMicrowave(boolean microwave) {
        this.microwave = microwave;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getPreparation() {
        return preparation;
    }

    public void setPreparation(String preparation) {
        this.preparation = preparation;
    }
}
