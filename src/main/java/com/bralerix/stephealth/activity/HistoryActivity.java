/*
 * Lists each day's stored step count, newest day first, in a plain ListView. It reads every entry
 * of the DataCache prefs file, keeps only keys shaped like a date with 年, 月 and 日, sorts them by
 * parsing each key back to seconds, and shows the day and its count on each row.
 */
package com.bralerix.stephealth.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import data.DataCache;
import util.DateFormatter;

/**
 * The stored daily step counts (DataCache keys yyyy年M月d日), newest first.
 */
public class HistoryActivity extends AppCompatActivity {
    public List<String> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Map<String, ?> entries = getSharedPreferences(DataCache.FILE, MODE_PRIVATE).getAll();
        List<String> days = new ArrayList<>();
        for (String key : entries.keySet()) {
            // The same file also holds other keys, such as the step plan, so only date-shaped keys
            // become rows.
            if (key.matches("\\d{4}年\\d{1,2}月\\d{1,2}日")) {
                days.add(key);
            }
        }
        // Sorted by parsed time, not as text: as text, a day in month 10 would come before a day
        // in month 9 because '1' sorts before '9'.
        Collections.sort(days, (a, b) -> Long.compare(DateFormatter.toSeconds("yyyy年M月d日", b),
                DateFormatter.toSeconds("yyyy年M月d日", a)));
        for (String day : days) {
            rows.add(day + "    " + entries.get(day) + "步");
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
