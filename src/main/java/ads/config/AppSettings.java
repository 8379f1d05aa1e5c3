/*
 * Holds process-wide ad and app configuration as public static fields that any code reads and
 * reassigns directly, plus five checks on the runtime environment. Every String starts empty
 * except setting61, moreAppsUrl, setting190 and dashboardVersion, and every list starts as an
 * empty ArrayList, so readers see blanks rather than null until something reassigns them. Nothing
 * here loads, saves or synchronizes the values, so they return to these initializers whenever the
 * class is loaded in a new process, and whoever fills them has to do so before readers run. The
 * check methods each build a fresh BillingStateHelper from the given Context and pass on one or
 * more of its answers.
 */
package ads.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import engine.app.billing.BillingStateHelper;
import engine.app.ads.model.GameProviderItem;

public class AppSettings {

    /**
     * flag1 through flag5 have no initializer, so they start false, the same as isLimitCrossed and
     * purchaseFlowActive further down.
     */
    public static boolean flag1;
    public static boolean flag2;
    public static boolean flag3;
    public static boolean flag4;
    public static boolean flag5;

    /**
     * The numbered settings come in runs that each end with one GameProviderItem list, entries1
     * through entries10; the runs are grouped only by position, and nothing in the code ties a
     * list to the strings above it.
     */
    public static String setting1 = "";
    public static String setting2 = "";
    public static String setting3 = "";
    public static String setting4 = "";
    public static String setting5 = "";
    public static String setting6 = "";
    /**
     * entries1 and the other lists are single mutable objects shared across the process, so a
     * caller that adds to a list instead of assigning a new one changes what every other reader
     * sees.
     */
    public static List<GameProviderItem> entries1 = new ArrayList<>();


    public static String setting7 = "";
    public static String setting8 = "";
    public static String setting9 = "";
    public static String setting10 = "";
    public static String setting11 = "";
    public static String setting12 = "";
    public static String setting13 = "";
    public static String setting14 = "";
    public static String setting15 = "";
    public static String setting16 = "";
    public static String setting17 = "";
    public static String setting18 = "";
    public static String setting19 = "";
    public static List<GameProviderItem> entries2 = new ArrayList<>();


    public static String setting20 = "";
    public static String setting21 = "";
    public static String setting22 = "";
    public static String setting23 = "";
    public static String setting24 = "";
    public static String setting25 = "";
    public static String setting26 = "";
    public static String setting27 = "";
    public static String setting28 = "";
    public static String setting29 = "";
    public static String setting30 = "";
    public static String setting31 = "";
    public static String setting32 = "";
    public static List<GameProviderItem> entries3 = new ArrayList<>();

    public static String setting33 = "";
    public static String setting34 = "";
    public static String setting35 = "";
    public static String setting36 = "";
    public static String setting37 = "";
    public static String setting38 = "";
    public static String setting39 = "";
    public static String setting40 = "";
    public static String setting41 = "";
    public static String setting42 = "";
    public static String setting43 = "";
    public static String setting44 = "";
    public static String setting45 = "";
    public static List<GameProviderItem> entries4 = new ArrayList<>();


    public static String setting46 = "";
    public static String setting47 = "";
    public static String setting48 = "";
    public static String setting49 = "";
    public static String setting50 = "";
    public static String setting51 = "";
    public static String setting52 = "";
    public static String setting53 = "";
    public static String setting54 = "";
    public static String setting55 = "";
    public static String setting56 = "";
    public static String setting57 = "";
    public static String setting58 = "";
    public static List<GameProviderItem> entries5 = new ArrayList<>();


    public static String setting59 = "";
    public static String setting60 = "";
    /**
     * setting61 is the only numbered setting with a non-empty default; Integer.parseInt(setting61)
     * gives 3 here, but after it is assigned "" or non-digits that same call throws
     * NumberFormatException.
     */
    public static String setting61 = "3";
    public static String setting62 = "";
    public static String setting63 = "";
    public static String setting64 = "";
    public static String setting65 = "";
    public static String setting66 = "";
    public static String setting67 = "";
    public static String setting68 = "";
    public static String setting69 = "";
    public static String setting70 = "";
    public static String setting71 = "";
    public static List<GameProviderItem> entries6 = new ArrayList<>();


    public static String setting72 = "";
    public static String setting73 = "";
    public static String setting74 = "";
    public static String setting75 = "";
    public static String setting76 = "";
    public static String setting77 = "";
    public static String setting78 = "";
    public static String setting79 = "";
    public static String setting80 = "";
    public static String setting81 = "";
    public static String setting82 = "";
    public static String setting83 = "";
    public static String setting84 = "";
    public static List<GameProviderItem> entries7 = new ArrayList<>();


