package app.crash;

import android.content.Context;

import com.huawei.agconnect.crash.internal.bean.EventBody;

import java.io.File;
import java.util.List;

/**
 * Where crash events are kept until they are uploaded.
 */
public interface CrashFileApi {
    CrashFileApi INSTANCE = new CrashFileStore();

    List<File> listCrashFiles(Context context, boolean needSort);

    void writeCrashFile(Context context, EventBody body);
}
