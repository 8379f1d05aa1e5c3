/*
 * Handles the reqAdViaApi command. It reads request parameters, request content and the wanted
 * request types from the JSON in data, and fetches ad responses keyed by request type. It drops
 * the types that were not asked for and hands the rest to an ApiAdResponseProcessor. Results
 * return through ResultCallback, which answers the caller with serialised pairs of request type
 * and content. ResultCallback also replaces the static CommandHandler.lastContents and
 * lastExtraContents maps and resets pendingSync.
 */
package ads.cmd;

import android.content.Context;
import android.util.Pair;

import com.huawei.openalliance.ad.ppskit.beans.inner.AdContentData;
import com.huawei.openalliance.ad.ppskit.beans.inner.NativeAdReqParam;
import com.huawei.openalliance.ad.ppskit.beans.inner.PlacementAdReqParam;
import com.huawei.openalliance.ad.ppskit.beans.server.AdContentRsp;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.callback.AdResultCallback;
import ads.util.JsonUtils;

/**
 * 通用请求广告接口
 */
public class ReqAdViaApiCommand extends CommandHandler {
    public ReqAdViaApiCommand() {
        super("reqAdViaApi");
    }

    @Override
    public void handle(Context context, String packageName, String requestBody,
                       String data, AdResultCallback callback) throws JSONException {
        // Malformed data throws JSONException out of handle; missing keys give empty strings, and
        // a missing type array gives an empty type set.
        JSONObject jsonObject = new JSONObject(data);
        String reqParam = jsonObject.optString("content");
        String content = jsonObject.optString("data");
        JSONArray jsonArray = jsonObject.optJSONArray("api_request_types");
        Set<Integer> requestTypes = parseRequestTypes(jsonArray);

        long clientTime = System.currentTimeMillis();
        AdLogger.info("CmdReqAdViaApi", "reqAdViaApiAd %d", clientTime);

        // The same content JSON is parsed twice: once for the options, filter and extra info, and
        // once for the forced-sync flag.
        NativeAdReqParam nativeParam = JsonUtils.fromJson(reqParam, NativeAdReqParam.class);

        PlacementAdReqParam adReqParam = JsonUtils.fromJson(reqParam, PlacementAdReqParam.class);
        AdContentRequester requester = new AdContentRequester(context);

        CommandHandler.prepareRequest();
        Pair reqResult = requester.request(
                packageName, requestBody, content, clientTime, requestTypes);

        // Sync is forced only when the placement parameters parsed and their flag is set; a null
        // parse leaves it false.
        boolean forceSync = adReqParam != null && adReqParam.c();
        // useSecondMap is false, so the caller receives the first content map.
        ResultCallback requestCallback = new ResultCallback(context, packageName, callback, commandName, forceSync, false);
        AdResponseProcessor adFeedbackRequester = new ApiAdResponseProcessor(context, packageName, requestCallback);
        if (nativeParam != null) {
            adFeedbackRequester.setRequestOptions(nativeParam.d());
            adFeedbackRequester.setContentFilter(nativeParam.c());
            adFeedbackRequester.setExtraInfo(nativeParam.e());
        }
        // The second element of the request result is treated as the map from request type to
        // response and is trimmed before processing.
        Map<Integer, AdContentRsp> filterResponse = filterResponses((Map<Integer, AdContentRsp>) reqResult.second,
                requestTypes, callback, requestCallback);
        adFeedbackRequester.processResponses(filterResponse, clientTime);
    }

    /*
    过滤出想要请求的数据
     */
    public final Map<Integer, AdContentRsp> filterResponses(Map<Integer, AdContentRsp> responses,
                                                            Set<Integer> requestTypes, AdResultCallback callback,
                                                            ApiAdResponseProcessor.RequestCallback adCallback) {
        // The passed map is changed in place; entries are removed through the iterator so the loop
        // does not fail with ConcurrentModificationException.
        Iterator<Map.Entry<Integer, AdContentRsp>> iterator = responses.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, AdContentRsp> next = iterator.next();
            // 如果不想请求的data和type 则从responses中删除
            if (!requestTypes.contains(next.getKey())) {
                iterator.remove();
            }
        }

