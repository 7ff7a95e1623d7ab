/*
 * Lists the recipe screen's sections in a fixed order, each owning one or more list view-type ids
 * and an optional title. It also builds a shared lookup from view-type id back to section. Order
 * matters: the poll and max-section lambdas compare sections with compareTo, which follows
 * declaration order.
 */
package app.recipe2;

import android.util.SparseArray;

import com.garritia.tdg.R;

public enum RecipeSection {
   HEADER(new int[]{R.id.recipe_header_view_type}, (String)null),
   DESCRIPTION(new int[]{R.id.recipe_description_view_type}, (String)null),
   TOOLS_TITLE(new int[]{R.id.recipe_tools_title_view_type, R.id.recipe_tools_single_title_view_type}, "Ingredients"),
   PORTIONS(new int[]{R.id.recipe_portions_view_type}, (String)null),
   TOOLS_SUBTITLE(new int[]{R.id.recipe_tools_subtitle_view_type}, (String)null),
   INGREDIENT(new int[]{R.id.recipe_ingredient_view_type}, (String)null),
   EQUIPMENT(new int[]{R.id.recipe_equipment_view_type}, (String)null),
   POLL(new int[]{R.id.recipe_poll_choice_step_view_type, R.id.recipe_poll_email_view_type, R.id.recipe_poll_end_view_type}, (String)null),
   PREPARATION(new int[]{R.id.recipe_preparation_header_view_type}, "Preparation"),
   STEP(new int[]{R.id.recipe_step_view_type}, (String)null),
   ADVICE(new int[]{R.id.recipe_advice_view_type}, (String)null),
   SHARE(new int[]{R.id.recipe_share_view_type}, (String)null),
   NUTRITION_TITLE(new int[]{R.id.recipe_nutrition_header_view_type}, (String)null),
   NUTRITION(new int[]{R.id.recipe_nutrition_property_view_type}, (String)null),
   RELATED(new int[]{R.id.recipe_related_recipes_view_type}, "Recipe_Bouncer"),
   COMMENTS_TITLE(new int[]{R.id.recipe_comments_title_view_type}, "Comments"),
   RATING(new int[]{R.id.recipe_rating_view_type}, (String)null),
   COMMENT(new int[]{R.id.el_classic_view_type}, (String)null);

   /**
    * Filled once at class load; a view type absent from every section looks up as null.
    */
   public static final SparseArray<RecipeSection> sectionsByViewType;
   public static final RecipeSection.RecipeSectionCompanion Companion = new RecipeSection.RecipeSectionCompanion();
   /**
    * A section may own several ids: POLL owns three, TOOLS_TITLE two, and every other section one.
    */
   public final int[] viewTypes;
   /**
    * Null for sections without a title.
    */
   public final String title;

   // Maps every view type to the section it belongs to.
   static {
      // Enum constants are built before this block runs, so values() already holds all eighteen
      // sections. If two sections listed the same id, put would keep the later one.
      SparseArray<RecipeSection> sections = new SparseArray<>();
      RecipeSection[] sectionValues = values();
      int sectionCount = sectionValues.length;

      for(int i = 0; i < sectionCount; ++i) {
         RecipeSection section = sectionValues[i];
         int[] sectionViewTypes = section.viewTypes;
         int viewTypeCount = sectionViewTypes.length;

         for(int j = 0; j < viewTypeCount; ++j) {
            int viewType = sectionViewTypes[j];
            sections.put(viewType, section);
         }
      }

      sectionsByViewType = sections;
   }

   private RecipeSection(int[] viewTypes, String title) {
      this.viewTypes = viewTypes;
      this.title = title;
   }

   public static final class RecipeSectionCompanion {
   }
}
