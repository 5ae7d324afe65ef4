/*
 * Keeps one process-wide helper in a static field, set by open, which every static query reads.
 * The tables are created the first time the file is opened, and each query maps its rows into
 * model objects by column position.
 */
package com.LanroDor.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.LanroDor.models.City;
import com.LanroDor.models.Source;

import java.util.ArrayList;

// The app's local store of the cities and sources that the user follows; the app's screens write it
public class DBS extends SQLiteOpenHelper {
    private static DBS instance;

    public DBS(Context context) {
        super(context, "lanrodor.db", null, 1);
    }

    // Called by the app's start
    public static void open(Context context) {
        // Must run before any static query, because those read instance, which stays null until
        // here. A second call replaces the helper.
        instance = new DBS(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet.
        db.execSQL("CREATE TABLE cities (id_c INTEGER PRIMARY KEY, name_city TEXT)");
        db.execSQL("CREATE TABLE sources (id INTEGER PRIMARY KEY, name TEXT, logo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static ArrayList<City> getAllFollowedLocal() {
        ArrayList<City> cities = new ArrayList<>();
        // Column indexes follow the SELECT list. Try-with-resources closes the cursor, and an
        // empty table gives an empty list.
        try (Cursor c = instance.getReadableDatabase().rawQuery("SELECT id_c, name_city FROM cities", null)) {
            while (c.moveToNext()) {
                City city = new City();
                city.setId_c(c.getInt(0));
                city.setName_city(c.getString(1));
                cities.add(city);
            }
        }
        return cities;
    }

    public static ArrayList<Source> getAllFollowedSources() {
        ArrayList<Source> sources = new ArrayList<>();
        try (Cursor c = instance.getReadableDatabase().rawQuery("SELECT id, name, logo FROM sources", null)) {
            while (c.moveToNext()) {
                Source source = new Source();
                source.setId(c.getInt(0));
                source.setName(c.getString(1));
                // A NULL logo column, as from a row inserted with only id and name, comes back as
                // null.
                source.setLogo(c.getString(2));
                sources.add(source);
            }
        }
        return sources;
    }

    public static boolean isSourceFollowed(int id) {
        try (Cursor c = instance.getReadableDatabase().rawQuery("SELECT id FROM sources WHERE id = ?", new String[]{String.valueOf(id)})) {
            // True if at least one row has the id. The id is bound as a string argument rather
            // than pasted into the SQL.
            return c.moveToFirst();
        }
    }
}
