/*
 * Mutable app-wide settings: the backend and H5 addresses, a developer-mode switch, a FlashBucket
 * key, the file provider name and a permission group.
 */
package com.telritro.wsdj.base;

import android.Manifest;

public class Constants {

    // 开发环境: 启动时先进入SetDomainActivity设置后台地址
    public static boolean IS_DEVELOPER_ENVIRONMENT = false;

    // 后台地址(默认是本机的测试服务器), 可通过setBaseUrl修改
    public static String BASE_URL = "http://127.0.0.1:8089/";
    /**
     * Computed once, when the class loads, from the default BASE_URL; only setBaseUrl keeps the
     * two in step, so setBaseUrl(u) makes REQUEST_URL u + "h5/".
     */
    public static String REQUEST_URL = BASE_URL + "h5/";

    // 扫码得到的地址在FlashBucket中的key
    public static String SCAN_URL = "scan_url";

    public static String fileProviderName = "com.telritro.wsdj.fileprovider";

    public static void setBaseUrl(String url) {
        BASE_URL = url;
        REQUEST_URL = url + "h5/";
    }

    public static String getFileProviderName() {
        return fileProviderName;
    }

    public static class Permission {
        public static String[] perms_store_camera = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    }
}
