/*
 * Builds a scrolling screen of campaign entries from the list held by the dashboard manager,
 * adding one view per item to a vertical container in list order. Each item is routed by its large
 * flag and its type: ad items become views from the ad manager, and other items become inflated
 * image, text-card or widget layouts whose clicks open a URL or deep link through the link
 * handler. The action-bar home button closes the screen, and ads are released on destroy. onCreate
 * must set the activity field before any builder runs, since they read resources and pass context
 * through it.
 */
package engine.app.campaign.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.dashboard.DashboardManager;
import app.dashboard.LinkHandler;
import app.dashboard.model.DashboardItem;

import resources.engine.values.DimenRes;
import resources.engine.values.DrawableRes;
import resources.engine.values.ExitLayoutIds;
import resources.engine.values.ExitViewIds;

import com.squareup.picasso.Picasso;

import app.ads.AdManager;

import java.util.List;

/**
 * This class shows all campaign items in a vertical list.
 *
 */

public class CampaignAllActivity extends AppCompatActivity {

    public AdManager viewFactory;
    public Activity activity;
    public LinkHandler adController;
    public DashboardManager adDataManager;
    public List<DashboardItem> campaignItems;
    public LayoutInflater inflater;
    public LinearLayout itemContainer;
    public int screenWidth;
    public Toolbar toolbar;

    public TextView headerView, footerView;
    public ImageView iconView;


    /**
     * Static accessor that the anonymous click listeners below use to reach the stored activity,
     * which they pass as the context for link handling.
     */
    public static Activity getActivity(CampaignAllActivity act) {
        return act.activity;
    }

    public static LinkHandler getAdController(CampaignAllActivity act) {
        return act.adController;
    }

