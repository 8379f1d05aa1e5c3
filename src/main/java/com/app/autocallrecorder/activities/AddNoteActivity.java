/*
 * Lets the user type a note for a recording file whose path arrives in PARAM_FILE_PATH. onCreate
 * reads the extras, removes notification 1, starts LoadTitleTask in the background to set the
 * title from the contact name or number, and keeps a remaining-character counter in sync with the
 * text. Saving calls CallRecordingUtils.renameFilePath with the note. What happens next depends on
 * how the screen was opened: it just finishes, it sets the RecordedFragment refresh flag, or it
 * returns the new path and note as the activity result. The back button and the Up button compare
 * the current text with the note the screen received to decide whether to leave, save or ask.
 */
package com.app.autocallrecorder.activities;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.google.android.material.textfield.TextInputLayout;

import app.analytics.AnalyticsKt;
import app.model2.DriveFileItem;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import app.recordings.ui2.RecordedFragment;

import java.io.File;
import java.lang.ref.WeakReference;

public class AddNoteActivity extends BaseActivity {
    public EditText noteEditText;
    public TextInputLayout noteInputLayout;
    public String filePath;
    /**
     * Holds the note received in the "value" extra and is replaced on save. The unchanged-text
     * checks in saveNote and onBackPressed compare against it.
     */
    public String note;
    public TextView noteCountView;
    public boolean fromNotification = false;
    public boolean fromCallDorado2 = false;

    /**
     * Keeps only a weak reference, so a finished activity can still be collected while the lookup
     * runs. Every callback checks that the activity is still present before touching it.
     */
    public static class LoadTitleTask extends AsyncTask<String, String, String> {

        public final WeakReference<AddNoteActivity> activityRef;

        public LoadTitleTask(WeakReference<AddNoteActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public String doInBackground(String... filePaths) {
            String path = filePaths[0];

            String fileName = new File(path).getName();
            String number = CallRecordingUtils.extractNumber(fileName);

            AddNoteActivity activity = activityRef.get();

            if (activity != null) {
                // If the field is not bound yet (noteEditText is assigned later in onCreate than
                // this task starts), no progress is published and the title comes only from
                // onPostExecute.
                if (getNoteEditText(activity) != null) {
                    // The call type is sent as a second value only while the field is empty, so
                    // that onProgressUpdate can prefill it without overwriting text the user has
                    // typed.
                    if (getNoteEditText(activity).length() == 0) {
                        String callType = CallRecordingUtils.getRecordingType(fileName);
                        publishProgress(number, callType);
                    } else {
                        publishProgress(number);
                    }
                }

                String name = CallRecordingUtils.getContactName(activity, number);
                // The contact name is preferred over the raw number, and onPostExecute sets it as
                // the final title in place of the number shown earlier.
                return !TextUtils.isEmpty(name) ? name : number;
            }

            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            if (activityRef.get() != null) {
                activityRef.get().setTitle(s);
            }
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            AddNoteActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.setTitle(values[0]);

            // values[0] is always the number. The optional values[1] prefill is applied only when
            // non-empty, and the caret is then moved to its end.
            if (values.length > 1 && !TextUtils.isEmpty(values[1])) {
                getNoteEditText(activity).setText(values[1]);
                getNoteEditText(activity).setSelection(getNoteEditText(activity).length());
            }
        }
    }

    /**
     * Validates the note before saving it.
     */
    public final void validateAndSave() {
        hideCurrentKeyboard();

        // The check uses trimmed text, so whitespace alone counts as empty. The rest of the save
        // path uses the untrimmed text.
        String note = noteEditText.getText().toString().trim();
        //If the text input field is empty, show a error message and return
        if (note.length() == 0) {
            noteInputLayout.setError(getResources().getString(R.string.error_note));
            return;
        } else {
            noteEditText.setError(null);
        }

        saveNote();
    }

