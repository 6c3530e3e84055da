package com.valrato.water.fun;

import android.app.Application;

import java.io.File;

import c.d.a.a.file.FileUtils;
import c.d.a.a.ui.UserPrefs;

/**
 * Prepares what the screens read: the instance, the user preferences and the data folder with the
 * lock lists copied from the assets.
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UserPrefs.getInstance().init(this);
        FileUtils.baseDir = getFilesDir() + "/data";
        new File(FileUtils.baseDir).mkdirs();
        for (String name : new String[]{"fruit_locked", "fruit_unlock", "bg_locked", "bg_unlock"}) {
            FileUtils.copyAssetToDir(this, name);
        }
    }
}
