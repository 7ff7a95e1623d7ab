// Stand-in for the data-binding runtime (androidx.databinding): see Observable.
package androidx.databinding;

/**
 * Unlike the library's class, this stub is neither Parcelable nor Serializable.
 */
public class ObservableBoolean extends BaseObservableField {
    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public ObservableBoolean(Observable... dependencies) {
        super(dependencies);
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
