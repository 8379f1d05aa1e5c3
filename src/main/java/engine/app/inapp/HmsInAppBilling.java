/*
 * Shows the in-app products offered for purchase, runs the purchase flow through the HMS IAP
 * client and records whether the product is owned. onCreate creates the BillingStateHelper and
 * calls loadProducts, which asks for product info and, on success, binds a ProductAdapter whose
 * click calls startPurchase. startPurchase opens the payment screen with request code 4002, and
 * onActivityResult handles its result: a verified success is consumed, marked purchased and the
 * app restarted, while an already-owned result falls back to restoreOwnedPurchase. Both paths
 * check signatures with verifySignature against PUBLIC_KEY, and the product, purchase-intent,
 * consume and owned-purchase requests are asynchronous Tasks that report through success and
 * failure listeners.
 */
package engine.app.inapp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.app.autocallrecorder.R;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import engine.app.billing.BillingStateHelper;
import engine.app.billing.ProductAdapter;
import engine.app.listener.ProductClickListener;

import ads.config.AppSettings;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class HmsInAppBilling extends Activity {
    /**
     * Base64 text that verifySignature decodes as an X.509 RSA key; both a fresh purchase result
     * and each restored owned purchase are checked against it.
     */
    private static final String PUBLIC_KEY = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAvz680XwVbxe5sBsVEGXIFaQLT8ibw+rHfSYJMPVE5UyR9b9HXP+zqTba+QT65pWC2eQviGLF+dtJ2KS1AL1zVjUjiicETWV9EoSxG4CXCvDTr4+Miv1YYGHuLeQA0hLz7Uohe1R4HXFWGmSQWQNS6XGaiJHRNjbVS8A0TQO/AFHe85KYhJUq8sdtVEcgoGD011IBESwSuytiuqJpjq1zxKe++V1Gft4iiV07Xror4m1j+VvESEiPEsVqmcK/TTssq4rftVh9XkeaOOixZ+jvG9MMUlGY3bFnbkGwkJZ07w+VOuA2NqiN8ATiio0kkKs6ZrOb3frqN2jBkUgbPFrZq3Cthr5GNSinm3oqJQmOo6b/CPi9YbwtAR+9iCKJtOBI0w7HHNKsg5govOlAHOkw3HG/kk7GOgudYonddmLmckIUeUqOA0MPbUjKapPBYvuUSUHdVxgQF5+bxtmhXok7oNIsDZlm8njvXCJ2yO47M1Gwr/ZkHavzRAbKgwMLDEhrAgMBAAE=";

    /**
     * Assigned in loadProducts before the product request is sent, so it is set by the time
     * bindProductList runs in the success listener.
     */
    public ListView productListView;

    /**
     * Holds the purchased flag: set to true after a verified successful payment, and to the
     * outcome of restoreOwnedPurchase when the product is already owned.
     */
    public BillingStateHelper purchaseHelper;
    public List<HashMap<String, Object>> productList = new ArrayList<HashMap<String, Object>>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadProducts, because loadProducts looks up products_list
        // with findViewById and would otherwise get null.
        setContentView(R.layout.activity_main);
        purchaseHelper = new BillingStateHelper(HmsInAppBilling.this);
        loadProducts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 4002 is handled, the request code startPurchase passes to startResolutionForResult;
        // results for any other code pass through untouched.
        if (requestCode == 4002) {
            // Without result data there is nothing to parse, so the flow is marked inactive in
            // AppSettings and the method returns before the client is asked to parse anything.
            if (data == null) {
                Toast.makeText(HmsInAppBilling.this, "error", Toast.LENGTH_SHORT).show();
                AppSettings.purchaseFlowActive = false;
                return;
            }

            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(HmsInAppBilling.this).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    // User cancel payment.
                    Toast.makeText(HmsInAppBilling.this, "user cancel", Toast.LENGTH_SHORT).show();

                    break;
                // Any return code not listed here is a failed payment; an earlier verified
                // purchase stays. Where default sits in the switch does not change which case matches.
                default:
                    Toast.makeText(HmsInAppBilling.this, "Pay failed", Toast.LENGTH_SHORT).show();
                    break;
                case OrderStatusCode.ORDER_PRODUCT_OWNED:

                    // An already-owned product is not treated as a failure; the owned-purchase
                    // list is queried and the purchased flag is set from it.
                    restoreOwnedPurchase();
                    break;

                case OrderStatusCode.ORDER_STATE_SUCCESS:


                    // verify the signature of payment results.
                    boolean success = HmsInAppBilling.verifySignature(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature(), PUBLIC_KEY);
                    // setPurchased must run before restartApp, since restartApp exits the process
                    // and nothing after it executes; consumePurchase only sends its request here
                    // and reports back asynchronously.
                    if (success) {
                        // Deliver the goods after verifying the signature.
                        consumePurchase(HmsInAppBilling.this, purchaseResultInfo.getInAppPurchaseData());
                        purchaseHelper.setPurchased(true);
                        restartApp(HmsInAppBilling.this);
                    } else {
                        // A payment that fails verification leaves the purchased flag as it was.
                        Toast.makeText(HmsInAppBilling.this, "Pay successful,sign failed", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }


    /**
     * Asks for owned non-consumable purchases and sets the purchased flag to true if any entry
     * verifies, otherwise to false, including when the result or either list is null. Data and
     * signature lists are paired by index and the loop stops at the shorter one: with three data
     * entries and two signatures only indexes 0 and 1 are checked. If the query itself fails, only
     * a log entry is written and the flag keeps its value.
     */
    private void restoreOwnedPurchase() {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_NONCONSUMABLE);
        Iap.getIapClient(HmsInAppBilling.this).obtainOwnedPurchases(req).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                boolean owned = false;
                if (result != null && result.getInAppPurchaseDataList() != null && result.getInAppSignature() != null) {
                    List<String> dataList = result.getInAppPurchaseDataList();
                    List<String> signList = result.getInAppSignature();
                    for (int i = 0; i < dataList.size() && i < signList.size(); i++) {
                        if (verifySignature(dataList.get(i), signList.get(i), PUBLIC_KEY)) {
                            owned = true;
                            break;
                        }
                    }
                }
                purchaseHelper.setPurchased(owned);
                if (owned) {
                    Toast.makeText(HmsInAppBilling.this, "you have owned the product", Toast.LENGTH_SHORT).show();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("DemoActivity", "obtainOwnedPurchases fail " + e.getMessage());
            }
        });
    }

    /**
     * Decodes the Base64 key into an X.509 RSA public key, runs SHA256withRSA over the UTF-8 bytes
     * of data and checks them against the Base64-decoded signature. An empty key returns false
     * before any decoding; the five caught checked exceptions are logged and also yield false,
     * while any other exception reaches the caller.
     */
    public static boolean verifySignature(String data, String signature, String publicKey) {
        if (TextUtils.isEmpty(publicKey)) {
            Log.e("DemoActivity", "publicKey is null");
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signatureCheck = Signature.getInstance("SHA256WithRSA");
            signatureCheck.initVerify(pubKey);
            // The bytes must be the exact purchase-data text as received; any change to it, even
            // in whitespace, makes verify return false.
            signatureCheck.update(data.getBytes("utf-8"));
            boolean bverify = signatureCheck.verify(Base64.decode(signature, Base64.DEFAULT));
            return bverify;
        } catch (NoSuchAlgorithmException e) {
            Log.e("DemoActivity", "doCheck NoSuchAlgorithmException" + e);
        } catch (InvalidKeySpecException e) {
            Log.e("DemoActivity", "doCheck InvalidKeySpecException" + e);
        } catch (InvalidKeyException e) {
            Log.e("DemoActivity", "doCheck InvalidKeyException" + e);
        } catch (SignatureException e) {
            Log.e("DemoActivity", "doCheck SignatureException" + e);
        } catch (UnsupportedEncodingException e) {
            Log.e("DemoActivity", "doCheck UnsupportedEncodingException" + e);
        }
        // Reached only after one of the caught exceptions.
        return false;
    }

    /**
     * The interface is used to consume the purchases to get the product,
     */

    public final void consumePurchase(final HmsInAppBilling activity, String inAppPurchaseData) {
        Log.i("DemoActivity", "call consumeOwnedPurchase");
        // Builds the request from the purchase token and sends it; success and failure are only
        // shown as a toast and logged, and neither changes the purchased flag.
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(createConsumeReq(inAppPurchaseData));
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Consume success

                Log.i("DemoActivity", "consumeOwnedPurchase success");
                Toast.makeText(activity, "Pay success, and the product has been delivered", Toast.LENGTH_SHORT).show();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("DemoActivity", e.getMessage());
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                // A numeric status code is available only on IapApiException; other exceptions are
                // reported by message alone.
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    int returnCode = iapApiException.getStatusCode();
                    Log.e("DemoActivity", "consumeOwnedPurchase fail,returnCode: " + returnCode);
                }
            }
        });
    }

    /**
     * Parses the purchase JSON into InAppPurchaseData and copies its purchase token into the
     * request. On a JSONException the request is still returned, but without a token.
     */
    public final ConsumeOwnedPurchaseReq createConsumeReq(String inAppPurchaseData) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            req.setPurchaseToken(inAppPurchaseDataBean.getPurchaseToken());
        } catch (JSONException e) {
            Log.e("DemoActivity", "createConsumeOwnedPurchaseReq JSONExeption");
        }
        return req;
    }

    /**
     * Gets this package's launch intent, and makeRestartActivityTask builds an intent that clears
     * the task and starts that component at its root. exit(0) then ends the current process right
     * after the start request, so no code after a call to restartApp runs.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = intent.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(mainIntent);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Requests info for a single non-consumable product id, so the list bound later holds at most
     * the products matching it.
     */
    public final ProductInfoReq createProductInfoReq() {
        ProductInfoReq req = new ProductInfoReq();
        //priceType: 0: consumable; 1: non-consumable; 2: subscription


        req.setPriceType(IapClient.PriceType.IN_APP_NONCONSUMABLE);
        ArrayList<String> productIds = new ArrayList<>();

        productIds.add("com.inapp.acr");

        //request parameters


        req.setProductIds(productIds);
        return req;
    }

    /**
     * priceType and productId come from the caller; bindProductList always passes the
     * non-consumable type. The developer payload is a fixed string.
     */
    public final PurchaseIntentReq createPurchaseIntentReq(int priceType, String productId) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        //priceType: 0: consumable; 1: non-consumable; 2: subscription
        // productId: id of the product to be purchased.

        req.setProductId(productId);
        req.setPriceType(priceType);
        req.setDeveloperPayload("test");
        return req;
    }

    /**
     * Requests a purchase intent asynchronously. On success with a resolution, the payment screen
     * starts for result under 4002 and its outcome comes back through onActivityResult; a null
     * result, null status or missing resolution is only logged and no screen opens.
     */
    private void startPurchase(final Activity activity, String productId, int priceType) {
        Task<PurchaseIntentResult> task = null;
        // Create a PurchaseIntentReq object.      request parameters
        Log.i("DemoActivity", "call createPurchaseIntent");
        // calculate the intent
        task = Iap.getIapClient(activity).createPurchaseIntent(createPurchaseIntentReq(priceType, productId));
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Log.i("DemoActivity", "createPurchaseIntent, onSuccess");
                // Obtain the purchase intent result.
                if (result == null) {
                    Log.e("DemoActivity", "result is null");
                    return;
                }
                Status status = result.getStatus();
                if (status == null) {
                    Log.e("DemoActivity", "status is null");
                    return;
                }
                if (status.hasResolution()) {
                    try {
                        // 4002 is the request code handled in onActivityResult.
                        status.startResolutionForResult(activity, 4002);
                    } catch (IntentSender.SendIntentException exp) {
                        Log.e("DemoActivity", exp.getMessage());
                    }
                } else {
                    Log.e("DemoActivity", "intent is null");
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("DemoActivity", e.getMessage());
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    int returnCode = iapApiException.getStatusCode();
                    Log.e("DemoActivity", "createPurchaseIntent, returnCode: " + returnCode);
                }
            }
        });
    }

    /**
     * The interface is used to obtain the list of products available for sale in the app.
     */
    public final void loadProducts() {
        // Looked up before the request is sent so the success listener can bind to it.
        productListView = (ListView) findViewById(R.id.products_list);
        // Obtain the IapClient object.
        IapClient mClient = Iap.getIapClient(this);


        // Invoke The obtainProductInfo API.
        Task<ProductInfoResult> task = mClient.obtainProductInfo(createProductInfoReq());

        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {


                // Obtain the result.
                if (result != null && !result.getProductInfoList().isEmpty()) {
                    List<ProductInfo> productInfoList = result.getProductInfoList();
                    bindProductList(productInfoList);
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("DemoActivity", e.getMessage());
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    int returnCode = iapApiException.getStatusCode();
                    // The not-signed-in return code gets its own message; other IAP errors show
                    // their message and non-IAP exceptions a generic one.
                    if (returnCode == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                        Toast.makeText(HmsInAppBilling.this, "Please sign in to the app with a HUAWEI ID.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HmsInAppBilling.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(HmsInAppBilling.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void bindProductList(List<ProductInfo> productInfoList) {
        // Each click starts a purchase of the clicked product as non-consumable, matching the type
        // used in createProductInfoReq.
        ProductAdapter productAdapter = new ProductAdapter(HmsInAppBilling.this, productInfoList, new ProductClickListener() {
            @Override
            public void onProductClick(String productId) {
                startPurchase(HmsInAppBilling.this, productId, IapClient.PriceType.IN_APP_NONCONSUMABLE);
            }
        });
        productListView.setAdapter(productAdapter);

    }
}
