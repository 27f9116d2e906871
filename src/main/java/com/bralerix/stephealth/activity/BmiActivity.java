/*
 * Reads height in centimetres and weight in kilograms and, when the calc button is pressed, shows
 * the body mass index as text with one decimal and passes it to the bar view. If either field is
 * blank, a toast is shown and nothing is computed.
 */
package com.bralerix.stephealth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.stephealth.view.WeightBarView;

import java.util.Locale;

import res.R;

/**
 * BMI from height (cm) and weight (kg), as text and on the WeightBarView.
 */
public class BmiActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText heightInput;
    public EditText weightInput;
    public TextView resultText;
    public WeightBarView weightBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);
        heightInput = findViewById(R.id.bmi_height);
        weightInput = findViewById(R.id.bmi_weight);
        resultText = findViewById(R.id.bmi_result);
        weightBar = findViewById(R.id.bmi_bar);
        findViewById(R.id.bmi_calc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String height = heightInput.getText().toString().trim();
        String weight = weightInput.getText().toString().trim();
        if (TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
            Toast.makeText(this, "请输入身高和体重", Toast.LENGTH_SHORT).show();
            return;
        }
        // Centimetres become metres, then weight is divided by metres squared: 170 and 65 give 1.7
        // m and 65 / 2.89 ≈ 22.5. Float division means a height of 0 gives Infinity rather than
        // throwing.
        float meters = Float.parseFloat(height) / 100f;
        float bmi = Float.parseFloat(weight) / (meters * meters);
        // Locale.CHINA fixes the decimal mark as a dot, whatever the device locale.
        resultText.setText(String.format(Locale.CHINA, "BMI：%.1f", bmi));
        weightBar.setCurrentWeight(bmi);
    }
}
