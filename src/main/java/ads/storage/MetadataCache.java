/*
 * Holds the latest app, network, device and cell-info metadata objects for the process in a
 * singleton. refreshMetadata builds fresh objects on a background task and publishes each one
 * through its own setter. Getters read under the same lock, so a reader may see null before the
 * first refresh finishes, or values from two different refreshes. refreshMetadata returns nothing,
 * so consumers read the getters afterwards.
 */
package ads.storage;

import android.content.Context;
import android.util.Pair;

import com.huawei.openalliance.ad.ppskit.beans.metadata.App;
import com.huawei.openalliance.ad.ppskit.beans.metadata.CellInfo;
import com.huawei.openalliance.ad.ppskit.beans.metadata.Device;
import com.huawei.openalliance.ad.ppskit.beans.metadata.Network;

import ads.cmd.AppConfigStore;
import ads.util.CellInfoReader;
import ads.util.TaskExecutor;

public class MetadataCache {

    public static final byte[] instanceLock = new byte[0];
    /**
     * Created once by initInstance; contexts passed on later calls are ignored.
     */
    public static MetadataCache instance;
    public Context context;
    public final byte[] lock = new byte[0];
    public App app;
    public Network network;
    public Device device;
    public AppConfigStore store;
    public Pair<Integer, Pair<String, String>> cellInfoPair;

    /**
     * Keeps the application context and the shared app config store, whose isReady value is passed
     * to the Network and Device constructors.
     */
    public MetadataCache(Context context) {
        this.context = context.getApplicationContext();
        this.store = AppStorage.getInstance(this.context);
    }

    public static MetadataCache getInstance(Context context) {
        return initInstance(context);
    }

    public static MetadataCache initInstance(Context context) {
        synchronized (instanceLock) {
            if(instance == null) {
                instance = new MetadataCache(context);
            }
            return instance;
        }
    }

    /**
     * Builds the app, network and device metadata in the background.
     */
    public void refreshMetadata(String appId){
        // Runs off the caller's thread and publishes the fields one at a time, in this order: app,
        // cell info, network, device.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                App app = new App(context, appId);
                MetadataCache.this.setApp(app);

                // cellPair may be null; the null is still stored, and no cell entry is added to
                // the network.
                Pair<Integer, Pair<String,String>> cellPair = CellInfoReader.readCellInfo(context);
                MetadataCache.this.setCellInfoPair(cellPair);
                // isReady is read separately for Network and Device, so the two may get different
                // values if readiness changes between the calls.
                Network network = new Network(context, store.isReady());
                if(cellPair != null) {
                    CellInfo cellInfo = new CellInfo();
                    // Wraps the pair in a CellInfo, which is appended to the network's cell list
                    // before the network is published.
                    cellInfo.a(cellPair);
                    network.a().add(cellInfo);
                }
                MetadataCache.this.setNetwork(network);
                Device device = new Device(context, store.isReady());
                MetadataCache.this.setDevice(device);
            }
        });
    }

    public void setApp(App app) {
        // Every getter and setter uses this one lock, which makes objects set on the background
        // thread visible to readers on other threads.
        synchronized (lock) {
            this.app = app;
        }
    }

    public App getApp() {
        synchronized (lock) {
            return app;
        }
    }

    public void setNetwork(Network network) {
        synchronized (lock) {
            this.network = network;
        }
    }

    public Network getNetwork() {
        synchronized (lock) {
            return network;
        }
    }

    public void setDevice(Device device) {
        synchronized (lock) {
            this.device = device;
        }
    }

    public Device getDevice() {
        synchronized (lock) {
            return device;
        }
    }

    public void setCellInfoPair(Pair<Integer, Pair<String, String>> cellInfoPair) {
        synchronized (lock) {
            this.cellInfoPair = cellInfoPair;
        }
    }

    public Pair<Integer, Pair<String, String>> getCellInfoPair() {
        synchronized (lock) {
            return cellInfoPair;
        }
    }
}
