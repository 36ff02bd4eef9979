/*
 * Builds audio entries from rows of a MediaStore audio cursor and passes them between Android
 * components as Parcelables. getAllAudio walks the cursor and calls getAudiBean for each row.
 * getAudiBean copies the DATA, SIZE, DISPLAY_NAME and ARTIST columns. writeToParcel and Creator
 * keep those four fields in one fixed order.
 */
package com.lc.yongyuapp.mvp.model

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

data class AudioBean(var data: String
                , var size: Long
                , var displayName: String
                , var artist: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = Creator()

        /**
         * Reads the row the cursor points at without moving it; a null cursor yields a placeholder
         * bean with empty strings and size 0.
         */
        fun getAudiBean(cursor: Cursor?): AudioBean {
            val audioBean = AudioBean("", 0, "", "")
            cursor?.let {
                audioBean.data = it.getString(it.getColumnIndex(MediaStore.Audio.Media.DATA))
                audioBean.size = it.getLong(it.getColumnIndex(MediaStore.Audio.Media.SIZE))
                audioBean.displayName = it.getString(it.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME))
                audioBean.artist = it.getString(it.getColumnIndex(MediaStore.Audio.Media.ARTIST))
            }
            return audioBean
        }

        fun getAllAudio(cursor: Cursor?): ArrayList<AudioBean> {
            val audioList = ArrayList<AudioBean>()
            cursor?.let {
                // Rewinding to before the first row makes the loop start at row 0 whatever
                // position the caller left; afterwards the cursor sits past the last row and is
                // not closed here.
                it.moveToPosition(-1)
                while (it.moveToNext()) {
                    audioList.add(getAudiBean(it))
                }
            }
            return audioList
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
        parcel.writeLong(size)
        parcel.writeString(displayName)
        parcel.writeString(artist)
    }

    class Creator : Parcelable.Creator<AudioBean> {
        override fun createFromParcel(source: Parcel): AudioBean {
            // The strings were written non-null, so each comes back non-null.
            return AudioBean(
                    source.readString()!!,
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AudioBean?> {
            return arrayOfNulls(size)
        }

    }
}
