/*
 * Shows the nickname from the user_data prefs file, or empty text if none is stored, and logs out
 * by writing an empty nickname there before closing.
 */
package com.bralerix.stephealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import res.R;
import util.PrefsUtils;

/**
 * Shows the logged-in nickname (prefs file user_data) and logs out by clearing it.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView nickname = findViewById(R.id.setting_nickname);
        nickname.setText((String) PrefsUtils.get(this, "user_data", "nickname", ""));
        findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The key is kept with an empty value, which reads the same as the empty default used in
        // onCreate.
        PrefsUtils.put(this, "user_data", "nickname", "");
        Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
        finish();
    }
}
