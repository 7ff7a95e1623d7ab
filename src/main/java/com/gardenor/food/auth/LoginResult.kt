/*
 * Models the outcome of a login as a parcelable sealed type keyed by a request code. Success
 * writes and reads its parcel by hand, while Cancel relies on @Parcelize, so only Success must
 * keep its write and read sides in step.
 */
package com.gardenor.food.auth

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.auth.AuthMethod
import com.gardenor.food.model.CurrentUser
import kotlinx.parcelize.Parcelize

sealed interface LoginResult : Parcelable {
    val code: Int

    class Success(
        override val code: Int,
        val connectionType: AuthMethod,
        val user: CurrentUser,
        val data: Bundle,
    ) : LoginResult {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order here is the wire format: code, method name, user, bundle.
         * createFromParcel reads in exactly this order, so reordering either side corrupts every
         * later field.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(code)
            out.writeString(connectionType.name)
            user.writeToParcel(out, flags)
            out.writeBundle(data)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            if (code != other.code) return false
            if (connectionType != other.connectionType) return false
            if (user != other.user) return false
            if (data != other.data) return false

            return true
        }

        /**
         * Folds the four fields with the usual 31 multiplier over the same fields that equals
         * compares, so equal results hash alike.
         */
        override fun hashCode(): Int {
            var result = code
            result = result * 31 + connectionType.hashCode()
            result = result * 31 + user.hashCode()
            result = result * 31 + data.hashCode()
            return result
        }

        override fun toString(): String {
            return "Success(code=$code, connectionType=$connectionType, user=$user, data=$data)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Success> {
                override fun createFromParcel(parcel: Parcel): Success {
                    return Success(
                        code = parcel.readInt(),
                        connectionType = AuthMethod.valueOf(parcel.readString()!!),
                        user = CurrentUser.CREATOR.createFromParcel(parcel),
                        data = parcel.readBundle(Success::class.java.classLoader)!!,
                    )
                }

                override fun newArray(size: Int): Array<Success?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Parcelize
    data class Cancel(override val code: Int) : LoginResult
}
