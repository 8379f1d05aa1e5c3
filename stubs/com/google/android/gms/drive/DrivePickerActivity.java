// Stand-in for Google's Drive API (not served): the file picker. It lists the start folder of
// the stand-in Drive; a tap answers RESULT_OK with that item's DriveId in "response_drive_id".
package com.google.android.gms.drive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class DrivePickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DriveResourceClient client = new DriveResourceClient(this);
        DriveId start = getIntent().getParcelableExtra("start_folder");
        final List<Metadata> items = client.list(client.fileOf(start == null ? new DriveId("") : start), false);
        List<String> titles = new ArrayList<>();
        for (Metadata metadata : items) titles.add(metadata.getTitle());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("response_drive_id", (android.os.Parcelable) items.get(position).getDriveId()));
                finish();
            }
        });
        setContentView(list);
    }
}
