/*
 * Shows the call log in a plain ListView once READ_CALL_LOG is held, either straight away in
 * onCreate or after the permission answer; a denial closes the screen. numbers is filled in the
 * same order as the displayed rows, so a tapped position maps directly to its number, which is
 * returned with RESULT_OK.
 */
package com.app.autocallrecorder.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.autocallrecorder.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The phone's call log, newest first (number, cached name, date). The tapped row's number goes
 * back in the "number" extra. READ_CALL_LOG is asked for first where it isn't granted.
 */
public class CallLogPickerActivity extends AppCompatActivity {
    public final ArrayList<String> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.locator_call_log);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            showCallLog();
        } else {
            // The result callback does not check request code 100, so it treats every permission
            // answer the same way.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which an interrupted request produces, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showCallLog();
        } else {
            finish();
        }
    }

    public void showCallLog() {
        ArrayList<String> rows = new ArrayList<>();
        // With a null selection every call is returned, sorted by DATE with the newest first.
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE}, null, null, CallLog.Calls.DATE + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            // numbers and rows get one entry per cursor row, in the same order, which the click
            // handler depends on.
            numbers.add(cursor.getString(0));
            String name = cursor.getString(1);
            // A row shows the cached name on its own line when there is one, then the number, then
            // the date in the default locale's date-time format.
            rows.add((TextUtils.isEmpty(name) ? "" : name + "\n") + cursor.getString(0) + "\n"
                    + DateFormat.getDateTimeInstance().format(new Date(cursor.getLong(2))));
        }
        // The query can return null, which gives an empty list.
        if (cursor != null) {
            cursor.close();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes numbers directly because the adapter shows rows in the same
                // order they were added.
                setResult(RESULT_OK, new Intent().putExtra("number", numbers.get(position)));
                finish();
            }
        });
        setContentView(list);
    }
}
