/*
 * View binding for the player layout. bind looks up five required child views by id under the
 * given root in a fixed order and stops at the first miss. A miss throws NullPointerException
 * naming that id's resource. If all are found, it wraps four of them with the root cast to
 * ConstraintLayout.
 */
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
 * Every field is a final reference set once through bind; getRoot returns the ConstraintLayout
 * root.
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
		// id always holds the id being looked up, so the exception names the first view not found.
		int id = R.id.content;
		ComposeView content = (ComposeView) ViewBindings.findChildViewById(view, R.id.content);
		if (content != null) {
			id = R.id.dedicated_player_view;
			PlayerContainerView dedicatedPlayerView = (PlayerContainerView) ViewBindings.findChildViewById(view, R.id.dedicated_player_view);
			if (dedicatedPlayerView != null) {
				id = R.id.player_pip_container;
				PlayerContainerView playerPipContainer = (PlayerContainerView) ViewBindings.findChildViewById(view, R.id.player_pip_container);
				if (playerPipContainer != null) {
					id = R.id.player_pip_drag_layout;
					// Checked only for presence and not stored, yet a layout without it still
					// fails bind.
					DragConstraintLayout playerPipDragLayout = (DragConstraintLayout) ViewBindings.findChildViewById(view, R.id.player_pip_drag_layout);
					if (playerPipDragLayout != null) {
						id = R.id.temporary_player_bar;
						PlayerBarView temporaryPlayerBar = (PlayerBarView) ViewBindings.findChildViewById(view, R.id.temporary_player_bar);
						if (temporaryPlayerBar != null) {
							id = R.id.temporary_player_container;
							PlayerContainerView temporaryPlayerContainer = (PlayerContainerView) ViewBindings.findChildViewById(view, R.id.temporary_player_container);
							if (temporaryPlayerContainer != null) {
								// The root is cast only after all children are found; a root of
								// another type throws ClassCastException here.
								return new PlayerLayoutBinding((ConstraintLayout) view, content, dedicatedPlayerView, playerPipContainer, temporaryPlayerBar, temporaryPlayerContainer);
							}
						}
					}
				}
			}
		}
		// Reached when any lookup returned null. getResourceName renders id in package:type/entry
		// form.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
