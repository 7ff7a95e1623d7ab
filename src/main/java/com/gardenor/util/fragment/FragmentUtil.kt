package com.gardenor.util.fragment

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import kotlin.properties.ReadOnlyProperty

/**
 * Allow to modify the [FragmentManager] with a [FragmentTransaction]
 * Avoid to call beginTransaction() and commit() manually
 * @param action Apply on the [FragmentTransaction] fetched from the [FragmentManager]
 */
inline fun FragmentManager.transaction(action: FragmentTransaction.() -> Unit) {
    // commit() only schedules the transaction to run later on the main thread, so the fragments
    // are not attached yet when this returns. It throws if the manager's state has already been
    // saved.
    beginTransaction().apply { action() }.commit()
}

/**
 * Add a [Fragment] to a container
 * @param fragment Fragment to add
 * @param containerId Container to display the Fragment
 * @param tag Tag of the fragment inside the manager (can be null)
 * @param otherActions Other actions to execute on the transaction (Animation etc...)
 */
inline fun FragmentManager.addFragment(
    fragment: Fragment,
    @IdRes containerId: Int,
    tag: String? = null,
    otherActions: FragmentTransaction.() -> Unit = {}
) {
    beginTransaction().apply {
        // add keeps any fragments already in the container, and this fragment's view is appended
        // after theirs.
        add(containerId, fragment, tag)
        // Runs in the same transaction after the add, so all changes are committed together in one
        // commit.
        otherActions()
    }.commit()
}

/**
 * Replace the content of a container with a [Fragment]
 * @param fragment Fragment to display
 * @param containerId Container to display the Fragment
 * @param tag Tag of the fragment inside the manager (can be null)
 * @param otherActions Other actions to execute on the transaction (Animation etc...)
 */
inline fun FragmentManager.replaceFragment(
    fragment: Fragment,
    @IdRes containerId: Int,
    tag: String? = null,
    otherActions: FragmentTransaction.() -> Unit = {}
) {
    beginTransaction().apply {
        // replace removes every fragment currently added to containerId before adding this one.
        // With a null tag, the fragment can only be found by its container id.
        replace(containerId, fragment, tag)
        otherActions()
    }.commit()
}

/**
 * Remove a [Fragment] from the [FragmentManager]
 * @param fragment Fragment to remove
 * @param otherActions Other actions to execute on the transaction (Animation etc...)
 */
inline fun FragmentManager.removeFragment(
    fragment: Fragment,
    otherActions: FragmentTransaction.() -> Unit = {}
) {
    beginTransaction().apply {
        remove(fragment)
        otherActions()
    }.commit()
}

/**
 * Replace the content of a container with a [Fragment]
 * @param fragment Fragment to display
 * @param containerId Container to display the Fragment
 * @param tag Tag of the fragment inside the manager (can be null)
 * @param otherActions Other actions to execute on the transaction (Animation etc...)
 */
inline fun FragmentActivity.replaceFragment(
    fragment: Fragment,
    @IdRes containerId: Int,
    tag: String? = null,
    otherActions: FragmentTransaction.() -> Unit = {}
) {
    supportFragmentManager.beginTransaction().apply {
        replace(containerId, fragment, tag)
        otherActions()
    }.commit()
}

/**
 * Add a [Fragment] to a container
 * @param fragment Fragment to add
 * @param containerId Container to display the Fragment
 * @param tag Tag of the fragment inside the manager (can be null)
 * @param otherActions Other actions to execute on the transaction (Animation etc...)
 */
inline fun FragmentActivity.addFragment(
    fragment: Fragment,
    @IdRes containerId: Int,
    tag: String? = null,
    otherActions: FragmentTransaction.() -> Unit = {}
) {
    supportFragmentManager.beginTransaction().apply {
        add(containerId, fragment, tag)
        otherActions()
    }.commit()
}

/**
 * Remove a [Fragment] from the current Activity
 * @param fragment Fragment to remove
 * @param otherActions Other actions to execute on the transaction (Animation etc...)
 */
