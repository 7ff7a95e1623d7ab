/*
 * Data binding that shows a RecipeService's name in serviceText. dirtyFlags tracks pending work:
 * u0 sets bit 1 for a new service and e0 sets bit 2. U clears the flags and, if either bit was
 * set, calls RecipeServiceViewKt.setServiceName.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.gardenor.food.model.RecipeService;

import favorites.list.RecipeServiceViewKt;

public final class RecipeInfoBinding extends BaseRecipeInfoBinding {
    public long dirtyFlags;

    public RecipeInfoBinding(androidx.databinding.f bindingComponent, View view) {
		super(bindingComponent, view, (TextView) ViewDataBinding.g0(bindingComponent, view, 1, null, null)[0]);
		// -1 marks every bit dirty until e0, called a few lines later, sets it to 2.
		this.dirtyFlags = -1L;
		this.serviceText.setTag(null);
		view.setTag(R.id.dataBinding, this);
		e0();
	}

	@Override // androidx.databinding.ViewDataBinding
	public final void U() {
		long j2;
		synchronized (this) {
			j2 = this.dirtyFlags;
			// The flags are read and cleared under the lock, so a change arriving mid-pass is kept
			// for the next pass.
			this.dirtyFlags = 0L;
		}
		RecipeService recipeService = this.service;
		// 3 covers both bits: a new service (1) or a full refresh (2).
		if ((j2 & 3) != 0) {
			RecipeServiceViewKt.setServiceName(this.serviceText, recipeService);
		}
	}

	@Override // androidx.databinding.ViewDataBinding
	public final boolean b0() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override // androidx.databinding.ViewDataBinding
	public final void e0() {
		synchronized (this) {
			this.dirtyFlags = 2L;
		}
		k0();
	}

	@Override // androidx.databinding.ViewDataBinding
	public final boolean i0(int i, int i2, Object obj) {
		// No field change ever marks this binding dirty.
		return false;
	}

	@Override // androidx.databinding.ViewDataBinding
	public final boolean u0(Object obj) {
		// The variable is cast without a check; a non-RecipeService object throws
		// ClassCastException.
		this.service = (RecipeService) obj;
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		E(2);
		k0();
		return true;
	}
}