    public static String setting85 = "";
    public static String setting86 = "";
    public static String setting87 = "";
    public static String setting88 = "";
    public static String setting89 = "";
    public static String setting90 = "";
    public static String setting91 = "";
    public static String setting92 = "";
    public static String setting93 = "";
    public static String setting94 = "";
    public static String setting95= "";
    public static String setting96 = "";
    public static String setting97= "";
    public static String setting98 = "";
    public static String setting99 = "";
    public static List<GameProviderItem> entries8= new ArrayList<>();

    public static String setting100 = "";
    public static String setting101 = "";
    public static String setting102= "";
    public static String setting103 = "";
    public static String setting104 = "";
    public static String setting105= "";
    public static String setting106= "";
    public static String setting107= "";
    public static String setting108 = "";
    public static String setting109 = "";
    public static String setting110= "";
    public static String setting111= "";
    public static String setting112= "";
    public static List<GameProviderItem> entries9 = new ArrayList<>();


    public static String setting113= "";
    public static String setting114= "";
    public static String setting115= "";
    public static String setting116= "";
    public static String setting117 = "";
    public static String setting118= "";
    public static String setting119 = "";
    public static String setting120= "";
    public static String setting121= "";
    public static String setting122= "";
    public static String setting123= "";
    public static String setting124= "";
    public static String setting125 = "";
    public static List<GameProviderItem> entries10 = new ArrayList<>();


    public static String setting126= "";
    public static String setting127 = "";
    public static String setting128= "";
    public static String setting129= "";
    public static String setting130= "";
    public static String setting131 = "";
    public static String setting132= "";
    public static String setting133 = "";
    public static String setting134= "";
    public static String setting135= "";
    public static String setting136= "";
    public static String setting137= "";
    public static String setting138 = "";
    /**
     * moreAppsUrl starts with a Play Store developer-page address instead of an empty string, so
     * code that opens it has a non-empty target before any configuration is applied.
     */
    public static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=SampleStudio";
    public static String setting140 = "";


    public static String setting141= "";
    public static String setting142 = "";
    public static String setting143= "";
    public static String setting144= "";
    public static String setting145= "";
    public static String setting146 = "";
    public static String setting147= "";
    public static String setting148 = "";
    public static String setting149= "";
    public static String setting150 = "";
    public static String setting151= "";
    public static String setting152= "";
    public static String setting153= "";
    public static String setting154= "";
    public static String setting155= "";
    public static String setting156= "";
    public static String setting157= "";
    public static String setting158= "";
    public static String setting159= "";
    public static String setting160= "";
    public static String setting161= "";
    public static String setting162= "";
    public static String setting163= "";
    public static String setting164= "";
    public static String setting165 = "";


    public static String setting166= "";
    public static String setting167= "";
    public static String setting168= "";
    public static String setting169= "";
    public static String setting170= "";
    public static String setting171= "";
    public static String setting172= "";
    public static String setting173= "";
    public static String setting174= "";
    public static String setting175= "";
    public static String setting176= "";
    public static String setting177= "";
    public static String setting178= "";
    public static String setting179= "";
    public static String setting180= "";
    public static String setting181= "";
    public static String setting182= "";
    public static String setting183= "";
    public static String setting184= "";
    public static String setting185= "";
    public static String setting186= "";
    public static String setting187= "";
    public static String setting188= "";
    public static String setting189= "";
    /**
     * Has the same default link as moreAppsUrl, but the two are independent fields; assigning one
     * does not change the other.
     */
    public static String setting190= "https://play.google.com/store/apps/developer?id=SampleStudio";


    public static String setting191= "";
    public static String setting192= "";
    public static String setting193= "";
    public static String removeAdsBannerType = "";
    public static String setting195= "";
    public static String setting196 = "";
    public static String setting197= "";
    public static String setting198 = "";
    public static String setting199 = "";
    public static String setting200 = "";
    public static String setting201= "";
    public static String setting202 = "";
    public static String setting203 = "";
    public static String setting204= "";
    public static String setting205= "";
    public static String setting206= "";
    public static String setting207= "";
    public static String setting208= "";
    public static String setting209= "";
    public static String setting210= "";
    public static String setting211= "";
    public static String setting212= "";
    public static String setting213= "";
    public static String setting214= "";
    public static String setting215= "";
    public static String setting216= "";
    public static String setting217= "";
    public static String setting218= "";
    public static String setting219= "";
    public static String setting220= "";
    public static String setting221= "";

    /**
     * entries11 and entries12 are declared as ArrayList, not List, and hold LaunchRates and
     * LaunchConfig records whose fields are all Strings that Gson maps from keys such as "rate"
     * and "launch_rate"; as with the other lists, a reader gets an empty list rather than null
     * until one is assigned.
     */
    public static ArrayList<LaunchRates> entries11= new ArrayList<>();


