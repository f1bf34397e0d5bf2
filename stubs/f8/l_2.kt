// androidx.sqlite's driver under its shrunk name.
package f8

typealias l_2 = androidx.sqlite.SQLiteDriver
