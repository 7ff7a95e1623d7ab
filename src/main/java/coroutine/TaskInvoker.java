/*
 * Groups small helpers: a listener callback, string and hash helpers, and a scroll call that fixes
 * the mutation priority. invoke drives a ResultListener through start, change and end
 * notifications in that order.
 */
package coroutine;

import async.Resumable;

import callback.CallbackHost;

import functions.SuspendBlock;

import id.ReuseResult;

import app.layout.ResultListener;

import media.TrackInfo;

import priority.MutationPriority;

import scroll.ScrollTarget;

public final class TaskInvoker implements CallbackHost.Callback {

    public static String concat(String text, int number) {
        return new StringBuilder(text).append(number).toString();
    }

    @Override
    public void invoke(Object instance) {
        // An instance that is not a ResultListener fails here with ClassCastException before any
        // notification is sent.
        ResultListener listener = (ResultListener) instance;

        listener.notifyStart();

        listener.notifyChange();

        listener.notifyEnd();
    }

    public TaskInvoker(ResultListener.Source source, TrackInfo track, ReuseResult result) {
    }

    public static int hash(String text, int offset, int factor) {
        // Plain int arithmetic that wraps on overflow; for "ab" (hash 3105), offset 1 and factor 2
        // the result is 6212.
        return (text.hashCode() + offset) * factor;
    }

    public static Object scroll(ScrollTarget target, SuspendBlock block, Resumable continuation) {
        // Returns whatever the target's scroll call returns.
        return target.scroll(MutationPriority.Default, block, continuation);
    }
}
