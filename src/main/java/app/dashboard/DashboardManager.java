/*
 * Builds list views from a dashboard config. setConfig copies the response items, then getView
 * turns each position into either an ad view from AdManager or an image tile. A tile's click goes
 * through the shared LinkHandler. setConfig must run before getView, because items stays null
 * until then.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import resources.engine.values.ExitViewIds;
import resources.engine.values.ExitLayoutIds;

import com.squareup.picasso.Picasso;

import app.dashboard.model.ApiResponse;
import app.dashboard.model.DashboardItem;

import app.ads.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One eagerly created instance is shared. setConfig assigns config and items; linkHandler is made
 * from the first activity that builds a tile.
 */
public final class DashboardManager {

    public static DashboardManager instance = new DashboardManager();
    public ArrayList<DashboardItem> items;
    public ApiResponse config;
    public LayoutInflater inflater;
    public LinkHandler linkHandler;

    public static LinkHandler getLinkHandler(DashboardManager manager) {
        return manager.linkHandler;
    }

    /** Takes a dashboard config; its response items become the dashboard's items. */
    public void setConfig(ApiResponse config) {
        this.config = config;
        // The copy means later changes to items leave config.responseItems unchanged. A null list
        // stays null.
        this.items = config.responseItems == null ? null : new ArrayList<>(config.responseItems);
    }

    public synchronized static DashboardManager getInstance() {

        return instance;
    }


    /**
     * Matching on addId ignores case, and addId must be non-null. "N_S" gets the same medium
     * native view as "N_M". Any other value returns null.
     */
    public final View createAdView(final Activity activity, DashboardItem item) {

        System.out.println("0621 dashboard "+item.addId);

        if (item.addId.equalsIgnoreCase("BANNER")) {
            return AdManager.getInstance().createBannerView(activity);
        } else if (item.addId.equalsIgnoreCase("N_L")) {
            return AdManager.getInstance().createLargeNativeView(activity);
        } else if (item.addId.equalsIgnoreCase("N_M")) {
            return AdManager.getInstance().createMediumNativeView(activity);
        } else if (item.addId.equalsIgnoreCase("N_S")) {
            return AdManager.getInstance().createMediumNativeView(activity);
        }

        return null;
    }

    /**
     * position must be a valid index into items, and type must be non-null. "ADS" in any case
     * gives an ad view; every other type gives an image tile.
     */
    public View getView(Activity activity, int position) {


            if (items.get(position).type.equalsIgnoreCase("ADS")) {

                return createAdView(activity, items.get(position));
            } else {


                return createItemView(activity, items.get(position));
            }

    }

    public final View createItemView(final Activity activity, final DashboardItem item) {


        View view = null;
        // The inflater comes from the activity passed in to this call.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The handler is built once, from the application context, and every tile made later
        // reuses it for clicks.
        if (linkHandler == null) {
            linkHandler = new LinkHandler(activity.getApplicationContext());
        }

        view = inflater.inflate(ExitLayoutIds.dashboardItem, null);
        ImageView imageView = view.findViewById(ExitViewIds.itemImage);
        // A null or empty imageUrl leaves the image view with nothing loaded.
        if (item.imageUrl != null && !item.imageUrl.equalsIgnoreCase("")) {
            loadImage(activity, item.imageUrl, imageView);
        }

        // "URL" items open clickUrl and "DEEPLINK" items pass pageId. Other types do nothing on
        // click.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.type.equalsIgnoreCase("URL")) {
                    getLinkHandler(DashboardManager.this).openUrl(activity, item.clickUrl);
                } else if (item.type.equalsIgnoreCase("DEEPLINK")) {
                    getLinkHandler(DashboardManager.this).openDeeplink(activity, item.pageId);
                }
            }
        });

        return view;
    }

    /**
     * This returns the config's own list, not the copy held in items.
     */
    public List<DashboardItem> getResponseItems() {

        if (config != null && config.responseItems != null) {
            return config.responseItems;

        }
        return null;
    }


    public final void loadImage(Context context, String url, ImageView imageView) {

        Picasso.get().load(url).fit().centerCrop()
                .into(imageView);
    }

    public ArrayList<DashboardItem> getItems() {
        // An empty list is reported as null, so callers need only a null check.
        if (items != null && items.size() > 0) {
            return items;
        }
        return null;
    }


    /**
     * Returns true when there is no config or no flag. Otherwise only "true", in any case, gives
     * true. For example, "TRUE" returns true and "no" returns false.
     */
    public boolean isStaticEnabled() {
        try {
            if (config != null && config.staticFlag != null) {
                return config.staticFlag.equalsIgnoreCase("true");
            }
        } catch (Exception e) {

        }
        return true;
    }



}
