/*
 * Collects the Files to back up from the intent, then gets a Google account, either the one
 * already signed in or one from the sign-in screen. backUp then runs one Task chain: get the Drive
 * root, look for the named folder under it or create it, and upload the files one by one through
 * the recursive upload. A single complete listener shows the result and finishes the activity.
 * Every exit path calls finish, including sign-in failure and having nothing to send.
 */
package com.sample.driveapimigration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.model2.DriveFileItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Signs in to Google (when no account is signed in yet), then backs up the files of
 * "PARAM_EXTRA_LIST" (Files or DriveFileItems) into the Drive folder "FolderName", found or
 * created under the root, each under its own name as audio/mpeg, and finishes.
 */
public class GoogleSignInActivity extends Activity {
    /**
     * The same MIME type is used to search and to create, so a folder made on one run is found on
     * the next.
     */
    static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    /**
     * Filled once in onCreate. upload walks it by index, and the final toast reports its size.
     */
    public List<File> files = new ArrayList<>();
    public String folderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<?> list = (List<?>) getIntent().getSerializableExtra("PARAM_EXTRA_LIST");
        // Each item is either a DriveFileItem, whose file field is used, or a File. A missing
        // extra leaves the list empty, and backUp then just finishes.
        for (int i = 0; list != null && i < list.size(); i++)
            files.add(list.get(i) instanceof DriveFileItem ? ((DriveFileItem) list.get(i)).file : (File) list.get(i));
        folderName = getIntent().getStringExtra("FolderName");
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null)
            startActivityForResult(GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent(), 0);
        else
            backUp(account);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in result is read before the request code is checked. A cancelled or failed
        // sign-in, or any other request code, shows the toast and closes the activity.
        Task<GoogleSignInAccount> signIn = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (requestCode == 0 && signIn.isSuccessful()) {
            backUp(signIn.getResult());
        } else {
            Toast.makeText(this, "Sign-in failed.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void backUp(GoogleSignInAccount account) {
        if (files.isEmpty() || folderName == null) {
            finish();
            return;
        }
        final DriveResourceClient client = Drive.getDriveResourceClient(this, account);
        // Each step reads the one before it through getResult, which throws if that step failed. A
        // failure anywhere fails the whole chain, and the listener shows "Backup failed".
        client.getRootFolder().continueWithTask(root -> {
            Query query = new Query.Builder().addFilter(Filters.and(Filters.eq(SearchableField.TITLE, folderName),
                    Filters.eq(SearchableField.MIME_TYPE, FOLDER_MIME), Filters.eq(SearchableField.TRASHED, false))).build();
            // Only direct children of the root are searched, and the match must have the exact
            // title, be a folder and not be trashed.
            return client.queryChildren(root.getResult(), query).continueWithTask(found -> {
                MetadataBuffer folders = found.getResult();
                DriveFolder existing;
                try {
                    // If several folders match, the first one returned is used. The finally block
                    // releases the buffer even if reading it throws.
                    existing = folders.getCount() > 0 ? folders.get(0).getDriveId().asDriveFolder() : null;
                } finally {
                    folders.release();
                }
                // Tasks.forResult wraps the found folder, so both branches give a Task of
                // DriveFolder to the next step.
                return existing != null ? Tasks.forResult(existing)
                        : client.createFolder(root.getResult(), new MetadataChangeSet.Builder().setTitle(folderName).setMimeType(FOLDER_MIME).build());
            });
        }).continueWithTask(folder -> upload(client, folder.getResult(), 0)).addOnCompleteListener(this, done -> {
            Toast.makeText(this, done.isSuccessful() ? files.size() + " file(s) backed up" : "Backup failed", Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    /** Uploads the files from index on, one after another. */
    public Task<Void> upload(final DriveResourceClient client, final DriveFolder folder, final int index) {
        // Stopping at index == size ends the recursion, and it also covers an empty list.
        if (index == files.size())
            return Tasks.forResult(null);
        final File file = files.get(index);
        // Each file gets new contents, a byte copy and a createFile. The next call starts only
        // after createFile finishes, so files go up one at a time in list order.
        return client.createContents().continueWithTask(created -> {
            DriveContents contents = created.getResult();
            // Both streams close before createFile commits the contents. An IOException while
            // copying fails this task and stops the uploads that would follow.
            try (InputStream in = new FileInputStream(file); OutputStream out = contents.getOutputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; )
                    out.write(buffer, 0, n);
            }
            return client.createFile(folder, new MetadataChangeSet.Builder().setTitle(file.getName()).setMimeType("audio/mpeg").build(), contents);
        }).continueWithTask(uploaded -> {
            // getResult throws if createFile failed, so the recursion stops there and does not
            // skip to the next file.
            uploaded.getResult();
            return upload(client, folder, index + 1);
        });
    }
}
