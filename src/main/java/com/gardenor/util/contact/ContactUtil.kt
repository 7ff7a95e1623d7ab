package com.gardenor.util.contact

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Patterns
import com.gardenor.util.R
import com.gardenor.util.application.versionCode
import com.gardenor.util.application.versionName
import java.util.Locale

/**
 * Sends an e-mail to the given address using default e-mail apps.
 *
 * @param address the e-mail address
 * @param subject the e-mail subject
 * @param text (optional) additional text inserted into the body
 */
@JvmOverloads
fun Context.sendSupportMail(address: String, subject: String, text: String? = null) {
    // Nothing happens if the address is blank or not a valid e-mail, or the subject is blank, and
    // no error is reported.
    if (address.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(address).matches() && subject.isNotBlank()) {
        val message =
            getString(
                R.string.support_mail_body,
                Build.MODEL,
                Build.VERSION.SDK_INT,
                "$versionName ($versionCode)",
                Locale.getDefault().displayLanguage,
                Locale.getDefault().displayCountry,
                text ?: ""
            )
        // The chooser lists the apps that handle this mailto: address, with the device, app and
        // locale details carried as EXTRA_TEXT.
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SENDTO)
                    .setType("message/rfc822")
                    .setData(Uri.parse("mailto:$address"))
                    .putExtra(Intent.EXTRA_SUBJECT, subject)
                    .putExtra(Intent.EXTRA_TEXT, message)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                getString(R.string.contact_us)
            )
        )
    }
}
