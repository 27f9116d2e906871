/*
 * Shows every coin record in the coin_re prefs file, one row each with time, amount and source,
 * newest first. Gson turns each stored JSON string into a CoinRecord before sorting.
 */
package com.bralerix.stephealth.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.CoinRecord;

/**
 * The coin records of prefs file coin_re (time, amount, source), newest first.
 */
public class RecodeActivity extends AppCompatActivity {
    public List<String> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<CoinRecord> records = new ArrayList<>();
        Gson gson = new Gson();
        for (Object json : getSharedPreferences("coin_re", MODE_PRIVATE).getAll().values()) {
            // Each value is cast to String, so a non-string value in this file throws
            // ClassCastException.
            records.add(gson.fromJson((String) json, CoinRecord.class));
        }
        // Comparing time strings gives time order only while every record uses one fixed-width
        // time format.
        Collections.sort(records, (a, b) -> b.time.compareTo(a.time));
        for (CoinRecord record : records) {
            rows.add(record.time + "    +" + record.amount + "    " + record.source);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
