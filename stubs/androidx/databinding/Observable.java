// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves: the
// members the project's bindings call, written from their callers.
package androidx.databinding;

/** An object whose properties can be watched; property id 0 means "all properties". */
public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
