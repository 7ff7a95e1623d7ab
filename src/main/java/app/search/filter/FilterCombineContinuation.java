/*
 * Three-argument suspending lambda that turns a Set and a Map into a QuickFilterInfo for one fixed
 * QuickFilter2. invoke creates a new instance for every call. It stores the first two arguments on
 * that instance, treats the third as the completion continuation, and runs invokeSuspend at once
 * with y_2.a. invokeSuspend never suspends: it casts both stored arguments and asks source to
 * resolve its state from them.
 */
package app.search.filter;

import com.gardenor.food.search.advanced.filter.AdvancedFilterState;

import hw.y_2;

import java.util.Map;
import java.util.Set;

import mw.d_2;

import ow.e_2;
import ow.i_2;

import uw.q;

@e_2(c = "com.gardenor.food.search.advanced.filter.FiltersItemViewModel$Companion$getInfo$$inlined$combineToState$1", f = "FiltersItemViewModel.kt", l = {}, m = "invokeSuspend")
public final class FilterCombineContinuation extends i_2 implements q {
    public final QuickFilter2 source;

    // Per-invocation arguments. Each invoke writes them on a new instance, so concurrent calls
    // never overwrite each other.
    public Object setArgument;
    public Object mapArgument;

    public FilterCombineContinuation(d_2 continuation, QuickFilter2 quickFilter2) {
        super(3, continuation);
        source = quickFilter2;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        d_2 completion = (d_2) object3;
        FilterCombineContinuation lambda = new FilterCombineContinuation(completion, source);
        lambda.setArgument = object;
        lambda.mapArgument = object2;
        return lambda.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ch.a_2.W(object);
        // Throws ClassCastException if the first argument is not a Set or the second is not a Map.
        Set set = (Set) setArgument;
        Map map = (Map) mapArgument;
        QuickFilter2 filter = source;
        return new AdvancedFilterState.QuickFilterInfo(filter, filter.resolveState(set, map));
    }
}
