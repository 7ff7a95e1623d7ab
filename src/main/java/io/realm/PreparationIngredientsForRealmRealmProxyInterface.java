package io.realm;

// Realm's generated accessor pair for the model of the same name, written out (its annotation processor does not run here).

public interface PreparationIngredientsForRealmRealmProxyInterface {
    public boolean realmGet$hastTitle();
    public void realmSet$hastTitle(boolean value);
    public RealmList realmGet$members();
    public void realmSet$members(RealmList value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
