/*
 * Keeps a history of logged-in accounts as a Gson JSON list under the key account in a private
 * SharedPreferences file. It also keeps a filtered copy holding only entries whose loginType is 1.
 * Every save writes the list and then reloads both lists from storage, so both are rebuilt from
 * the stored JSON. init must run before any other call, since it opens the preferences and
 * performs the first load.
 */
package com.privara.student.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privara.student.network.http.response.ResponseLogin;

import java.util.ArrayList;
import java.util.List;

public class LoginAccountHistoryManager {

    private static LoginAccountHistoryManager instance;// 创建单例对象
    private static final String TAG = LoginAccountHistoryManager.class.getSimpleName();
    private Context context;
    private List<ResponseLogin.DataBean> accountList;
    private SharedPreferences sharedPreferences;
    private List<ResponseLogin.DataBean> accountListByPwdLogin;

    /**
     * 创建私有构造方法
     */
    private LoginAccountHistoryManager() {
        accountList = new ArrayList<>();
        accountListByPwdLogin = new ArrayList<>();
    }

    public static LoginAccountHistoryManager getInstance() {
        if (instance == null) {
            synchronized (LoginAccountHistoryManager.class) {
                if (instance == null) {
                    instance = new LoginAccountHistoryManager();
                }
            }
        }
        return instance;
    }

    public List<ResponseLogin.DataBean> getAccountList() {
        return accountList;
    }

    public List<ResponseLogin.DataBean> getAccountListByPWDLogin() {
        return accountListByPwdLogin;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        sharedPreferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);

        loadCacheAccountInfo();
    }

    public void loadCacheAccountInfo() {
        String json = sharedPreferences.getString("account", null);
        // Gson returns null for a null string, which happens when nothing has been stored yet. The
        // check below then leaves the list empty.
        List<ResponseLogin.DataBean> temp = new Gson().fromJson(json, new TypeToken<ArrayList<ResponseLogin.DataBean>>() {
        }.getType());

        accountList.clear();
        if (temp != null) {
            accountList.addAll(temp);
        }

        for (int i = 0; i < accountList.size(); i++) {
            Log.e(TAG, "历史记录的账户: " + accountList.get(i).toString());
        }


        accountListByPwdLogin.clear();
        for (ResponseLogin.DataBean item : accountList) {
            // Rebuilt from scratch on every load, so it matches accountList after each load.
            if (item.getLoginType() == 1) {
                accountListByPwdLogin.add(item);
            }
        }
    }

    public void addAccount(ResponseLogin.DataBean dataBean) {
        // The list is cleared first, so after this call it holds only dataBean, and the limit
        // check keeps that single entry.
        accountList.clear();
        accountList.add(0, dataBean);

        checkLoginCountLimit();

        saveLoginInfoToSP();
    }

    public void saveLoginInfoToSP() {
        String json = new Gson().toJson(accountList);
        // commit writes synchronously. The reload that follows replaces the in-memory entries with
        // freshly parsed copies.
        boolean save = sharedPreferences.edit().putString("account", json).commit();
        Log.e(TAG, "用户信息保存结果：" + save);
        loadCacheAccountInfo();
    }

    public void exitCurrentAccount() {
        ResponseLogin.DataBean temp = null;
        for (ResponseLogin.DataBean item : accountList) {
            // Matches on user id against UserManager's current user and removes only the first
            // match. The list is saved whether or not a match was found.
            if (item.getUserId().equals(UserManager.getInstance().getUserId())) {
                temp = item;
                break;
            }
        }

        if (temp != null) {
            accountList.remove(temp);
        }

        saveLoginInfoToSP();
    }

    public void checkLoginCountLimit() {
        // Removes the last entry one call at a time until at most two remain. Size 4 removes twice
        // and stops at 2.
        if (accountList.size() > 2) {
            accountList.remove(accountList.size() - 1);
            checkLoginCountLimit();
        }
    }

    public void changeLastLoginInfo(String account) {
        ResponseLogin.DataBean dataBean = null;
        for (ResponseLogin.DataBean item : accountList) {
            // Compares against the user id, not the account name. Breaking right after remove
            // keeps the for-each from throwing ConcurrentModificationException.
            if (item.getUserId().equals(account)) {
                dataBean = item;
                accountList.remove(item);
                break;
            }
        }

        if (dataBean != null) {
            // A match moves to the front and is saved. No match leaves storage untouched.
            accountList.add(0, dataBean);
            saveLoginInfoToSP();
        }
    }

    public int getIndexByAccountName(String mobile) {
        for (int i = 0; i < accountList.size(); i++) {
            // Matches getAccount exactly and returns the first index, or -1 when nothing matches.
            if (accountList.get(i).getAccount().equals(mobile)) {
                return i;
            }
        }
        return -1;
    }
}
