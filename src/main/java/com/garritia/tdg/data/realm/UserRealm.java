/*
 * Persists the signed-in user, that user's profile and a session record in the local Realm
 * database, and reads them back as plain model objects. Each public method opens its own instance
 * through getDefaultInstance and stores it in the shared realm field. It then hands that instance
 * to closeRealm when done, so the field only refers to the instance of the most recent call.
 * loginUser writes the user and profile, and getLoggedUser reads them back. getSession falls back
 * to createSession when no session row exists. removeUser clears the user together with favorites,
 * recipes, tags, preparation data and members.
 */
package com.garritia.tdg.data.realm;

import com.garritia.tdg.data.models.FavoriteForRealm;
import com.garritia.tdg.data.models.Member;
import com.garritia.tdg.data.models.PreparationIngredientsForRealm;
import com.garritia.tdg.data.models.Profile;
import com.garritia.tdg.data.models.ProfileForRealm;
import com.garritia.tdg.data.models.RecipeForRealm;
import com.garritia.tdg.data.models.Session;
import com.garritia.tdg.data.models.Tag;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.data.models.UserForRealm;

import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

public class UserRealm extends BasicRealm {
    /**
     * Every method reassigns this before use, so a value kept from an earlier call is never relied
     * on.
     */
    private Realm realm;
    /**
     * Builds a detached User from the first stored UserForRealm. Name, email, password and
     * birthday are copied only when non-null, so otherwise the User keeps its own defaults. The
     * profile is looked up on its own as the first ProfileForRealm, not through the user's link,
     * and it is attached only when both rows exist. Returns null when no user is stored or when
     * any read fails.
     */
    public User getLoggedUser() {

        User user = null;
        try {
            realm = getDefaultInstance();
            UserForRealm userRealm = realm.where(UserForRealm.class).findFirst();
            ProfileForRealm profileForRealmRealm = realm.where(ProfileForRealm.class).findFirst();
            if (userRealm != null) {
                user  = new User();
                user.setId(userRealm.getId());
                user.setGender(userRealm.getGender());
                user.setAccessToken(userRealm.getAccessToken());
                if (userRealm.getName() != null)
                    user.setName(userRealm.getName());
                if (userRealm.getEmail() != null)
                    user.setEmail(userRealm.getEmail());
                if (userRealm.getPassword() != null)
                    user.setPassword(userRealm.getPassword());
                if (userRealm.getBirthday() != null)
                    user.setBirthday(userRealm.getBirthday());

                if (profileForRealmRealm != null) {
                    Profile profile = new Profile();
                    if (profileForRealmRealm.getAvatarUrl() != null)
                        profile.setAvatarUrl(profileForRealmRealm.getAvatarUrl());
                    profile.setFollowingCount(profileForRealmRealm.getFollowingCount());
                    profile.setFollowersCount(profileForRealmRealm.getFollowersCount());
                    user.setProfile(profile);
                }
            }
        } catch (Exception e) {
            Timber.w(e);
            return null;
        } finally {
            // Runs on the success path, the no-user path and the failure path alike, including
            // after the return inside the catch block.
            closeRealm(realm);
        }
        return user;
    }

    /**
     * Returns the first stored Session. When none exists, it builds an unauthenticated session of
     * type TDG, closes this call's instance and stores a copy through createSession. The caller
     * then receives that new object, not the stored row. Returns null only if opening or querying
     * the database throws, since createSession swallows its own errors.
     */
    public Session getSession() {

        Session session = null;
        try {
            realm = getDefaultInstance();
            session = realm.where(Session.class).findFirst();
            if (session == null) {
                session = new Session();
                session.setType(Session.Type.TDG.getValue());
                session.setAuthenticated(false);
                // Closed before the call because createSession reassigns the shared realm field to
                // a fresh instance.
                closeRealm(realm);
                createSession(session);
            }
        } catch (Exception e) {
            Timber.w(e);
            closeRealm(realm);
            return null;
        }

        return session;
    }

