// Stand-in for the data-binding runtime (androidx.databinding): a view tells its binding that a
// two-way bound value changed.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
