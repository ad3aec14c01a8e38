package com.noah.filemanager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.xiang.yun.major.adcore.core.XYAdHandler;

import unnamed.ActivityAdListener;

/** The file-analysis screen: on opening it loads its ad position's ad, which ActivityAdListener shows once loaded. */
public class FileAnalysisActivity extends Activity {
    public static final String AD_POSITION_ID = "file_analysis";
    static boolean adLoaded;
    private static XYAdHandler adHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adLoaded = false;
        adHandler = new XYAdHandler(this, AD_POSITION_ID, new ActivityAdListener(this));
        adHandler.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adHandler = null;
    }

    public static void setAdLoaded(boolean loaded) {
        adLoaded = loaded;
    }

    public static XYAdHandler getAdHandler() {
        return adHandler;
    }

    /** The screen still wants its ad: it is open and has not shown it. */
    public static boolean shouldShowAd() {
        return adHandler != null && !adHandler.isAdShown();
    }
}
