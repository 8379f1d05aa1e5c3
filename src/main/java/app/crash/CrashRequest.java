/*
 * Describes one crash upload as annotated fields: a URL, a set of request headers and an EventBody
 * body. The constructor fills app, product, resource and client ids from the app config, bindEvent
 * takes the request id, app version, library version and device model from an event, and setToken
 * adds the token header.
 */
package app.crash;

import android.content.Context;

import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;

import app.AppConfig;
import app.config.ConfigStore;

public class CrashRequest {

    @Url
    private String url = "https://localhost/v1/crashlogs";

    @Header("Request-Id")
    private String requestId;

    @Header("Device-Type")
    private String deviceType;

    @Body
    private EventBody eventBody;

    @Header("sdkVersion")
    private String sdkVersion = "1.3.2.301";

    @Header("sdkPlatform")
    private String sdkPlatform = "Android";

    /**
     * Filled from the event's device info by bindEvent, unlike sdkVersion, which is fixed.
     */
    @Header("Sdk-Ver")
    private String sdkVer;

    @Header("Sdk-Name")
    private String sdkName;

    @Header("App-Id")
    private String appId;

    @Header("App-Ver")
    private String appVer;

    @Header("x-hasdk-productid")
    private String productId;

    @Header("x-hasdk-resourceid")
    private String resourceId;

    @Header("x-hasdk-clientid")
    private String clientId;

    @Header("x-hasdk-token")
    private String token;

    public CrashRequest(Context context) {
        AppConfig appConfig = ConfigStore.getAppConfig(context);
        appId = appConfig.getString("client/app_id");
        productId = appConfig.getString("client/product_id");
        resourceId = appConfig.getString("service/analytics/resource_id");
        clientId = appConfig.getString("client/client_id");
        sdkName = "agconnect-crash";
    }

    /**
     * Expects an event with a header and device info; a missing one ends in a NullPointerException
     * before all fields are set.
     */
    public void bindEvent(EventBody eventBody) {
        this.eventBody = eventBody;
        this.requestId = eventBody.getHeader().getRequestid();
        DeviceInfo deviceInfo = eventBody.getEvent().getDeviceInfo();
        appVer = deviceInfo.getAppver();
        sdkVer = deviceInfo.getLibver();
        deviceType = deviceInfo.getModel();
    }

    /**
     * UploadScheduler sets this before each send.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
