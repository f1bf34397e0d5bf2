// Stand-in for androidx.sqlite's database reference holder (internal) under its shrunk name.
package oc

class c_2(val flag: Byte, val kind: Int) {
    var database: android.database.sqlite.SQLiteDatabase? = null
}
