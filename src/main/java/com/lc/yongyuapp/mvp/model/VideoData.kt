package com.lc.yongyuapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

class VideoData : BaseResponseData(), Parcelable {
    var data: PathData? = null

    inner class PathData {
        var httpurl: String? = null
        var httpurl_preview: String? = null
        var xxx_api_auth: String? = null
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    /**
     * The inherited fields, then a marker for data and its three addresses when it is present.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(if (data == null) 0 else 1)
        data?.let {
            parcel.writeString(it.httpurl)
            parcel.writeString(it.httpurl_preview)
            parcel.writeString(it.xxx_api_auth)
        }
    }
    class Creator : Parcelable.Creator<VideoData?> {
        override fun createFromParcel(source: Parcel): VideoData? {
            // Read in the order writeToParcel wrote them; a zero data marker leaves data null.
            return if (source.readInt() == 0) null else VideoData().apply {
                errmsg = source.readString()
                retcode = source.readInt()
                if (source.readInt() != 0) data = PathData().apply {
                    httpurl = source.readString()
                    httpurl_preview = source.readString()
                    xxx_api_auth = source.readString()
                }
            }
        }
        override fun newArray(size: Int): Array<VideoData?> {
            return arrayOfNulls(size)
        }
    }
}
