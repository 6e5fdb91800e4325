package com.telritro.wsdj.live_detection.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telritro.wsdj.R;
import com.telritro.wsdj.live_detection.DetectorActivity;
import com.telritro.wsdj.live_detection.SilentLivenessActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 开始（重新）检测按钮
 */
public class BottomButtonFragment extends AbstractFragment {

    /**
     * Arguments key read in onResume: DetectorActivity.STATE_START selects the start label, and
     * any other value selects the detect-again label.
     */
    public static final String EXTRA_STATE = "extra_state";

    private TextView mButtonView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_button, container, false);

        mButtonView = view.findViewById(R.id.btn_start);
        mButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 permissions are granted at install time, so there is nothing to
                // check at runtime.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Stays null when nothing is missing, and null is the signal to launch
                    // directly without a request.
                    List<String> permissions = null;

                    //校验是否已被授予读写SD卡权限
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    //校验是否已被授予 CAMERA 权限
                    if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        if (permissions == null) {
                            permissions = new ArrayList<>();
                        }
                        permissions.add(Manifest.permission.CAMERA);
                    }

                    if (permissions == null) {
                        startLivenessActivity();
                    } else {
                        String[] permissionArray = new String[permissions.size()];
                        permissions.toArray(permissionArray);
                        // Request code 0 is the value onRequestPermissionsResult checks, so
                        // changing one side means changing the other.
                        requestPermissions(permissionArray, 0);
                    }
                } else {
                    startLivenessActivity();
                }
            }
        });

        TextView copyrightView = view.findViewById(R.id.txt_copyright);
        copyrightView.setText(getResources().getString(R.string.txt_copyright));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        int state = DetectorActivity.STATE_START;
        if (getArguments() != null) {
            // A missing key falls back to STATE_START, so a fresh fragment shows the start label.
            state = getArguments().getInt(EXTRA_STATE, DetectorActivity.STATE_START);
        }

        mButtonView.setText(state == DetectorActivity.STATE_START ? R.string.txt_start_detect : R.string.txt_detect_again);
        // Undoes the disable done in startLivenessActivity when the user comes back from
        // detection.
        mButtonView.setEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // Detection starts only when every requested permission is granted.
            boolean granted = grantResults.length > 0;
            // An empty result array, as when the request is interrupted, starts as false and so
            // counts as a denial; any single denied entry also turns it false.
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                startLivenessActivity();
            } else {
                Toast.makeText(getActivity(), R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startLivenessActivity() {
        Intent intent = new Intent(getActivity(), SilentLivenessActivity.class);
        // Started through the activity, so the result is delivered to the activity's
        // onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, 0);
        // Blocks a second launch from repeated taps until onResume enables the button again.
        mButtonView.setEnabled(false);
    }

}
