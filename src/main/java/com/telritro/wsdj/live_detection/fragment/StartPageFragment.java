/*
 * Fills the start page title using a format string with the SDK version as its argument. On each
 * resume it reads the result code from the arguments and maps it to an error string. Unmapped
 * codes hide the error view, while mapped ones show the matching text. The result code is read
 * under DetectorActivity.EXTRA_RESULT_CODE, with -1 used when it is absent.
 */
package com.telritro.wsdj.live_detection.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telritro.wsdj.R;
import com.telritro.wsdj.live_detection.DetectorActivity;
import com.orhanobut.logger.Logger;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;

/**
 * 类描述: 首页的文本界面
 * 特别注意的是: 包括标题（含 SDK 版本）以及错误信息
 */
public class StartPageFragment extends AbstractFragment {


    private TextView mErrorMessageView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_page, container, false);
        mErrorMessageView = view.findViewById(R.id.txt_error);
        TextView tvTitle = view.findViewById(R.id.title);
        // app_title is a format string, and the SDK version fills its placeholder.
        tvTitle.setText(getString(R.string.app_title,SilentLivenessApi.getSdkVersion()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getArguments() != null) {
            // A missing code gives -1, which falls to the default branch and hides the error text.
            int nResultCode = getArguments().getInt(DetectorActivity.EXTRA_RESULT_CODE, -1);
            showErrorMessage(nResultCode);
            Logger.d("返回码显示: " + nResultCode);
        }
    }

    private void showErrorMessage(int errorCode) {
        // -1 is the sentinel for no message, checked after the switch.
        int messageId = -1;

        switch (errorCode) {
            case 0:
                messageId = R.string.txt_error_canceled;
                break;

            // Codes 2 and 3 share the permission message.
            case 2:
            case 3:
                messageId = R.string.txt_error_permission;
                break;

            case 4:
                messageId = R.string.txt_error_license_not_found;
                break;

            case 5:
                messageId = R.string.txt_error_state;
                break;

            case 6:
                messageId = R.string.txt_error_license_expire;
                break;

            case 7:
                messageId = R.string.txt_error_license_package_name;
                break;

            // Codes 8, 17 and 18 all share the general license message.
            case 8:
            case 17:
            case 18:
                messageId = R.string.txt_error_license;
                break;

            case 9:
                messageId = R.string.txt_error_timeout;
                break;

            case 10:
                messageId = R.string.txt_error_model;
                break;

            case 11:
                messageId = R.string.txt_error_model_not_found;
                break;

            case 12: //鉴权 apikey secret 错误
                messageId = R.string.error_api_key_secret;
                break;

            case 14:
                messageId = R.string.error_server;
                break;

            case 15:
                messageId = R.string.txt_detect_fail;
                break;

            case 20: //网络错误
                messageId = R.string.txt_error_network_timeout;
                break;

            case 21://传参错误
                messageId = R.string.invalid_arguments;
                break;

            // Covers -1 and every code not listed above, such as 1 or 13, so these leave the error
            // view hidden.
            default:
                messageId = -1;
                break;
        }

        // Every listed case assigns a resource ID, so only the sentinel path leads to hiding the
        // view.
        if (messageId > -1) {
            mErrorMessageView.setVisibility(View.VISIBLE);
            mErrorMessageView.setText(messageId);
        } else {
            mErrorMessageView.setVisibility(View.GONE);
        }
    }
}
