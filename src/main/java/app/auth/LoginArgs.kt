/*
 * Carries a LoginSource with an optional result code (default -1), an optional result Bundle
 * (default empty) and a finish flag (default false).
 */
package app.auth

import android.os.Bundle
import com.gardenor.food.tagging.source.LoginSource

class LoginArgs(
    val source: LoginSource,
    val resultCode: Int = -1,
    val resultData: Bundle = Bundle.EMPTY,
    val finish: Boolean = false
)
