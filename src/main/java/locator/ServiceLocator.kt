package locator

import android.content.Context

class ServiceNotFoundException(message: String) : Exception(message)

class ServiceResolveException(message: String) : Exception(message)

/**
 * Services that the application offers to the libraries, by type. The application is the locator
 * when it implements this interface.
 */
interface ServiceLocator {

    /** The service of that type; throws ServiceResolveException when there is none. */
    fun <T> get(type: Class<T>): T

    companion object {
        fun get(context: Context): ServiceLocator =
            context.applicationContext as? ServiceLocator
                ?: throw ServiceNotFoundException("The application offers no service locator")
    }
}
