/*
 * Stores one user profile in a local SQLite table that the code treats as a single row with id 1.
 * Each method opens the database through the helper, does its work, then closes cursor and
 * database, so no connection stays open between calls. The four write methods share one pattern:
 * look for row 1, update it if found, otherwise insert it. They differ only in which columns they
 * write; a column left out keeps its old value on update and stays null on insert.
 */
package com.app.aibroadband.modal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbController {

    Context context;
    String dbName = "AstroDataBase" ;
    int dbVersion = 1 ;
    SQLiteDatabase db ;
    DbHelper dbHelper ;
    /**
     * Table name shared by the helper's CREATE statement and every query below.
     */
    final String tblProfile ="tblProfile" ;

    public DbController(Context ctx){
        context = ctx  ;
        dbHelper = new DbHelper(context, dbName, null, dbVersion);
    }

    private class DbHelper extends SQLiteOpenHelper{

        public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
            super(context, name, factory, version);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            // The id column has no key or uniqueness constraint; row 1 stays single only because
            // every write checks for it before inserting.
            String sqlProfile ="CREATE TABLE "+ tblProfile+"( id INTEGER , name TEXT, icNumber TEXT," +
                    "contactNumber TEXT , address TEXT ,packageName TEXT , email TEXT)";
            db.execSQL(sqlProfile);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * If no row exists the returned object has null fields, and its getPackageName then yields ""
     * rather than null.
     */
    public ProfileClass getProfile() {
        ProfileClass profile = new ProfileClass();
        db = dbHelper.getReadableDatabase();
        String sql = "select * from " + tblProfile + " where id = 1 ;";
        Cursor c = db.rawQuery(sql, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            profile.setName(c.getString(c.getColumnIndex("name")));
            profile.setIcNumber(c.getString(c.getColumnIndex("icNumber")));
            profile.setContactNumber(c.getString(c.getColumnIndex("contactNumber")));
            profile.setAddress(c.getString(c.getColumnIndex("address")));
            profile.setPackageName(c.getString(c.getColumnIndex("packageName")));
            profile.setEmail(c.getString(c.getColumnIndex("email")));
         }
        c.close();
        db.close();
        return profile;
    }
    /**
     * Leaves packageName out, so an update keeps the stored package while a first insert leaves it
     * null.
     */
    public void insertOrUpdateProfile(ProfileClass profile) {
        db = dbHelper.getWritableDatabase();
        String sqlQuery = "select * from " + tblProfile + " where id = 1 ;";
        Cursor c = db.rawQuery(sqlQuery, null);
        ContentValues cv = new ContentValues();
        cv.put("id", 1);
        cv.put("icNumber", profile.getIcNumber());
        cv.put("contactNumber", profile.getContactNumber());
        cv.put("name", profile.getName());
        cv.put("address", profile.getAddress());
        cv.put("email", profile.getEmail());

        if (c != null && c.getCount() > 0) {
            String where = " id = 1 ";
            db.update(tblProfile, cv, where, null);
        } else {
            db.insert(tblProfile, null, cv);
        }
        c.close();
        db.close();
    }
    public void insertOrUpdateProfilePackage(ProfileClass profile) {
        db = dbHelper.getWritableDatabase();
        String sqlQuery = "select * from " + tblProfile + " where id = 1 ;";
        Cursor c = db.rawQuery(sqlQuery, null);
        ContentValues cv = new ContentValues();
        cv.put("id", 1);
        cv.put("icNumber", profile.getIcNumber());
        cv.put("contactNumber", profile.getContactNumber());
        cv.put("name", profile.getName());
        // Only names longer than two characters are written: "" or "ab" leave the stored package
        // alone, while "Wah Pack" replaces it. getPackageName never returns null, so length()
        // cannot fail here.
        if(profile.getPackageName().length() > 2){
            cv.put("packageName", profile.getPackageName());
        }
        cv.put("address", profile.getAddress());
        cv.put("email", profile.getEmail());

        if (c != null && c.getCount() > 0) {
            String where = " id = 1 ";
            db.update(tblProfile, cv, where, null);
        } else {
            db.insert(tblProfile, null, cv);
        }
        c.close();
        db.close();
    }
    /**
     * Unlike the method above, writes packageName even when empty and leaves address out, so an
     * update keeps the stored address.
     */
    public void updateProfilePackage(ProfileClass profile) {
        db = dbHelper.getWritableDatabase();
        String sqlQuery = "select * from " + tblProfile + " where id = 1 ;";
        Cursor c = db.rawQuery(sqlQuery, null);
        ContentValues cv = new ContentValues();
        cv.put("id", 1);
        cv.put("icNumber", profile.getIcNumber());
        cv.put("contactNumber", profile.getContactNumber());
        cv.put("name", profile.getName());
        cv.put("packageName", profile.getPackageName());
        cv.put("email", profile.getEmail());
        if (c != null && c.getCount() > 0) {
            String where = " id = 1 ";
            db.update(tblProfile, cv, where, null);
        } else {
            db.insert(tblProfile, null, cv);
        }
        c.close();
        db.close();
    }
    /**
     * Touches only id and packageName: other columns keep their values on update, and a first
     * insert creates a row whose other columns are all null.
     */
    public void insertOrUpdatePackage(String packageName) {
        db = dbHelper.getWritableDatabase();
        String sqlQuery = "select * from " + tblProfile + " where id = 1 ;";
        Cursor c = db.rawQuery(sqlQuery, null);
        ContentValues cv = new ContentValues();
        cv.put("id", 1);
        cv.put("packageName", packageName);
        if (c != null && c.getCount() > 0) {
            String where = " id = 1 ";
            db.update(tblProfile, cv, where, null);
        } else {
            db.insert(tblProfile, null, cv);
        }
        c.close();
        db.close();
    }

}
