/*
 * No-argument injection hook; the favorite list fragment casts its component to it.
 */
package app.favorite;

public interface  FavoriteListInjector {
  void inject();
}
