/*
 * A dialog whose only content is a ProgressBar; touching outside does not dismiss it, while Back
 * still cancels it because cancelable stays at the Dialog default.
 */
package com.telritro.coremodule.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载等待框：一个转圈的进度条
 */
public class LoadingDialogView extends Dialog {

    public LoadingDialogView(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
