package app.article;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

/**
 * Header visibility and scroll progress; both start hidden at zero.
 */
public final class HeaderState {
	public final ParcelableSnapshotMutableState visible = ch.a_2.I(Boolean.FALSE);

	public final ParcelableSnapshotMutableState progress = ch.a_2.I(Float.valueOf(0.0f));
}
