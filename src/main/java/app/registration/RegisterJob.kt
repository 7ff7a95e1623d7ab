package app.registration

import com.gardenor.food.auth.register.RegisterViewModel

/** Validates every field, then requests the registration or reports the first invalid field. */
suspend fun RegisterViewModel.registerJob() {
    // Ignores repeated submits while one is in progress.
    if (loading.value) return
    loading.value = true
    // Every field is validated, without stopping at the first, so each field's error is updated.
    val errorsRes = validators.mapNotNull { (key, field) ->
        val valid = field.validate(field.valueFlow.value)
        field.errorFlow.value = if (valid) 0 else field.messageRes
        if (valid) null else key
    }
    // The first invalid field's key is shown as the message; 0 means all fields are valid.
    val errorRes = errorsRes.firstOrNull() ?: 0
    if (errorRes == 0) {
        // Loading stays true while the recaptcha is requested.
        toastMessages.emit(recaptchaKey)
    } else {
        loading.value = false
        snackbarMessageRes.emit(errorRes)
    }
}
