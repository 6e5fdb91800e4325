/*
 * Acts as a pure entry point: it starts SetDomainActivity in developer builds or LaunchActivity
 * otherwise, then always finishes itself.
 */
package com.telritro.wsdj.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.telritro.wsdj.base.Constants;

/**
 * 第一个界面。用来拉起其他activity
 */
public class FirstPageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the running package name differs from com.telritro.wsdj, no activity is started and
        // this screen simply closes.
        if ("com.telritro.wsdj".equals(AppUtils.getAppPackageName()) ) {
            if (Constants.IS_DEVELOPER_ENVIRONMENT) {
                ActivityUtils.startActivity(SetDomainActivity.class);
            } else {
                ActivityUtils.startActivity(LaunchActivity.class);
            }
        }
        finish();
    }
}
