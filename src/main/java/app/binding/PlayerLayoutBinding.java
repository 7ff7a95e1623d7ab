package app.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garritia.tdg.R;
import com.gardenor.core.player.view.PlayerBarView;
import com.gardenor.core.player.view.PlayerContainerView;
import com.gardenor.util.view.DragConstraintLayout;

/**
 * View binding for the player layout. Every child looked up in bind is required.
 */
public final class PlayerLayoutBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final ComposeView content;

	public final PlayerContainerView dedicatedPlayerView;

	public final PlayerContainerView playerPipContainer;

	public final PlayerBarView temporaryPlayerBar;

	public final PlayerContainerView temporaryPlayerContainer;

	public PlayerLayoutBinding(ConstraintLayout constraintLayout, ComposeView composeView, PlayerContainerView dedicatedPlayerView, PlayerContainerView playerPipContainer, PlayerBarView temporaryPlayerBar, PlayerContainerView temporaryPlayerContainer) {
		this.root = constraintLayout;
		this.content = composeView;
		this.dedicatedPlayerView = dedicatedPlayerView;
		this.playerPipContainer = playerPipContainer;
		this.temporaryPlayerBar = temporaryPlayerBar;
		this.temporaryPlayerContainer = temporaryPlayerContainer;
	}

	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	public static PlayerLayoutBinding bind(View view) {
		// i always holds the id being looked up, so the exception names the first view not found.
		int i = R.id.content;
		ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, R.id.content);
		if (composeView != null) {
			i = R.id.dedicated_player_view;
			PlayerContainerView playerContainerView = (PlayerContainerView) ViewBindings.findChildViewById(view, R.id.dedicated_player_view);
			if (playerContainerView != null) {
				i = R.id.player_pip_container;
				PlayerContainerView playerContainerView2 = (PlayerContainerView) ViewBindings.findChildViewById(view, R.id.player_pip_container);
				if (playerContainerView2 != null) {
					i = R.id.player_pip_drag_layout;
					DragConstraintLayout dragConstraintLayout = (DragConstraintLayout) ViewBindings.findChildViewById(view, R.id.player_pip_drag_layout);
					if (dragConstraintLayout != null) {
						i = R.id.temporary_player_bar;
						PlayerBarView playerBarView = (PlayerBarView) ViewBindings.findChildViewById(view, R.id.temporary_player_bar);
						if (playerBarView != null) {
							i = R.id.temporary_player_container;
							PlayerContainerView playerContainerView3 = (PlayerContainerView) ViewBindings.findChildViewById(view, R.id.temporary_player_container);
							if (playerContainerView3 != null) {
								// The root view itself must be a ConstraintLayout, or this cast
								// throws.
								return new PlayerLayoutBinding((ConstraintLayout) view, composeView, playerContainerView, playerContainerView2, playerBarView, playerContainerView3);
							}
						}
					}
				}
			}
		}
		// getResourceName gives the full package:type/entry name of the missing id.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}
}
