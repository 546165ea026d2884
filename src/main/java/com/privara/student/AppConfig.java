package com.privara.student;

public class AppConfig  {
    public static final String FIND_DEVICE_ERROR_URL = "https://document.vendor.example/help/product/index.html?id=1658301204958892034";
    public static final String URL_TEST = "https://client-cloud-test.vendor.example";
    public static final String URL_RELEASE = "https://client-cloud.vendor.example";

    /**
     * The cloud SDK is initialised with this base address, so switching it to the test address
     * also moves the SDK endpoint.
     */
    public static final String URL = URL_RELEASE;
    public static String LOGIN_URL_RELEASE = "https://cloud-service.storage.example";
    public static String LOGIN_URL_DEBUG = "https://cloud-test-service.storage.example";

    /**
     * Built once at class load from LOGIN_URL_RELEASE, so reassigning that non-final field later
     * does not change it. The %s must be filled with String.format.
     */
    public static final String LOGIN_URL = AppConfig.LOGIN_URL_RELEASE + "/lhw/login/%s.json";


    /**
     * Passed as the app id to the cloud SDK on startup.
     */
    public static String APP_MODEL  = "0600";




    /**
     * Always true.
     */
    public static boolean isRelease(){
        return true;
    }

    public static String BUGLY_ID = "BUGLY_ID_PLACEHOLDER";

    /**
     * 儿童(青少年)个人信息保护指引
     */
    public static final String CHILD_PRIVATE_URL = "https://test.vendor.example/document/user_agreement/%E5%84%BF%E7%AB%A5%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E4%BF%9D%E6%8A%A4%E6%8C%87%E5%BC%95.html";

    /**
     * 用户协议
     */
    public static final String USER_PROTOCOL_URL = "https://test.vendor.example/document/user_agreement/ipad-index.html";

    /**
     * 隐私协议
     */
    public static final String USER_PRIVATE_URL = "https://test.vendor.example/document/user_agreement/ipad-Privacy-index.html";

    /**
     * 京东商城链接
     */
    public static final String JD_GOODS_IPC_URL = "https://item.jd.com/10040689223335.html";

    /**
     * The one address setting: for runs and tests on one machine, the system property
     * "privara.server" (e.g. http://127.0.0.1:18080) takes the place of the scheme, host and port of
     * every server address the app names; unset, each address stays as written.
     */
    public static String route(String url) {
        String server = System.getProperty("privara.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        java.net.URI uri = java.net.URI.create(url);
        String rest = url.substring(url.indexOf(uri.getRawAuthority()) + uri.getRawAuthority().length());
        return server.replaceAll("/+$", "") + rest;
    }
}
