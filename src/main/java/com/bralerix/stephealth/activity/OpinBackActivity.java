/*
 * Collects feedback in a shared form layout, relabelled for this screen, and stores it in the
 * opin_back prefs file keyed by the submission time to the second. Blank input only brings a
 * toast. A successful submit confirms with a toast and closes the screen.
 */
package com.bralerix.stephealth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import res.R;
import util.DateFormatter;
import util.PrefsUtils;

/**
 * Feedback: the text is kept in prefs file opin_back under its time, as coin records are.
 */
public class OpinBackActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText opinionInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        opinionInput = findViewById(R.id.form_input);
        opinionInput.setHint("请输入您的意见");
        opinionInput.setMinLines(4);
        Button submit = findViewById(R.id.form_submit);
        submit.setText("提交");
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String opinion = opinionInput.getText().toString().trim();
        if (TextUtils.isEmpty(opinion)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The key has a resolution of one second, so two submissions within the same second get
        // the same key.
        String time = DateFormatter.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        PrefsUtils.put(this, "opin_back", time, opinion);
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}
