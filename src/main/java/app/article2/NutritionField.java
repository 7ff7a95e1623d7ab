/*
 * Pairs four nutrition values with Android string resource ids, one for the label and one for the
 * unit: kilocalories for calories, and grams for proteins, lipids and carbohydrates.
 */
package app.article2;

import com.garritia.tdg.R;

public enum NutritionField {
    CALORIES(R.string.recipe_sheet_nutrition_calories, R.string.recipe_sheet_unit_kilocalories),
    PROTEINS(R.string.recipe_sheet_nutrition_proteins, R.string.recipe_sheet_unit_gram),
    LIPIDS(R.string.recipe_sheet_nutrition_lipids, R.string.recipe_sheet_unit_gram),
    CARBOHYDRATES(R.string.recipe_sheet_nutrition_carbohydrates, R.string.recipe_sheet_unit_gram);

    public final int labelRes;
    public final int unitRes;

    NutritionField(int labelRes, int unitRes) {
        this.labelRes = labelRes;
        this.unitRes = unitRes;
    }
}
