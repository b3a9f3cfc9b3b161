/*
 * Serializes a caller-built map of conversion-event data to JSON with Gson and posts it
 * asynchronously through OkGo to the address in UrlConstant.analyticsUrl. The anonymous Callback
 * receives OkGo's lifecycle notifications but passes no outcome back, so sendConversionEvent
 * returns before the request completes and callers get no result. main only assembles a sample
 * nested event and sends it.
 */
package com.example.registrytool.mine;

import com.example.registrytool.okgo.UrlConstant;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Posts conversion events as JSON to the ad platform's endpoint (UrlConstant.analyticsUrl).
 */
public class AnalyticsService {
    /**
     * Read once when the class is initialised, so later changes to UrlConstant.analyticsUrl are
     * not picked up here.
     */
    private static final String URL = UrlConstant.analyticsUrl;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public void sendConversionEvent(Map<String, Object> event) {
        Gson gson = new Gson();
        // Gson writes nested Map values as nested JSON objects, so the body's shape mirrors the
        // map's keys exactly; the string is then sent as the raw request body with a JSON
        // content-type header.
        String json = gson.toJson(event);

        ((PostRequest) ((PostRequest) OkGo.post(URL).headers("Content-Type", "application/json")).upJson(json)).execute(new Callback<String>() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                String responseBodyString = response.body();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {

            }

            @Override
            public void onError(Response<String> response) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void uploadProgress(Progress progress) {

            }

            @Override
            public void downloadProgress(Progress progress) {

            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                return null;
            }
        });
    }

    /**
     * Takes no parameters, so the JVM will not treat it as a program entry point and it must be
     * called directly; it nests the ad and device maps under context and the amount under
     * properties before sending.
     */
    public static void main() {
        AnalyticsService analyticsService = new AnalyticsService();

        Map<String, Object> event = new HashMap<>();
        event.put("event_type", "active");
        Map<String, Object> context = new HashMap<>();
        Map<String, Object> ad = new HashMap<>();
        ad.put("callback", "EPHk9cX3pv4CGJax4ZENKI7w4MDev_1C");
        ad.put("match_type", 3);
        context.put("ad", ad);
        Map<String, Object> deviceMap = new HashMap<>();
        deviceMap.put("platform", "ios");
        deviceMap.put("idfa", "FCD369C3-F622-44B8-AFDE-12065659F34B");
        context.put("device", deviceMap);
        event.put("context", context);
        Map<String, Object> properties = new HashMap<>();
        properties.put("pay_amount", 1231.211);
        event.put("properties", properties);
        event.put("timestamp", 1604888786102L);

        analyticsService.sendConversionEvent(event);
    }
}
