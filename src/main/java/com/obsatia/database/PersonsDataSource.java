/*
 * Reads and writes Person rows in the persons table through a DatabaseHelper. open() must run
 * before any other method, because it assigns the writable database that every query uses. Rows
 * come back through cursorToPerson, which reads columns by their position in allColumns. Most
 * methods check isOpen() first and return an empty or unchanged result after close(); getMe,
 * getPersonByPosition and markPersonInactive do not check.
 */
package com.obsatia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obsatia.services.Person;

import java.util.ArrayList;

public class PersonsDataSource {

    /**
     * Null until open() is called; methods that use it before then throw a NullPointerException.
     */
    private SQLiteDatabase _database;
    private DatabaseHelper _helper;
    /**
     * The order here fixes the column indexes that cursorToPerson reads, so reordering or
     * inserting a column needs matching changes there.
     */
    private String[] allColumns = {
            DatabaseHelper.PERSONS_ID,
            DatabaseHelper.PERSONS_NAME,
            DatabaseHelper.PERSONS_ADDRESS,
            DatabaseHelper.PERSONS_ACTIVE,
            DatabaseHelper.PERSONS_POSITION,
            DatabaseHelper.PERSONS_LAT,
            DatabaseHelper.PERSONS_LON,
            DatabaseHelper.PERSONS_SERVER_ID,
            DatabaseHelper.PERSONS_LAST_UPDATED,
            DatabaseHelper.PERSONS_LAST_UPDATED_SECONDS,
            DatabaseHelper.PERSONS_ISME};

    public PersonsDataSource(Context context) {
        _helper = new DatabaseHelper(context);
    }

    public void open() throws SQLException {
        // Creates the file and runs DatabaseHelper.onCreate on first use; it throws SQLException
        // if the database cannot be opened.
        _database = _helper.getWritableDatabase();
    }

    public void close() {
        // Closes the database, so later isOpen() checks fail and the guarded methods fall back to
        // their empty results.
        _helper.close();
    }

