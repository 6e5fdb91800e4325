/*
 * Wraps each subclass screen in a shared title-bar layout. onCreate installs base_title_layout,
 * tints the status bar, finds the title-bar views and sends their clicks to hooks that subclasses
 * can override. The setContentView overloads then put the subclass's content inside the
 * layout_content frame rather than replacing the whole window, so onCreate must run before any of
 * them. The setters show and fill the title, the two right-hand texts and the right-hand image
 * when asked.
 */
package com.telritro.coremodule.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telritro.coremodule.R;
import com.telritro.coremodule.utils.AppBarUtils;

/**
 * Description：统一标题
 */

public abstract class BaseTitleActivity extends AppCompatActivity {
    private static final String TAG = BaseTitleActivity.class.getSimpleName();
    Unbinder unbinder;
    FrameLayout mContentLayout;

    TextView tvTitle;
    TextView tvTopRight;
    TextView tvTopRight1;
    ImageButton ivTopRight;
    ImageButton ivClose;
    RelativeLayout rlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly because the overridden setContentView below writes
        // into mContentLayout, which is still null at this point.
        super.setContentView(R.layout.base_title_layout);
        // Tints the status bar with colorPrimary so it matches the title bar.
        AppBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
        mContentLayout = findViewById(R.id.layout_content);

        tvTitle = findViewById(R.id.tv_title);
        tvTopRight = findViewById(R.id.tv_top_right);
        ivTopRight = findViewById(R.id.iv_top_right);
        tvTopRight1 = findViewById(R.id.tv_top_right1);
        rlTitle = findViewById(R.id.rl_title);
        ivClose = findViewById(R.id.iv_close);
        // The close button goes through setFinish, so a subclass can change what leaving the
        // screen does.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFinish();
            }
        });
        // Each right-hand control forwards its click to an empty hook below, so a subclass
        // overrides only the ones it shows.
        tvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTopRightClick(v);
            }
        });
        tvTopRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTopRight1Click(v);
            }
        });
        ivTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageTopRightClick(v);
            }
        });
    }

    /**
     * By default this just finishes; override it to do work before finishing or instead of
     * finishing.
     */
    protected void setFinish() {
        finish();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Clears the old content so a second call replaces it rather than stacking on it;
        // ButterKnife binds after inflation so the subclass fields see the new views. Of the three
        // overloads, only this one binds.
        mContentLayout.removeAllViews();
        View.inflate(this, layoutResID, mContentLayout);
        unbinder = ButterKnife.bind(this);
        // Notifies the activity of the content change, as the framework does after its own
        // setContentView.
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, params);
        onContentChanged();
    }

    /**
     * Takes a string resource id and makes the text visible before setting it.
     */
    public void setTopRight(int textRes) {
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setText(textRes);

    }

    public void setTopRight1Gone() {
        tvTopRight1.setVisibility(View.GONE);
    }

    public void setTopRight1(int textRes) {
        tvTopRight1.setVisibility(View.VISIBLE);
        tvTopRight1.setText(textRes);

    }

    public void setImageTopRight(int imageRes) {
        ivTopRight.setVisibility(View.VISIBLE);
        ivTopRight.setImageResource(imageRes);
    }


    public void setTopTitle(int textRes) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(textRes);
    }

    public void setTopTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    /**
     * false uses GONE, so the whole title bar also gives up its space.
     */
    public void setTitleVisibility(boolean visibility) {
        if (visibility) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }
    }

    public void setLeftVisibility(boolean visibility, String title) {
        if (visibility) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }
    }

    /**
     * Empty by default; the click listener set in onCreate calls it.
     */
    public void onTopRightClick(View view) {
    }

    public void onTopRight1Click(View view) {
    }

    public void onImageTopRightClick(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
