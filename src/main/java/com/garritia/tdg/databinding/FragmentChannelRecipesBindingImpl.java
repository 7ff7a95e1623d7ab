/*
 * Keeps the recipe list screen in step with a RecipeListViewModel. It maps the inflated views,
 * watches three observables of the view model and redraws only what changed. Setters and
 * observable callbacks set bits in mDirtyFlags under a lock and request a rebind. executeBindings
 * later takes and clears those bits, re-reads the affected values and pushes them to the views. A
 * category pick comes back through mCallback2 into _internalCallbackOnCategorySelected, which
 * hands it to the current view model. The flag mapping at the end of the class lists what each bit
 * means.
 */
package com.garritia.tdg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;

@SuppressWarnings("unchecked")
public class FragmentChannelRecipesBindingImpl extends FragmentChannelRecipesBinding implements com.garritia.tdg.generated.callback.OnCategorySelectedListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The header is the only view with an id but no binding expression. It is stored at index
        // 5 of the bindings array, which the private constructor casts to TextView.
        sViewsWithIds.put(R.id.header_recipes, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    // listeners
    @Nullable
    private final com.garritia.tdg.view.channel.OnCategorySelectedListener mCallback2;

    /**
     * Six views are mapped: index 0 is the root ConstraintLayout, indexes 1 to 4 are the bound
     * views and index 5 is the header from sViewsWithIds.
     */
    public FragmentChannelRecipesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChannelRecipesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves observable slots 0, 1 and 2, which onFieldChange maps to
        // reloadedByCategory, refreshState and recipeCategories.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[2]
            );
        // Each bound view has its tag cleared once mapping is done, and setRootTag then marks the
        // root view with this binding.
        this.list.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.recipeCategory.setTag(null);
        this.tvCategory.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.garritia.tdg.generated.callback.OnCategorySelectedListener(this, 1);
        // Replaces the all-ones start value of mDirtyFlags with 0x10. That bit lies in both the
        // 0x1b and 0x1c masks, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x10 alone already selects every block of
                // executeBindings, so earlier bits add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garritia.tdg.view.channel.lists.recipe.RecipeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model at once but only marks bit 0x8 and requests a rebind. The views change in
     * the next executeBindings, which re-reads every property because 0x8 lies in both masks.
     */
    public void setViewModel(@Nullable com.garritia.tdg.view.channel.lists.recipe.RecipeListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReloadedByCategory((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelReloading((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRecipeCategories((androidx.databinding.ObservableField<java.util.List<com.garritia.tdg.data.models.RecipeCategory>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelReloadedByCategory(androidx.databinding.ObservableBoolean ViewModelReloadedByCategory, int fieldId) {
        // Only BR._all, a change of the whole value, marks the field dirty. Any other id reports
        // no change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in mask 0x1b, so a refreshState change reruns the reloadedByCategory check before
     * refreshState is read again.
     */
    private boolean onChangeViewModelReloading(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelReloading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 falls only in mask 0x1c, so it reruns just the categories block.
     */
    private boolean onChangeViewModelRecipeCategories(androidx.databinding.ObservableField<java.util.List<com.garritia.tdg.data.models.RecipeCategory>> ViewModelRecipeCategories, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses a single model even if setViewModel runs meanwhile.
        com.garritia.tdg.view.channel.lists.recipe.RecipeListViewModel viewModel = mViewModel;
        boolean viewModelReloadedByCategoryGetInt1 = false;
        androidx.databinding.ObservableField<java.util.List<com.garritia.tdg.data.models.RecipeCategory>> viewModelRecipeCategories = null;
        java.util.List<com.garritia.tdg.data.models.RecipeCategory> viewModelRecipeCategoriesGet = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelReloading = null;
        boolean viewModelRecipeCategoriesGetBoolean2 = false;
        boolean viewModelReloadingGetValue = false;
        androidx.databinding.ObservableBoolean viewModelReloadedByCategory = null;

        // 0x1f covers the five stored bits. The 0x20 to 0x100 bits are only set on this local
        // copy, to record which branch each condition took.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x1bL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reloadedByCategory
                        viewModelReloadedByCategory = viewModel.getReloadedByCategory();
                    }
                    // Registers slot 0 for the current observable so its later changes reach
                    // onFieldChange. With a null model, the object passed is null.
                    updateRegistration(0, viewModelReloadedByCategory);


                    if (viewModelReloadedByCategory != null) {
                        // read viewModel.reloadedByCategory.get()
                        viewModelReloadedByCategoryGetInt1 = viewModelReloadedByCategory.get();
                    }
                // Example: reloadedByCategory true sets 0x40, which lets the refreshState block
                // run. False sets 0x20, so refreshState is not read and viewModelReloadingGetValue
                // stays false.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelReloadedByCategoryGetInt1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recipeCategories
                        viewModelRecipeCategories = viewModel.getRecipeCategories();
                    }
                    updateRegistration(2, viewModelRecipeCategories);


                    if (viewModelRecipeCategories != null) {
                        // read viewModel.recipeCategories.get()
                        viewModelRecipeCategoriesGet = viewModelRecipeCategories.get();
                    }

                // A null list, model or field leads to 0x80, which makes showCategories false. A
                // non-null list sets 0x100, which allows the emptiness check.
                viewModelRecipeCategoriesGetBoolean2 = (viewModelRecipeCategoriesGet) != null;

                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelRecipeCategoriesGetBoolean2) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
        }

        if ((dirtyFlags & 0x40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshState (a reload of the list)
                        viewModelReloading = viewModel.getRefreshState();
                    }
                    // Ties slot 1 to the StateFlow so its changes come back through onFieldChange
                    // case 1. safeUnbox then turns a null flow or a null value into false.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelReloading);

                    // read viewModel.refreshState.getValue()
                    viewModelReloadingGetValue = ViewDataBinding.safeUnbox(viewModelReloading != null ? viewModelReloading.getValue() : null);
        }

        boolean viewModelRecipeCategoriesNotEmpty = false;
        if ((dirtyFlags & 0x100L) != 0) {
            // Example: a list of 3 categories gives true. An empty list gives false, so
            // showCategories is false too.
            viewModelRecipeCategoriesNotEmpty = !(viewModelRecipeCategoriesGet != null ? viewModelRecipeCategoriesGet.isEmpty() : false);
        }
        // progress is shown only while reloading a category
        boolean showProgress = ((dirtyFlags & 0x1bL) != 0 && viewModelReloadedByCategoryGetInt1) ? viewModelReloadingGetValue : false;
        // showCategories is true only for a non-null, non-empty list. Outside a categories pass it
        // stays false, but it is then not used.
        boolean showCategories = ((dirtyFlags & 0x1cL) != 0 && viewModelRecipeCategoriesGetBoolean2) ? viewModelRecipeCategoriesNotEmpty : false;

        if ((dirtyFlags & 0x1bL) != 0) {

                // Both views get the same value. With reloadedByCategory true and refreshState
                // true, showProgress is true for the list and the progress bar; if either is
                // false, both get false.
                com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeInvisible(this.list, showProgress);
                com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.mboundView4, showProgress);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.recipeCategory, showCategories);
                // setupCategories gets the raw list, null included, together with mCallback2, so
                // picks from tvCategory come back to _internalCallbackOnCategorySelected.
                com.garritia.tdg.view.channel.DataBindingAdaptersKt.setupCategories(this.tvCategory, viewModelRecipeCategoriesGet, mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnCategorySelected(int sourceId , com.garritia.tdg.data.models.RecipeCategory callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garritia.tdg.view.channel.lists.recipe.RecipeListViewModel viewModel = mViewModel;



        // With no model set, a category pick is dropped without effect.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onCategorySelected(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.reloadedByCategory
        flag 1 (0x2L): viewModel.refreshState
        flag 2 (0x4L): viewModel.recipeCategories
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.reloadedByCategory is false
        flag 6 (0x40L): viewModel.reloadedByCategory is true
        flag 7 (0x80L): viewModel.recipeCategories == null
        flag 8 (0x100L): viewModel.recipeCategories != null
    flag mapping end*/
}
