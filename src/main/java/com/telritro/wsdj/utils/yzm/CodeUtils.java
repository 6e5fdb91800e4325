/*
 * Draws a 200x70 image with four random characters in random dark colours plus five random lines.
 * It keeps the drawn code so a caller can compare input against getCode afterwards.
 */
package com.telritro.wsdj.utils.yzm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码: 4位随机字母数字加干扰线
 */
public class CodeUtils {

    /**
     * Leaves out 0, 1, I, O, i, l and o, which gives 55 characters to pick from.
     */
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
    private static final Random random = new Random();
    private static final CodeUtils instance = new CodeUtils();
    private static final int WIDTH = 200, HEIGHT = 70;
    /**
     * Null until createBitmap first runs; each later call replaces it along with the image.
     */
    private String code;

    public static CodeUtils getInstance() {
        return instance;
    }

    public static String randomCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    private static int randomColor() {
        // Keeping every channel below 180 makes each colour darker than the white background.
        return Color.rgb(random.nextInt(180), random.nextInt(180), random.nextInt(180));
    }

    public Bitmap createBitmap() {
        code = randomCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            // Characters start at x 15, 60, 105 and 150, with a baseline between 45 and 59 inside
            // the 70-pixel height.
            canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * 45, 45 + random.nextInt(15), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 5; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}
