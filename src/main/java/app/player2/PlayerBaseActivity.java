package app.player2;

import com.gardenor.food.base.BaseActivity;

import com.gardenor.food.player.PlayerActivity;

public abstract class PlayerBaseActivity extends BaseActivity {
    public boolean playerLaunched = false;

    public PlayerBaseActivity() {
        this.addOnContextAvailableListener(new ContextListener(this));
    }

    @Override
    public final void inject() {
        // The flag makes the player open once even if the context callback fires again.
        if (!playerLaunched) {
            // It is set before the call so that a re-entrant inject does nothing.
            playerLaunched = true;
            ((PlayerLauncher) componentManager()).openPlayer((PlayerActivity) this);
        }
    }
}
