/*
 * Two-way data binding between a ToolsTabLayout and a RecipeSectionsState. executeBindings pushes
 * the current section mode and available sections into the layout, and modeInverseListener writes
 * a mode picked in the layout back into the state's MutableStateFlow. In dirtyFlags, bit 1 means
 * the section flow emitted, 2 a new sectionsState from setVariable, and 4 a full refresh from
 * invalidateAll. Each change sets its bit and requests a rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.recipe.items.RecipeSectionsState;

import com.gardenor.core.list.BR;
import com.gardenor.food.recipe.ToolsTabLayout;
import com.gardenor.food.recipe.full.RecipeViewModel;

import java.util.EnumSet;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class RecipeToolsTabBinding extends ViewDataBinding {
	public RecipeSectionsState sectionsState;
	public final InverseBindingListener modeInverseListener;
	public long dirtyFlags;
	public final ToolsTabLayout toolsLayout;

	public RecipeToolsTabBinding(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view, 1);
		// One slot is mapped, and slot 0 is the ToolsTabLayout.
		Object[] objArr = ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null);
		// Writes the mode picked in the tab layout back into the sections state
		this.modeInverseListener = new InverseBindingListener() {
			@Override
			public final void onChange() {
				RecipeViewModel.Tab mode = RecipeToolsTabBinding.this.toolsLayout.getMode();
				RecipeSectionsState recipeSectionsState = RecipeToolsTabBinding.this.sectionsState;
				// With no state or no flow, the picked mode is dropped.
				if (recipeSectionsState != null) {
					MutableStateFlow<RecipeViewModel.Tab> mutableStateFlow = recipeSectionsState.getSectionState();
					if (mutableStateFlow != null) {
						mutableStateFlow.setValue(mode);
					}
				}
			}
		};
		this.dirtyFlags = -1L;
		this.toolsLayout = (ToolsTabLayout) objArr[0];
		this.toolsLayout.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override // androidx.databinding.ViewDataBinding
	protected final void executeBindings() {
		EnumSet availableSections;
		long dirtyFlags;
		RecipeViewModel.Tab tab;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		RecipeSectionsState recipeSectionsState = this.sectionsState;
		Object mode = null;
		// The mode depends on bits 1, 2 and 4 (mask 7). Example: a flow emission alone (1) updates
		// the mode but leaves availableSections null, and setTools is skipped.
		long modeFlags = 7 & dirtyFlags;

		if (modeFlags != 0) {
			MutableStateFlow<RecipeViewModel.Tab> sectionState = recipeSectionsState != null ? recipeSectionsState.getSectionState() : null;
			// Registers the current section flow at local field 0, or null when there is no state,
			// so its emissions reach onFieldChange.
			ViewDataBindingKtx.updateStateFlowRegistration(this, 0, sectionState);
			if (sectionState != null) {
				mode = sectionState.getValue();
			}
			tab = (RecipeViewModel.Tab) mode;
			// The sections are read only when bit 2 or 4 is set, so a flow emission alone leaves
			// them untouched.
			availableSections = (dirtyFlags & 6) != 0 && recipeSectionsState != null ? recipeSectionsState.getAvailableSections() : null;
		} else {
			availableSections = null;
			tab = null;
		}
		if (modeFlags != 0) {
			this.toolsLayout.setMode(tab);
		}
		if ((4 & dirtyFlags) != 0) {
			// The inverse listener is attached only on a full refresh (bit 4), so a new
			// sectionsState alone does not reattach it.
			this.toolsLayout.setModeInverseListener(this.modeInverseListener);
		}
		if ((dirtyFlags & 6) != 0) {
			this.toolsLayout.setTools(availableSections);
		}
	}

	@Override // androidx.databinding.ViewDataBinding
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override // androidx.databinding.ViewDataBinding
	public final void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs. Bit 4 alone passes the masks 7, 4 and 6, so every update
			// branch runs.
			this.dirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override // androidx.databinding.ViewDataBinding
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean changed = false;
		// Only local field 0, the section flow, is observed, and only fieldId 0 on it sets bit 1.
		if (localFieldId != 0) {
			return false;
		}
		MutableStateFlow mode = (MutableStateFlow) object;
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1;
				changed = true;
			}
		}
		return changed;
	}

	@Override // androidx.databinding.ViewDataBinding
	public final boolean setVariable(int variableId, Object variable) {
		// Only BR.viewModel is accepted, and its value is cast to RecipeSectionsState; any other
		// id returns false with no change.
		if (variableId != BR.viewModel) {
			return false;
		}
		this.sectionsState = (RecipeSectionsState) variable;
		synchronized (this) {
			this.dirtyFlags |= 2;
		}
		notifyPropertyChanged(2);
		requestRebind();
		return true;
	}
}
