// Stand-in for androidx.sqlite's open-helper types under their shrunk names: d_2 and b_2 are the served
// SupportSQLiteOpenHelper and its Callback; c_2 is its Factory, whose create is shrunk to l.
package T3

import androidx.sqlite.db.SupportSQLiteOpenHelper

typealias d_2 = SupportSQLiteOpenHelper
typealias b_2 = SupportSQLiteOpenHelper.Callback

interface c_2 {
    fun l(configuration: G2.m_2): d_2
}
