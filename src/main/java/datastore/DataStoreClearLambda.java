/*
 * A two-argument suspend lambda that empties a preferences object. invoke calls create to build a
 * fresh instance holding the first argument in store, then runs invokeSuspend on that instance.
 * invokeSuspend calls c() on the stored object, clears its a_5 collection, and returns y_2.a.
 */
package datastore;

import hw.y_2;

import ow.i_2;

import uw.p_2;

@ow.e_2(
        c = "com.gardenor.util.datastore.DataStoreKt$clear$2",
        f = "DataStore.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DataStoreClearLambda extends i_2 implements p_2 {
    public Object store;

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((DataStoreClearLambda) (Object) this.create((z3.a_2) value, (mw.d_2) completion)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ch.a_2.W(result);
        z3.a_2 preferences = (z3.a_2) this.store;
        preferences.c();
        preferences.a_5.clear();
        return y_2.a;
    }

    public DataStoreClearLambda(mw.d_2<? super DataStoreClearLambda> completion) {
        super(2, (mw.d_2) completion);
    }

    @Override
    public final mw.d_2<y_2> create(Object value, mw.d_2<?> completion) {
        DataStoreClearLambda lambda = new DataStoreClearLambda((mw.d_2) completion);
        // Each call through create gets its own instance, so one invocation's store is never seen
        // by another.
        lambda.store = value;
        return (mw.d_2<y_2>) (mw.d_2) lambda;
    }
}
