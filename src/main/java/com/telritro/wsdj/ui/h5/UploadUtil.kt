/*
 * Lets the user pick up to nine JPEG or PNG images with Matisse, with a camera tile, and sends
 * each chosen file to a given URL as a form POST. choosePhotoNew opens the picker. Its selection
 * listener passes the chosen file paths straight to uploadPhoto, which sends one separate request
 * per path using the stored bearer token. An error response shows a toast, and a successful
 * response is only logged.
 */
package com.telritro.wsdj.ui.h5

import android.app.Activity
import android.content.pm.ActivityInfo
import android.net.Uri
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.telritro.coremodule.utils.LogUtils
import com.telritro.wsdj.R
import com.telritro.wsdj.base.Constants
import com.telritro.wsdj.utils.SPUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.body.UIProgressResponseCallBack
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import java.io.File
import java.net.URLEncoder

class UploadUtil {



    private fun choosePhotoNew(context: Activity?, url: String){
        // The context is cast to a non-null Activity, so a null argument throws here before the
        // picker opens; the picker is launched for a result with request code 999.
        Matisse.from(context as Activity)
            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
            .countable(true) //是否显示图片数量，右下角
            .capture(true) //是否显示拍摄图片，第一个图片
            .captureStrategy(CaptureStrategy(true, Constants.fileProviderName))
            .maxSelectable(9) //最多选择个数
            .gridExpectedSize(context.resources.getDimensionPixelSize(R.dimen.grid_expected_size)) //列表选择 缩略图二级预览
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(Glide4Engine())
            .setOnSelectedListener { uriList: List<Uri>, pathList: List<String> ->
                Log.e(
                    "onSelected",
                    "onSelected: pathList=$pathList"
                )

                // Uploading starts as soon as the selection is confirmed, and it uses the paths
                // rather than the URIs because uploadPhoto builds File objects from them.
                uploadPhoto(url, pathList)

            }
            .originalEnable(true)
            .maxOriginalSize(10)
            .setOnCheckedListener { isChecked: Boolean ->
                Log.e(
                    "isChecked",
                    "onCheck: isChecked=$isChecked"
                )
            }
            .forResult(999)
    }

    /**
     * One request is sent per path, so an empty list sends nothing. The requests run
     * asynchronously, so their callbacks may arrive in any order.
     */
    private fun uploadPhoto(url: String, path: List<String>){


        path.forEach {
            val file = File(it)
            val uploadFileTotalLen = file.length() //上传文件总长度

            // The encoded name becomes the file part's filename, so "my photo.jpg" is sent as
            // "my+photo.jpg".
            val uploadFileName = URLEncoder.encode(file.name, "UTF-8") //上传文件名称UTF-8编码
            val callBack = object: UIProgressResponseCallBack() {
                override fun onUIResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                    // Gives a whole percentage: 512 of 2048 bytes gives 25, and multiplying before
                    // dividing keeps the integer result from collapsing to 0.
                    val progress: Long = bytesRead * 100/contentLength
                }
            }


            // "type" is the extension with its dot ("a.png" gives ".png"), and a name with no dot
            // makes substring(-1) throw. "imgName" is the raw, unencoded name.
            EasyHttp.post(url)
                .headers("Authorization", "Bearer ${SPUtil.getInstance().token}")
                .params("file", file, uploadFileName, callBack)
                .params("type", file.name.substring(file.name.lastIndexOf(".")))
                .params("imgName",file.name)
                .accessToken(true)
                .execute(object: SimpleCallBack<String>() {
                    // A null exception shows the text "null", because toString is called on the
                    // null message.
                    override fun onError(e: ApiException?) {
                        ToastUtils.showShort(e?.message.toString())
                    }

                    // A null response body is ignored.
                    override fun onSuccess(response: String?) {
                        response?.let { LogUtils.d("上传完成 $it") }
                    }

                })


        }



    }





}
