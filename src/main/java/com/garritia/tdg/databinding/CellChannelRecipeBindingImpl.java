/*
 * Keeps a recipe cell in step with its RecipeItemViewModel through a dirty-flag bitmask.
 * setViewModel and invalidateAll set bits and request a rebind, and executeBindings copies and
 * clears the bits under the lock before pushing the image, the video mark and the texts into the
 * views. The item-image setup and the click wiring depend only on the invalidate-all bit, so they
 * run on the first pass and are not repeated for each new view model. A tap reaches the view model
 * through _internalCallbackOnItemClick, carrying the bitmap passed in by the click adapter.
 */
package com.garritia.tdg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.garritia.tdg.generated.callback.OnItemClickListener;
import com.garritia.tdg.view.channel.DataBindingAdaptersKt;
import com.garritia.tdg.view.channel.lists.recipe.RecipeItemViewModel;

/**
 * Binds one RecipeItemViewModel to cell_channel_recipe: image (the cell's item image), video mark, title,
 * category and favorite count; a tap on the cell opens the recipe with the image's bitmap.
 */
public class CellChannelRecipeBindingImpl extends CellChannelRecipeBinding implements OnItemClickListener.Listener {

    /**
     * Views the layout exposes by id but binds no expression to; favorite goes into slot 6 of the
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.favorite, 6);
    }
    /**
     * The root, the video mark and the count text carry bindings but have no id, so they are held
     * in fields here.
     */
    @NonNull
    private final ViewGroup mboundView0;
    @NonNull
    private final View mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * One click listener, built once in the constructor and reused across rebinds; its source id 1
     * is what _internalCallbackOnItemClick receives.
     */
    @Nullable
    private final com.garritia.tdg.view.channel.OnItemClickListener mCallback1;

    public CellChannelRecipeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills 7 slots: 0 is the root, 1 to 5 are the bound
        // views and 6 is favorite.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private CellChannelRecipeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the superclass its four views from slots 4, 6, 1 and 3, while the remaining bound
        // slots become fields of this class below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (ViewGroup) bindings[0];
        // Clears the binding tags that were used to find bound views while the layout was
        // inflated.
        this.mboundView0.setTag(null);
        this.image.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        this.category.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Ties this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // Created before invalidateAll so that the first executeBindings can attach it.
        mCallback1 = new OnItemClickListener(this, 1);
        // Sets the 0x2 bit, so the first pass also runs the one-time image and click setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing, which drops a pending 0x1 bit; this is harmless because
            // 0x2 alone passes the 0x3 test and rebinds the view-model values as well (0x2 & 0x3 =
            // 2).
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still waiting for executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is known; any other id returns false to show the value was
        // not applied.
        if (BR.viewModel == variableId) {
            setViewModel((RecipeItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable RecipeItemViewModel viewModel) {
        // Stored before the bit is set, so a pass that sees 0x1 reads this new model.
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR-ed in, so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules a pass instead of binding at once, so several changes made before it runs are
        // bound together.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Watches no observable fields (the local field count is 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a change made during the pass sets new
            // bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecipeItemViewModel viewModel = mViewModel;
        // Runs when either bit is set; with a null viewModel, every adapter below receives null or
        // false.
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingAdaptersKt.loadImage(this.image, viewModel != null ? viewModel.getImage() : null, false);
            DataBindingAdaptersKt.changeVisible(this.mboundView2, viewModel != null && viewModel.getHasVideo());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModel != null ? viewModel.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.category, viewModel != null ? viewModel.getCategory() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModel != null ? viewModel.getFavoriteCount() : null);
        }
        // Runs only for the invalidate-all bit: dirtyFlags of 0x1 from a new view model skips this
        // block, so the image setup and the click listener are applied once.
        if ((dirtyFlags & 0x2L) != 0) {
            DataBindingAdaptersKt.setItemImage(this.image, true);
            DataBindingAdaptersKt.onItemClick(this.mboundView0, mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnItemClick(int sourceId, android.graphics.Bitmap callbackArg_0) {
        // Read at tap time, so the click goes to whichever view model is bound at that moment, and
        // a tap with none bound does nothing.
        RecipeItemViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.openRecipe(callbackArg_0);
        }
    }

    /**
     * All bits are set at first, until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
