/*
 * On each resume, reads the captured image bytes from SilentLivenessImageHolder and decodes them
 * into the full result view. It then crops the stored face rectangle, clamped to the bitmap's
 * bounds, into the face view. If there is no image data, both views keep whatever they showed
 * before.
 */
package com.telritro.wsdj.live_detection.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telritro.wsdj.R;
import com.sensetime.liveness.silent.SilentLivenessImageHolder;

/**
 * 类描述: 活体检测结果界面
 */
public class ResultFragment extends AbstractFragment {

    private ImageView mResultImageView = null;
    private ImageView mFaceImageView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_page, container, false);
        mResultImageView = view.findViewById(R.id.img_result);
        mFaceImageView = view.findViewById(R.id.img_face);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so the latest detection result appears when
        // returning from a new run.
        byte[] imageData = SilentLivenessImageHolder.getImageData();
        if (imageData != null && imageData.length > 0) {
            int length = imageData.length;
            Bitmap bitmapData = BitmapFactory.decodeByteArray(imageData, 0, length);
            mResultImageView.setImageBitmap(bitmapData);

            Rect faceRect = SilentLivenessImageHolder.getFaceRect();
            // Each edge is clamped into the bitmap; for example, with a 480-pixel-wide bitmap and
            // a rect from left -10 to right 500, the crop becomes left 0, right 480, width 480.
            int faceLeft = faceRect.left < 0 ? 0 : faceRect.left;
            int faceTop = faceRect.top < 0 ? 0 : faceRect.top;
            int faceRight = faceRect.right > bitmapData.getWidth() ? bitmapData.getWidth() : faceRect.right;
            int faceBottom = faceRect.bottom > bitmapData.getHeight() ? bitmapData.getHeight() : faceRect.bottom;
            // Bitmap.createBitmap requires the region to lie inside the source, which is why the
            // edges are clamped first.
            Bitmap faceBitmap = Bitmap.createBitmap(bitmapData, faceLeft, faceTop, faceRight - faceLeft, faceBottom - faceTop);
            mFaceImageView.setImageBitmap(faceBitmap);
        }
    }
}
