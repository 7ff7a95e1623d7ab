/*
 * Continuation object for DataStoreKt.getValue. When it resumes, invokeSuspend records the
 * incoming result, sets the high bit of signBits and re-enters getValue, passing null for the
 * other arguments and itself as the continuation.
 */
package datastore;

@ow.e_2(
        c = "com.gardenor.util.datastore.DataStoreKt",
        f = "DataStore.kt",
        l = {28},
        m = "getValue"
)
public final class GetValueContinuation<T> extends ow.c_2 {
    public Object savedState;
    public Object result;
    public int signBits;

    public GetValueContinuation(mw.d_2<? super GetValueContinuation> completion) {
        super((mw.d_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only the sign bit, so any lower bits already in signBits keep their value.
        this.signBits |= Integer.MIN_VALUE;
        return DataStoreKt.getValue(null, null, null, this);
    }
}
