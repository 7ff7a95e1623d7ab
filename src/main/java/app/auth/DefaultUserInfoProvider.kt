package app.auth

import com.gardenor.food.wire.auth.UserInfo
import kotlin.jvm.internal.Lambda

internal object DefaultUserInfoProvider : Lambda<UserInfo>(1), Function1<w3.a_2, UserInfo> {

    /**
     * Ignores its argument and always returns the shared default UserInfo.
     */
    override fun invoke(it: w3.a_2): UserInfo = UserInfoStorage.defaultUserInfo
}
