/*
 * Holds the errmsg and retcode shared by response objects and parcels them behind a leading
 * marker; VideoData extends it and writes its own fields after these.
 */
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

    // A presence marker, then errmsg and retcode; the creator reads them back in that order
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
        parcel.writeString(errmsg)
        parcel.writeInt(retcode)
    }
    class Creator : Parcelable.Creator<BaseResponseData?> {
        override fun createFromParcel(source: Parcel): BaseResponseData? {
            // A zero marker yields null. writeToParcel always writes 1, so an object it wrote
            // comes back non-null, with retcode 1 unless it was set otherwise.
            return if (source.readInt() == 0) null else BaseResponseData().apply {
                errmsg = source.readString()
                retcode = source.readInt()
            }
        }
        override fun newArray(size: Int): Array<BaseResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
