/*
 * Binds a card-style document item to a DocumentViewModel by filling the card's image and title
 * and making a tap on the card call the model's onClicked. Setting the model through u0 only marks
 * work as pending, and U later applies it. All pending work lives in dirtyFlags, where bit 1 means
 * a new model and bit 2 means the first pass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.garritia.tdg.R;
import com.gardenor.food.design.DesignImageView;

import callbacks.ClickHandler;
import app.design.listeners.DocumentViewModel;
import app.imageloader.ImageSource;
import textadapters.TextViewBindings;

public final class DocumentCardBinding extends AbstractDocumentBinding
        implements ClickHandler.ClickListener {
    /**
     * Starts with every bit set, but the constructor's e0 call replaces it with just the
     * first-pass bit 2.
     */
    public long dirtyFlags = -1L;

    // views
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final DesignImageView image;
    @NonNull
    public final TextView titleView;

    // listeners
    public final ClickHandler clickHandler;

    public DocumentCardBinding(final androidx.databinding.f bindingComponent,
                               final View root) {
        this(bindingComponent, root, ViewDataBinding.g0(bindingComponent, root, 3, null, null));
    }

    private DocumentCardBinding(final androidx.databinding.f bindingComponent,
                                final View root, final Object[] bindings) {
        super(root, bindingComponent);
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.image = (DesignImageView) bindings[1];
        this.image.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // This binding is the listener passed to the handler, and U sets the handler on the card
        // during the first pass.
        this.clickHandler = new ClickHandler(this, 1);
        e0();
    }

    @Override
    public final boolean u0(final Object variable) {
        this.viewModel = (DocumentViewModel) variable;
        synchronized (this) {
            // The bit is ORed under the same lock U uses to take and clear the flags, so a model
            // set while U runs is kept for the next pass.
            dirtyFlags |= 1L;
        }
        E(2);
        k0();
        return true;
    }

    @Override
    public final void U() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String viewModelTitle = null;
        ImageSource viewModelImage = null;
        final DocumentViewModel viewModel = this.viewModel;

        // Mask 3 covers a new model (bit 1) and the first pass (bit 2); with a null model the
        // title and image stay null and are pushed to the views as null.
        if ((dirtyFlags & 3L) != 0L) {
            if (viewModel != null) {
                viewModelTitle = viewModel.getTitle();
                viewModelImage = viewModel.getImage();
            }
        }
        // The click listener is set only on the first pass, because the handler object never
        // changes afterwards.
        if ((dirtyFlags & 2L) != 0L) {
            this.cardView.setOnClickListener(this.clickHandler);
        }
        if ((dirtyFlags & 3L) != 0L) {
            this.image.setImage(viewModelImage);
            TextViewBindings.setText(this.titleView, viewModelTitle);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        final DocumentViewModel viewModel = this.viewModel;
        final boolean viewModelNotNull = (viewModel != null);
        // A click arriving with no model bound does nothing.
        if (viewModelNotNull) {
            viewModel.onClicked();
        }
    }

    @Override
    public final boolean i0(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    @Override
    public final boolean b0() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void e0() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        k0();
    }
}
