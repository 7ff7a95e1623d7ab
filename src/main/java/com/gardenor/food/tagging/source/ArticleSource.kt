/*
 * Lists the screens an article can be opened from, each with a fixed tracking label. A value is
 * parceled as its constant name and rebuilt with valueOf.
 */
package com.gardenor.food.tagging.source

import android.os.Parcel
import android.os.Parcelable

enum class ArticleSource(override val label: String) : Source {
    HOME("HomePage_Main"),
    ALL_NEWS("AllNews_Page"),
    RELATED_ARTICLES("News_Page_Rebound"),
    ARTICLE("News_Page"),
    ARTICLES("News_Main"),
    ARTICLES_TRAIN("News_Improve_Page"),
    ARTICLES_TUTO("Video_Tuto_Page"),
    ARTICLES_CONSUMER("News_Conso_Page"),
    ARTICLES_HEALTHY("News_EatBetter_Page"),
    BRANDED_CHANNEL("Landing_Branded_Channel"),
    RECIPE("Recipe_Page"),
    NOTIFICATION("Notif"),
    BROWSER("Browser");

    override fun describeContents(): Int = 0

    /**
     * The constant name is written, not label. On read, a null string fails the !! and a name not
     * declared here makes valueOf throw IllegalArgumentException.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticleSource> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ArticleSource> {
        override fun createFromParcel(parcel: Parcel): ArticleSource =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ArticleSource>(size)
    }
}
