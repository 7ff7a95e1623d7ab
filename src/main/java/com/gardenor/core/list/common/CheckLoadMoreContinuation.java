/*
 * Keeps the suspended state of ListViewModel.checkLoadMore$suspendImpl between resumptions: label
 * holds the step reached, L$0 and L$1 hold locals saved across suspension, and this$0 holds the
 * view model. invokeSuspend stores the resumed value in result, sets the top bit of label and
 * re-enters the method with this continuation.
 */
package com.gardenor.core.list.common;

import coroutines.Continuation;
import coroutinesupport.ContinuationImpl;
import coroutinesupport.DebugMetadata;

@DebugMetadata(c = "com.gardenor.core.list.common.ListViewModel", f = "ListViewModel.kt", l = {441, 449}, m = "checkLoadMore$suspendImpl")
public final class CheckLoadMoreContinuation extends ContinuationImpl {
    public Object L$0;
    public ListViewModel L$1;
    public int label;
    public Object result;
    public final ListViewModel<Object> this$0;

    public CheckLoadMoreContinuation(ListViewModel<Object> $receiver, Continuation<? super CheckLoadMoreContinuation> $completion) {
        super((Continuation) $completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        return ListViewModel.checkLoadMore$suspendImpl(0, this.this$0, null, this);
    }
}
