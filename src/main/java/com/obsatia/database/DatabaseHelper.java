/*
 * Declares the SQLite database that stores followed people, all in one table named by
 * TABLE_PERSONS. The public column-name constants are shared with PersonsDataSource, which builds
 * its queries and reads its rows through them. The schema is created once, the first time the
 * database file is opened.
 */
package com.obsatia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Column names used both in DATABASE_CREATE and in every PersonsDataSource query, so renaming
     * one here renames it everywhere.
     */
    public static final String TABLE_PERSONS = "persons";
    public static final String PERSONS_ID = "id";
    public static final String PERSONS_NAME = "name";
    public static final String PERSONS_ADDRESS = "address";
    public static final String PERSONS_ACTIVE = "active";
    public static final String PERSONS_POSITION = "position";
    public static final String PERSONS_LAT = "lat";
    public static final String PERSONS_LON = "lon";
    public static final String PERSONS_SERVER_ID = "serverId";
    public static final String PERSONS_LAST_UPDATED = "lastUpdated";
    public static final String PERSONS_LAST_UPDATED_SECONDS = "lastUpdatedSeconds";
    public static final String PERSONS_ISME = "isMe";

    /**
     * Stored in the database file; raising it makes SQLiteOpenHelper call onUpgrade on the next
     * open.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Boolean flags (active, isMe) are stored as INTEGER 0/1, and coordinates as REAL;
     * PersonsDataSource parses them back from text by column index.
     */
    private static final String DATABASE_CREATE = "create table "
            + TABLE_PERSONS
            + "("
            + PERSONS_ID
            + " integer primary key autoincrement, "
            + PERSONS_NAME
            + " TEXT, "
            + PERSONS_ADDRESS
            + " TEXT, "
            + PERSONS_ACTIVE
            + " INTEGER, "
            + PERSONS_ISME
            + " INTEGER, "
            + PERSONS_POSITION
            + " INTEGER, "
            + PERSONS_LAST_UPDATED_SECONDS
            + " INTEGER, "
            + PERSONS_LAST_UPDATED
            + " TEXT, "
            + PERSONS_SERVER_ID
            + " TEXT, "
            + PERSONS_LAT
            + " REAL, "
            + PERSONS_LON
            + " REAL"
            + ");";

    public DatabaseHelper(Context context) {
        // Opens or creates the database file "People" with the default cursor factory.
        super(context, "People", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the file does not exist yet, so later changes to DATABASE_CREATE do not
        // reach installed databases.
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
