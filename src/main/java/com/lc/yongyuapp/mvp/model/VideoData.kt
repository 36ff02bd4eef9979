package com.lc.yongyuapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

class VideoData : BaseResponseData(), Parcelable {
    var data: PathData? = null

    inner class PathData {
        var httpurl: String? = null
        val httpurl_preview: String? = null
        val xxx_api_auth: String? = null
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    /**
     * Only a presence marker is written, so data and the inherited fields are dropped when
     * parcelled.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
    class Creator : Parcelable.Creator<VideoData?> {
        override fun createFromParcel(source: Parcel): VideoData? {
            // A non-zero marker gives a new VideoData whose data is null.
            return if (source.readInt() == 0) null else VideoData()
        }
        override fun newArray(size: Int): Array<VideoData?> {
            return arrayOfNulls(size)
        }
    }
}
