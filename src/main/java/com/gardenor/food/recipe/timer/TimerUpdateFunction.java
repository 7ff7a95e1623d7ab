/*
 * Acts as a two-argument callable over a TimerInfo that does no work of its own: invoke and
 * invokeSuspend each pass a value to ch.a_2.W and return y_2.a, while create returns a new
 * instance wrapping the supplied continuation.
 */
package com.gardenor.food.recipe.timer;

import com.gardenor.food.wire.recipe.timer.TimerInfo;

import hw.y_2;

import ow.i_2;

import uw.p_2;

@ow.e_2(c = "com.gardenor.food.recipe.timer.TimerManager$update$2", f = "TimerManager.kt", l = {}, m = "invokeSuspend")
public final class TimerUpdateFunction extends i_2 implements p_2 {
    public TimerUpdateFunction(mw.d_2<? super TimerUpdateFunction> continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The cast throws ClassCastException for a non-TimerInfo first argument; null passes.
        TimerInfo info = (TimerInfo) o;
        mw.d_2 continuation = (mw.d_2) o1;
        new TimerUpdateFunction(continuation);
        y_2 unit = y_2.a;
        ch.a_2.W(unit);
        return unit;
    }

    @Override
    public final mw.d_2<y_2> create(Object obj, mw.d_2<?> continuation) {
        // The double cast only satisfies the generic signature; the result is the new instance
        // itself.
        return (mw.d_2<y_2>) (mw.d_2) new TimerUpdateFunction((mw.d_2) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ch.a_2.W(obj);
        return y_2.a;
    }
}
