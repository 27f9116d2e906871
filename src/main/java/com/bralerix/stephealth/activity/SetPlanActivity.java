/*
 * Edits the daily step plan through the shared form layout. The field opens with the stored plan,
 * or 10000 if none is stored, and saving writes the trimmed text back to DataCache as a String and
 * closes the screen. Blank input only brings a toast.
 */
package com.bralerix.stephealth.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import data.DataCache;
import res.R;

/**
 * Sets the daily step plan (DataCache key planWalk_QTY, a String).
 */
public class SetPlanActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText planInput;
    public DataCache dataCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        dataCache = new DataCache(this);
        planInput = findViewById(R.id.form_input);
        // A number keyboard limits typing to digits, but the value is still read and stored as
        // text.
        planInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        planInput.setHint("每日步数");
        // The cast needs a String, so both the stored plan and this default must be Strings.
        planInput.setText((String) dataCache.get("planWalk_QTY", "10000"));
        Button save = findViewById(R.id.form_submit);
        save.setText("保存");
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String plan = planInput.getText().toString().trim();
        if (TextUtils.isEmpty(plan)) {
            Toast.makeText(this, "请输入计划步数", Toast.LENGTH_SHORT).show();
            return;
        }
        dataCache.put("planWalk_QTY", plan);
        Toast.makeText(this, "计划已保存", Toast.LENGTH_SHORT).show();
        finish();
    }
}
