/*
 * Backs Kotlin delegated properties with SharedPreferences. Reading a property looks up its key
 * and falls back to a default, and writing one stages the value in an editor and applies it.
 * Subclasses supply only the typed get and put calls. The SharedPreferences instance is resolved
 * from the owner on first access and cached for the delegate's life, after which the context
 * provider is dropped. Extension functions on Context, Fragment and View build the delegates and
 * differ only in how a Context is obtained.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences
import android.view.View

import android.preference.PreferenceManager

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * R is the owner type and is used only to derive a Context; a null key means the property's own
 * name becomes the preference key.
 */
internal abstract class SharedPrefDelegate<in R, T>(
    contextProvider: (R) -> Context,
    private val prefFileName: String? = null,
    protected val key: String? = null,
    protected val defaultValue: T
) : ReadWriteProperty<R, T> {

    /**
     * Nullable so it can be cleared once the instance is cached; getPreferences only invokes it
     * while _prefs is still unset.
     */
    private var _contextProvider: ((R) -> Context)? = contextProvider

    private val contextProvider: (R) -> Context
        get() = _contextProvider!!

    /**
     * Holds UNITIALIZED_VALUE until the first lookup, then the SharedPreferences; volatile so the
     * unlocked read sees a fully published value.
     */
    @Volatile
    private var _prefs: Any? = UNITIALIZED_VALUE

    /**
     * Uses double-checked locking: an unlocked read, then a locked re-check so only one thread
     * creates the instance. The first caller's thisRef fixes the file for every later owner that
     * shares this delegate.
     */
    fun getPreferences(thisRef: R): SharedPreferences {
        val _v = _prefs
        if (_v !== UNITIALIZED_VALUE) {
            @Suppress("UNCHECKED_CAST")
            return _v as SharedPreferences
        }

        // The re-check under the lock covers a thread that finished initialization while this one
        // waited.
        return synchronized(this) {
            val _v2 = _prefs
            if (_v2 !== UNITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return@synchronized _v2 as SharedPreferences
            }

            // In the Fragment factories this calls requireContext, so the first read or write must
            // happen while the fragment is attached.
            val context = contextProvider(thisRef)
            val typedValue = if (prefFileName == null) {
                PreferenceManager.getDefaultSharedPreferences(context) // Default preference file.
            } else {
                // A specified preference file.
                context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
            }
            // _prefs is set before the provider is cleared, so no later call can reach the null
            // provider.
            _prefs = typedValue

            // Performs cleaning
            _contextProvider = null

            return@synchronized typedValue
        }
    }

    /**
     * A subclass returning null here makes the property read yield defaultValue.
     */
    abstract fun getValue(preferences: SharedPreferences, key: String): T?

    override fun getValue(thisRef: R, property: KProperty<*>): T =
            getValue(getPreferences(thisRef), key ?: property.name) ?: defaultValue

    /**
     * Opens a fresh editor on each write and applies it; for example, an Int property named count
     * with no key is stored under "count".
     */
    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        with(getPreferences(thisRef).edit()) {
            putValue(this, key ?: property.name, value)
            apply()
        }
    }

    /**
     * The returned editor is ignored, because setValue applies the editor it passed in.
     */
    abstract fun putValue(editor: SharedPreferences.Editor, key: String, value: T): SharedPreferences.Editor
}

/**
 * Sentinel compared by identity to mark that _prefs is still unresolved.
 */
private object UNITIALIZED_VALUE

/**
 * The receiver Context is captured once, so thisRef is ignored and T can be any owner type.
 */
fun <T> Context.stringPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: String? = null
): ReadWriteProperty<T, String?> = StringPrefDelegate(this, prefFileName, key, defaultValue)

/**
 * The receiver is unused; the lambda takes the context from the owning fragment at first access.
 */
fun Fragment.stringPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: String? = null
): ReadWriteProperty<Fragment, String?> = StringPrefDelegate({ it.requireContext() }, prefFileName, key, defaultValue)

/**
 * Takes the context of the owning view, which it holds from construction.
 */
fun View.stringPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: String? = null
): ReadWriteProperty<View, String?> = StringPrefDelegate({ it.context }, prefFileName, key, defaultValue)

/* Int */

fun <T> Context.intPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Int = 0
): ReadWriteProperty<T, Int> = IntPrefDelegate(this, prefFileName, key, defaultValue)

/**
 * The default of 0 is returned when the key is absent.
 */
fun Fragment.intPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Int = 0
): ReadWriteProperty<Fragment, Int> = IntPrefDelegate({ it.requireContext() }, prefFileName, key, defaultValue)

fun View.intPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Int = 0
): ReadWriteProperty<View, Int> = IntPrefDelegate({ it.context }, prefFileName, key, defaultValue)

/* Long */

fun <T> Context.longPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Long = 0
): ReadWriteProperty<T, Long> = LongPrefDelegate(this, prefFileName, key, defaultValue)

/**
 * The literal 0 default is typed as Long by the parameter.
 */
fun Fragment.longPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Long = 0
): ReadWriteProperty<Fragment, Long> = LongPrefDelegate({ it.requireContext() }, prefFileName, key, defaultValue)

fun View.longPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Long = 0
): ReadWriteProperty<View, Long> = LongPrefDelegate({ it.context }, prefFileName, key, defaultValue)

/* Float */

fun <T> Context.floatPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Float = 0f
): ReadWriteProperty<T, Float> = FloatPrefDelegate(this, prefFileName, key, defaultValue)

/**
 * Resolves the Context through requireContext, with the same attachment rule as the other Fragment
 * factories.
 */
fun Fragment.floatPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Float = 0f
): ReadWriteProperty<Fragment, Float> = FloatPrefDelegate({ it.requireContext() }, prefFileName, key, defaultValue)

fun View.floatPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Float = 0f
): ReadWriteProperty<View, Float> = FloatPrefDelegate({ it.context }, prefFileName, key, defaultValue)

/* Boolean */

fun <T> Context.boolPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Boolean = false
): ReadWriteProperty<T, Boolean> = BooleanPrefDelegate(this, prefFileName, key, defaultValue)

fun Fragment.boolPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Boolean = false
): ReadWriteProperty<Fragment, Boolean> = BooleanPrefDelegate({ it.requireContext() }, prefFileName, key, defaultValue)

fun View.boolPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Boolean = false
): ReadWriteProperty<View, Boolean> = BooleanPrefDelegate({ it.context }, prefFileName, key, defaultValue)

/* Set */

fun <T> Context.stringSetPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Set<String> = emptySet()
): ReadWriteProperty<T, Set<String>> = StringSetPrefDelegate(this, prefFileName, key, defaultValue)

/**
 * Also reads from the owning fragment, so it must be attached at first access.
 */
fun Fragment.stringSetPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Set<String> = emptySet()
): ReadWriteProperty<Fragment, Set<String>> = StringSetPrefDelegate({ it.requireContext() }, prefFileName, key, defaultValue)

fun View.stringSetPref(
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Set<String> = emptySet()
): ReadWriteProperty<View, Set<String>> = StringSetPrefDelegate({ it.context }, prefFileName, key, defaultValue)
