/*
 * Registry that maps a base class to either an implementation class or a ready instance.
 * Subclasses fill it through the addImplementation overloads, and callers read entries back with
 * get.
 */
package com.gardenor.core.helper

abstract class HelperImplementations {

    sealed interface Implementation {
        data class InstanceImplementation(val instance: Any) : Implementation {
            override fun toString(): String = "Instance(instance=$instance)"
        }
        data class ClassImplementation(val implClass: Class<*>) : Implementation {
            override fun toString(): String = "Class(implClass=$implClass)"
        }
    }

    companion object {
        /**
         * Resolves to com.gardenor.core.helper.HelperImplementationsImpl, the subclass that
         * registers the app's helpers.
         */
        @JvmField
        val IMPLEMENTATION_CLASS_NAME = HelperImplementations::class.java.name + "Impl"
    }

    /**
     * Keyed by the exact base class, so registering the same base again replaces the earlier
     * entry.
     */
    private val implementations = mutableMapOf<Class<*>, Implementation>()

    inline fun <reified B : Any, reified I : B> addImplementation() {
        addImplementation(B::class.java, I::class.java)
    }
    inline fun <reified B : Any, reified I : B> addImplementation(objectInstance: I) {
        addImplementation(B::class.java, objectInstance)
    }

    fun <B: Any, I: B> addImplementation(baseClass: Class<B>, implClass: Class<I>) {
        implementations[baseClass] = Implementation.ClassImplementation(implClass)
    }

    fun <B: Any, I: B> addImplementation(baseClass: Class<B>, objectInstance: I) {
        implementations[baseClass] = Implementation.InstanceImplementation(objectInstance)
    }

    /**
     * Returns null when nothing was registered for that exact class, since supertypes are not
     * searched.
     */
    fun get(baseClass: Class<*>) = implementations[baseClass]
}