        // 遍历requestTypes给callback传错误码
        for (int reqData : requestTypes) {
            // 请求data无广告返回
            if (!responses.containsKey(reqData)) {
                // Each requested type with no response gets error 499. Example: responses {1, 60,
                // 3} and requested {60, 7} leave {60}, report 7 as 499, and pass the type 60
                // response to handleContentResponse.
                adCallback.onError(reqData, 499);
            }

            // A type 60 response is handled here and also stays in the returned map for the
            // processor.
            if (reqData == 60) {
                AdContentRsp rsp = responses.get(reqData);
                if (rsp != null) {
                    handleContentResponse(callback, rsp);
                }
            }
        }

        return responses;
    }

    public final Set<Integer> parseRequestTypes(JSONArray requestTypesArr) {
        // 存储int类型的集合
        Set<Integer> requestTypes = new HashSet<>();

        // 遍历所有requestTypes
        if (requestTypesArr != null) {
            // optInt maps a non-numeric element to -1 and the set merges duplicates, so [60, "x",
            // 60] yields {60, -1}; a null array yields an empty set.
            for (int i = 0; i < requestTypesArr.length(); i++) {
                // 默认-1
                requestTypes.add(requestTypesArr.optInt(i, -1));
            }
        }
        return requestTypes;
    }

    /**
     * Turns processor results into replies on the caller's AdResultCallback, tagged with
     * reportTag.
     */
    public static class ResultCallback implements ApiAdResponseProcessor.RequestCallback {
        public Context context;
        public String requestKey;
        public AdResultCallback requestContext;
        public String reportTag;
        public boolean forceSync;
        public boolean useSecondMap;

        public ResultCallback(Context context, String requestKey, AdResultCallback requestContext,
                              String reportTag, boolean forceSync, boolean useSecondMap) {
            this.context = context;
            this.requestKey = requestKey;
            this.requestContext = requestContext;
            this.reportTag = reportTag;
            this.forceSync = forceSync;
            this.useSecondMap = useSecondMap;
        }

        @Override
        public void onContentLoaded(Map<String, List<AdContentData>> contents, Map<String, List<AdContentData>> extraContents) {
            // The shared static maps are cleared before copying, so a null map leaves its copy
            // empty rather than holding earlier results.
            CommandHandler.lastContents.clear();
            if (contents != null) {
                CommandHandler.lastContents.putAll(contents);
            }
            CommandHandler.lastExtraContents.clear();
            if (extraContents != null) {
                CommandHandler.lastExtraContents.putAll(extraContents);
            }
            Pair<Integer, Map<String, List<AdContentData>>> res = useSecondMap ?
                    new Pair<>(60, extraContents) : new Pair<>(60, contents);
            AsyncApiCommand.respond(requestContext, reportTag, 200, JsonUtils.toJson(res));
            // Sync runs when this request forced it or a pending sync was flagged, and the flag is
            // reset in either case.
            if (forceSync || CommandHandler.pendingSync) {
                CommandHandler.syncContents(context, requestKey, AdDispatcher.getInstance(context).getSettings(),
                        contents, extraContents);
                CommandHandler.pendingSync = false;
            }
        }

        @Override
        public void onPartialResult(int reqData, Map<String, List<AdContentData>> map) {
            // Partial results are sent at once with code 200, paired with their request type.
            Pair<Integer, Map<String, List<AdContentData>>> res = new Pair<>(reqData, map);
            AsyncApiCommand.respond(requestContext, reportTag, 200, JsonUtils.toJson(res));
        }

        @Override
        public void onError(int reqData, int errCode) {
            // Errors carry the request type with an empty string, and the error code becomes the
            // reply's status.
            Pair<Integer, String> res = new Pair<>(reqData, "");
            AsyncApiCommand.respond(requestContext, reportTag, errCode, JsonUtils.toJson(res));
        }
    }
}
