/*
 * Data binding for the timer popup: a root LinearLayout, a step pager and an included timer_popup
 * layout held as a TimerView in timerPopup. It forwards its TimerViewModel to the included
 * binding. It also passes pending checks, full refreshes and lifecycle owners on to it. In
 * dirtyFlags, i0 sets bit 1, setViewModel sets bit 2 and e0 sets bit 4.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garritia.tdg.R;
import com.gardenor.food.recipe.timer.TimerViewModel;

public final class TimerPopupBinding extends GridScope {
	public static final ViewDataBinding.e_2 INCLUDED_LAYOUTS;
	public static final SparseIntArray VIEWS_WITH_IDS;
	public long dirtyFlags;

	static {
		// Three slots, read in the constructor as 0 the root LinearLayout, 1 the TimerView and 2
		// the ViewPager2 for step_pager.
		ViewDataBinding.e_2 includedLayouts = new ViewDataBinding.e_2(3);
		INCLUDED_LAYOUTS = includedLayouts;
		includedLayouts.a(new int[]{1}, new int[]{R.layout.timer_popup}, new String[]{"timer_popup"});
		SparseIntArray sparseIntArray = new SparseIntArray();
		VIEWS_WITH_IDS = sparseIntArray;
		sparseIntArray.put(R.id.step_pager, 2);
	}

	public TimerPopupBinding(androidx.databinding.f bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.g0(bindingComponent, view, 3, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
	}

	private TimerPopupBinding(androidx.databinding.f bindingComponent, View view, Object[] notBoundIds) {
		super(bindingComponent, view, (ViewPager2) notBoundIds[2], (TimerView) notBoundIds[1]);
		this.dirtyFlags = -1L;
		((LinearLayout) notBoundIds[0]).setTag(null);
		ViewDataBinding includedBinding = this.timerPopup;
		if (includedBinding != null) {
			includedBinding.l = this;
		}
		view.setTag(R.id.dataBinding, this);
		e0();
	}

	@Override // androidx.databinding.ViewDataBinding
	public final void U() {
		long j2;
		synchronized (this) {
			j2 = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		TimerViewModel timerViewModel = this.viewModel;
		// 6 = bit 2 (new view model) or bit 4 (refresh).
		if ((j2 & 6) != 0) {
			this.timerPopup.setViewModel(timerViewModel);
		}
		// Runs on every pass, even when no bit is set.
		this.timerPopup.V();
	}

	@Override // androidx.databinding.ViewDataBinding
	public final boolean b0() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		// Reports pending work when only the included binding has some, even if this binding's
		// flags are clear.
		if (this.timerPopup.b0()) {
			return true;
		}
		return false;
	}

	@Override // androidx.databinding.ViewDataBinding
	public final void e0() {
		synchronized (this) {
			this.dirtyFlags = 4L;
		}
		// The refresh reaches the included binding before this binding's own k0 call.
		this.timerPopup.e0();
		k0();
	}

	@Override // androidx.databinding.ViewDataBinding
	public final boolean i0(int i, int i2, Object obj) {
		boolean changed = false;
		if (i != 0) {
			return false;
		}
		TimerView timerView = (TimerView) obj;
		// Only fieldId 0 on local field 0 marks bit 1. Bit 1 is outside U's mask 6, so on its own
		// it leads only to the unconditional call at the end of U.
		if (i2 == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1;
				changed = true;
			}
		}
		return changed;
	}

	@Override // androidx.databinding.ViewDataBinding
	public final void n0(androidx.lifecycle.e0_2 lifecycleOwner) {
		super.n0(lifecycleOwner);
		// After the superclass, the same owner is also passed to the included binding.
		this.timerPopup.n0(lifecycleOwner);
	}

	@Override // androidx.databinding.ViewDataBinding
	public final boolean u0(Object obj) {
		// Always returns false; the view model is set only through setViewModel.
		return false;
	}

	@Override
	public final void setViewModel(TimerViewModel timerViewModel) {
		this.viewModel = timerViewModel;
		synchronized (this) {
			this.dirtyFlags |= 2;
		}
		E(1);
		k0();
	}
}
