/*
 * Keeps one process-wide SQLite helper for printer_table and hands out a single shared connection
 * guarded by a reference count. Pair every acquireReadableDatabase or acquireWritableDatabase call
 * with a later release. Both acquire methods add to the same openCount. The connection kept in
 * database is closed only when the last holder releases it.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class PrinterDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Created on the first getInstance call and reused afterwards, so any Context passed on later
     * calls is ignored.
     */
    private static PrinterDatabaseHelper instance;
    private SQLiteDatabase database;
    /**
     * Counts acquire calls not yet matched by release: two acquires followed by one release leave
     * 1, and the connection stays open.
     */
    private AtomicInteger openCount = new AtomicInteger();

    private PrinterDatabaseHelper(Context context) {
        super(context, "Printer.db", null, 1);
    }

    /**
     * 单例模式获取PrinterDatabaseHelper类的唯一实例
     */
    public synchronized static PrinterDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PrinterDatabaseHelper.class) {
                if (instance == null) {
                    instance = new PrinterDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 释放数据库连接
     */
    public synchronized void release() {
        // Each call must match an earlier acquire, and only the call that brings the count to zero
        // closes the connection.
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    public synchronized SQLiteDatabase acquireReadableDatabase() {
        // The first holder, or any caller when no connection is held, fetches one from the helper,
        // and later holders reuse it.
        if (openCount.incrementAndGet() == 1 || database == null) {
            database = instance.getReadableDatabase();
        }
        // A connection that was closed elsewhere is fetched again rather than returned closed.
        if (!database.isOpen()){
            database = instance.getReadableDatabase();
        }
        return database;
    }

    public synchronized SQLiteDatabase acquireWritableDatabase() {
        if (openCount.incrementAndGet() == 1 || database == null) {
            database = instance.getWritableDatabase();
        }
        if (!database.isOpen()){
            database = instance.getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE printer_table(_id integer primary key autoincrement,printer_name text,ip text,printer_size text," +
                "isOpen integer default 0,is_open_guke integer default 0," +
                "isFendan integer,fenlei_id text," +
                "is_classfy integer default 0,shop_name text," +
                "shop_id text);");

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change throws away every stored printer row before the table is rebuilt from
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS printer_table");
        onCreate(db);

    }
}
