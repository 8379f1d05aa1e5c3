// Stand-in for AGConnect crash's native-crash reader (not served). The app has no native library,
// so nothing writes to its folder and it finds no native crash.
package com.huawei.agconnect.crash;

import android.content.Context;

import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.HeaderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AGConnectNativeCrash {
    private final Context context;
    private EventBody eventBody;

    public AGConnectNativeCrash(Context context) {
        this.context = context;
    }

    public List<File> loadFile(Context context, boolean needSort) {
        File[] files = new File(context.getFilesDir(), ".AGConnectNativeCrash").listFiles();
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        if (needSort) {
            list.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        }
        return list;
    }

    public void collectInfo() {
        eventBody = new EventBody();
        eventBody.setEvent(new Event.Builder(context).device(new DeviceInfo.Builder(context).build()).now().build());
        eventBody.setHeader(new HeaderInfo.Builder(context).build());
    }

    public EventBody getEventBody() {
        return eventBody;
    }
}
