/*
 * Defines the "userInfo" DataStore of UserInfo, serialized through its proto adapter, and exposes
 * it as an extension on any Context.
 */
package app.auth

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStore
import app.datastore.ProtoAdapterSerializer
import com.gardenor.food.wire.auth.UserInfo

internal object UserInfoStorage {

    /**
     * Serves both as the serializer's default and as the value written back when the stored file
     * is corrupt.
     */
    val defaultUserInfo = UserInfo(false)
    /**
     * This is a property delegate, not the store itself. The Context extension below resolves it
     * to the DataStore.
     */
    val userInfoStore = dataStore(
        "userInfo",
        ProtoAdapterSerializer(UserInfo.ADAPTER, defaultUserInfo),
        ReplaceFileCorruptionHandler(DefaultUserInfoProvider)
    )

}

/** The user session store (DataStore "userInfo"); a corrupt file reads as the default. */
val Context.userInfoStore: DataStore<UserInfo> by UserInfoStorage.userInfoStore
