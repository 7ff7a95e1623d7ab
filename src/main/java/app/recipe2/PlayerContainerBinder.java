/*
 * Contract for anything that binds itself to a given PlayerContainerView.
 */
package app.recipe2;

import com.gardenor.core.player.view.PlayerContainerView;

public interface  PlayerContainerBinder {
  void bind(final PlayerContainerView view);
}
