/*
 * Holds the SQL that creates four local tables, plus their names, in static lists built on first
 * use. Both lists use the same order, so entry i of getTableNames names the table created by entry
 * i of getCreateStatements.
 */
package p.haeg.mediation;

import java.util.ArrayList;
import java.util.List;

public class DatabaseSchema {

    public static List<String> tableNames;
    public static List<String> createStatements;

    public static List<String> getCreateStatements() {
        // A null or empty list is rebuilt from scratch. The lists are public and mutable, so a
        // caller that empties one gets it refilled on the next call. IF NOT EXISTS keeps the
        // statements from failing on a database that already has these tables.
        if (createStatements == null || createStatements.isEmpty()) {
            createStatements = new ArrayList<>();
            createStatements.add("CREATE TABLE IF NOT EXISTS abnormal_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, puuid TEXT NOT NULL, iuuid TEXT NOT NULL, cid TEXT, uid TEXT, adt INTEGER, adf INTEGER, adfc INTEGER, ab INTEGER, anv TEXT, clicked INTEGER DEFAULT 0, closed INTEGER DEFAULT 0, killed INTEGER DEFAULT 0, blocked INTEGER DEFAULT 0, blocked_triggers TEXT, clicks INTEGER DEFAULT 0, duration INTEGER, dt INTEGER, et INTEGER DEFAULT -1, rt INTEGER DEFAULT -1, bt INTEGER DEFAULT -1, st INTEGER DEFAULT -1, nads INTEGER DEFAULT 0, cts TEXT );");
            createStatements.add("CREATE TABLE IF NOT EXISTS abnormal_agg_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, guuid TEXT, cid TEXT, uid TEXT, adt INTEGER, adf INTEGER, adfc INTEGER, ads INTEGER DEFAULT 0, prev_seen INTEGER, last_seen INTEGER DEFAULT -1 );");
            createStatements.add("CREATE TABLE IF NOT EXISTS sample_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, cid TEXT, adnid INTEGER, adf INTEGER, adfp INTEGER, adfc INTEGER, sample_time INTEGER DEFAULT 0 );");
            createStatements.add("CREATE TABLE IF NOT EXISTS levelplay_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, ad_format INTEGER DEFAULT 0, total_ads INTEGER DEFAULT 0, missed_ads INTEGER DEFAULT 0, initial_time INTEGER DEFAULT 0, collection_time INTEGER DEFAULT 0, instance_name TEXT, last_synced_data  TEXT DEFAULT '' );");
        }
        return createStatements;
    }

    public static List<String> getTableNames() {
        // Table names follow the same lazy rule, in the same order as the create statements.
        if (tableNames == null || tableNames.isEmpty()) {
            tableNames = new ArrayList<>();
            tableNames.add("abnormal_table");
            tableNames.add("abnormal_agg_table");
            tableNames.add("sample_table");
            tableNames.add("levelplay_table");
        }
        return tableNames;
    }
}
