/*
 * Holds UI state for a sub page in LiveData: edit and delete flags that start as false, plus the
 * result of an image upload. uploadPhoto turns the image at a path into a string with ImageUtil
 * and posts it as a JSON-style body with the bearer token. When the reply parses as a BaseBean
 * that reports success, it publishes an UploadBean on fileId for observers. Network errors and
 * unsuccessful replies each show a toast.
 */
package com.telritro.wsdj.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.telritro.coremodule.base.bean.BaseBean
import com.telritro.coremodule.utils.LogUtils
import com.telritro.wsdj.bean.UploadBean
import com.telritro.wsdj.utils.ImageUtil
import com.telritro.wsdj.utils.SPUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.body.UIProgressResponseCallBack
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import java.io.File
import java.net.URLEncoder

class SubPageViewModel : ViewModel() {


    private var isDetail =false
    private var _fileId : MutableLiveData<UploadBean> = MutableLiveData<UploadBean>()

    /**
     * On the first read with no value, false is posted rather than set, so it arrives later on the
     * main thread. The caller gets back the LiveData while it is still empty.
     */
    val edit: MutableLiveData<Boolean>
        get() {
            if (_edit.value == null){
                _edit.postValue(false)
            }
            return _edit
        }

    /**
     * Same lazy default of false as edit.
     */
    val delete: MutableLiveData<Boolean>
        get() {
            if (_delete.value == null){
                _delete.postValue(false)
            }
            return _delete
        }
    /**
     * Exposes the mutable backing object, so callers can also write to it.
     */
    val fileId:MutableLiveData<UploadBean>
        get() {
            return _fileId
        }

    private val gson = Gson()

    private val _edit = MutableLiveData<Boolean>()

    private val _delete = MutableLiveData<Boolean>()

    fun uploadPhoto(path: String, url: String){
        val file = File(path)
        val base = ImageUtil.bitmapToString(path)
        val uploadFileTotalLen = file.length() //上传文件总长度

        // The encoded name goes both into the request body and into the published UploadBean.
        val uploadFileName = URLEncoder.encode(file.name, "UTF-8") //上传文件名称UTF-8编码
        val callBack = object: UIProgressResponseCallBack() {
            override fun onUIResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                val progress: Long = bytesRead * 100/contentLength
            }
        }
        LogUtils.d("token -- ${SPUtil.getInstance().token}")

        // The body is a string like {'imgName':'a.jpg','file':'<image string>'}, with keys and
        // values in single quotes.
        EasyHttp.post(url)
            .headers("Authorization", "Bearer ${SPUtil.getInstance().token}")
            .upJson("{'imgName':'${uploadFileName}'," +
                    "'file':'${base}'}")
            .execute(object: SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    ToastUtils.showShort(e?.message.toString())

                }

                override fun onSuccess(response: String?) {
                    response?.let {
                        // Only the isSuccess flag of BaseBean decides the outcome, whatever the
                        // rest of the reply contains.
                        val bean = Gson().fromJson(it, BaseBean::class.java)
                        if (bean.isSuccess){
                            LogUtils.d("上传完成 $it")

                            // Only this branch updates fileId, so observers see nothing after an
                            // error or a failed upload.
                            _fileId.value = UploadBean(uploadFileName, base)
                        }else{
                            ToastUtils.showLong("上传失败")
                        }
                    }
                }

            })


    }



}
