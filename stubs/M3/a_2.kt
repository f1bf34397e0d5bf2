// androidx.sqlite's SupportSQLiteConnection (a connection over a SupportSQLiteDatabase) under its shrunk name.
package M3

typealias a_2 = androidx.sqlite.driver.SupportSQLiteConnection
