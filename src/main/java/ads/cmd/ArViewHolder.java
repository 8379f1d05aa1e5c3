/*
 * Holds a view, a content record and the application context taken from the given context.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;
import com.huawei.openalliance.ad.ppskit.views.PPSArView;

public class ArViewHolder {

    public PPSArView arView;
    public Context context;
    public ContentRecord contentRecord;

    public ArViewHolder(Context ctx, PPSArView view) {
        setArView(view);
        // Keeps ctx.getApplicationContext() rather than ctx itself, so ctx must be non-null.
        // contentRecord stays null until setContentRecord is called.
        this.context = ctx.getApplicationContext();
    }

    public void setContentRecord(ContentRecord contentRecord) {
        this.contentRecord = contentRecord;
    }

    public void setArView(PPSArView arView) {
        this.arView = arView;
    }
}
