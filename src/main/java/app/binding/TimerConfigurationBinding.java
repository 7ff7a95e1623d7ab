/*
 * Data binding for the timer configuration screen. It binds a TimerConfigurationViewModel's
 * hasTime, hours, minutes and seconds flows to the primary button's enabled state and three
 * TimerAmountViews. It also routes the two buttons' clicks back to the view model. Each flow sits
 * at its own local field, and its emission sets one dirtyFlags bit through onFieldChange;
 * setViewModel sets bit 16 and invalidateAll sets 32. executeBindings clears the flags under a
 * lock and updates only the views whose bits are set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.gardenor.food.recipe.timer.config.TimerAmountView;
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel;

import callbacks.ClickHandler;
import databinding.FragmentTimerConfigurationBinding;

import kotlinx.coroutines.flow.StateFlow;

import app.coroutines.FlowsKtKt;

public final class TimerConfigurationBinding extends FragmentTimerConfigurationBinding implements ClickHandler.ClickListener {
	/**
	 * Maps ids of views with no binding expressions to slots 6, 7 and 8 of the mapped array. Slots
	 * 7 and 8 are passed to the superclass; slot 6 is not.
	 */
	public static final SparseIntArray VIEWS_WITH_IDS;
	public long dirtyFlags;
	public final ClickHandler primaryClickListener;
	public final ClickHandler secondaryClickListener;

	public TimerConfigurationBinding(DataBindingComponent bindingComponent, View view) {
		// Nine slots: 0 is the root layout, 1 to 3 the amount views, 4 and 5 the buttons, and 6 to
		// 8 come from VIEWS_WITH_IDS.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, VIEWS_WITH_IDS));
	}

	private TimerConfigurationBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
		super(bindingComponent, view, (Button) objArr[4], (Button) objArr[5], (RecyclerView) objArr[8], (TimerAmountView) objArr[1], (TimerAmountView) objArr[2], (TimerAmountView) objArr[3], (View) objArr[7], (ConstraintLayout) objArr[0]);
		this.dirtyFlags = -1L;
		this.secondaryButton.setTag(null);
		this.primaryButton.setTag(null);
		this.hoursView.setTag(null);
		this.minutesView.setTag(null);
		this.secondsView.setTag(null);
		this.rootLayout.setTag(null);
		setRootTag(view);
		// The ids 2 and 1 match the sourceId cases in onClick: 2 calls start and 1 emits on the
		// events flow.
		this.primaryClickListener = new ClickHandler(this, 2);
		this.secondaryClickListener = new ClickHandler(this, 1);
		invalidateAll();
	}

	@Override // callbacks.ClickHandler.ClickListener
	public final void onClick(int sourceId) {
		// Source 1 launches an emit on the view model's events and source 2 calls start. Any other
		// id, or a null view model, does nothing.
		if (sourceId != 1) {
			if (sourceId != 2) {
				return;
			}
			TimerConfigurationViewModel timerConfigurationViewModel = this.viewModel;
			if (timerConfigurationViewModel != null) {
				timerConfigurationViewModel.start();
				return;
			}
			return;
		}
		TimerConfigurationViewModel timerConfigurationViewModel2 = this.viewModel;
		if (timerConfigurationViewModel2 != null) {
			FlowsKtKt.launchEmit(timerConfigurationViewModel2.getEvents(), timerConfigurationViewModel2);
		}
	}

	@Override // androidx.databinding.ViewDataBinding
	public final void executeBindings() {
		int hoursValue;
		int secondsValue;
		int minutesValue;
		boolean hasTimeValue;
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		TimerConfigurationViewModel timerConfigurationViewModel = this.viewModel;
		// 63 is the union of all six bits. Each flow is re-read only when its own bit, 16 (new
		// view model) or 32 (refresh) is set: 49 = 1|16|32 for hasTime, 50 = 2|16|32 for hours, 52
		// = 4|16|32 for seconds, 56 = 8|16|32 for minutes.
		if ((63 & dirtyFlags) != 0) {
			if ((dirtyFlags & 49) != 0) {
				StateFlow<Boolean> hasTime = timerConfigurationViewModel != null ? timerConfigurationViewModel.getHasTime() : null;
				// Re-registering with the current view model's flow, or null, moves the
				// observation to the new flow when the view model changes.
				ViewDataBindingKtx.updateStateFlowRegistration(this, 0, hasTime);
				// safeUnbox turns a missing view model or flow value into false, which disables
				// the primary button.
				hasTimeValue = ViewDataBinding.safeUnbox(hasTime != null ? hasTime.getValue() : null);
			} else {
				hasTimeValue = false;
			}
			if ((dirtyFlags & 50) != 0) {
				StateFlow<Integer> hours = timerConfigurationViewModel != null ? timerConfigurationViewModel.getHours() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 1, hours);
				// A missing hours value reads as 0; the same holds for seconds and minutes below.
				hoursValue = ViewDataBinding.safeUnbox(hours != null ? hours.getValue() : null);
			} else {
				hoursValue = 0;
			}
			if ((dirtyFlags & 52) != 0) {
				StateFlow<Integer> seconds = timerConfigurationViewModel != null ? timerConfigurationViewModel.getSeconds() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 2, seconds);
				secondsValue = ViewDataBinding.safeUnbox(seconds != null ? seconds.getValue() : null);
			} else {
				secondsValue = 0;
			}
			if ((dirtyFlags & 56) != 0) {
				StateFlow<Integer> minutes = timerConfigurationViewModel != null ? timerConfigurationViewModel.getMinutes() : null;
				ViewDataBindingKtx.updateStateFlowRegistration(this, 3, minutes);
				minutesValue = ViewDataBinding.safeUnbox(minutes != null ? minutes.getValue() : null);
			} else {
				minutesValue = 0;
			}
		} else {
			minutesValue = 0;
			hoursValue = 0;
			secondsValue = 0;
			hasTimeValue = false;
		}
		// Click listeners are set only on a full refresh (bit 32), so a view-model change alone
		// does not reattach them.
		if ((dirtyFlags & 32) != 0) {
			this.secondaryButton.setOnClickListener(this.secondaryClickListener);
			this.primaryButton.setOnClickListener(this.primaryClickListener);
		}
		if ((49 & dirtyFlags) != 0) {
			this.primaryButton.setEnabled(hasTimeValue);
		}
		if ((dirtyFlags & 50) != 0) {
			this.hoursView.setTime(hoursValue);
		}
		// Bits do not follow view order: minutes use bit 8 and field 3, seconds bit 4 and field 2.
		if ((56 & dirtyFlags) != 0) {
			this.minutesView.setTime(minutesValue);
		}
		if ((dirtyFlags & 52) != 0) {
			this.secondsView.setTime(secondsValue);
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
			// Assigns rather than ORs. Bit 32 is in every mask in executeBindings, so every view
			// updates and the listeners are attached.
			this.dirtyFlags = 32L;
		}
		requestRebind();
	}

	@Override // androidx.databinding.ViewDataBinding
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean changed = false;
		// Each local field maps to one bit: 0 sets 1, 1 sets 2 through onChangeFirstFlow, 2 sets 4
		// through onChangeSecondFlow, and 3 sets 8 through onChangeThirdFlow. Unknown fields
		// return false.
		if (localFieldId != 0) {
			if (localFieldId != 1) {
				if (localFieldId != 2) {
					if (localFieldId != 3) {
						return false;
					}
					StateFlow minutes = (StateFlow) object;
					return onChangeThirdFlow(fieldId);
				}
				StateFlow seconds = (StateFlow) object;
				return onChangeSecondFlow(fieldId);
			}
			StateFlow hours = (StateFlow) object;
			return onChangeFirstFlow(fieldId);
		}
		// Field index 0 is hasTime, 1 hours, 2 seconds and 3 minutes, matching the indices used in
		// executeBindings.
		StateFlow hasTime = (StateFlow) object;
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1;
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * Each helper marks its bit only for fieldId 0 and reports whether it did.
	 */
	public final boolean onChangeFirstFlow(int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 2;
			return true;
		}
	}

	public final boolean onChangeThirdFlow(int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 8;
			return true;
		}
	}

	public final boolean onChangeSecondFlow(int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 4;
			return true;
		}
	}

	@Override // androidx.databinding.ViewDataBinding
	public final boolean setVariable(int variableId, Object variable) {
		// variableId is ignored. Any variable is cast to TimerConfigurationViewModel, so another
		// type throws ClassCastException, and the call always returns true.
		setViewModel((TimerConfigurationViewModel) variable);
		return true;
	}

	@Override
	public final void setViewModel(TimerConfigurationViewModel timerConfigurationViewModel) {
		this.viewModel = timerConfigurationViewModel;
		synchronized (this) {
			this.dirtyFlags |= 16;
		}
		notifyPropertyChanged(BR.viewModel);
		requestRebind();
	}

	static {
		// Built once in the static initializer, before any instance maps its views.
		SparseIntArray sparseIntArray = new SparseIntArray();
		VIEWS_WITH_IDS = sparseIntArray;
		sparseIntArray.put(R.id.amount_flow, 6);
		sparseIntArray.put(R.id.separator, 7);
		sparseIntArray.put(R.id.grid, 8);
	}
}
