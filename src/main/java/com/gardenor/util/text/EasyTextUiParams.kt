/*
 * Parcelable holder for optional text, two colors, a background value and a font query used to
 * style a TextView. writeToParcel and createFromParcel must keep the same field order (text,
 * backgroundColor, textColor, background, textFontQuery) and the same presence-flag scheme for
 * nullable Ints, or values land in the wrong fields.
 */
package com.gardenor.util.text

import android.os.Parcel
import android.os.Parcelable

data class EasyTextUiParams @JvmOverloads constructor(
    var text: String? = null,
    var backgroundColor: Int? = null,
    var textColor: Int? = null,
    var background: Int? = null,
    var textFontQuery: String? = null
) : Parcelable {

    constructor(text: String?, textFontQuery: String?) : this(text, null, null, null, textFontQuery)

    /**
     * Changes only text, font query and text color, and leaves both background fields as they
     * were.
     */
    fun setText(text: String?, textFontQuery: String?, textColor: Int?) {
        this.text = text
        this.textFontQuery = textFontQuery
        this.textColor = textColor
    }

    override fun writeToParcel(parcel: Parcel, parcelFlags: Int) {
        // Each nullable Int is preceded by a presence flag
        parcel.writeString(text)
        // A textColor of 5 writes 1 then 5, while null writes only 0, so the reader reads a value
        // only after a nonzero flag.
        backgroundColor?.let { parcel.writeInt(1); parcel.writeInt(backgroundColor!!); } ?: run { parcel.writeInt(0) }
        textColor?.let { parcel.writeInt(1); parcel.writeInt(textColor!!); } ?: run { parcel.writeInt(0) }
        background?.let { parcel.writeInt(1); parcel.writeInt(background!!); } ?: run { parcel.writeInt(0) }
        parcel.writeString(textFontQuery)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EasyTextUiParams> {
        override fun createFromParcel(parcel: Parcel): EasyTextUiParams {
            return EasyTextUiParams(
                parcel.readString(),
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EasyTextUiParams?> {
            return arrayOfNulls(size)
        }
    }
}
