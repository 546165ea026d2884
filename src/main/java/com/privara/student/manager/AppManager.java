/*
 * Keeps an in-memory list of live BaseActivity instances in the order they were added, so the last
 * entry counts as the top of the stack. Activities add and remove themselves, and the finish
 * methods close chosen entries and drop them from the list. startLogin uses the application
 * context saved by init to open ActivityLogin in a new task, then closes every tracked page that
 * is not an ActivityLogin. init must run first, or startLogin does nothing.
 */
package com.privara.student.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privara.student.BaseActivity;
import com.privara.student.module.login.ActivityLogin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @desc :  activity 栈管理类
 */
public class AppManager {

    private static AppManager instance;// 创建单例对象
    /**
     * Insertion order is stack order: index 0 is the oldest entry and size()-1 the newest.
     */
    private List<BaseActivity> activityList = new ArrayList<>();
    private Context context;

    /**
     * 创建私有构造方法
     */
    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Stores the application context so this long-lived singleton holds no activity.
        // startLogin skips its work while this is null.
        this.context = context.getApplicationContext();
    }

    /**
     * 将当前组对象加入到activityList中进行统一管理
     */
    public void addActivity(BaseActivity acticity) {
        activityList.add(acticity);
    }

    public BaseActivity getLastActivity(BaseActivity activity) {
        int index = activityList.indexOf(activity);
        // Returns the entry just below the given one. With [A, B, C], passing B gives A, while
        // passing A or an activity not in the list returns it unchanged.
        if (index != -1 && index - 1 >= 0 && index < activityList.size()) {
            return activityList.get(index - 1);
        }
        return activity;
    }

    /**
     * 返回当前activityList对象
     *
     * @return
     */
    public List<BaseActivity> getActivityList() {
        // Returns the live list, so changes made by callers affect this manager.
        return activityList;
    }

    /**
     * 移出组对象
     *
     * @param activity
     */
    public void removeActivity(BaseActivity activity) {
        activityList.remove(activity);
    }

    /**
     * 销毁所有的对象，但不会退出应用程序
     */
    public void finishAllActivity() {
        for (BaseActivity acticity : activityList) {
            acticity.finish();

        }
        // The list is cleared only after the loop, since removing inside a for-each would throw
        // ConcurrentModificationException.
        activityList.clear();

    }

    public void finishBeforeActivity() {
        Iterator<BaseActivity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // ActivityLogin instances stay open and tracked. Every other entry is removed through
            // the iterator, which allows removal during the walk.
            if (activity instanceof ActivityLogin) {
                continue;
            } else {
                iterator.remove();
                activity.finish(); //执行finish(), 不执行finishactivity();
            }
        }
    }

    /**
     * 销毁全部Activity并退出应用(Kill掉主进程)
     */
    public void finishAllActivityWithExit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 销毁指定类名的Activity
     *
     * @param cls
     */
    public void finishActivity(Class cls) {
        Iterator<BaseActivity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            BaseActivity activity = iterator.next();
            // Matches the exact class only, so subclasses of cls stay open, and every matching
            // instance is closed.
            if (activity.getClass() == cls) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 获取最顶的Activity(若堆栈中只剩一个Activity,则返回null)
     *
     * @return Activity
     */
    public BaseActivity getTopActivity() {
        // Needs at least two entries: [A] gives null, and [A, B] gives B.
        if (activityList.size() > 1) {
            return activityList.get(activityList.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * [应用内拉起登录页，结束其他页面]
     *
     * @param isAutoLogin
     */
    public void startLogin(boolean isAutoLogin) {
        startLogin(isAutoLogin, false);
    }

    /**
     * [应用内拉起登录页，结束其他页面]
     *
     * @param isOtherDeviceLogin [是否是其他设备登录导致的跳转]
     */
    public void startLogin(boolean isAutoLogin, boolean isOtherDeviceLogin) {
        if (context != null) {
            Intent intent = new Intent(context, ActivityLogin.class);
            intent.putExtra("isAutoLogin", isAutoLogin);
            intent.putExtra("isOtherDeviceLogin", isOtherDeviceLogin);
            // The start comes from a non-activity context, so this flag is required.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            finishBeforeActivity();
        }
    }

    public boolean isTop(Class clz) {
        if (activityList.size() > 0) {
            BaseActivity lastActivity = activityList.get(activityList.size() - 1);
            // True only when the newest entry is exactly clz and is not already finishing. An
            // empty list gives false.
            if (lastActivity.isFinishing() == false && lastActivity.getClass().equals(clz)) {
                return true;
            }
        }
        return false;
    }
}
