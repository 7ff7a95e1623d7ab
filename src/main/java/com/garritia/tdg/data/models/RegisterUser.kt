/*
 * Carries the fields of a registration request, with the confirmation sent under
 * "password_confirmation". The secondary constructor converts an existing User into this form.
 */
package com.garritia.tdg.data.models

import com.google.gson.annotations.SerializedName
import com.garritia.tdg.data.repository.AbstractRepository

data class RegisterUser @JvmOverloads constructor(var name: String? = null,
                        var email: String? = null,
                        var password: String? = null,
                        @SerializedName("password_confirmation")var passwordConfirmation: String? = null,
                        var birthday: String? = null,
                        var gender: Int = 0,
                        var news: Int = 0) {
    /**
     * Uses the user's password for both password fields so they always match, formats the birthday
     * with AbstractRepository.DATE_FORMATTER, and sends the newsletter flag as 1 or 0.
     */
    constructor(user: User) : this(user.name,
                                   user.email,
                                   user.password,
                                   user.password,
                                   AbstractRepository.DATE_FORMATTER.format(user.birthday),
                                   user.gender,
                                   if (user.isAcceptNewsletter) 1 else 0)
}
