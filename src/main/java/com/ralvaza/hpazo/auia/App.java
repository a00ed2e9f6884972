/*
 * Sets up the process-wide singleton and the app's libraries at process start, and hands out cache
 * and picture folder paths. onCreate stores the instance first, then initialises HTTP, the LitePal
 * database, the UMConfigure pre-init with the channel id and the ad SDK, and only then runs the
 * two record steps on the spec and photo tables. The record steps need the database set up first.
 */
package com.ralvaza.hpazo.auia;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.ralvaza.hpazo.auia.ad.TTAdManagerHolder;
import com.ralvaza.hpazo.auia.h.HttpInitializer;
import com.ralvaza.hpazo.auia.h.IdPhotoRepository;
import com.ralvaza.hpazo.auia.model.PhotoEntity;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

import java.io.File;

/**
 * Application singleton. The path getters create their folder on every call, since screens delete
 * these folders when they close.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static App getContext() {
        return instance;
    }

    public static Context appContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpInitializer.initHttp(this);
        LitePal.initialize(this);
        UMConfigure.preInit(this, "", getString(R.string.tecent_channel_id));
        TTAdManagerHolder.init(this);
        IdPhotoRepository.fillIfEmpty();
        PhotoEntity.del7daysAwayRecords();
    }

    // 临时缓存目录
    public String getCachePath() {
        return dir(getCacheDir());
    }

    // 裁剪后的临时图片目录
    public String getCacheTempPath() {
        return dir(new File(getCacheDir(), "temp"));
    }

    // 相册目录
    public String getImagePath() {
        return dir(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    // 换装结果目录
    public String getSaveDir() {
        return dir(new File(getCacheDir(), "save"));
    }

    /**
     * mkdirs returns false when the folder already exists or can't be made, and that result is
     * ignored, so the path is returned either way.
     */
    private static String dir(File file) {
        file.mkdirs();
        return file.getAbsolutePath();
    }
}
