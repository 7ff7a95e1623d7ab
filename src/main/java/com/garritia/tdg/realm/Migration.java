/*
 * Upgrades an on-device Realm schema through the dynamic API. Databases older than version 9 keep
 * only one user: its basic fields are copied into a static unmanaged object and everything is
 * deleted. The schema is then brought to the current shape, and the user is written back with a
 * fresh empty profile. Databases at version 11 get the same schema changes without the wipe, and
 * versions 9, 10 and anything above 11 pass through unchanged. Each schema step is guarded by a
 * hasField, contains, isNullable or isRequired check, so it can run on a schema that already has
 * some of the changes.
 */
package com.garritia.tdg.realm;

import com.garritia.tdg.models.UserForRealm;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

public class Migration implements RealmMigration {
    /**
     * Set only by the pre-9 branch; it tells the restore step at the end that a saved user must be
     * written back after the wipe.
     */
    private boolean needIncludUser = false;
    /**
     * Unmanaged copy of the old user, held across the deleteAll; it stays null when the old
     * database had no user, and the restore is then skipped.
     */
    private static UserForRealm userRealm;

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion < 9) {
            // The user is read with the old schema's field names before any field is removed or
            // changed below; only the first UserForRealm row is kept.
            DynamicRealmObject userRealmOld = realm.where("UserForRealm").findFirst();
            if (userRealmOld != null) {
                userRealm = new UserForRealm();
                userRealm.setId(userRealmOld.getInt("id"));
                userRealm.setName(userRealmOld.getString("name"));
                userRealm.setPassword(userRealmOld.getString("password"));
                userRealm.setEmail(userRealmOld.getString("email"));
                userRealm.setGender(userRealmOld.getInt("gender"));
                userRealm.setBirthday(userRealmOld.getDate("birthday"));
            }
            // Removes every object of every class but leaves the schema in place, so the schema
            // steps below work on empty classes.
            realm.deleteAll();
            needIncludUser = true;
        }


        // Version 11 also takes this path, so each step must cope with a schema where it was
        // already applied; the guards turn a repeated step into a no-op.
        if (oldVersion < 9 || oldVersion == 11) {
            // UserForRealm is reshaped in place: it loses its photo field and gains a nullable
            // birthday and a profile link.
            RealmObjectSchema userSchema = schema.get("UserForRealm");

            //<editor-fold desc="UserForRealm">
            if (userSchema.hasField("photo"))
                userSchema.removeField("photo");

            // Birthday must accept null before the restore, because the saved user's birthday may
            // be null and is written back with setDate.
            if (!userSchema.isNullable("birthday"))
                userSchema.setNullable("birthday", true);

            // The profile link is added only in the same step that creates ProfileForRealm.
            if (!schema.contains("ProfileForRealm")) {
                RealmObjectSchema profileSchema = schema.create("ProfileForRealm")
                        .addField("avatarUrl", String.class)
                        .addField("followingCount", int.class)
                        .addField("followersCount", int.class);

                userSchema.addRealmObjectField("profile", profileSchema);
            }
            //</editor-fold>

            //<editor-fold desc="Info">

            if (!schema.contains("Info")) {
                // Holds the single read flag that InfoRealm reads and writes.
                schema.create("Info")
                        .addField("read", boolean.class);
            }
            //</editor-fold>

            //<editor-fold desc="RecipeForRealm">
            RealmObjectSchema recipeSchema = schema.get("RecipeForRealm");

            // setRequired(false) lets these RecipeForRealm fields hold null; each is changed only
            // if it is currently required.
            if (recipeSchema.isRequired("createdAt"))
                recipeSchema.setRequired("createdAt", false);

            if (recipeSchema.isRequired("id"))
                recipeSchema.setRequired("id", false);

            if (recipeSchema.isRequired("title"))
                recipeSchema.setRequired("title", false);

            if (recipeSchema.isRequired("categoryName"))
                recipeSchema.setRequired("categoryName", false);

            if (recipeSchema.isRequired("authorName"))
                recipeSchema.setRequired("authorName", false);

            if (recipeSchema.isRequired("favoritedCount"))
                recipeSchema.setRequired("favoritedCount", false);

            if (recipeSchema.isRequired("commentsLabel"))
                recipeSchema.setRequired("commentsLabel", false);

            if (recipeSchema.isRequired("preparationTime"))
                recipeSchema.setRequired("preparationTime", false);

            if (recipeSchema.isRequired("servingsLabel"))
                recipeSchema.setRequired("servingsLabel", false);

            if (recipeSchema.isRequired("imageUrl"))
                recipeSchema.setRequired("imageUrl", false);

            if (recipeSchema.isRequired("extras"))
                recipeSchema.setRequired("extras", false);

            if (recipeSchema.isRequired("youtubeId"))
                recipeSchema.setRequired("youtubeId", false);

            // The targeting and campaign fields are added as String when absent and then made
            // nullable, so new and existing fields both end up nullable.
            if (!recipeSchema.hasField("targeting"))
                recipeSchema.addField("targeting", String.class);
            if (recipeSchema.isRequired("targeting"))
                recipeSchema.setRequired("targeting", false);

            if (!recipeSchema.hasField("campaignId"))
                recipeSchema.addField("campaignId", String.class);
            if (recipeSchema.isRequired("campaignId"))
                recipeSchema.setRequired("campaignId", false);

            if (!recipeSchema.hasField("campaignName"))
                recipeSchema.addField("campaignName", String.class);
            if (recipeSchema.isRequired("campaignName"))
                recipeSchema.setRequired("campaignName", false);

            if (!recipeSchema.hasField("campaignIcon"))
                recipeSchema.addField("campaignIcon", String.class);
            if (recipeSchema.isRequired("campaignIcon"))
                recipeSchema.setRequired("campaignIcon", false);

            if (!recipeSchema.hasField("campaignHighlight"))
                recipeSchema.addField("campaignHighlight", String.class);
            if (recipeSchema.isRequired("campaignHighlight"))
                recipeSchema.setRequired("campaignHighlight", false);

            if (!recipeSchema.hasField("campaignUrl"))
                recipeSchema.addField("campaignUrl", String.class);
            if (recipeSchema.isRequired("campaignUrl"))
                recipeSchema.setRequired("campaignUrl", false);

            if (!recipeSchema.hasField("campaignRecipesCount"))
                recipeSchema.addField("campaignRecipesCount", String.class);
            if (recipeSchema.isRequired("campaignRecipesCount"))
                recipeSchema.setRequired("campaignRecipesCount", false);

            // favorite is a primitive boolean, so it is added without any nullability change.
            if (!recipeSchema.hasField("favorite"))
                recipeSchema.addField("favorite", boolean.class);

            //</editor-fold>

            //<editor-fold desc="FavoriteForRealm">
            if (!schema.contains("FavoriteForRealm")) {
                // Created with its counters when absent; totalEntries is the counter that
                // FavoriteRealm reads and adjusts.
                schema.create("FavoriteForRealm")
                        .addField("id", String.class)
                        .addField("createdAt", Date.class)
                        .addField("totalEntries", int.class)
                        .addField("totalPages", int.class);
            }

            if (schema.get("FavoriteForRealm").isRequired("createdAt"))
                schema.get("FavoriteForRealm").setRequired("createdAt", false);

            if (schema.get("FavoriteForRealm").isRequired("id"))
                schema.get("FavoriteForRealm").setRequired("id", false);

            // Dropping recipes leaves FavoriteForRealm holding totals and metadata rather than a
            // list of recipes.
            if (schema.get("FavoriteForRealm").hasField("recipes"))
                schema.get("FavoriteForRealm").removeField("recipes");
            //</editor-fold>

            //<editor-fold desc="Tag">
            if (schema.get("Tag").isRequired("tag"))
                schema.get("Tag").setRequired("tag", false);
            //</editor-fold>

            //<editor-fold desc="Member">
            if (schema.get("Member").isRequired("member"))
                schema.get("Member").setRequired("member", false);
            //</editor-fold>

            //<editor-fold desc="PreparationIngredientsForRealm">
            if (schema.get("PreparationIngredientsForRealm").isRequired("title"))
                schema.get("PreparationIngredientsForRealm").setRequired("title", false);
            //</editor-fold>

            //<editor-fold desc="PhotoUri">
            if (schema.get("PhotoUri").isRequired("uri"))
                schema.get("PhotoUri").setRequired("uri", false);
            //</editor-fold>

            //<editor-fold desc="SearchedQuery">
            if (schema.get("SearchedQuery").isRequired("query"))
                schema.get("SearchedQuery").setRequired("query", false);

            if (schema.get("SearchedQuery").isRequired("updatedAt"))
                schema.get("SearchedQuery").setRequired("updatedAt", false);
            //</editor-fold>

            if (needIncludUser && userRealm != null) {
                // Runs last so that birthday is nullable and the profile link exists before the
                // saved user is written; it runs only for pre-9 databases that had a user.
                DynamicRealmObject presentUserRealm = realm.where("UserForRealm").findFirst();
                if (presentUserRealm == null) {
                    // Both branches write the same six fields and attach a newly created
                    // ProfileForRealm, so the profile values start at their defaults.
                    presentUserRealm = realm.createObject("UserForRealm");

                    presentUserRealm.setInt("id", userRealm.getId());
                    presentUserRealm.setString("name", userRealm.getName());
                    presentUserRealm.setString("email", userRealm.getEmail());
                    presentUserRealm.setString("password", userRealm.getPassword());
                    presentUserRealm.setDate("birthday", userRealm.getBirthday());
                    presentUserRealm.setInt("gender", userRealm.getGender());

                    DynamicRealmObject profile = realm.createObject("ProfileForRealm");
                    presentUserRealm.setObject("profile", profile);
                } else {
                    // An existing row is overwritten field by field with the saved values.
                    presentUserRealm.setInt("id", userRealm.getId());
                    presentUserRealm.setString("name", userRealm.getName());
                    presentUserRealm.setString("email", userRealm.getEmail());
                    presentUserRealm.setString("password", userRealm.getPassword());
                    presentUserRealm.setDate("birthday", userRealm.getBirthday());
                    presentUserRealm.setInt("gender", userRealm.getGender());

                    DynamicRealmObject profile = realm.createObject("ProfileForRealm");
                    presentUserRealm.setObject("profile", profile);
                }
            }
        }
    }
}
