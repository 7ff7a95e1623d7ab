/*
 * Continuation for a suspending getItem call on PlayerViewModel2. When resumed, invokeSuspend
 * stores the delivered value in result and sets the top bit of label. It then calls store.getItem
 * again with 0L, null and this object.
 */
package app.player2;

import com.gardenor.food.model.VideoEntity;

import mw.d_2;

import ow.c_2;
import ow.e_2;

@e_2(c = "com.gardenor.food.player.VideoEntityStore", f = "VideoEntityStore.kt", l = 16, m = "getItem")
public final class GetItemContinuation<T extends VideoEntity> extends c_2 {
    public Object result;
    public int label;
    public final PlayerViewModel2 store;

    public GetItemContinuation(PlayerViewModel2 getItemContinuation, d_2<? super GetItemContinuation> continuation) {
        super((d_2) continuation);
        this.store = getItemContinuation;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR-ing Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.store.getItem(0L, null, this);
    }
}
