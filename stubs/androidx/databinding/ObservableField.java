// Stand-in for the data-binding runtime (androidx.databinding): see Observable.
package androidx.databinding;

/**
 * Unlike the library class, this stub is not Serializable.
 */
public class ObservableField<T> extends BaseObservableField {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public ObservableField(Observable... dependencies) {
        super(dependencies);
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
