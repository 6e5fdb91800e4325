/*
 * Developer screen that shows the current backend address and, on save, stores the trimmed entry,
 * applies it at once and opens LaunchActivity.
 */
package com.telritro.wsdj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.telritro.wsdj.R;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.utils.SPUtil;

/**
 * Developer environment: edits the backend address, saves it, then goes on to LaunchActivity.
 */
public class SetDomainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_domain);
        EditText etDomain = findViewById(R.id.et_domain);
        etDomain.setText(Constants.BASE_URL);
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // Retrofit needs the address's path to end with '/', so the entry should end with one.
            String url = etDomain.getText().toString().trim();
            // App.onCreate applies the saved value on the next start.
            SPUtil.getInstance().putString("backend_url", url);
            // An empty entry is saved too: App.onCreate ignores it on the next start, so the
            // default returns, but setBaseUrl still applies it for this run.
            Constants.setBaseUrl(url);
            startActivity(new Intent(this, LaunchActivity.class));
            // Removes this screen from the back stack, so Back does not return to it.
            finish();
        });
    }
}
