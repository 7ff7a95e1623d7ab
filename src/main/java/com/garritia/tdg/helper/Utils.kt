@file:JvmName("Utils")

package com.garritia.tdg.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Patterns
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.SimpleArrayMap
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.garritia.tdg.R
import com.garritia.tdg.data.models.Recipe
import com.gardenor.util.activity.isExploitable
import com.gardenor.util.application.versionCode
import com.gardenor.util.application.versionName
import java.util.EnumMap
import java.util.EnumSet
import java.util.Locale

/**
 * Index-style assignment for [SimpleArrayMap], returning the result of [SimpleArrayMap.put].
 */
operator fun <K, V> SimpleArrayMap<K, V>.set(key: K, value: V) = put(key, value)

/**
 * Check whether the given fragment is attached to an activity that is
 * neither destroyed nor finishing.
 */
val Fragment.isAlive get() = isAdded && activity.isExploitable()

/**
 * Extension function to remove a given fragment and apply the specified action in a single transaction
 */
fun AppCompatActivity.removeFragment(
        fragment: Fragment,
        otherActions: FragmentTransaction.() -> Unit = {}
) {
    // Any otherActions run after the removal and are committed in the same transaction.
    val transaction = supportFragmentManager.beginTransaction()
    transaction.remove(fragment)
    transaction.otherActions()
    transaction.commit()
}

/**
 * Creates an empty [EnumSet] for the reified enum type.
 */
inline fun <reified E : Enum<E>> emptyEnumSet() = EnumSet.noneOf(E::class.java)!!

/**
 * Creates an empty [EnumMap] keyed by the reified enum type.
 */
inline fun <reified K : Enum<K>, V> enumMap() = EnumMap<K, V>(K::class.java)


/**
 * Check whether this [Uri] has a HTTP or HTTPS scheme and an authority
 */
val Uri?.isHttp get() =
    this != null &&
    isHierarchical &&
    (scheme == "http" || scheme == "https") &&
    authority != null

/**
 * Send an email with the given [address] and [subject] using an intent
 */
fun Context.sendSupportMail(address: String, subject: String) {
    when {
        // Blank or malformed addresses and blank subjects return silently, and no chooser is
        // shown.
        address.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(address).matches() -> return
        subject.isBlank() -> return
    }

    // The body is filled with device model, SDK level, "versionName (versionCode)", and the
    // display language and country of the default locale.
    val mailIntent =
            Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
                    .putExtra(Intent.EXTRA_SUBJECT, subject)
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            getString(
                                    R.string.support_mail,
                                    Build.MODEL,
                                    Build.VERSION.SDK_INT,
                                    "$versionName ($versionCode)",
                                    Locale.getDefault().displayLanguage,
                                    Locale.getDefault().displayCountry))
    // ACTION_SEND carries the extras, and the mailto selector limits the chooser to apps that
    // handle email.
    mailIntent.setSelector(Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:")))

    startActivity(Intent.createChooser(mailIntent, getString(R.string.send_email)))
}

/**
 * Extract the recipe short id from a [Recipe]
 */
val Recipe?.shortId get() = this?.id?.toShortId() ?: -1

/**
 * Extract the recipe short id from a recipe id string representation
 */
fun String?.toShortId(): Int {
    // Only the part before the first '-' is used: "1234-bolo.html" and "1234.html" both give 1234.
    // Null, empty or non-numeric input gives -1.
    return this?.splitToSequence('-')?.firstOrNull()?.replace(".html", "")?.toIntOrNull() ?: -1
}

val BRAZILIAN = Locale("pt", "br")


fun TextView.setFontFamily(@FontRes fontResId: Int) {
    typeface = ResourcesCompat.getFont(context, fontResId)
}
