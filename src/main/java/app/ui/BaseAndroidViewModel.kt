/*
 * Abstract AndroidViewModel base that gives each subclass a ViewModelActions<D> results holder and
 * keeps the application's Resources privately.
 */
package app.ui

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel

public abstract class BaseAndroidViewModel<D>(application: Application) : AndroidViewModel(application) {

    public val results: ViewModelActions<D> = ViewModelActions()

    private val resources: Resources = application.resources
}
