/*
 * Upgrades run in a fixed order. For a store older than 9, the first user's fields are copied into
 * an unmanaged object and a flag is set before everything is deleted. The schema edits then run,
 * and only after them is that user written back with a new empty ProfileForRealm. The order
 * matters: the restore needs the ProfileForRealm class, the profile link and a nullable birthday
 * to exist first.
 */
package com.garritia.tdg.data.realm;

import com.garritia.tdg.data.models.UserForRealm;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * Reshapes stored data on a schema upgrade. Below version 9 the store is wiped and only the first
 * user is kept. At version 11 or below, fields are relaxed and new classes are added.
 */
public class Migration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Every schema change below is made through this object and applies to the DynamicRealm
        // being migrated.
        RealmSchema schema = realm.getSchema();
        // For example, oldVersion 7 runs both blocks, oldVersion 10 runs only the schema block and
        // oldVersion 12 runs neither.
        if (oldVersion < 9) {
            // Only the first UserForRealm row is read, so any other users are lost when deleteAll
            // runs below.
            DynamicRealmObject userRealmOld = realm.where("UserForRealm").findFirst();
            if (userRealmOld != null) {
                // A UserForRealm built with new is unmanaged, so its values stay readable after
                // deleteAll removes the stored rows.
                userRealm = new UserForRealm();
                userRealm.setId(userRealmOld.getInt("id"));
                userRealm.setName(userRealmOld.getString("name"));
                userRealm.setPassword(userRealmOld.getString("password"));
                userRealm.setEmail(userRealmOld.getString("email"));
                userRealm.setGender(userRealmOld.getInt("gender"));
                userRealm.setBirthday(userRealmOld.getDate("birthday"));
            }
            // deleteAll removes every object of every class but keeps the classes, so the
            // schema.get calls below still find them.
            realm.deleteAll();
            // The flag is set even when no user was found, so the restore below also checks
            // userRealm for null.
            needIncludUser = true;
        }

        // Runs when oldVersion is 11 or lower. UserForRealm, RecipeForRealm, Tag, Member,
        // PreparationIngredientsForRealm, PhotoUri and SearchedQuery must already exist, because
        // schema.get is used on them unchecked. ProfileForRealm, Info and FavoriteForRealm are
        // created when missing.
        if (oldVersion <= 11) {
            // userSchema is kept in a variable because the profile link is added to it below.
            final RealmObjectSchema userSchema = schema.get("UserForRealm");
            if (userSchema.hasField("photo")) {
                userSchema.removeField("photo");
            }
            // Making birthday nullable lets the restored user hold a null birthday.
            if (!userSchema.isNullable("birthday")) {
                userSchema.setNullable("birthday", true);
            }
            // The profile class and the user's profile link are added together and only when the
            // class is missing. This stops a rerun from adding the link twice.
            if (!schema.contains("ProfileForRealm")) {
                RealmObjectSchema profileSchema = schema.create("ProfileForRealm")
                        .addField("avatarUrl", String.class)
                        .addField("followingCount", int.class)
                        .addField("followersCount", int.class);
                userSchema.addRealmObjectField("profile", profileSchema);
            }

            if (!schema.contains("Info")) {
                schema.create("Info")
                        .addField("read", boolean.class);
            }
            // Each existing RecipeForRealm field is relaxed only while it is still required, with
            // setRequired(false) letting it hold null. Because every change is checked first, a
            // partly upgraded schema passes through unchanged where it already matches.
            final RealmObjectSchema recipeSchema = schema.get("RecipeForRealm");

            if (recipeSchema.isRequired("createdAt")) {
                recipeSchema.setRequired("createdAt", false);
            }
            if (recipeSchema.isRequired("id")) {
                recipeSchema.setRequired("id", false);
            }
            if (recipeSchema.isRequired("title")) {
                recipeSchema.setRequired("title", false);
            }
            if (recipeSchema.isRequired("categoryName")) {
                recipeSchema.setRequired("categoryName", false);
            }
            if (recipeSchema.isRequired("authorName")) {
                recipeSchema.setRequired("authorName", false);
            }
            if (recipeSchema.isRequired("favoritedCount")) {
                recipeSchema.setRequired("favoritedCount", false);
            }
            if (recipeSchema.isRequired("commentsLabel")) {
                recipeSchema.setRequired("commentsLabel", false);
            }
            if (recipeSchema.isRequired("preparationTime")) {
                recipeSchema.setRequired("preparationTime", false);
            }
            if (recipeSchema.isRequired("servingsLabel")) {
                recipeSchema.setRequired("servingsLabel", false);
            }
            if (recipeSchema.isRequired("imageUrl")) {
                recipeSchema.setRequired("imageUrl", false);
            }
            if (recipeSchema.isRequired("extras")) {
                recipeSchema.setRequired("extras", false);
            }
            if (recipeSchema.isRequired("youtubeId")) {
                recipeSchema.setRequired("youtubeId", false);
            }
            // Each targeting and campaign field is added as a String if missing and then relaxed.
            // The check after addField handles a field that already existed as required.
            if (!recipeSchema.hasField("targeting")) {
                recipeSchema.addField("targeting", String.class);
            }
            if (recipeSchema.isRequired("targeting")) {
                recipeSchema.setRequired("targeting", false);
            }
            if (!recipeSchema.hasField("campaignId")) {
                recipeSchema.addField("campaignId", String.class);
            }
            if (recipeSchema.isRequired("campaignId")) {
                recipeSchema.setRequired("campaignId", false);
            }
            if (!recipeSchema.hasField("campaignName")) {
                recipeSchema.addField("campaignName", String.class);
            }
            if (recipeSchema.isRequired("campaignName")) {
                recipeSchema.setRequired("campaignName", false);
            }
            if (!recipeSchema.hasField("campaignIcon")) {
                recipeSchema.addField("campaignIcon", String.class);
            }
            if (recipeSchema.isRequired("campaignIcon")) {
                recipeSchema.setRequired("campaignIcon", false);
            }
            if (!recipeSchema.hasField("campaignHighlight")) {
                recipeSchema.addField("campaignHighlight", String.class);
            }
            if (recipeSchema.isRequired("campaignHighlight")) {
                recipeSchema.setRequired("campaignHighlight", false);
            }
            if (!recipeSchema.hasField("campaignUrl")) {
                recipeSchema.addField("campaignUrl", String.class);
            }
            if (recipeSchema.isRequired("campaignUrl")) {
                recipeSchema.setRequired("campaignUrl", false);
            }
            if (!recipeSchema.hasField("campaignRecipesCount")) {
                recipeSchema.addField("campaignRecipesCount", String.class);
            }
            if (recipeSchema.isRequired("campaignRecipesCount")) {
                recipeSchema.setRequired("campaignRecipesCount", false);
            }
            // favorite is added as a primitive boolean, and its nullability is left as it is.
            if (!recipeSchema.hasField("favorite")) {
                recipeSchema.addField("favorite", boolean.class);
            }

            // FavoriteForRealm is created only when missing, but the checks that follow run on
            // both a new and an existing class.
            if (!schema.contains("FavoriteForRealm")) {
                schema.create("FavoriteForRealm")
                        .addField("id", String.class)
                        .addField("createdAt", Date.class)
                        .addField("totalEntries", int.class)
                        .addField("totalPages", int.class);
            }
            if (schema.get("FavoriteForRealm").isRequired("createdAt")) {
                schema.get("FavoriteForRealm").setRequired("createdAt", false);
            }
            if (schema.get("FavoriteForRealm").isRequired("id")) {
                schema.get("FavoriteForRealm").setRequired("id", false);
            }
            // Any recipes field on FavoriteForRealm is removed.
            if (schema.get("FavoriteForRealm").hasField("recipes")) {
                schema.get("FavoriteForRealm").removeField("recipes");
            }

            if (schema.get("Tag").isRequired("tag")) {
                schema.get("Tag").setRequired("tag", false);
            }

            if (schema.get("Member").isRequired("member")) {
                schema.get("Member").setRequired("member", false);
            }

            if (schema.get("PreparationIngredientsForRealm").isRequired("title")) {
                schema.get("PreparationIngredientsForRealm").setRequired("title", false);
            }

            if (schema.get("PhotoUri").isRequired("uri")) {
                schema.get("PhotoUri").setRequired("uri", false);
            }

            if (schema.get("SearchedQuery").isRequired("query")) {
                schema.get("SearchedQuery").setRequired("query", false);
            }

            if (schema.get("SearchedQuery").isRequired("updatedAt")) {
                schema.get("SearchedQuery").setRequired("updatedAt", false);
            }

            // The restore runs only when this same call wiped the store and found a user. After
            // deleteAll the UserForRealm class is empty, so the create branch is the usual path.
            // The update branch covers a row that is present anyway.
            if (needIncludUser && userRealm != null) {
                DynamicRealmObject presentUserRealm = realm.where("UserForRealm").findFirst();

                if (presentUserRealm == null) {
                    DynamicRealmObject presentUserRealm1 = realm.createObject("UserForRealm");
                    presentUserRealm1.setInt("id", userRealm.getId());
                    presentUserRealm1.setString("name", userRealm.getName());
                    presentUserRealm1.setString("email", userRealm.getEmail());
                    presentUserRealm1.setString("password", userRealm.getPassword());
                    presentUserRealm1.setDate("birthday", userRealm.getBirthday());
                    presentUserRealm1.setInt("gender", userRealm.getGender());
                    // A new empty ProfileForRealm is attached, so no profile values from before
                    // the wipe are carried over.
                    DynamicRealmObject profile = realm.createObject("ProfileForRealm");
                    presentUserRealm1.setObject("profile", profile);
                } else {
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

    /**
     * This field is static, so it outlives a single Migration instance. It is written only in the
     * branch for versions below 9.
     */
    private static UserForRealm userRealm;

    /**
     * This flag is per instance and is set only by the wipe branch. A user copied into the static
     * field is therefore written back only by the instance that set the flag.
     */
    private boolean needIncludUser = false;
}
