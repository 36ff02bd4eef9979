package com.lc.yongyuapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

open class BaseResponseData : Parcelable {
    var errmsg: String? = null
    var retcode: Int = 1

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
    override fun describeContents(): Int = 0

    // Only a presence marker is written; the creator restores a fresh instance
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
    class Creator : Parcelable.Creator<BaseResponseData?> {
        override fun createFromParcel(source: Parcel): BaseResponseData? {
            // errmsg and retcode are not restored; retcode comes back as its default of 1.
            return if (source.readInt() == 0) null else BaseResponseData()
        }
        override fun newArray(size: Int): Array<BaseResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
