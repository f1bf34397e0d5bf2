// Room's database class under its shrunk name.
package J3

typealias F_2 = androidx.room.RoomDatabase
