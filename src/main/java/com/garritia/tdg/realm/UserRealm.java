/*
 * Persists and reads the signed-in user and the app session in the default Realm, converting
 * between the stored UserForRealm/ProfileForRealm records and the plain User and Profile models.
 * Each public method opens its own instance into the shared realm field and closes it before
 * returning, except getSession, which closes it only on error. loginUser writes the user and
 * profile, getLoggedUser reads them back, and removeUser wipes them together with all stored
 * favorites, recipes, tags, preparation ingredients and members. Only the first stored user,
 * profile and session are read, so the store is treated as holding one account and one session.
 */
package com.garritia.tdg.realm;

import com.garritia.tdg.models.FavoriteForRealm;
import com.garritia.tdg.models.Member;
import com.garritia.tdg.models.PreparationIngredientsForRealm;
import com.garritia.tdg.models.Profile;
import com.garritia.tdg.models.ProfileForRealm;
import com.garritia.tdg.models.RecipeForRealm;
import com.garritia.tdg.models.Session;
import com.garritia.tdg.models.Tag;
import com.garritia.tdg.models.User;
import com.garritia.tdg.models.UserForRealm;

import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

public class UserRealm extends BasicRealm {
    /**
     * Reassigned at the start of every method, and also by createSession when getSession calls it,
     * so it refers only to the most recently opened instance.
     */
    private Realm realm;

    /**
     * Builds a detached User from the first stored UserForRealm, returning null when none is
     * stored or when reading fails. The profile comes from a separate query for the first
     * ProfileForRealm, not from the user's link, and is attached only when one exists. Fields that
     * are null in the store stay unset on the copy.
     */
    public User getLoggedUser() {
        User currentUser = null;
        try {
            realm = getDefaultInstance();
            UserForRealm userRealm = realm.where(UserForRealm.class).findFirst();
            ProfileForRealm profileForRealm = realm.where(ProfileForRealm.class).findFirst();
            if (userRealm != null) {
                currentUser = new User();
                currentUser.setId(userRealm.getId());
                currentUser.setGender(userRealm.getGender());
                if (userRealm.getName() != null) {
                    currentUser.setName(userRealm.getName());
                }
                if (userRealm.getEmail() != null) {
                    currentUser.setEmail(userRealm.getEmail());
                }
                if (userRealm.getPassword() != null) {
                    currentUser.setPassword(userRealm.getPassword());
                }
                if (userRealm.getBirthday() != null) {
                    currentUser.setBirthday(userRealm.getBirthday());
                }
                if (profileForRealm != null) {
                    Profile userProfile = new Profile();
                    if (profileForRealm.getAvatarUrl() != null) {
                        userProfile.setAvatarUrl(profileForRealm.getAvatarUrl());
                    }
                    userProfile.setFollowingCount(profileForRealm.getFollowingCount());
                    userProfile.setFollowersCount(profileForRealm.getFollowersCount());
                    currentUser.setProfile(userProfile);
                }
            }
        } catch (Exception e) {
            Timber.w(e);
            currentUser = null;
        } finally {
            // Runs on success and failure alike; the returned User holds only copied values, so
            // closing here does not invalidate it.
            closeRealm(realm);
        }
        return currentUser;
    }

    /**
     * Returns the first stored Session; when none exists, builds a default one (TDG type, not
     * authenticated), persists a copy through createSession and returns this unmanaged object. On
     * a hit the managed object is returned and its instance is not closed here; on error the
     * instance is closed and null is returned.
     */
    public Session getSession() {
        Session session = null;
        try {
            realm = getDefaultInstance();
            session = realm.where(Session.class).findFirst();
            if (session == null) {
                session = new Session();
                session.setType(Session.Type.TDG.getValue()); //Default type
                session.setAuthenticated(false);
                // createSession reassigns the shared realm field to its own instance and closes
                // it, so after this line the field no longer refers to the instance opened above.
                createSession(session);
            }
        } catch (Exception e) {
            Timber.w(e);
            closeRealm(realm);
            session = null;
        }
        return session;
    }

