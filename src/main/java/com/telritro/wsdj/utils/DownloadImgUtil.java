/*
 * One shared instance holds one listener, so every save reports to whichever listener is set when
 * that save finishes. The listener field is read only at delivery time on the main thread, so
 * setting it after savePicture, as the returned this allows, still receives the result.
 */
package com.telritro.wsdj.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存base64图片到图片目录; 在子线程保存, 完成后在主线程回调
 */
public class DownloadImgUtil {

    private static final DownloadImgUtil instance = new DownloadImgUtil();
    private onPicCallBackListener callBack;

    public static DownloadImgUtil getInstance() {
        return instance;
    }

    public DownloadImgUtil savePicture(Context context, String base64) {
        final File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        new Thread(() -> {
            boolean success = false;
            String result;
            // If the input has no comma, indexOf gives -1 and the whole string is decoded. A
            // decode error or a write failure lands in the catch.
            try {
                // 去掉"data:image/png;base64,"之类的前缀
                byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
                // Only a data:image/png prefix gives .png; raw base64 or any other image type is
                // named .jpg.
                String ext = base64.startsWith("data:image/png") ? ".png" : ".jpg";
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ext);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                // An empty decode still leaves an empty file behind, but it reports false together
                // with that file's path.
                success = bytes.length > 0;
                result = file.getAbsolutePath();
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text null rather than
                // passing null on.
                result = String.valueOf(e.getMessage());
            }
            final boolean ok = success;
            final String msg = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callBack != null) {
                    callBack.callBack(ok, msg);
                }
            });
        }).start();
        return this;
    }

    public void setCallBack(onPicCallBackListener callBack) {
        this.callBack = callBack;
    }

    public interface onPicCallBackListener {
        void callBack(boolean success, String msg);
    }
}
