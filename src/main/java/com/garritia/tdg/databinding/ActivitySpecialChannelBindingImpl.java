/*
 * Keeps the special channel screen in step with its SpecialChannelViewModel through a dirty-bit
 * scheme. setViewModel, invalidateAll and the onChange handlers set bits in mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears the flags, reads only the view model values
 * whose bits are set, re-registers listeners on those observables, and pushes the results into the
 * views through the DataBindingAdaptersKt helpers. The four content sections (highlights,
 * products, articles, recipes) are read and shown only once firstDataLoaded is true.
 * Pull-to-refresh and the favorites button call back into the view model through two listener
 * objects built in the constructor.
 */
package com.garritia.tdg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;

/**
 * Implements both callback Listener interfaces, so one object receives both refresh and click
 * events; the int id given when each listener is built arrives as sourceId.
 */
public class ActivitySpecialChannelBindingImpl extends ActivitySpecialChannelBinding implements com.garritia.tdg.generated.callback.OnRefreshListener.Listener, com.garritia.tdg.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no bound expression get slots 12 to 17 in the bindings array,
        // after slots 0 to 11, which hold the bound views; the constructor reads them back at
        // these indices.
        sViewsWithIds.put(R.id.app_bar, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.imageNoConnection, 14);
        sViewsWithIds.put(R.id.text1, 15);
        sViewsWithIds.put(R.id.text2, 16);
        sViewsWithIds.put(R.id.text3, 17);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView10;
    /**
     * Swipe container: it is enabled once first data is loaded, its refreshing state follows
     * reloading, and a pull calls viewModel.reload().
     */
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView3;
    /**
     * Progress bar, visible while the first data is not yet loaded.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    // listeners
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback6;
    /**
     * Together with mCallback6 above (id 1, refresh), this id-2 click listener is created once in
     * the constructor and attached only when the 0x1000 bit is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Bits 0 to 10 each mark one observable as changed, in the same order as the localFieldId
     * cases of onFieldChange; bit 11 (0x800) marks a new view model and bit 12 (0x1000) a full
     * rebind. Starting at -1 sets every bit, so hasPendingBindings is true even before the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an array of 18 views, indexed by the bound-view
     * slots and the sViewsWithIds entries.
     */
    public ActivitySpecialChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * 11 is the number of observables this binding watches, matching localFieldId 0 to 10.
     */
    private ActivitySpecialChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (androidx.fragment.app.FragmentContainerView) bindings[8]
            , (android.widget.Button) bindings[11]
            , (androidx.fragment.app.FragmentContainerView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[9]
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (com.garritia.tdg.view.components.TypeFaceTextView) bindings[15]
            , (com.garritia.tdg.view.components.TypeFaceTextView) bindings[16]
            , (com.garritia.tdg.view.components.TypeFaceTextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            );
        // Bound views carry tags that mapBindings uses to find them; once they are found the tags
        // are cleared.
        this.articles.setTag(null);
        this.btnFavorites.setTag(null);
        this.highlights.setTag(null);
        this.image.setTag(null);
        this.logo.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.core.widget.NestedScrollView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.products.setTag(null);
        this.recipes.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback6 = new com.garritia.tdg.generated.callback.OnRefreshListener(this, 1);
        mCallback7 = new com.garritia.tdg.generated.callback.OnClickListener(this, 2);
        // Schedules the first full pass over every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending field bits; 0x1000 appears in
                // every section mask of executeBindings, so the next pass rereads every value and
                // reattaches both listeners.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including right after construction.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and leaves the binding unchanged,
     * and a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garritia.tdg.view.channel.screen.SpecialChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garritia.tdg.view.channel.screen.SpecialChannelViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 11 is part of every section mask, so a new model causes every value to be
            // reread, and every observable re-registered, on the next pass.
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of this binding's viewModel property that it changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when a watched observable fires. localFieldId is the slot given to updateRegistration
     * or updateLiveDataRegistration, and each case sets that slot's dirty bit; ids outside 0 to 10
     * return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLogo((androidx.lifecycle.LiveData<com.garritia.tdg.helper.image.ResizableImage>) object, fieldId);
            case 1 :
                return onChangeViewModelConnectivityError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelFirstDataLoaded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelHasProducts((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelCachedImage((androidx.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 6 :
                return onChangeViewModelHasHighlights((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelImage((androidx.lifecycle.LiveData<com.garritia.tdg.helper.image.ResizableImage>) object, fieldId);
            case 8 :
                return onChangeViewModelReloading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelHasArticles((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelHasRecipes((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLogo(androidx.lifecycle.LiveData<com.garritia.tdg.helper.image.ResizableImage> ViewModelLogo, int fieldId) {
        // Only BR._all is handled, in this method and in the ones below. Any other id returns
        // false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0 feeds the 0x1801 mask, which reloads the logo.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConnectivityError(androidx.databinding.ObservableBoolean ViewModelConnectivityError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstDataLoaded(androidx.databinding.ObservableBoolean ViewModelFirstDataLoaded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // firstDataLoaded sits in every section's mask (0x1e4c), so a change to it
                    // re-evaluates all four sections, the progress bar and the swipe state.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasProducts(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasProducts, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCachedImage(androidx.databinding.ObservableField<android.graphics.Bitmap> ViewModelCachedImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasHighlights(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasHighlights, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImage(androidx.lifecycle.LiveData<com.garritia.tdg.helper.image.ResizableImage> ViewModelImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReloading(androidx.databinding.ObservableBoolean ViewModelReloading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasArticles(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasArticles, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 9 (0x200) reaches only the articles section.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasRecipes(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasRecipes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Rebinds only what changed: each block tests dirtyFlags against a mask of the bits its values
     * depend on and reads those values, and the final blocks write them into views under the same
     * masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the view model or an observable is null: null for objects and false
        // for booleans.
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.LiveData<com.garritia.tdg.helper.image.ResizableImage> viewModelImage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasRecipes = null;
        boolean viewModelFirstDataLoadedGet = false;
        boolean viewModelReloadingGet = false;
        androidx.lifecycle.LiveData<com.garritia.tdg.helper.image.ResizableImage> viewModelLogo = null;
        com.garritia.tdg.view.channel.screen.SpecialChannelViewModel viewModel = mViewModel;
        android.graphics.Bitmap viewModelCachedImageGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasProducts = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasArticles = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasHighlights = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        boolean viewModelConnectivityErrorGet = false;
        boolean viewModelProgressVisible = false;
        com.garritia.tdg.helper.image.ResizableImage viewModelLogoGetValue = null;
        com.garritia.tdg.helper.image.ResizableImage viewModelImageGetValue = null;
        androidx.databinding.ObservableBoolean viewModelConnectivityError = null;
        androidx.databinding.ObservableBoolean viewModelFirstDataLoaded = null;
        androidx.databinding.ObservableField<android.graphics.Bitmap> viewModelCachedImage = null;
        androidx.databinding.ObservableBoolean viewModelReloading = null;
        boolean viewModelHasProductsGetValue = false;
        boolean viewModelHasHighlightsGetValue = false;
        boolean viewModelHasArticlesGetValue = false;
        boolean viewModelHasRecipesGetValue = false;

        // 0x1fff covers bits 0 to 12: the field bits, the model bit and the full-rebind bit.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // 0x1801 is bit 0 (logo) plus bits 11 and 12; the same pattern of one field bit plus
            // 0x1800 repeats in the blocks below.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.logo
                        viewModelLogo = viewModel.getLogo();
                    }
                    // Points slot 0 at the current LiveData, so a new view model's logo replaces
                    // the old one as the watched source.
                    updateLiveDataRegistration(0, viewModelLogo);


                    if (viewModelLogo != null) {
                        // read viewModel.logo.getValue()
                        viewModelLogoGetValue = viewModelLogo.getValue();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.connectivityError
                        viewModelConnectivityError = viewModel.getConnectivityError();
                    }
                    // Observable fields use updateRegistration and LiveData uses
                    // updateLiveDataRegistration; the slot number is the localFieldId that
                    // onFieldChange receives.
                    updateRegistration(1, viewModelConnectivityError);


                    if (viewModelConnectivityError != null) {
                        // read viewModel.connectivityError.get()
                        viewModelConnectivityErrorGet = viewModelConnectivityError.get();
                    }
            }
            // firstDataLoaded is read when it changed or when any section's flag (bits 3, 6, 9,
            // 10) did, because each section's visibility depends on it.
            if ((dirtyFlags & 0x1e4cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstDataLoaded
                        viewModelFirstDataLoaded = viewModel.getFirstDataLoaded();
                    }
                    updateRegistration(2, viewModelFirstDataLoaded);


                    if (viewModelFirstDataLoaded != null) {
                        // read viewModel.firstDataLoaded.get()
                        viewModelFirstDataLoadedGet = viewModelFirstDataLoaded.get();
                    }
                // Bits 13 to 20 are temporary and set only in this local copy: for each section,
                // one bit records loaded and one records not loaded. Only the loaded bit later
                // triggers reading that section's LiveData.
                if((dirtyFlags & 0x1844L) != 0) {
                    // Example: if only hasHighlights changed, dirtyFlags is 0x40; 0x40 & 0x1844 is
                    // nonzero, so with data loaded 0x4000 is added and the hasHighlights block
                    // below reads the value, while the other three section masks give zero and are
                    // skipped.
                    if(viewModelFirstDataLoadedGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // Products: 0x180c (bits 2, 3, 11, 12) chooses 0x10000 when loaded, 0x8000
                // otherwise.
                if((dirtyFlags & 0x180cL) != 0) {
                    if(viewModelFirstDataLoadedGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // Articles: 0x1a04 (bits 2, 9, 11, 12) chooses 0x40000 or 0x20000.
                if((dirtyFlags & 0x1a04L) != 0) {
                    if(viewModelFirstDataLoadedGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // Recipes: 0x1c04 (bits 2, 10, 11, 12) chooses 0x100000 or 0x80000.
                if((dirtyFlags & 0x1c04L) != 0) {
                    if(viewModelFirstDataLoadedGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x1804L) != 0) {

                        // read !viewModel.firstDataLoaded.get()
                        viewModelProgressVisible = !viewModelFirstDataLoadedGet;
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(4, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            // The cached bitmap and the image LiveData share one mask, 0x18a0 (bits 5 and 7), so a
            // change to either rereads both and passes both to loadTwoStepImage.
            if ((dirtyFlags & 0x18a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cachedImage
                        viewModelCachedImage = viewModel.getCachedImage();
                        // read viewModel.image
                        viewModelImage = viewModel.getImage();
                    }
                    updateRegistration(5, viewModelCachedImage);
                    updateLiveDataRegistration(7, viewModelImage);


                    if (viewModelCachedImage != null) {
                        // read viewModel.cachedImage.get()
                        viewModelCachedImageGet = viewModelCachedImage.get();
                    }


                    if (viewModelImage != null) {
                        // read viewModel.image.getValue()
                        viewModelImageGetValue = viewModelImage.getValue();
                    }
            }
            // Reloading has its own mask, 0x1900 (bit 8), and drives only the refreshing state.
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reloading
                        viewModelReloading = viewModel.getReloading();
                    }
                    updateRegistration(8, viewModelReloading);


                    if (viewModelReloading != null) {
                        // read viewModel.reloading.get()
                        viewModelReloadingGet = viewModelReloading.get();
                    }
            }
        }
        // Runs only when the loaded bit for products was set above, so before the first load
        // hasProducts is neither read nor registered in this pass.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasProducts
                    viewModelHasProducts = viewModel.getHasProducts();
                }
                updateLiveDataRegistration(3, viewModelHasProducts);


                if (viewModelHasProducts != null) {
                    // read viewModel.hasProducts.getValue()
                    viewModelHasProductsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasProducts.getValue());
                }
        }
        if ((dirtyFlags & 0x4000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasHighlights
                    viewModelHasHighlights = viewModel.getHasHighlights();
                }
                // Slot 6 links later hasHighlights changes back to bit 0x40.
                updateLiveDataRegistration(6, viewModelHasHighlights);


                if (viewModelHasHighlights != null) {
                    // read viewModel.hasHighlights.getValue()
                    viewModelHasHighlightsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasHighlights.getValue());
                }
        }
        if ((dirtyFlags & 0x40000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasArticles
                    viewModelHasArticles = viewModel.getHasArticles();
                }
                updateLiveDataRegistration(9, viewModelHasArticles);


                if (viewModelHasArticles != null) {
                    // read viewModel.hasArticles.getValue()
                    viewModelHasArticlesGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasArticles.getValue());
                }
        }
        if ((dirtyFlags & 0x100000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasRecipes
                    viewModelHasRecipes = viewModel.getHasRecipes();
                }
                updateLiveDataRegistration(10, viewModelHasRecipes);


                if (viewModelHasRecipes != null) {
                    // read viewModel.hasRecipes.getValue()
                    viewModelHasRecipesGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasRecipes.getValue());
                }
        }

        // sections are only shown once the first data has been loaded
        if ((dirtyFlags & 0x1844L) == 0 || !viewModelFirstDataLoadedGet) {
            // The section flag is cleared unless its mask matched and data is loaded; when the
            // mask missed, the view is not written below anyway, so only the loaded check changes
            // what is shown.
            viewModelHasHighlightsGetValue = false;
        }
        if ((dirtyFlags & 0x180cL) == 0 || !viewModelFirstDataLoadedGet) {
            viewModelHasProductsGetValue = false;
        }
        if ((dirtyFlags & 0x1a04L) == 0 || !viewModelFirstDataLoadedGet) {
            viewModelHasArticlesGetValue = false;
        }
        if ((dirtyFlags & 0x1c04L) == 0 || !viewModelFirstDataLoadedGet) {
            viewModelHasRecipesGetValue = false;
        }
        if ((dirtyFlags & 0x1a04L) != 0) {
            com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.articles, viewModelHasArticlesGetValue);
        }
        // Bit 12 alone attaches the listeners, so they are set on full rebinds but not on value
        // changes.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.btnFavorites.setOnClickListener(mCallback7);
            mboundView3.setOnRefreshListener(mCallback6);
        }
        if ((dirtyFlags & 0x1844L) != 0) {
            com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.highlights, viewModelHasHighlightsGetValue);
        }
        if ((dirtyFlags & 0x18a0L) != 0) {
            // Receives both the cached bitmap and the image value, and either one may be null.
            com.garritia.tdg.view.channel.DataBindingAdaptersKt.loadTwoStepImage(this.image, viewModelCachedImageGet, viewModelImageGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            com.garritia.tdg.view.channel.DataBindingAdaptersKt.loadImage(this.logo, viewModelLogoGetValue, true);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            // The scroll view is visible only while connectivityError is true.
            com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.mboundView10, viewModelConnectivityErrorGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
                // Pull-to-refresh stays disabled until the first data is loaded, while the
                // progress bar shows the opposite state.
                this.mboundView3.setEnabled(viewModelFirstDataLoadedGet);
                com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.mboundView5, viewModelProgressVisible);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
                com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeRefreshing(this.mboundView3, viewModelReloadingGet);
        }
        if ((dirtyFlags & 0x180cL) != 0) {
            com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.products, viewModelHasProductsGetValue);
        }
        if ((dirtyFlags & 0x1c04L) != 0) {
            com.garritia.tdg.view.channel.DataBindingAdaptersKt.changeVisible(this.recipes, viewModelHasRecipesGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            // A null title, from a missing model or a LiveData with no value, is passed through to
            // setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // viewModel
        com.garritia.tdg.view.channel.screen.SpecialChannelViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is ignored because only mCallback6 (id 1) routes here; with no view model set,
        // a pull does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.reload();
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.garritia.tdg.view.channel.screen.SpecialChannelViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only mCallback7 (id 2) routes here; taps made before a view model is set are ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.returnToFavorites();
        }
    }
}
