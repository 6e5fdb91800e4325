package com.telritro.wsdj.utils;

import android.util.Base64;

public class ImageUtil {

    // 图片文件的Base64(不换行), 读取失败时返回空串
    public static String bitmapToString(String path) {
        byte[] bytes = ConvertUtil.image2Bytes(path);
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