    /**
     * Writes the given user into the user row inside one transaction, creating the row when none
     * exists and otherwise overwriting it. Id, gender and access token are always written, while
     * the other fields are written only when non-null, so a partial User never erases stored
     * values. On any exception, including a null user, the transaction is cancelled and the method
     * returns false.
     */
    public boolean loginUser(User user) {

        try {
            realm = getDefaultInstance();
            realm.beginTransaction();
            UserForRealm userRealm = realm.where(UserForRealm.class).findFirst();
            Timber.d("#### loginUser: userRealm is Null? %b ####", userRealm == null);

            if (userRealm == null) {

                Timber.d("#### loginUser: Criando novo usuário.... ####");

                userRealm = realm.createObject(UserForRealm.class);
                userRealm.setId(user.getId());
                userRealm.setGender(user.getGender());
                userRealm.setAccessToken(user.getAccessToken());
                if (user.getName() != null)
                    userRealm.setName(user.getName());
                if (user.getEmail() != null)
                    userRealm.setEmail(user.getEmail());
                if (user.getPassword() != null)
                    userRealm.setPassword(user.getPassword());
                if (user.getBirthday() != null)
                    userRealm.setBirthday(user.getBirthday());

                // A profile row is created here even when the user carries no profile; it is
                // linked to the user only inside the branch below.
                ProfileForRealm profile = realm.createObject(ProfileForRealm.class);
                if (user.getProfile() != null) {
                    if (user.getProfile().getAvatarUrl() != null) {
                        profile.setAvatarUrl(user.getProfile().getAvatarUrl());
                    }
                    profile.setFollowersCount(user.getProfile().getFollowersCount());
                    profile.setFollowingCount(user.getProfile().getFollowingCount());
                    userRealm.setProfile(profile);
                }

            } else {
                Timber.d("#### loginUser: Atualizando usuário....#### ");
                userRealm.setId(user.getId());
                userRealm.setGender(user.getGender());
                userRealm.setAccessToken(user.getAccessToken());
                if (user.getName() != null)
                    userRealm.setName(user.getName());
                if (user.getEmail() != null)
                    userRealm.setEmail(user.getEmail());
                if (user.getPassword() != null)
                    userRealm.setPassword(user.getPassword());
                if (user.getBirthday() != null)
                    userRealm.setBirthday(user.getBirthday());

                // Reuses the linked profile, else the first stored one, else a new row, so a
                // profile row is created only when none is stored at all.
                ProfileForRealm profile = userRealm.getProfile();
                if (profile == null) {
                    profile = realm.where(ProfileForRealm.class).findFirst();
                    if (profile == null)
                        profile = realm.createObject(ProfileForRealm.class);
                }

                if (user.getProfile() != null) {
                    if (user.getProfile().getAvatarUrl() != null)
                        profile.setAvatarUrl(user.getProfile().getAvatarUrl());
                    profile.setFollowersCount(user.getProfile().getFollowersCount());
                    profile.setFollowingCount(user.getProfile().getFollowingCount());
                    userRealm.setProfile(profile);
                }
            }

            realm.commitTransaction();
        } catch (Exception e) {
            Timber.w(e);
            cancelTransaction(realm);
            return false;
        } finally {
            closeRealm(realm);
        }
        return true;
    }

    /**
     * Replaces the first stored Session with a new row that copies only the authenticated flag and
     * type from the argument. The delete runs in its own transaction; if it fails, it is logged
     * and cancelled and the insert still proceeds. Errors in the insert are logged, never thrown.
     */
    public void createSession(Session session) {

        try {
            realm = getDefaultInstance();
            Session sessionRealm = realm.where(Session.class).findFirst();
            if (sessionRealm != null) {
                try {
                    realm.beginTransaction();
                    sessionRealm.deleteFromRealm();
                    realm.commitTransaction();
                } catch (Exception ex) {
                    Timber.w(ex);
                    realm.cancelTransaction();
                }
            }
            realm.beginTransaction();
            sessionRealm = realm.createObject(Session.class);
            sessionRealm.setAuthenticated(session.isAuthenticated());
            sessionRealm.setType(session.getType());
            realm.commitTransaction();
        } catch (Exception e) {
            Timber.w(e);
            cancelTransaction(realm);
        } finally {
            closeRealm(realm);
        }
    }

    /**
     * Deletes every user, profile, favorite, recipe, preparation, member and tag row in one
     * transaction, but only when at least one user row exists. When no user row exists, nothing is
     * removed and the method still returns true. On failure it cancels any open transaction,
     * closes the instance and returns false.
     */
    public boolean removeUser() {
        try {
            realm = getDefaultInstance();
            RealmResults<UserForRealm> results = realm.where(UserForRealm.class).findAll();
            RealmResults<ProfileForRealm> profile = realm.where(ProfileForRealm.class).findAll();
            RealmResults<FavoriteForRealm> favorites = realm.where(FavoriteForRealm.class).findAll();
            RealmResults<RecipeForRealm> recipeForRealm = realm.where(RecipeForRealm.class).findAll();
            RealmResults<Tag> tags = realm.where(Tag.class).findAll();
            RealmResults<PreparationIngredientsForRealm> preparation = realm.where(PreparationIngredientsForRealm.class).findAll();
            RealmResults<Member> members = realm.where(Member.class).findAll();

            if (results.size() > 0) {
                realm.beginTransaction();
                results.deleteAllFromRealm();
                profile.deleteAllFromRealm();
                favorites.deleteAllFromRealm();
                recipeForRealm.deleteAllFromRealm();
                preparation.deleteAllFromRealm();
                members.deleteAllFromRealm();
                tags.deleteAllFromRealm();
                realm.commitTransaction();
            }
        } catch (Exception e) {
            Timber.w(e);
            if (realm != null && realm.isInTransaction())
                realm.cancelTransaction();
            if (realm != null && !realm.isClosed())
                realm.close();
            return false;
        }
        closeRealm(realm);
        return true;
    }
}
