/*
 * Wraps a private SharedPreferences file named app_setting with typed boolean, long and String
 * reads and writes, behind a lazily created singleton. init must be called before any get or set,
 * since sp stays null until then.
 */
package com.privara.student.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @desc : app sp 管理类
 */
public class AppSpManager {

    private static AppSpManager instance;// 创建单例对象
    private SharedPreferences sp;
    private static final String TAG = AppSpManager.class.getSimpleName();
    private Context context;

    /**
     * 创建私有构造方法
     */
    private AppSpManager() {
    }

    public static AppSpManager getInstance() {
        if (instance == null) {
            synchronized (AppSpManager.class) {
                if (instance == null) {
                    instance = new AppSpManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    public boolean getValue(String key, boolean defaultValue) {
        // Returns defaultValue when the key is absent, and so do the long and String getters.
        return sp.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // commit writes synchronously on the calling thread, so the value is on disk when the call
        // returns. The long and String setters behave the same way.
        sp.edit().putBoolean(key, value).commit();
    }

    public long getValue(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void setValue(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public String getValue(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void setValue(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

}
