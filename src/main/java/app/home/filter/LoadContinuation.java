/*
 * Carries FilteredListViewModel.load across a suspension: on resume it stores the incoming result,
 * flags label and calls load again with itself and false.
 */
package app.home.filter;

import com.gardenor.food.home.filter.FilteredListViewModel;

@ow.e_2(
    c = "com.gardenor.food.home.filter.FilteredListViewModel",
    f = "FilteredListViewModel.kt",
    l = 131,
    m = "load")
public final class LoadContinuation extends ow.c_2 {
    public int label;
    /**
     * Result
     */
    public Object result;

    /**
     * The model
     */
    public final FilteredListViewModel model;

    public FilteredListViewModel viewModel;


    public LoadContinuation(FilteredListViewModel model, mw.d_2<? super LoadContinuation> completion) {
        super((mw.d_2) completion);
        this.model = model;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so any state number held in the low
        // bits of label survives.
        label |= Integer.MIN_VALUE;
        return model.load(this, false);
    }
}