    /**
     * Shows the up arrow; a tap on it arrives as android.R.id.home in onOptionsItemSelected, which
     * finishes the activity.
     */
    public final void setupToolbar() {
        toolbar = (Toolbar) findViewById(ExitViewIds.campaignToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Stores the display width in pixels, the base width for resized image ads, so it must run
     * before any item is built.
     */
    public final void measureScreenWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    /**
     * Picasso scales the download to exactly mWidth by mHeight pixels and shows the placeholder
     * drawable until the image arrives.
     */
    public final void loadImage(String url, ImageView mImageView, int mWidth, int mHeight) {
        Picasso.get().load(url).resize(mWidth, mHeight).placeholder(DrawableRes.imagePlaceholder).into(mImageView);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ExitLayoutIds.campaignAll);
        setupToolbar();
        measureScreenWidth();

        viewFactory = AdManager.getInstance();
        // Set before bindHeaderFooter and the item loop, because dimenToPixels, the ad factory
        // calls and the click listeners all go through this field.
        activity = this;
        adController = new LinkHandler(this);
        inflater = LayoutInflater.from(this);
        itemContainer = (LinearLayout) findViewById(ExitViewIds.campaignContainer);
        adDataManager = DashboardManager.getInstance();
        bindHeaderFooter();

        // With no list, the screen keeps only its toolbar and its header and footer; an empty list
        // gives the same result.
        if (adDataManager.getResponseItems() != null) {
            campaignItems = adDataManager.getResponseItems();

            for (int k = 0; k < campaignItems.size(); k++) {
                System.out.println("147 prio all prio " + campaignItems.get(k).priority + " " + campaignItems.get(k).type + " " + campaignItems.get(k).addId);
            }


            // Routing example: isLarge true with type "ADS" goes to createFloatingView, isLarge
            // true with "URL" goes to createImageAdView, isLarge false with "ADS" goes to
            // createInlineView, and isLarge false with "DEEPLINK" goes to createListItemView. The
            // type test ignores case.
            for (int i = 0; i < campaignItems.size(); i++) {
                View itemView = null;
                if (campaignItems.get(i).isLarge) {
                    if (campaignItems.get(i).type.equalsIgnoreCase("ADS")) {
                        itemView = createFloatingView(campaignItems.get(i));
                    } else {
                        itemView = createImageAdView(campaignItems.get(i));
                    }
                } else {


                    if (campaignItems.get(i).type.equalsIgnoreCase("ADS")) {
                        itemView = createInlineView(campaignItems.get(i));
                    } else {
                        itemView = createListItemView(campaignItems.get(i));
                    }
                }

                // The ad builders return null for an unrecognised addId, and such items are
                // skipped without leaving a gap.
                if (itemView != null && itemContainer != null) {
                    itemContainer.addView(itemView);

                    // Margins apply only to URL and DEEPLINK items, so ad views sit edge to edge.
                    // The params are read after addView because views inflated with a null root
                    // get their LinearLayout params from the container at that point, and the cast
                    // relies on that.
                    if (campaignItems.get(i).type.equalsIgnoreCase("DEEPLINK") || campaignItems.get(i).type.equalsIgnoreCase("URL")) {
                        int pad = activity.getResources().getDimensionPixelSize(DimenRes.itemMargin);
                        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                        mParams.setMargins(pad, pad, pad, pad);
                    }
                }
            }
        }


    }



    /**
     * Copies the "_header" and "_footer" extras into the prompt text views and toggles the icon;
     * without extras nothing is touched. The field names are crossed with the ids, yet the view
     * found by promptHeader still receives the header extra and the view found by promptFooter
     * receives the footer extra.
     */
    public final void bindHeaderFooter() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String header = intent.getExtras().getString("_header");
            String footer = intent.getExtras().getString("_footer");
            // A missing "_is_icon" reads as false, which hides the icon but keeps its space
            // because the view is set INVISIBLE.
            boolean isIcon = intent.getExtras().getBoolean("_is_icon");

            headerView = (TextView) findViewById(ExitViewIds.promptFooter);
            footerView = (TextView) findViewById(ExitViewIds.promptHeader);
            iconView = (ImageView) findViewById(ExitViewIds.promptIcon);

            footerView.setText(header);
            headerView.setText(footer);

            if (isIcon) {
                iconView.setVisibility(View.VISIBLE);
            } else
                iconView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        // Tells the shared ad manager to release its ads before the activity's own teardown.
        AdManager.getInstance().releaseAds();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // All other items, and the home item after finishing, still go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * getDimension returns pixels for the current density as a float, and the cast truncates it,
     * so 16dp at 2.625x gives 42.0 and 10.5dp gives 27.5625, which becomes 27.
     */
    public final int dimenToPixels(int dimenId) {
        return (int) activity.getResources().getDimension(dimenId);
    }

    /**
     * Method to create floating ads view
     *
     * @return inflated ad view, or null for an unknown ad type
     */
    public final View createFloatingView(DashboardItem campaignItem) {
        View bannerAdView;

        System.out.println("0621 floating " + campaignItem.addId);

        // Ad ids are compared ignoring case: BANNER and N_S both yield a banner view here, N_L
        // yields a large native view and N_M a medium one, and any other id returns null.
        if (campaignItem.addId.equalsIgnoreCase("BANNER")) {
            bannerAdView = viewFactory.getBannerView(activity);
            // Return the inflated ad view
            return bannerAdView;
        } else if (campaignItem.addId.equalsIgnoreCase("N_L")) {
            bannerAdView = viewFactory.getNativeLargeView(activity);
            return bannerAdView;
        } else if (campaignItem.addId.equalsIgnoreCase("N_M")) {
            bannerAdView = viewFactory.getNativeMediumView(activity);
            return bannerAdView;

        } else if (campaignItem.addId.equalsIgnoreCase("N_S")) {
            bannerAdView = viewFactory.getBannerView(activity);
            return bannerAdView;
        }
        return null;

    }


    /**
     * Method to create inline ads view
     *
     * @return inflated ad view, or null for an unknown ad type
     */
    public final View createInlineView(DashboardItem campaignItem) {
        View bannerAdView;
        // Uses the same mapping as the floating builder, except that N_S yields a medium native
        // view instead of a banner.
        if (campaignItem.addId.equalsIgnoreCase("BANNER")) {
            bannerAdView = viewFactory.getBannerView(activity);
            // Return the inflated ad view
            return bannerAdView;
        } else if (campaignItem.addId.equalsIgnoreCase("N_L")) {
            bannerAdView = viewFactory.getNativeLargeView(activity);
            // Return the inflated ad view
            return bannerAdView;
        } else if (campaignItem.addId.equalsIgnoreCase("N_M")) {
            bannerAdView = viewFactory.getNativeMediumView(activity);
            // Return the inflated ad view
            return bannerAdView;
        } else if (campaignItem.addId.equalsIgnoreCase("N_S")) {
            bannerAdView = viewFactory.getNativeMediumView(activity);
            // Return the inflated ad view
            return bannerAdView;
        }
        return null;
    }

    /**
     * Method to create image ads view
     *
     * @return inflated image item view
     */
    public final View createImageAdView(final DashboardItem campaignItem) {

        // Inflated with no parent, so the view has no layout params until the caller adds it to
        // the container.
        View imageItemView = inflater.inflate(ExitLayoutIds.campaignImageItem, null);
        final ImageView adImageView = (ImageView) imageItemView.findViewById(ExitViewIds.adImage);

        // Without an image URL the view is still returned with whatever the layout defines, and no
        // load starts.
        if (campaignItem.imageUrl != null && !campaignItem.imageUrl.equalsIgnoreCase("")) {
            // The side margin is counted for both edges: on a 1080px screen with a 24px margin,
            // the image is resized to 1080 - 48 = 1032px wide and imageHeight tall.
            int imagePadding = dimenToPixels(DimenRes.imageSideMargin) * 2;

            loadImage(campaignItem.imageUrl, adImageView, screenWidth - imagePadding, dimenToPixels(DimenRes.imageHeight));
        }

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only URL and DEEPLINK types react to a tap; any other type leaves the click
                // silent.
                if (campaignItem.type.equalsIgnoreCase("URL")) {
                    adController.openUrl(getActivity(CampaignAllActivity.this), campaignItem.clickUrl);

                } else if (campaignItem.type.equalsIgnoreCase("DEEPLINK")) {
                    adController.openDeeplink(getActivity(CampaignAllActivity.this), campaignItem.pageId);
                }
            }
        });
        return imageItemView;
    }

    /**
     * Method to create list item
     *
     * @return inflated list item
     */
    public final View createListItemView(final DashboardItem campaignItem) {

        // The format "text", in any case, builds a colour-styled card with a header, footer, image
        // and action button; every other format falls through to the plain image widget.
        if (campaignItem.format.equalsIgnoreCase("text")) {

            View listItemView = inflater.inflate(ExitLayoutIds.campaignTextItem, null);

            CardView mCardView = (CardView) listItemView.findViewById(ExitViewIds.itemCard);
            if (campaignItem.layoutBgColor != null && !campaignItem.layoutBgColor.equalsIgnoreCase("")) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException otherwise, which would escape onCreate; the same holds
                // for every colour field below.
                mCardView.setCardBackgroundColor(Color.parseColor(campaignItem.layoutBgColor));
            }

            TextView headerTextView = (TextView) listItemView.findViewById(ExitViewIds.itemHeader);
            TextView footerTextView = (TextView) listItemView.findViewById(ExitViewIds.itemFooter);
            ImageView imageView = (ImageView) listItemView.findViewById(ExitViewIds.itemImage);
            Button clickActionButton = (Button) listItemView.findViewById(ExitViewIds.itemActionButton);

            // Rounded background for the action button; setCornerRadius takes pixels, so 8 stays
            // 8px on every density. It is filled only when buttonColor is given.
            GradientDrawable d = new GradientDrawable();
            d.setCornerRadius(8);

            if (campaignItem.headerText != null && !campaignItem.headerText.equalsIgnoreCase("")) {
                headerTextView.setText(campaignItem.headerText);
            }

            if (campaignItem.headerTextColor != null && !campaignItem.headerTextColor.equalsIgnoreCase("")) {
                headerTextView.setTextColor(Color.parseColor(campaignItem.headerTextColor));
            }

            if (campaignItem.footerText != null && !campaignItem.footerText.equalsIgnoreCase("")) {
                footerTextView.setText(campaignItem.footerText);
            }

            if (campaignItem.footerTextColor != null && !campaignItem.footerTextColor.equalsIgnoreCase("")) {
                footerTextView.setTextColor(Color.parseColor(campaignItem.footerTextColor));
            }

            if (campaignItem.imageUrl != null && !campaignItem.imageUrl.equalsIgnoreCase("")) {
                Picasso.get().load(campaignItem.imageUrl).into(imageView);
            }

            if (campaignItem.buttonText != null && !campaignItem.buttonText.equalsIgnoreCase("")) {
                clickActionButton.setText(campaignItem.buttonText);
            }

            if (campaignItem.buttonColor != null && !campaignItem.buttonColor.equalsIgnoreCase("")) {
                d.setColor(Color.parseColor(campaignItem.buttonColor));
            }

            // View.setBackground exists from API 16 (JELLY_BEAN); older devices keep the layout's
            // button background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                clickActionButton.setBackground(d);
            }

            if (campaignItem.buttonTextColor != null && !campaignItem.buttonTextColor.equalsIgnoreCase("")) {
                clickActionButton.setTextColor(Color.parseColor(campaignItem.buttonTextColor));
            }

            // The button and the card carry the same action, so a tap anywhere on the card works;
            // a null clickUrl or pageId turns the tap into a no-op.
            clickActionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (campaignItem.type.equalsIgnoreCase("URL")) {
                        if (campaignItem.clickUrl != null) {
                            adController.openUrl(getActivity(CampaignAllActivity.this), campaignItem.clickUrl);
                        }
                    } else if (campaignItem.type.equalsIgnoreCase("DEEPLINK")) {
                        if (campaignItem.pageId != null) {
                            adController.openDeeplink(getActivity(CampaignAllActivity.this), campaignItem.pageId);
                        }
                    }
                }
            });

            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (campaignItem.type.equalsIgnoreCase("URL")) {
                        if (campaignItem.clickUrl != null) {
                            adController.openUrl(getActivity(CampaignAllActivity.this), campaignItem.clickUrl);
                        }
                    } else if (campaignItem.type.equalsIgnoreCase("DEEPLINK")) {
                        if (campaignItem.pageId != null) {
                            adController.openDeeplink(getActivity(CampaignAllActivity.this), campaignItem.pageId);
                        }
                    }
                }
            });

            return listItemView;

        } else {
            // Widget items show only the image and make the whole layout clickable.
            View listItemView = inflater.inflate(ExitLayoutIds.campaignWidgetItem, null);
            ImageView widgetImage = (ImageView) listItemView.findViewById(ExitViewIds.widgetImage);
            RelativeLayout mainlayout = (RelativeLayout) listItemView.findViewById(ExitViewIds.widgetLayout);

            System.out.println("please print prio "+campaignItem.priority);

            if (campaignItem.imageUrl != null && !campaignItem.imageUrl.equalsIgnoreCase("")) {
                Picasso.get().load(campaignItem.imageUrl).into(widgetImage);
            }

            mainlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same type dispatch as the text card.
                    if (campaignItem.type.equalsIgnoreCase("URL")) {
                        adController.openUrl(getActivity(CampaignAllActivity.this), campaignItem.clickUrl);
                    } else if (campaignItem.type.equalsIgnoreCase("DEEPLINK")) {
                        adController.openDeeplink(getActivity(CampaignAllActivity.this), campaignItem.pageId);
                    }
                }
            });

            return listItemView;
        }
    }
}
