package com.yl.remotebase.app;

import android.content.Context;

import com.yl.remotebase.db.DaoMaster;
import com.yl.remotebase.db.DaoSession;
import com.yl.vlibrary.app.LApp;

/**
 * The application: its context and the one session over the device database, which the screens
 * reach through new RemoteApp().getDaoSession().
 */
public class RemoteApp extends LApp {
    private static Context context;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(context, "remote_device.db").getWritableDb()).newSession();
    }

    public static Context getContext() {
        return context;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
