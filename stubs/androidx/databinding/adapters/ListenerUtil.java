// Stand-in for the data-binding runtime (androidx.databinding): see Observable.
package androidx.databinding.adapters;

import android.view.View;

public class ListenerUtil {
    /** Keeps the listener on the view under the id and returns the one kept there before, if any. */
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int listenerResourceId) {
        T previous = (T) view.getTag(listenerResourceId);
        view.setTag(listenerResourceId, listener);
        return previous;
    }
}
