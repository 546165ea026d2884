/*
 * A lazily created singleton that holds no state yet.
 */
package com.privara.student.push;

/**
 * 推送消息数据管理
 *
 */
public class PushDataManager {
    private static final String TAG = PushDataManager.class.getSimpleName();

    private static PushDataManager instance;

    public static PushDataManager getInstance() {
        // The unlocked check skips locking once the instance exists. The check inside the lock
        // keeps two racing threads from each building one.
        if (instance == null) {
            synchronized (PushDataManager.class) {
                if (instance == null) {
                    instance = new PushDataManager();
                }
            }
        }
        return instance;
    }
}
