/*
 * Backs a sign-up form by keeping each input in a flow saved through the SavedStateHandle, so
 * values survive process recreation, and by deriving from those flows whether the form may be
 * submitted. Email and password fields have private error flows that the validators expose, and
 * any change to a field resets its error to 0. One-shot events such as capture requests, account
 * creation and messages go out through shared flows that the screen collects. Picking an avatar
 * checks which image intents resolve before emitting a capture request, and avatarFile is mapped
 * to an image source for display. Registration and picture processing run in viewModelScope
 * through extension functions.
 */
package com.gardenor.food.auth.register

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Patterns
import android.util.Size
import android.view.autofill.AutofillManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import capture.getCaptureImageIntentInfo
import capture.getPickImageIntentInfo
import com.garritia.tdg.R
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.canResolveImageIntent
import com.gardenor.food.util.requireSavedStateValue
import com.gardenor.util.resource.ImageCaptureInput
import app.coroutines.emitSuspend
import app.coroutines.launchEmit
import coroutines.util.AllFilledFlow
import coroutines.util.AllTrueFlow
import coroutines.util.getMutableStateFlow
import app.imageloader.ImageSource
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.registration.CombinedErrorFlow
import app.registration.processPictureCaptured
import app.registration.registerJob
import imageresource.ImageProcessingResult
import viewmodel.AuthViewModel

/**
 * The view model keeps the given Context in a public property for its whole lifetime, which is
 * what this lint warning concerns.
 */
