/*
 * Keeps crash events as JSON files with random UUID names in a hidden directory under the app's
 * files directory, created on first use. writeCrashFile serializes one EventBody per file, and
 * listCrashFiles returns the directory's files, optionally sorted oldest first.
 */
package app.crash;

import android.content.Context;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.EventBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import okio.BufferedSink;
import okio.Okio;

public class CrashFileStore implements CrashFileApi {

    @Override
    public List<File> listCrashFiles(Context context, boolean needSort) {
        File dir = getCrashDir(context);
        // A null directory means mkdir failed; both methods then do nothing rather than throw.
        if(dir == null) {
            return new ArrayList<>(0);
        }
        File[] files = dir.listFiles();
        if(files == null) {
            return Collections.emptyList();
        }
        if(needSort) {
            // Ascending lastModified, oldest first; the sign is compared instead of casting the
            // long difference to int, which could overflow for times far apart.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    long diff = file1.lastModified() - file2.lastModified();
                    if (diff == 0L) {
                        return 0;
                    } else {
                        return diff > 0L ? 1 : -1;
                    }
                }
            });
        }
        // Arrays.asList gives a fixed-size list backed by the array, so callers can read and
        // delete files but not remove entries.
        return Arrays.asList(files);
    }

    @Override
    public void writeCrashFile(Context context, EventBody body) {
        Logger.d("CrashFileImpl", "writeFile");
        File dir = getCrashDir(context);
        if(dir == null) {
            return;
        }
        String fileName = newFileName();
        File file = new File(dir, fileName);
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(file));
            sink.writeString(body.toJsonString(), Charset.defaultCharset());
            // The finally block closes the sink again, which also covers writeString throwing
            // before this line.
            sink.close();
        } catch (FileNotFoundException e) {
            Logger.e("CrashFileImpl", "FileNotFoundException");
        } catch (IOException e) {
            Logger.e("CrashFileImpl", "IOException");
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    Logger.e("CrashFileImpl", "write crash to file failed");
                }
            }
        }
    }

    private File getCrashDir(Context context) {
        final File dir = new File(context.getFilesDir(), ".AGConnectCrash");
        if (dir.exists() && dir.isDirectory()) {
            return dir;
        }
        // mkdir creates only this last level, relying on the files directory existing; a failure
        // is logged and reported as null.
        if (!dir.mkdir()) {
            Logger.e("CrashFileImpl", "create dir failed");
            return null;
        }
        return dir;
    }

    private String newFileName() {
        return UUID.randomUUID().toString();
    }
}
