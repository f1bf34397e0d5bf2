/*
 * Maps the cursor's current row to an AbNormalAd by looking up each column by name; text columns
 * that are null become empty strings, and integer flags become true for any nonzero value.
 */
package com.appharbr.sdk.storage.db.entities

import android.database.Cursor
import com.appharbr.sdk.engine.features.abnormalads.AbNormalAd
import p.haeg.mediation.CursorConverter

/** Reads a row of abnormal_table (DatabaseSchema's columns) into an [AbNormalAd]; blocked_triggers are "|"-separated. */
class DataConvertorAbNormal : CursorConverter<AbNormalAd> {
    override fun convert(cursor: Cursor): AbNormalAd {
        // A missing column throws instead of being read as a default.
        fun text(column: String) = cursor.getString(cursor.getColumnIndexOrThrow(column)) ?: ""
        fun number(column: String) = cursor.getLong(cursor.getColumnIndexOrThrow(column))
        // For blocked_triggers, "a||b" splits to [a, "", b] and the filter drops the empty part,
        // giving [a, b]; an empty or null column gives an empty list.
        return AbNormalAd(
            id = number("_id"),
            pimp_id = text("puuid"),
            impression_id = text("iuuid"),
            creative_id = text("cid"),
            unit_id = text("uid"),
            ad_network = number("adt").toInt(),
            ad_format = number("adf").toInt(),
            ad_format_class = number("adfc").toInt(),
            ad_network_ver = text("anv"),
            clicked = number("clicked") != 0L,
            closed = number("closed") != 0L,
            blocked = number("blocked") != 0L,
            blocked_triggers = text("blocked_triggers").split("|").filter { it.isNotEmpty() },
            display_time = number("dt"),
            return_time = number("rt"),
        )
    }
}
