/*
 * Holds the state of one suspended load call on DaldaLorListViewModel: the target model, values
 * kept across suspension, the last result and a step label. On resume it stores the result and
 * calls load again with itself so the call continues.
 */
package daldalor.ui;

import com.gardenor.food.home.daldalor.DaldaLorListViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Continuation for the {@code load} function of {@link DaldaLorListViewModel}.
 */
@DebugMetadata(c = "com.gardenor.food.home.daldalor.DaldaLorListViewModel", f = "DaldaLorListViewModel.kt", l = {62,
        62}, m = "load")
public final class LoadContinuation extends ContinuationImpl {

    public final DaldaLorListViewModel model;
    public DaldaLorListViewModel viewModel;
    public MutableStateFlow stateFlow;
    public Object result;
    public int label;

    public LoadContinuation(
        DaldaLorListViewModel model, Continuation<? super LoadContinuation> continuation) {
        super((Continuation) continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label follows the Kotlin coroutine convention that marks this
        // continuation as resumed, so load reuses it instead of wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        DaldaLorListViewModel.Companion companion = DaldaLorListViewModel.Companion;
        return model.load(this, false);
    }
}
