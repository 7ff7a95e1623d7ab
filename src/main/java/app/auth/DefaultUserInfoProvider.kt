/*
 * Maps any CorruptionException to UserInfoStorage.defaultUserInfo, which is the replacement value
 * the userInfo DataStore's corruption handler writes back.
 */
package app.auth

import androidx.datastore.core.CorruptionException
import com.gardenor.food.wire.auth.UserInfo
import kotlin.jvm.internal.Lambda

internal object DefaultUserInfoProvider : Lambda<UserInfo>(1), Function1<CorruptionException, UserInfo> {

    override fun invoke(it: CorruptionException): UserInfo = UserInfoStorage.defaultUserInfo
}
