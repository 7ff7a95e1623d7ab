package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.listener.RatingOpenListener;
import app.recipe.items.UserRatingState;
import com.garritia.tdg.R;
import com.gardenor.food.design.RatingBar;
import com.gardenor.food.model.Rating;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Data binding for a single RatingBar. It shows the view model's average and reports the user's
 * pick back through the view model's rating callback.
 */
public final class RatingBarBinding extends BaseRatingBarBinding
        implements RatingOpenListener.RatingListener {

    public final RatingBar mboundView0;
    public final RatingOpenListener mCallback1;
    // Bit 0: average flow changed, bit 1: view model changed, bit 2: full rebind.
    public long mDirtyFlags = -1L;

    public RatingBarBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Maps exactly one binding slot, where index 0 is the root RatingBar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private RatingBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        this.mboundView0 = (RatingBar) bindings[0];
        // The layout tag is cleared once mapped, and the root is tagged with this binding under
        // R.id.dataBinding.
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The callback must exist before invalidateAll so the first full rebind can install it.
        this.mCallback1 = new RatingOpenListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set, but the 0x7 mask in executeBindings still re-reads the average,
            // so a full rebind refreshes both the listener and the rating.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean i0(int localFieldId, int fieldId, Object object) {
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
        // Any of the three bits re-reads the average and re-registers slot 0, so a new view model
        // moves the observation to its own flow.
        long averageFlags = 0x7L & dirtyFlags;
        if (averageFlags != 0L) {
            Double viewModelAverageValue = null;
            StateFlow<Double> viewModelAverageFlow;
            if (viewModel != null) {
                viewModelAverageFlow = viewModel.average;
            } else {
                viewModelAverageFlow = null;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelAverageFlow);
            if (viewModelAverageFlow != null) {
                viewModelAverageValue = viewModelAverageFlow.getValue();
            }
            // A null view model, null flow or null value shows 0.0.
            if (viewModelAverageValue != null) {
                viewModelAverage = viewModelAverageValue;
            }
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            this.mboundView0.setOnOpenRating(mCallback1);
        }
        if (averageFlags != 0L) {
            this.mboundView0.setRating(viewModelAverage);
        }
    }

    @Override
    public final void onRatingSelected(int rating) {
        UserRatingState viewModel = mViewModel;
        if (viewModel != null) {
            // A rating of 0 clears the user's rating
            Rating selectedRating = rating == 0 ? Rating.None.INSTANCE : new Rating.Value(rating);
            viewModel.ratingCallback.onRatingChanged(selectedRating);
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

    @Override
    public final boolean u0(Object variable) {
        mViewModel = (UserRatingState) variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }
}
