/*
 * Single-method interface that receives a PlayerActivity to open the player with.
 */
package app.player2;

import com.gardenor.food.player.PlayerActivity;

public interface PlayerLauncher {
    void openPlayer(PlayerActivity activity);
}
