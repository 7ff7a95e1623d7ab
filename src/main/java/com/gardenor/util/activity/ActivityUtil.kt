/*
 * Builds explicit Intents aimed at an Activity class, puts a Bundle into their extras and launches
 * them from an Activity or a Fragment. Each launcher takes its target as a reified type, a KClass
 * or a ready Intent, passes the Intent through the caller's intentActions lambda, and then calls
 * startActivity when requestCode is null or startActivityForResult when it is not. The Activity
 * launchers can also finish the calling screen afterwards.
 */
package com.gardenor.util.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass

inline fun <reified A : Activity> Context.intent(bundle: Bundle = Bundle(), data: Uri? = null) =
    Intent(this, A::class.java)
        .putExtras(bundle)
        .setData(data)

inline fun <reified A : Activity> Activity.startActivity(
    bundle: Bundle = Bundle(),
    options: Bundle? = null,
    requestCode: Int? = null,
    clearTask: Boolean = false,
    finishAfterLaunch: Boolean = false,
    intentActions: Intent.() -> Intent = { this },
) {
    // The clear-task flags are added before intentActions runs, so the lambda sees them and can
    // still change them.
    val intent = intent<A>(bundle)
        .let { if (clearTask) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) else it }
        .intentActions()
    // A null requestCode means no result is expected; any Int, for example 5, goes through
    // startActivityForResult, and the same 5 comes back in onActivityResult.
    if (requestCode == null) {
        startActivity(intent, options)
    } else {
        startActivityForResult(intent, requestCode, options)
    }
    // finish is called only after the launch call, so the new screen is requested before this one
    // closes.
    if (finishAfterLaunch) finish()
}

inline fun <reified A : Activity> Fragment.startActivity(
    bundle: Bundle = Bundle(),
    options: Bundle? = null,
    requestCode: Int? = null,
    intentActions: Intent.() -> Intent = { this },
) {
    if (requestCode == null) {
        // requireContext throws if the fragment is not attached to a context.
        startActivity(requireContext().intent(A::class, bundle).intentActions(), options)
    } else {
        startActivityForResult(requireContext().intent(A::class, bundle).intentActions(), requestCode, options)
    }
}

/**
 * Unlike the reified Activity launcher, this one has no clearTask option.
 */
fun <A : Activity> Activity.startActivity(
    clazz: KClass<out A>,
    bundle: Bundle = Bundle(),
    options: Bundle? = null,
    requestCode: Int? = null,
    finishAfterLaunch: Boolean = false,
    intentActions: Intent.() -> Intent = { this },
) {
    if (requestCode == null) {
        startActivity(intent(clazz, bundle).intentActions(), options)
    } else {
        startActivityForResult(intent(clazz, bundle).intentActions(), requestCode, options)
    }
    if (finishAfterLaunch) finish()
}

fun <A : Activity> Fragment.startActivity(
    clazz: KClass<out A>,
    bundle: Bundle = Bundle(),
    options: Bundle? = null,
    requestCode: Int? = null,
    intentActions: Intent.() -> Intent = { this },
) {
    if (requestCode == null) {
        startActivity(requireContext().intent(clazz, bundle).intentActions(), options)
    } else {
        startActivityForResult(requireContext().intent(clazz, bundle).intentActions(), requestCode, options)
    }
}

fun Activity.startActivity(
    intent: Intent,
    options: Bundle? = null,
    requestCode: Int? = null,
    finishAfterLaunch: Boolean = false,
    intentActions: Intent.() -> Intent = { this },
) {
    if (requestCode == null) {
        startActivity(intent.intentActions(), options)
    } else {
        startActivityForResult(intent.intentActions(), requestCode, options)
    }
    if (finishAfterLaunch) finish()
}

fun Fragment.startActivity(
    intent: Intent,
    options: Bundle? = null,
    requestCode: Int? = null,
    intentActions: Intent.() -> Intent = { this },
) {
    if (requestCode == null) {
        // If the fragment has no activity, nothing is launched and no error is raised.
        activity?.startActivity(intent.intentActions(), options)
    } else {
        activity?.startActivityForResult(intent.intentActions(), requestCode, options)
    }
}

fun Context.intent(clazz: KClass<out Activity>, bundle: Bundle = Bundle()) =
    Intent(this, clazz.java).putExtras(bundle)

/**
 * Returns true only for a non-null activity that is neither destroyed nor finishing.
 */
fun Activity?.isExploitable() = this != null && !isDestroyed && !isFinishing

/**
 * The extra key is name when given, otherwise the delegated property's own name.
 */
fun <T> extra(name: String? = null): ReadOnlyProperty<Activity, T> =
    ExtraDelegate(name)
