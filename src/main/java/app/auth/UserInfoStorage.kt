package app.auth

import app.datastore.ProtoAdapterSerializer
import com.google.android.gms.internal.ads.bq0
import com.gardenor.food.wire.auth.UserInfo

internal object UserInfoStorage {

    /**
     * Shared default, used by the serializer and by DefaultUserInfoProvider.
     */
    val defaultUserInfo = UserInfo(false)
    val userInfoStore = bq0.i(
        "userInfo",
        ProtoAdapterSerializer(UserInfo.ADAPTER, defaultUserInfo),
        x3.a_2(DefaultUserInfoProvider),
        24
    )

}
