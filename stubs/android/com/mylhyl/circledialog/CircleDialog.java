// Stand-in for CircleDialog's CircleDialog: a builder for a BaseCircleDialog.
package com.mylhyl.circledialog;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentManager;

public class CircleDialog {

    public static class Builder {
        String title, subTitle, text, positive, negative;
        int titleColor = Color.BLACK, textColor = 0xFF333333;
        float width = 0.8f;
        boolean cancelable = true;
        View.OnClickListener positiveListener, negativeListener;

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setSubTitle(String subTitle) { this.subTitle = subTitle; return this; }

        public Builder setTitleColor(int color) { this.titleColor = color; return this; }

        public Builder setText(String text) { this.text = text; return this; }

        public Builder setTextColor(int color) { this.textColor = color; return this; }

        /** Dialog width as a share of the screen width. */
        public Builder setWidth(float ratio) { this.width = ratio; return this; }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.builder = this;
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }
}
