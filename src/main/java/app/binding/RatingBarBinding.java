/*
 * Binds a single rating bar to a user rating state. The bar shows the average from a state flow,
 * and a star the member picks is sent as their rating. executeBindings registers the average flow,
 * so its updates come back through onFieldChange, and installs the inverse listener once, on a
 * full rebind. A flag set while the average is pushed into the bar keeps that programmatic change
 * from being taken as a user's pick.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.recipe.items.UserRatingState;
import com.gardenor.core.list.BR;
import com.gardenor.food.design.RatingBar;
import com.gardenor.food.model.Rating;

import kotlinx.coroutines.flow.StateFlow;

public final class RatingBarBinding extends ViewDataBinding {

    public final RatingBar mboundView0;
    /**
     * Inverse listener built once in the constructor. It reads the bar's rating and casts it to an
     * int, so 3.7 stars becomes 3.
     */
    public final InverseBindingListener mCallback1;
    public UserRatingState mViewModel;
    // Bit 0: average flow changed, bit 1: view model changed, bit 2: full rebind.
    public long mDirtyFlags = -1L;
    /**
     * True only while executeBindings is inside setRating; onRatingSelected checks it.
     */
    private boolean mApplyingAverage;

    public RatingBarBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The root itself is the rating bar, the single bound view at index 0, with no includes or
        // id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private RatingBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mboundView0 = (RatingBar) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        this.mCallback1 = () -> onRatingSelected((int) mboundView0.getRating());
        invalidateAll();
    }

    /**
     * Resets the pending bits to the full-rebind bit 4, so the next bind installs the listener and
     * re-reads the average.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Only slot 0, the average flow, is ever registered. Its field id 0 sets bit 0x1, and a true
     * result lets the base class schedule a rebind.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        UserRatingState viewModel = mViewModel;
        double viewModelAverage = 0.0;
        // Any of the three bits re-reads the average, since a new view model or a full rebind also
        // needs the current value.
        long averageFlags = 0x7L & dirtyFlags;
        if (averageFlags != 0L) {
            Double viewModelAverageValue = null;
            StateFlow<Double> viewModelAverageFlow;
            if (viewModel != null) {
                viewModelAverageFlow = viewModel.getAverage();
            } else {
                viewModelAverageFlow = null;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelAverageFlow);
            if (viewModelAverageFlow != null) {
                viewModelAverageValue = viewModelAverageFlow.getValue();
            }
            // With no view model, no flow or a null value, the average stays 0.0, and the bar then
            // shows 0.
            if (viewModelAverageValue != null) {
                viewModelAverage = viewModelAverageValue;
            }
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            this.mboundView0.setRatingInverseBindingListener(mCallback1);
        }
        if (averageFlags != 0L) {
            // The finally block resets the flag even if setRating throws, so later user picks are
            // not ignored.
            mApplyingAverage = true;
            try {
                this.mboundView0.setRating(viewModelAverage);
            } finally {
                mApplyingAverage = false;
            }
        }
    }

    /**
     * Example: the average is 3.0 and the user's stored rating is 2. The user taps 4 stars, rating
     * 4 differs from 2, so Value(4) goes to the screen view model. Tapping the stored value again
     * sends nothing.
     */
    public final void onRatingSelected(int rating) {
        UserRatingState viewModel = mViewModel;
        // The bar also reports the average this binding sets: only the member's own pick counts.
        if (viewModel != null && !mApplyingAverage && rating != viewModel.getRating().getValue()) {
            // A rating of 0 clears the user's rating
            Rating selectedRating = rating == 0 ? Rating.None.INSTANCE : new Rating.Value(rating);
            viewModel.getViewModel().rateAndComment(selectedRating);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only the viewModel id from the list module's BR and returns false for any other id.
     * It sets bit 0x2, so the average flow is re-registered on the new state. It then notifies
     * property 2 and schedules a rebind.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        mViewModel = (UserRatingState) variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }
}
