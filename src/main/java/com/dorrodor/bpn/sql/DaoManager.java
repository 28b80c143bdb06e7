/*
 * Holds one greenDAO session over the SQLite file bpn_driver.db, opened on the application
 * context. getInstance compares the cached instance's context with BaseApplication.getContext by
 * identity. On a mismatch it rebuilds the instance, rechecking inside the lock so only one thread
 * builds it.
 */
package com.dorrodor.bpn.sql;

import android.content.Context;

import com.dorrodor.bpn.sql.greendao.DaoMaster;
import com.dorrodor.bpn.sql.greendao.DaoSession;
import com.priderex.base.app.BaseApplication;

/**
 * 描述：greenDAO 数据库管理，库建在 BaseApplication 的 Context 上
 */
public class DaoManager {

    private static final String DB_NAME = "bpn_driver.db";

    private static volatile DaoManager instance;

    private final Context context;
    private final DaoSession daoSession;

    private DaoManager(Context context) {
        this.context = context;
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version goes up,
        // so stored rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // The database is opened or created synchronously in the constructor, so the first
        // getInstance call does disk I/O on the caller's thread.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoManager getInstance() {
        Context appContext = BaseApplication.getContext();
        // a new Application (each Robolectric test makes one) gets the database of its own context
        if (instance == null || instance.context != appContext) {
            synchronized (DaoManager.class) {
                // The check is repeated under the lock, so a thread that waited does not rebuild
                // an instance another thread has just created.
                if (instance == null || instance.context != appContext) {
                    instance = new DaoManager(appContext);
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