    public static String setting222 = "";
    public static String setting223 = "";
    public static String setting224= "";
    public static String setting225= "";
    public static ArrayList<LaunchConfig> entries12= new ArrayList<>();

    public static String setting226 = "";
    public static String setting227 = "";
    public static String setting228 = "";
    public static String setting229= "";
    public static String setting230= "";
    public static String setting231= "";
    public static String setting232= "";
    public static String setting233= "";
    public static String setting234 = "";
    public static String setting235 = "";
    public static String setting236= "";
    public static String setting237 = "";
    public static String setting238= "";
    public static String setting239= "";
    public static String setting240= "";
    public static String setting241= "";
    public static String setting242= "";
    public static String setting243= "";
    public static String setting244= "";
    public static String setting245= "";
    public static String setting246= "";
    public static String setting247= "";

    /**
     * Named settings read by AdManager and the screens. Each ad slot's provider list starts empty,
     * so no ad network is asked until a config fills one; dashboardVersion "1" opens
     * DashBoardActivityNew.
     */
    public static List<GameProviderItem> bannerHeaderEntries = new ArrayList<>();
    public static List<GameProviderItem> bannerRectangleEntries = new ArrayList<>();
    public static List<GameProviderItem> nativeMediumEntries = new ArrayList<>();
    public static List<GameProviderItem> nativeLargeEntries = new ArrayList<>();
    public static List<GameProviderItem> navFullAdEntries = new ArrayList<>();
    public static List<GameProviderItem> launchFullAdEntries = new ArrayList<>();
    public static List<GameProviderItem> exitFullAdEntries = new ArrayList<>();
    public static String defaultBannerId = "";
    public static String defaultBannerRectangleId = "";
    public static String defaultBannerLargeId = "";
    public static String defaultFullAdId = "";
    /**
     * The three interval settings are Strings that start empty;
     * Integer.parseInt(navFullAdInterval) throws NumberFormatException until a value such as "5"
     * is assigned, after which it returns 5.
     */
    public static String navFullAdInterval = "";
    public static String exitFullAdInterval = "";
    public static String launchFullAdInterval = "";
    public static String navInhouseData = "";
    public static String navInhouseValue = "";
    public static String exitInhouseData = "";
    public static String exitInhouseValue = "";
    public static String launchInhouseData = "";
    public static String launchInhouseValue = "";
    public static String dashboardVersion = "1";
    public static String callerIdSetting = "";
    public static String completionAdMode = "";
    public static String exitAdsSetting = "";
    public static String playCompleteAdFlag = "";
    /**
     * isLimitCrossed and purchaseFlowActive are plain static booleans, neither volatile nor
     * guarded, and both start false.
     */
    public static boolean isLimitCrossed;
    public static boolean purchaseFlowActive;

    // True as soon as any one of the helper's checks reports true.
    public static boolean isEnvironmentUnsafe(Context context) {
        // The helper is created for this call only, so nothing it keeps per instance carries over
        // to the next call. The || chain runs its checks in the order debugger, hook, emulator,
        // root, VPN and stops at the first true, so a debugger hit skips the other four checks.
        BillingStateHelper billingStateHelper = new BillingStateHelper(context);
        return billingStateHelper.isDebuggerAttached() || billingStateHelper.isHookDetected() || billingStateHelper.isEmulatorDetected() || billingStateHelper.isRootDetected() || billingStateHelper.isVpnDetected();
    }
    /**
     * Each single-check method builds its own BillingStateHelper, so calling isRootDetected and
     * then isVpnDetected creates two helpers, while isEnvironmentUnsafe asks all five questions of
     * one helper.
     */
    public static boolean isRootDetected(Context context) {
        return new BillingStateHelper(context).isRootDetected();
    }

    /**
     * Returns only the helper's emulator answer and ignores the other four checks that
     * isEnvironmentUnsafe also consults.
     */
    public static boolean isEmulatorDetected(Context context) {
        return new BillingStateHelper(context).isEmulatorDetected();
    }

    /**
     * Returns only the debugger answer, which is the first check isEnvironmentUnsafe makes.
     */
    public static boolean isDebuggerAttached(Context context) {
        return new BillingStateHelper(context).isDebuggerAttached();
    }

    /**
     * Returns only the hook answer, which isEnvironmentUnsafe reaches only when no debugger is
     * reported.
     */
    public static boolean isHookDetected(Context context) {
        return new BillingStateHelper(context).isHookDetected();
    }

    /**
     * Returns only the VPN answer, which is the last check in isEnvironmentUnsafe and is reached
     * only when the four before it are all false.
     */
    public static boolean isVpnDetected(Context context) {
        return new BillingStateHelper(context).isVpnDetected();
    }

}
