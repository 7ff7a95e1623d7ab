package registry

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * Reads the value declared for a meta-data key: the key names the component class, the value
 * says what kind of entry it is.
 */
class MetadataKeyMapper(private val metadata: Bundle) : (String) -> Pair<String, String?> {
    override fun invoke(key: String) = key to metadata.getString(key)
}

/**
 * Keeps the entries whose value is the component key.
 */
class ComponentKeyFilter(private val componentKey: String) : (Pair<String, String?>) -> Boolean {
    override fun invoke(entry: Pair<String, String?>) = entry.second == componentKey
}

/**
 * Creates the component named by an entry through its no-argument constructor.
 */
object ComponentFactory : (Pair<String, String?>) -> Component {
    override fun invoke(entry: Pair<String, String?>): Component =
        Class.forName(entry.first).getDeclaredConstructor().newInstance() as Component
}

/**
 * Reports each component as it is found, before it is stored and initialized.
 */
class ComponentPreparation(private val context: Context) : (Component) -> Unit {
    override fun invoke(component: Component) {
        Log.d("Analytics", "${context.packageName}: component ${component.name} found (enabled: ${component.enabled})")
    }
}