inline fun FragmentActivity.removeFragment(
    fragment: Fragment,
    otherActions: FragmentTransaction.() -> Unit = {}
) {
    supportFragmentManager.beginTransaction().apply {
        remove(fragment)
        otherActions()
    }.commit()
}

/**
 * Replace the content of a container with a [Fragment]
 * @param fragment Fragment to display
 * @param containerId Container to display the Fragment
 * @param tag Tag of the fragment inside the manager (can be null)
 * @param otherActions Other actions to execute on the transaction (Animation etc...)
 */
inline fun Fragment.replaceFragment(
    fragment: Fragment,
    containerId: Int,
    tag: String? = null,
    otherActions: FragmentTransaction.() -> Unit = {}
) {
    // The child manager is used, so containerId must be a view inside this fragment's own layout.
    // The added fragment lives and is restored along with this fragment.
    childFragmentManager.beginTransaction().apply {
        replace(containerId, fragment, tag)
        otherActions()
    }.commit()
}

/**
 * Add a [Fragment] to a container
 * @param fragment Fragment to add
 * @param containerId Container to display the Fragment
 * @param tag Tag of the fragment inside the manager (can be null)
 * @param otherActions Other actions to execute on the transaction (Animation etc...)
 */
inline fun Fragment.addFragment(
    fragment: Fragment,
    @IdRes containerId: Int,
    tag: String? = null,
    otherActions: FragmentTransaction.() -> Unit = {}
) {
    childFragmentManager.beginTransaction().apply {
        add(containerId, fragment, tag)
        otherActions()
    }.commit()
}

/**
 * Remove a [Fragment] from this Fragment's child manager
 * @param fragment Fragment to remove
 * @param otherActions Other actions to execute on the transaction (Animation etc...)
 */
inline fun Fragment.removeFragment(
    fragment: Fragment,
    otherActions: FragmentTransaction.() -> Unit = {}
) {
    childFragmentManager.beginTransaction().apply {
        remove(fragment)
        otherActions()
    }.commit()
}

/**
 * Instantiate a new [Fragment] with its argument bundle
 * @param bundle Arguments to set on the fragment
 * @return Instance of an extended class of a fragment
 */
inline fun <reified F : Fragment> fragment(bundle: Bundle): F {
    // F needs a public no-argument constructor, the same one the framework uses to recreate the
    // fragment after process death. The arguments survive that recreation; constructor parameters
    // would not.
    return F::class.java.newInstance().apply {
        arguments = bundle
    }
}

/**
 * Display a DialogFragment
 * @param bundle Arguments to pass to a fragmentDialog
 */
inline fun <reified DF : DialogFragment> FragmentManager.showDialogFragment(bundle: Bundle = Bundle(), tag: String? = null) {
    DF::class.java.newInstance().apply {
        // Arguments are set before show() because they cannot be replaced once the fragment is
        // added and its state is saved. The default empty Bundle keeps arguments non-null.
        arguments = bundle
        show(this@showDialogFragment, tag)
    }
}

/**
 * Display a DialogFragment
 * @param bundle Arguments to pass to a fragmentDialog
 */
inline fun <reified DF : DialogFragment> FragmentActivity.showDialogFragment(bundle: Bundle = Bundle(), tag: String? = null) {
    DF::class.java.newInstance().apply {
        arguments = bundle
        show(this@showDialogFragment.supportFragmentManager, tag)
    }
}

/**
 * Display a DialogFragment
 * @param bundle Arguments to pass to a fragmentDialog
 */
inline fun <reified DF : DialogFragment> Fragment.showDialogFragment(bundle: Bundle = Bundle(), tag: String? = null) {
    DF::class.java.newInstance().apply {
        arguments = bundle
        // The child manager ties the dialog to this fragment's lifecycle rather than to the
        // activity's.
        show(this@showDialogFragment.childFragmentManager, tag)
    }
}

/**
 * Property delegate reading a value from the Fragment's arguments
 */
fun <T : Any> argument(name: String? = null): ReadOnlyProperty<Fragment, T?> = ArgumentDelegate(name)
