// Stand-in for the data-binding runtime (androidx.databinding): see Observable.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

/** A layout's ViewStub as its binding holds it: the stub until it is inflated, then the view it became. */
public class ViewStubProxy {
    private final ViewStub mViewStub;
    private View mRoot;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener((stub, inflated) -> {
            mRoot = inflated;
        });
    }

    public boolean isInflated() {
        return mRoot != null;
    }

    /** The inflated view, or null while the stub is not inflated. */
    public View getInflatedView() {
        return mRoot;
    }

    /** The stub, or null once it is inflated. */
    public ViewStub getViewStub() {
        return mRoot == null ? mViewStub : null;
    }
}
