/*
 * Chains ConvertUtil's file read with utilcode's Base64 encoder, and maps a failed read to an
 * empty result.
 */
package com.telritro.wsdj.utils;

import com.blankj.utilcode.util.EncodeUtils;

public class ImageUtil {

    // 图片文件的Base64(不换行), 读取失败时返回空串
    public static String bitmapToString(String path) {
        byte[] bytes = ConvertUtil.image2Bytes(path);
        return bytes == null ? "" : EncodeUtils.base64Encode2String(bytes);
    }
}
