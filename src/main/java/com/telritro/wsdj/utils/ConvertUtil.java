/*
 * Reads a whole file into a byte array through utilcode's FileIOUtils.
 */
package com.telritro.wsdj.utils;

import com.blankj.utilcode.util.FileIOUtils;

public class ConvertUtil {

    // 读取图片文件的字节, 失败时返回null
    public static byte[] image2Bytes(String path) {
        return FileIOUtils.readFile2BytesByStream(path);
    }
}