@SuppressLint("StaticFieldLeak")
class RegisterViewModel(
        context: Context,
        authManager: AuthManager,
        handle: SavedStateHandle
) : AuthViewModel(authManager) {

    val context: Context = context

    val recaptchaKey: String = context.getString(R.string.recaptcha_key)

    /**
     * AutofillManager exists only from API 26 (O), so on older devices this stays null and callers
     * must handle that.
     */
    val autofillManager: AutofillManager? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.getSystemService(context, AutofillManager::class.java)
            } else {
                null
            }

    val avatarFile: MutableStateFlow<File?> = getMutableStateFlow(handle, viewModelScope, "avatar", null)
    /**
     * The initial value is built from avatarFile's current value, so a restored file shows at once
     * instead of an empty source first: null gives EMPTY, a file gives a FileSource.
     */
    val avatarState: StateFlow<ImageSource<out File?>> = AvatarFlow(avatarFile).stateIn(viewModelScope, SharingStarted.Eagerly,
            avatarFile.value.let { if (it == null) ImageSource.EmptySource.EMPTY else ImageSource.FileSource(it) })
    val nickname: MutableStateFlow<String?> = getMutableStateFlow(handle, viewModelScope, "nickname", null)
    val email: MutableStateFlow<String?> = getMutableStateFlow(handle, viewModelScope, "email", null)
    /**
     * 0 means no error; resetErrorOnChange puts the value back to 0 whenever the email changes.
     */
    private val emailError: MutableStateFlow<Int> = MutableStateFlow(0)
    val password: MutableStateFlow<String?> = getMutableStateFlow(handle, viewModelScope, "password", null)
    private val passwordError: MutableStateFlow<Int> = MutableStateFlow(0)
    val passwordConfirmation = getMutableStateFlow(handle, viewModelScope, "passwordConfirmation", null as String?)
    private val passwordConfirmationError: MutableStateFlow<Int> = MutableStateFlow(0)
    private val minimalAgeRequired = context.resources.getBoolean(R.bool.register_minimal_age)
    /**
     * Starts as the inverse of the resource flag, so when no minimal age is required the box is
     * already true and never holds canValidate back.
     */
    val minimalAge: MutableStateFlow<Boolean> = getMutableStateFlow(handle, viewModelScope, "minimalAge", !minimalAgeRequired)
    val terms: MutableStateFlow<Boolean> = getMutableStateFlow(handle, viewModelScope, "terms", false)
    val newsletter: MutableStateFlow<Boolean> = getMutableStateFlow(handle, viewModelScope, "newsletter", false)

    val validators: Map<Int, FieldValidator> = mapOf(
            R.id.email_field to EmailValidator(),
            R.id.password_field to PasswordValidator(),
            R.id.password_confirmation_field to PasswordConfirmationValidator()
    )

    /**
     * True only when all four text fields are filled, no field error is set, and both terms and
     * minimalAge are true; it stays false until combine first emits.
     */
    val canValidate: StateFlow<Boolean> = combine(
            AllFilledFlow(arrayOf(nickname, email, password, passwordConfirmation)),
            CombinedErrorFlow(arrayOf(emailError, passwordError, passwordConfirmationError)),
            AllTrueFlow(arrayOf(terms, minimalAge))) { fieldsValid, hasErrors, termsAccepted ->
        fieldsValid && !hasErrors && termsAccepted
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * "source" must be in the saved state: the login flow's graph hands it over as an enum
     * argument.
     */
    internal val source = handle.requireSavedStateValue<LoginSource>("source")

    /**
     * These flows have no replay, so a value emitted while nothing collects is lost and not
     * delivered later.
     */
    val toastMessages = MutableSharedFlow<String>()
    val imageCaptureRequests = MutableSharedFlow<ImageCaptureInput>()
    val permissionGranted = MutableSharedFlow<Unit>()

    val pickedImageUri = MutableSharedFlow<Uri>()
    val snackbarMessageRes = MutableSharedFlow<Int>()
    val submitted = MutableSharedFlow<Unit>()
    val accountCreated = MutableSharedFlow<Unit>()

    init {
        resetErrorOnChange(email, emailError)
        resetErrorOnChange(password, passwordError)
        resetErrorOnChange(passwordConfirmation, passwordConfirmationError)
    }

    /** A field's error is cleared whenever its value changes. */
    private fun resetErrorOnChange(value: Flow<String?>, error: MutableStateFlow<Int>) {
        // A StateFlow emits its current value on collection, so this also writes 0 once at start;
        // collection lasts until viewModelScope is cancelled.
        viewModelScope.launch { value.collect { error.value = 0 } }
    }

    fun requestCapturePicture() {
        // Uses the same codes as doCapturePicture, where 1 picks an existing image and 0 captures
        // one.
        val hasCameraIntent = context.canResolveImageIntent(0)
        val hasGalleryIntent = context.canResolveImageIntent(1)

        // With both sources available the screen is told to let the user choose; with neither,
        // nothing is emitted at all.
        when {
            hasGalleryIntent && hasCameraIntent -> permissionGranted.launchEmit(this)
            hasGalleryIntent -> doCapturePicture(1)
            hasCameraIntent -> doCapturePicture(0)
        }
    }

    fun register() {
        viewModelScope.launch { registerJob() }
    }

    fun onPictureCaptured(result: ImageProcessingResult) {
        viewModelScope.launch { processPictureCaptured(result) }
    }

    // 1 picks an existing image, any other value captures a new one
    fun doCapturePicture(type: Int) {
        viewModelScope.launch {
            val info = if (type == 1) {
                getPickImageIntentInfo(context)
            } else {
                getCaptureImageIntentInfo(context)
            }
            // A null intent info is dropped silently; otherwise the request asks for a 96x96 image
            // in PNG or JPEG.
            if (info != null) imageCaptureRequests.emit(ImageCaptureInput(info, AVATAR_SIZE, AVATAR_FORMATS))
        }
    }

    override suspend fun onAccountCreated() {
        // Clears the loading flag first, so the screen is no longer busy before the account event
        // is reported and sent.
        loading.value = false
        Analytics.event("Account_created").apply {
            putString("from_create_account", source.label)
            putString("Account_from", "Classic")
            send()
        }
        accountCreated.emitSuspend()
    }

    /**
     * Maps each avatarFile value to an ImageSource by wrapping the downstream collector, with null
     * becoming EMPTY.
     */
    private inner class AvatarFlow(private val flow: MutableStateFlow<File?>) : Flow<ImageSource<out File?>> {

        private inner class AvatarFlowCollector(
                private val collector: FlowCollector<ImageSource<out File?>>
        ) : FlowCollector<File?> {

            override suspend fun emit(value: File?) {
                collector.emit(if (value == null) ImageSource.EmptySource.EMPTY else ImageSource.FileSource(value))
            }
        }

        override suspend fun collect(collector: FlowCollector<ImageSource<out File?>>) {
            flow.collect(AvatarFlowCollector(collector))
        }
    }

    /**
     * Links a validation message, the field's value flow and its error flow; validate only answers
     * whether a value passes and leaves setting the error to the caller.
     */
    abstract class FieldValidator(
            @StringRes val messageRes: Int, val valueFlow: StateFlow<String?>, val errorFlow: MutableStateFlow<Int>
    ) {

        // Blank values count as valid
        abstract fun validate(value: String?): Boolean
    }

    inner class EmailValidator : FieldValidator(
            R.string.sign_in_email_fail, email, emailError
    ) {
        override fun validate(value: String?) = value.isNullOrBlank() || EMAIL_VALIDATOR.matches(value)
    }

    inner class PasswordValidator : FieldValidator(
            R.string.sign_up_password_requirements, password, passwordError
    ) {
        override fun validate(value: String?) = value.isNullOrBlank() || PASSWORD_VALIDATOR.matches(value)
    }

    inner class PasswordConfirmationValidator : FieldValidator(
            R.string.sign_up_password_confirmation_fail, passwordConfirmation, passwordConfirmationError
    ) {
        /**
         * Compares with the password's value at call time, so changing the password later does not
         * revalidate an already accepted confirmation.
         */
        override fun validate(value: String?) = value.isNullOrBlank() || value == password.value
    }

    companion object {

        private val EMAIL_VALIDATOR = Patterns.EMAIL_ADDRESS.toRegex()
        /**
         * Requires a lowercase letter, an uppercase letter, a digit and one of @$!%*?&, uses only
         * those characters, and needs at least 8 of them: "Abcdef1!" passes, while "Abcdefg1"
         * fails for lack of a symbol.
         */
        private val PASSWORD_VALIDATOR = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@\$!%*?&])[A-Za-z\\d@\$!%*?&]{8,}\$")
        private val AVATAR_SIZE = Size(96, 96)
        private val AVATAR_FORMATS = arrayOf(Bitmap.CompressFormat.PNG, Bitmap.CompressFormat.JPEG)
    }
}