    /**
     * Saves currentUser as the single stored user, creating the user and profile records when no
     * user exists or updating them in place otherwise, all in one transaction. A null name, email,
     * password or birthday leaves any stored value unchanged. currentUser.getProfile() must not be
     * null: a null profile throws inside the try, the transaction is cancelled and false is
     * returned.
     */
    public boolean loginUser(User currentUser) {
        try {
            realm = getDefaultInstance();
            // Opening the transaction before the lookup makes the read and every write below
            // commit or roll back as one unit.
            realm.beginTransaction();
            UserForRealm userRealm = realm.where(UserForRealm.class).findFirst();
            Timber.d("#### loginUser: userRealm is Null? %b ####", userRealm == null);
            if (userRealm == null) {
                Timber.d("#### loginUser: Criando novo usuário.... ####");
                userRealm = realm.createObject(UserForRealm.class);

                userRealm.setId(currentUser.getId());
                userRealm.setGender(currentUser.getGender());
                if (currentUser.getName() != null) {
                    userRealm.setName(currentUser.getName());
                }
                if (currentUser.getEmail() != null) {
                    userRealm.setEmail(currentUser.getEmail());
                }
                if (currentUser.getPassword() != null) {
                    userRealm.setPassword(currentUser.getPassword());
                }
                if (currentUser.getBirthday() != null) {
                    userRealm.setBirthday(currentUser.getBirthday());
                }

                // On the create path a fresh profile is always created and linked, even if an
                // unlinked ProfileForRealm is already stored.
                ProfileForRealm profileRealm = realm.createObject(ProfileForRealm.class);
                if (currentUser.getProfile().getAvatarUrl() != null) {
                    profileRealm.setAvatarUrl(currentUser.getProfile().getAvatarUrl());
                }
                profileRealm.setFollowersCount(currentUser.getProfile().getFollowersCount());
                profileRealm.setFollowingCount(currentUser.getProfile().getFollowingCount());
                userRealm.setProfile(profileRealm);
            } else {
                Timber.d("#### loginUser: Atualizando usuário....#### ");
                userRealm.setId(currentUser.getId());
                userRealm.setGender(currentUser.getGender());
                if (currentUser.getName() != null) {
                    userRealm.setName(currentUser.getName());
                }
                if (currentUser.getEmail() != null) {
                    userRealm.setEmail(currentUser.getEmail());
                }
                if (currentUser.getPassword() != null) {
                    userRealm.setPassword(currentUser.getPassword());
                }
                if (currentUser.getBirthday() != null) {
                    userRealm.setBirthday(currentUser.getBirthday());
                }

                // The profile is chosen in order: the one linked to the user, else the first
                // stored, else a new one, so repeated logins reuse one record instead of adding
                // profiles.
                ProfileForRealm profileForRealm = userRealm.getProfile();
                if (profileForRealm == null) {
                    profileForRealm = realm.where(ProfileForRealm.class).findFirst();
                    if (profileForRealm == null) {
                        profileForRealm = realm.createObject(ProfileForRealm.class);
                    }
                }
                if (currentUser.getProfile().getAvatarUrl() != null) {
                    profileForRealm.setAvatarUrl(currentUser.getProfile().getAvatarUrl());
                }
                profileForRealm.setFollowersCount(currentUser.getProfile().getFollowersCount());
                profileForRealm.setFollowingCount(currentUser.getProfile().getFollowingCount());
                userRealm.setProfile(profileForRealm);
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
     * Replaces any stored Session with a new one holding only the authenticated flag and type of
     * the given session. The old one is deleted in its own transaction first; if that delete fails
     * it is rolled back and logged, and the new session is still created.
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
                } catch (Exception e) {
                    Timber.w(e);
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
     * Deletes the users and all stored profiles, favorites, recipes, preparation ingredients,
     * members and tags in one transaction, but only when at least one user exists; with no user
     * nothing is deleted and true is still returned. On failure an open transaction is cancelled,
     * the instance closed and false returned.
     */
    public boolean removeUser() {
        try {
            realm = getDefaultInstance();
            RealmResults<UserForRealm> results = realm.where(UserForRealm.class).findAll();
            RealmResults<ProfileForRealm> profiles = realm.where(ProfileForRealm.class).findAll();
            RealmResults<FavoriteForRealm> favoriteForRealm = realm.where(FavoriteForRealm.class).findAll();
            RealmResults<RecipeForRealm> recipeForRealms = realm.where(RecipeForRealm.class).findAll();
            RealmResults<Tag> tags = realm.where(Tag.class).findAll();
            RealmResults<PreparationIngredientsForRealm> preparationIngredientsForRealms = realm.where(PreparationIngredientsForRealm.class).findAll();
            RealmResults<Member> members = realm.where(Member.class).findAll();

            if (results.size() > 0) {
                realm.beginTransaction();
                results.deleteAllFromRealm();
                profiles.deleteAllFromRealm();
                favoriteForRealm.deleteAllFromRealm();
                recipeForRealms.deleteAllFromRealm();
                preparationIngredientsForRealms.deleteAllFromRealm();
                members.deleteAllFromRealm();
                tags.deleteAllFromRealm();
                realm.commitTransaction();
            }
            closeRealm(realm);
            return true;
        } catch (Exception e) {
            Timber.w(e);
            // The null guard covers getDefaultInstance throwing before the field was ever
            // assigned.
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
            return false;
        }
    }
}
