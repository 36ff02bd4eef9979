/*
 * Flattens every cursor row into one log string in which each column name is followed directly by
 * its value, without separators.
 */
package com.lc.yongyuapp.utils

import android.database.Cursor

object CursorUtile {

    fun logCursor(cursor: Cursor): String {
        val sb = StringBuilder()
        // Rewinds so the loop starts at row 0 whatever the cursor's current position.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            val cols = cursor.columnCount
            for (i in 0 until cols) {
                val name = cursor.getColumnName(i)
                val value = cursor.getString(i)

                sb.append(name).append(value)
            }
        }
        return sb.toString()
    }
}
