/*
 * Holds two observable states for the article header: visible, which starts false, and progress,
 * which starts at 0. HeaderVisibilityEffect and HeaderProgressEffect write them, and structural
 * equality means setting an equal value counts as no change.
 */
package app.article;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class HeaderState {
	public final MutableState<Boolean> visible = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

	public final MutableState<Float> progress = SnapshotStateKt.mutableStateOf(Float.valueOf(0.0f), SnapshotStateKt.structuralEqualityPolicy());
}
