// Stand-in for the data-binding runtime (androidx.databinding): see Observable.
package androidx.databinding;

/** An observable value that may follow other observables: it changes whenever one of them does. */
abstract class BaseObservableField extends BaseObservable {
    BaseObservableField() {
    }

    BaseObservableField(Observable... dependencies) {
        OnPropertyChangedCallback relay = new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notifyChange();
            }
        };
        for (Observable dependency : dependencies) {
            dependency.addOnPropertyChangedCallback(relay);
        }
    }
}
