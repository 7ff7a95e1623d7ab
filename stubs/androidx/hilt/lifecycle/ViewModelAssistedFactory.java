// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served): makes one kind of view model with the
// saved state handle of the screen that asks for it.
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelAssistedFactory<T extends ViewModel> {
    T create(SavedStateHandle handle);
}
