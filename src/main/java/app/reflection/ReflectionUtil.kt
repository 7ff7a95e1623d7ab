/*
 * Looks up fields, classes, methods and nested classes by reflection and memoizes each result in a
 * ComputingCache keyed by a small data class. Fields and methods are made accessible once when
 * they are first computed. A failed lookup logs a warning, and its compute function yields null.
 * findMethod and getMethodOrThrow are the public entry points, and the throwing variant builds on
 * the nullable one.
 */
package app.reflection

import android.util.Log
import app.cache.ComputingCache
import java.lang.reflect.Field
import java.lang.reflect.Method

object ReflectionUtil {

    /**
     * getDeclaredField searches only the class itself, not its superclasses, so inherited fields
     * are not found.
     */
    internal val fieldCache = ComputingCache<FieldInfo<*>, Field> { (clazz, fieldName) ->
        try {
            clazz.getDeclaredField(fieldName).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            Log.w("ReflectionUtil", e)
            null
        }
    }

    /**
     * Class.forName resolves a fully qualified name. An unknown name is logged and gives null.
     */
    private val classCache = ComputingCache<String, Class<*>?> { className ->
        try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            Log.w("ReflectionUtil", e)
            null
        }
    }

    /**
     * getDeclaredMethod requires an exact match on the parameter types and ignores inherited
     * methods.
     */
    private val methodCache = ComputingCache<MethodInfo<*>, Method> { (clazz, methodName, methodParameters) ->
        try {
            clazz.getDeclaredMethod(methodName, *methodParameters).apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            Log.w("ReflectionUtil", e)
            null
        }
    }

    // Finds the nested class whose simple name matches
    internal val subClassCache = ComputingCache<SubClassInfo, Class<*>> { (clazz, subClassSimpleName) ->
        clazz.declaredClasses.firstOrNull { subClass -> subClassSimpleName == subClass.simpleName }
    }

    /**
     * Java callers see this extension as a static method that takes the Class as its first
     * argument.
     */
    @JvmStatic
    fun Class<*>.findMethod(methodName: String, vararg parameterTypes: Class<*>): Method? {
        // The vararg array becomes part of the key, and MethodInfo compares it by content.
        val methodInfo = MethodInfo(this, methodName, parameterTypes)
        return methodCache[methodInfo]
    }

    @JvmStatic
    fun Class<*>.getMethodOrThrow(methodName: String, vararg parameterTypes: Class<*>): Method {
        // Builds on findMethod and turns a missing method into an IllegalArgumentException. For
        // example, asking for "draw" with a Canvas parameter on a class without it reads "Method
        // draw with parameters of class (Canvas) does not exist in class X".
        val method = findMethod(methodName, *parameterTypes)
        return method
            ?: throw IllegalArgumentException(
                if (parameterTypes.isEmpty())
                    "Method $methodName does not exist in class $simpleName"
                else {
                    val parameterTypesName = parameterTypes.joinToString { (it as Class<*>).simpleName }
                    "Method $methodName with parameters of class ($parameterTypesName) does not exist in class $simpleName"
                },
            )
    }
}