    /**
     * Inserts the person and reads the row back, so the returned Person carries the id generated
     * by autoincrement; the passed object is not changed.
     */
    public Person createPerson(Person person) {

        if (_database.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.PERSONS_NAME, person.getName());
            values.put(DatabaseHelper.PERSONS_ADDRESS, person.getAddress());
            values.put(DatabaseHelper.PERSONS_ACTIVE, person.getActiveInt());
            values.put(DatabaseHelper.PERSONS_POSITION, person.getPosition());
            values.put(DatabaseHelper.PERSONS_LAT, person.getLat());
            values.put(DatabaseHelper.PERSONS_LON, person.getLon());
            values.put(DatabaseHelper.PERSONS_SERVER_ID, person.getServerId());
            values.put(DatabaseHelper.PERSONS_LAST_UPDATED, person.getLastUpdatedMessage());
            values.put(DatabaseHelper.PERSONS_LAST_UPDATED_SECONDS, person.getLastUpdatedSeconds());
            values.put(DatabaseHelper.PERSONS_ISME, person.getIsMeInt());
            // insert returns the new row id, which is then used directly in the selection to fetch
            // that single row.
            long insertId = _database.insert(DatabaseHelper.TABLE_PERSONS, null, values);
            Cursor cursor = _database.query(DatabaseHelper.TABLE_PERSONS,
                    allColumns,
                    DatabaseHelper.PERSONS_ID + " = " + insertId,
                    null, null, null, null);
            cursor.moveToFirst();
            Person newPerson = cursorToPerson(cursor);
            cursor.close();
            return newPerson;
        } else {
            // With the database closed, nothing is stored and the input comes back without a
            // database id.
            return person;
        }
    }

    /**
     * Sets the active column on every row whose serverId matches, then returns the first matching
     * row re-read, or null when none matches.
     */
    public Person markPersonInactive(String personId, boolean active) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.PERSONS_ACTIVE, active);
        _database.update(DatabaseHelper.TABLE_PERSONS,
                values,
                DatabaseHelper.PERSONS_SERVER_ID + " = ?",
                new String[]{String.valueOf(personId)});
        return getPersonByServerId(personId);
    }

    /**
     * Returns the first row whose isMe column is 1.
     */
    public Person getMe() {
        Cursor cursor = _database.query(DatabaseHelper.TABLE_PERSONS,
                allColumns,
                DatabaseHelper.PERSONS_ISME + " = 1",
                null, null, null, null);
        // null while no row is flagged as me
        Person newPerson = null;
        if (cursor.moveToFirst()) {
            newPerson = cursorToPerson(cursor);
        }
        cursor.close();
        return newPerson;
    }

    /**
     * Returns the first row at the given list position, or null when no row has it.
     */
    public Person getPersonByPosition(int position) {
        Cursor cursor = _database.query(DatabaseHelper.TABLE_PERSONS,
                allColumns,
                DatabaseHelper.PERSONS_POSITION + " = " + position,
                null, null, null, null);
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            Person newPerson = cursorToPerson(cursor);
            cursor.close();
            return newPerson;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Matches the serverId column using a bound argument; the result is null when no row matches
     * or the database is closed.
     */
    public Person getPersonByServerId(String serverId) {

        Person person = null;

        if (_database.isOpen()) {
            Cursor cursor = _database.query(DatabaseHelper.TABLE_PERSONS,
                    allColumns,
                    DatabaseHelper.PERSONS_SERVER_ID + " = ?",
                    new String[]{String.valueOf(serverId)}, null, null, null);

            if (cursor.moveToFirst()) {
                person = cursorToPerson(cursor);
            }
            cursor.close();
        }

        return person;
    }

    /**
     * Returns every row in table order; the list is empty, not null, when the table is empty or
     * the database is closed.
     */
    public ArrayList<Person> getPersons() {
        ArrayList<Person> persons = new ArrayList<Person>();

        if (_database.isOpen()) {
            Cursor cursor = _database.query(DatabaseHelper.TABLE_PERSONS,
                    allColumns,
                    null, null, null, null, null);

            // On an empty table moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Person person = cursorToPerson(cursor);
                persons.add(person);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return persons;
    }

    /**
     * Counts by loading every row, so its cost grows with the table.
     */
    public int GetCountCurrentFollowing() {
        ArrayList<Person> people = getPersons();
        return people.size();
    }

    public void deletePeople() {
        // Removes all rows; the autoincrement counter is kept, so new ids continue from the last
        // one used.
        if (_database.isOpen()) {
            _database.delete(DatabaseHelper.TABLE_PERSONS, null, null);
        }
    }

    /**
     * Builds a Person from the cursor's current row, reading columns by their index in allColumns.
     */
    private Person cursorToPerson(Cursor cursor) {
        Person person = new Person();
        long id = cursor.getLong(0);
        String name = cursor.getString(1);
        String address = cursor.getString(2);
        person.setId(id);
        person.setName(name);
        person.setAddress(address);

        // SQLite returns the stored integer as text, for example "1"; any value other than 1 means
        // inactive, and a NULL column makes parseInt throw.
        Integer active = Integer.parseInt(cursor.getString(3));
        if (active == 1) {
            person.setActive(true);
        } else {
            person.setActive(false);
        }

        // Coordinates are read as text and parsed; a NULL lat or lon makes parseDouble throw.
        String lat = cursor.getString(5);
        String lon = cursor.getString(6);

        person.setPosition(Integer.parseInt(cursor.getString(4)));
        person.setLat(Double.parseDouble(lat));
        person.setLon(Double.parseDouble(lon));
        person.setServerId(cursor.getString(7));
        person.setLastUpdated(cursor.getString(8));
        person.setLastUpdatedSeconds(cursor.getString(9));


        // Same 0/1 decoding as active: only 1 marks the row as the device owner.
        Integer isMe = Integer.parseInt(cursor.getString(10));
        if (isMe == 1) {
            person.setIsMe(true);
        } else {
            person.setIsMe(false);
        }

        return person;
    }
}
