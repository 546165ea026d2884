/*
 * Parses the app upgrade check: a status, plus data holding the update level, the latest version,
 * release notes, the package address and the app stores the app is listed in. Unlike most replies
 * here, it does not implement IResponse and has no message.
 */
package com.privara.student.network.http.response;

/**
 * 应用升级信息
 */
public class ResponseAppUpgrade {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // 1 无需更新, 2 可选更新, 3 强制更新
        private int needUpdate;
        // 最新版本号
        private String latestVersion;
        // 更新说明
        private String upgradeDesc;
        // 安装包地址
        private String url;
        // 已上架的应用市场, 逗号分隔
        private String appstorePublish;

        /**
         * The field comment defines 1, 2 and 3. A missing value reads 0, which matches none of the
         * three.
         */
        public int getNeedUpdate() {
            return needUpdate;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public String getUpgradeDesc() {
            return upgradeDesc;
        }

        /**
         * The release notes are the only field with a setter, so the app can replace the text
         * before showing it.
         */
        public void setUpgradeDesc(String upgradeDesc) {
            this.upgradeDesc = upgradeDesc;
        }

        public String getUrl() {
            return url;
        }

        /**
         * A single string of comma-separated names, so one store is found by splitting the string
         * on commas.
         */
        public String getAppstorePublish() {
            return appstorePublish;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "needUpdate=" + needUpdate +
                    ", latestVersion='" + latestVersion + '\'' +
                    ", upgradeDesc='" + upgradeDesc + '\'' +
                    ", url='" + url + '\'' +
                    ", appstorePublish='" + appstorePublish + '\'' +
                    '}';
        }
    }
}
