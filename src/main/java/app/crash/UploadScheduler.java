/*
 * Uploads stored crash files from a dedicated background looper thread. scheduleUpload posts an
 * UploadTask 5 s later; its run reads each Java crash file into an EventBody and each native crash
 * file into a new EventBody built by AGConnectNativeCrash with the native summary, time and stack,
 * and wraps each in a CrashRequest. uploadFile fetches a token from the ServiceLocator's
 * TokenProvider and calls CrashBackend.send, deleting the file only after a successful send. Last,
 * deleteOldFiles trims each store to 10 files.
 */
package app.crash;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.AGConnectNativeCrash;
import com.huawei.agconnect.crash.AGConnectNativeInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.StackInfo;

import app.ServiceLocator;
import app.auth.token.TokenInfo;
import app.auth.token.TokenProvider;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

public class UploadScheduler {
    /**
     * Created when the class loads, which starts its upload thread; the public constructor starts
     * a further thread for each extra instance.
     */
    private static final UploadScheduler instance = new UploadScheduler();
    private final HandlerThread uploadThread;
    private final Handler uploadHandler;

    public UploadScheduler() {
        this.uploadThread = new HandlerThread("upload-crash-thread");
        this.uploadThread.start();
        this.uploadHandler = new Handler(uploadThread.getLooper());
    }

    public static UploadScheduler getInstance() {
        return instance;
    }

    public void scheduleUpload(Context context) {
        // Each call posts its own task, so two calls within 5 s both upload whatever files exist
        // when each runs.
        uploadHandler.postDelayed(new UploadTask(context), 5000);
    }

    private static final class UploadTask implements Runnable {
        private Context context;

        UploadTask(Context context){
            this.context = context;
        }

        private Context getContext(){
            return context;
        }

        private void deleteOldFiles(Context context){
            CrashFileApi fileStore = CrashFileApi.INSTANCE;
            List<File> crashFiles = fileStore.listCrashFiles(context, true);
            // Negative or zero when at most 10 files exist, which skips the loop; with 13 files
            // sorted oldest first, indices 0 to 2, the three oldest, are deleted.
            int slice = crashFiles.size() - 10;
            for(int i = 0; i < slice; i++) {
                boolean flag = crashFiles.get(i).delete();
                if(!flag){
                    Logger.e("UploadFile", "delete file failed");
                }
            }
            AGConnectNativeCrash agcNativeCrash = new AGConnectNativeCrash(context);
            List<File> nativeFiles  = agcNativeCrash.loadFile(context, false);
            // The same cap of 10 applies to native files, removing the first entries of the list
            // loadFile returns.
            slice = nativeFiles.size() - 10;
            for(int i = 0; i < slice; i++){
                boolean flag = nativeFiles.get(i).delete();
                if(!flag) {
                    Logger.e("UploadFile", "delete native file failed");
                }
            }
        }

        private void uploadFile(CrashRequest request, File crashFile) {
            TokenProvider tokenProvider = ServiceLocator.getInstance().getService(TokenProvider.class);
            // The continuation runs on the main thread; when a token arrives the chain waits on
            // CrashBackend.send, otherwise it yields a task failed with the token error.
            tokenProvider.getTokens().continueWithTask(TaskExecutors.MAIN_THREAD, new Continuation() {
                @Override
                public Object then(Task task) {
                    return handleTokens(task);
                }

                public Task<Void> handleTokens(Task<TokenInfo> t) {
                    Logger.d("UploadFile", "getClientToken");
                    if (t.isSuccessful()) {
                        TokenInfo tokenInfo = t.getResult();
                        request.setToken(tokenInfo.getTokenString());
                        CrashBackend crashBackend = CrashBackend.getInstance();
                        return crashBackend.send(getContext(), request);
                    } else {
                        Logger.e("UploadFile", "getClientToken failed", t.getException());
                    }
                    // Reached only after a failed token task, so the outcome below is a failure
                    // and the file is kept.
                    TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
                    completionSource.setException(t.getException());
                    return completionSource.getTask();
                }
            }).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Logger.d("UploadFile", "upload finished");
                    // Deleted only on success, so a file whose upload failed is read and sent
                    // again by the next scheduled run.
                    if (task.isSuccessful()) {
                        if(!crashFile.delete()) {
                            Logger.i("UploadFile", "delete file failed");
                        }
                    } else {
                        Logger.e("UploadFile", "upload failed:");
                    }
                }
            });
        }

        @Override
        public void run() {
            Logger.i("UploadFile", "upload crash files");

            CrashFileApi crashFileApi = CrashFileApi.INSTANCE;
            // Unsorted here, since every file is sent regardless of age.
            List<File> files = crashFileApi.listCrashFiles(context, false);
            for (File file : files) {
                String json;
                try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                    json = source.readUtf8();

                    if (json == null) {
                        continue;
                    }
                } catch (IOException e) {
                    // Unreadable or unparsable files are skipped but stay on disk until
                    // deleteOldFiles removes them.
                    continue;
                }
                EventBody eventBody = EventBody.creatByJson(json);
                if (eventBody == null) {
                    continue;
                }
                CrashRequest request = new CrashRequest(context);
                request.bindEvent(eventBody);
                // uploadFile only starts the token request, so sends for all files proceed
                // concurrently after the loop moves on.
                uploadFile(request, file);
            }

            AGConnectNativeCrash agcNativeCrash = new AGConnectNativeCrash(context);
            List<File> nativeFiles  = agcNativeCrash.loadFile(context, false);
            for (File file : nativeFiles) {
                String json;
                try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                    json = source.readUtf8();
                    if (json == null) {
                        continue;
                    }
                } catch (IOException e) {
                    continue;
                }
                AGConnectNativeInfo agcNativeInfo = AGConnectNativeInfo.creatByJson(json);
                if (agcNativeInfo == null) {
                    continue;
                }
                // Each native file gets its own eventBody, since the sends run after the loop.
                agcNativeCrash.collectInfo();
                EventBody eventBody = agcNativeCrash.getEventBody();
                String summary = agcNativeInfo.getSummary();
                long eventTime = agcNativeInfo.getEventtime();
                Event event = eventBody.getEvent();
                event.setSummary(summary);
                event.setEventtime(eventTime);
                // Native events are marked NDK and get a single stack entry whose message is the
                // native summary.
                event.setType("NDK");

                StackInfo stackInfo = new StackInfo();
                stackInfo.setMessage(summary);
                stackInfo.setStack(agcNativeInfo.getStack());
                List<StackInfo> stackList = new ArrayList<>();
                stackList.add(stackInfo);
                event.setStack(stackList);
                // A fresh request for each native file, as for each Java file.
                CrashRequest nativeRequest = new CrashRequest(context);
                nativeRequest.bindEvent(eventBody);
                uploadFile(nativeRequest, file);
            }
            // Runs right after the loop without waiting for pending sends, so a file still being
            // uploaded can be deleted; its later delete after success then just logs a failure.
            deleteOldFiles(context);
        }
    }
}
