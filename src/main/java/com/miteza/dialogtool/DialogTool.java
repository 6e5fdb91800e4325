/*
 * Records a layout, theme, gravity, dim amount, outside-touch rule and per-id texts and click
 * listeners in a Builder, and build() inflates the layout and applies them all to a new dialog.
 * The setters only store values and touch no views, so their order does not matter, and repeating
 * setText or setOnClick for an id replaces the earlier value. setView must be called before
 * build(), which inflates whatever layout id it holds.
 */
package com.miteza.dialogtool;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dialog built from a layout: texts and click listeners set by view id (used for the update prompt).
 */
public class DialogTool extends Dialog {

    /**
     * Maps each choice to an android.view.Gravity constant for the window; CENTER is the only one
     * and is the Builder's default.
     */
    public enum DialogGravity {
        CENTER(Gravity.CENTER);

        private final int gravity;

        DialogGravity(int gravity) {
            this.gravity = gravity;
        }
    }

    private DialogTool(Context context, int style) {
        super(context, style);
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private int style;
        private DialogGravity gravity = DialogGravity.CENTER;
        /**
         * 0.5 dims the background halfway; the value goes unchanged to Window.setDimAmount, which
         * works on 0 to 1.
         */
        private float alpha = 0.5f;
        private boolean clickOutSide = true;
        /**
         * LinkedHashMap applies entries in the order they were first set; a repeated id keeps its
         * place but takes the latest value.
         */
        private final Map<Integer, CharSequence> texts = new LinkedHashMap<>();
        private final Map<Integer, View.OnClickListener> clicks = new LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setGravity(DialogGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 对话框主题
         */
        public Builder setStyle(@StyleRes int style) {
            this.style = style;
            return this;
        }

        /**
         * 背景变暗程度，0 不变暗
         */
        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder isClickOutSide(boolean clickOutSide) {
            this.clickOutSide = clickOutSide;
            return this;
        }

        public Builder setText(@IdRes int id, CharSequence text) {
            texts.put(id, text);
            return this;
        }

        public Builder setOnClick(@IdRes int id, View.OnClickListener listener) {
            clicks.put(id, listener);
            return this;
        }

        public DialogTool build() {
            // A style of 0, when setStyle was never called, makes Dialog fall back to the theme's
            // default dialog style.
            DialogTool dialog = new DialogTool(context, style);
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            // Each id here must name a TextView in the inflated layout, because the result of
            // findViewById is cast and used directly.
            for (Map.Entry<Integer, CharSequence> text : texts.entrySet()) {
                ((TextView) view.findViewById(text.getKey())).setText(text.getValue());
            }
            for (Map.Entry<Integer, View.OnClickListener> click : clicks.entrySet()) {
                view.findViewById(click.getKey()).setOnClickListener(click.getValue());
            }
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(clickOutSide);
            Window window = dialog.getWindow();
            window.setGravity(gravity.gravity);
            window.setDimAmount(alpha);
            return dialog;
        }
    }
}
