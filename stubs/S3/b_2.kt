// androidx.sqlite's SQLiteDriver under its shrunk name.
package S3

typealias b_2 = androidx.sqlite.SQLiteDriver
