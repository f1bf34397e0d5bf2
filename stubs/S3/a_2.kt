// androidx.sqlite's SQLiteConnection under its shrunk name.
package S3

typealias a_2 = androidx.sqlite.SQLiteConnection
