/*
 * Carries one video record of six nullable string fields through a Parcel, using a positional
 * write and read pair.
 */
package com.lc.yongyuapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

class VideoInfoData(var vodid: String?, var title: String?,
                    var coverpic: String?, var createtime: String?,
                    var down_url: String?,
                    var play_url: String?) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back by position, so
     * reordering one side alone would shift values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vodid)
        parcel.writeString(title)
        parcel.writeString(coverpic)
        parcel.writeString(createtime)
        parcel.writeString(down_url)
        parcel.writeString(play_url)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<VideoInfoData> {
        override fun createFromParcel(source: Parcel): VideoInfoData {
            // Each readString may return null, which the nullable constructor parameters accept,
            // so a null field survives the round trip.
            return VideoInfoData(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<VideoInfoData?> = arrayOfNulls(size)
    }
}