    public final void saveNote() {
        // If the text equals the received note, the screen closes without renaming anything.
        if (noteEditText.getText().toString().equals(note)) {
            finish();
            return;
        }

        note = noteEditText.getText().toString();

        // filePath is replaced by the renamed path, so the result intent carries the new location.
        filePath = CallRecordingUtils.renameFilePath(filePath, note);

        if (fromCallDorado2) {
            finish();
        } else if (fromNotification) {
            DriveFileItem item = new DriveFileItem();
            item.file = new File(filePath);
            item.thumbnailLink = note;
            // This path returns no result, so the static flag is the only sign passed back that
            // the note changed.
            RecordedFragment.pendingRefresh = true;
            finish();
        } else {
            // The caller receives the new path under PARAM_FILE_PATH and the note under "value",
            // the same keys this screen reads in onCreate.
            Intent intent = new Intent();
            intent.putExtra("PARAM_FILE_PATH", filePath);
            intent.putExtra("value", note);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public static void saveAndFinish(AddNoteActivity activity) {
        activity.saveNote();
    }

    /**
     * "Yes" goes straight to saveNote. "No" closes the screen and discards the edit.
     */
    public final void showSaveDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to save?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Action for "Yes".
                dialog.cancel();
                saveAndFinish(AddNoteActivity.this);
            }

        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });

        final AlertDialog alert = builder.create();
        alert.show();
    }


    public final void loadBannerAd() {
        LinearLayout banner = (LinearLayout) findViewById(R.id.adsbanner);
        if (banner != null) {
            loadAdInto(banner);
        }
    }

    @Override
    public void onBackPressed() {
        // Cases in order: with no original note and an empty field, the screen just closes; with
        // unchanged text, saveNote closes it because the equality check matches; any other change
        // asks first.
        if (TextUtils.isEmpty(note) && noteEditText.length() == 0) {
            finish();
        } else if (noteEditText.getText().toString().equals(note)) {
            saveNote();
        } else {
            showSaveDialog(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The stored language is applied before super.onCreate and before the layout is inflated.
        int lPosition = PrefsHelper.getIntPref(this, "PREF_LANGUAGE_POSTION", 0);
        CallRecordingUtils.changeLanguage(this, lPosition);

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_add_note);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.add_note_notification_new));

        //Remove notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);

        filePath = getIntent().getStringExtra("PARAM_FILE_PATH");

        // Without a file path there is nothing to annotate, so the screen closes before any view
        // or task is set up.
        if (TextUtils.isEmpty(filePath)) {
            finish();
            return;
        }

        // Uses the thread-pool executor, so this lookup does not queue behind other AsyncTasks on
        // the serial executor.
        new LoadTitleTask(new WeakReference<>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filePath);

        // Only the presence of these extras is checked, not their values.
        fromNotification = getIntent().hasExtra("PARAM_FROM_NOTI");
        fromCallDorado2 = getIntent().hasExtra("PARAM_FROM_CALL_DORADO");

        if (fromNotification) {
            AnalyticsKt.logEventBundle(this, "PARAM_FILE_NOTE", "fromRecordingListAddNote", "AN_Recording_Addnote_From_Notification");
        }

        // May be null when the extra is missing. TextUtils.isEmpty treats null as empty, and in
        // saveNote equals(null) is false.
        note = getIntent().getStringExtra("value");


        noteInputLayout = (TextInputLayout) findViewById(R.id.et_note);
        noteEditText = noteInputLayout.getEditText();

        noteCountView = (TextView) findViewById(R.id.tv_note_count);

        noteEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining characters out of 100
                int count = 100 - getNoteEditText(AddNoteActivity.this).length();
                // Shows 100 minus the current length, so a 37-character note displays 63.
                getNoteCountView(AddNoteActivity.this).setText(String.valueOf(count));
            }
        });


        // The watcher is attached before this setText, so prefilling the note also updates the
        // counter.
        if (!TextUtils.isEmpty(note)) {
            noteEditText.setText(note);
            noteEditText.setSelection(noteEditText.length());
        }

        loadBannerAd();

        showExitAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_add_note, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so it applies the same unsaved-change logic. Save goes
        // through validation first.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.menu_save:
                validateAndSave();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static accessors let the static nested task and the anonymous watcher reach the activity's
     * views.
     */
    public static EditText getNoteEditText(AddNoteActivity activity) {
        return activity.noteEditText;
    }

    public static TextView getNoteCountView(AddNoteActivity activity) {
        return activity.noteCountView;
    }

}
