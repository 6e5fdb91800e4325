/*
 * Static agreement screen: the base class takes the layout from getLayoutId, and tapping the back
 * row closes the screen.
 */
package com.telritro.wsdj.ui.h5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telritro.wsdj.R;
import com.telritro.wsdj.base.activity.BaseNoTitleActivity;

/**
 * 用户协议: the title and the agreement text come from the layout.
 */
public class UserAgreementActivity extends BaseNoTitleActivity {

    /**
     * ButterKnife fills these by id, so they must stay non-private, and each id must exist in
     * activity_user_agreement or binding throws.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        finish();
    }
}
