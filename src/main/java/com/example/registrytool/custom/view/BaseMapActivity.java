/*
 * publishForum builds the AssumeRole query, signs it and sends it asynchronously. Only the success
 * callback touches shared state, by swapping the global upload client and its time stamp. Signing
 * and sending read the same parameter map, so any parameter added to it is both signed and sent.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.util.Base64;

import com.example.registrytool.bean.OSSBean;
import com.example.registrytool.bean.OssServiceUtil;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.okgo.UrlConstant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * MyProgressBaseActivity plus onPublishForum, which loads temporary upload credentials and
 * rebuilds ParamConstant.ossServiceUtil. BaseRecedeActivity and BaseFragment use the same
 * publishForum.
 */
public class BaseMapActivity extends MyProgressBaseActivity {

    // 阿里云 STS AssumeRole 的 RAM 子账号与角色
    private static final String STS_ACCESS_KEY_ID = "YOUR_STS_ACCESS_KEY_ID";
    /**
     * With "&" appended this becomes the HMAC key; it is never sent itself.
     */
    private static final String STS_ACCESS_KEY_SECRET = "YOUR_STS_ACCESS_KEY_SECRET";
    private static final String STS_ROLE_ARN = "YOUR_STS_ROLE_ARN";

    /**
     * 获取阿里云上传临时凭证
     */
    protected void onPublishForum() {
        publishForum(mContext);
    }

    /**
     * Sends a signed STS AssumeRole GET (signature version 1.0, HMAC-SHA1 over the sorted,
     * percent-encoded query) and, on a response with credentials, replaces
     * ParamConstant.ossServiceUtil and stamps ParamConstant.currentTime. Nothing changes on
     * failure, so the next upload check asks again.
     */
    static void publishForum(Context context) {
        // TreeMap iterates keys in sorted String order, which is the order the signed query string
        // must list them in.
        Map<String, String> params = new TreeMap<>();
        params.put("Action", "AssumeRole");
        params.put("RoleArn", STS_ROLE_ARN);
        params.put("RoleSessionName", "registrytool");
        params.put("DurationSeconds", "3600");
        params.put("Format", "JSON");
        params.put("Version", "2015-04-01");
        params.put("AccessKeyId", STS_ACCESS_KEY_ID);
        params.put("SignatureMethod", "HMAC-SHA1");
        params.put("SignatureVersion", "1.0");
        // A fresh random nonce for each call, so two requests with the same timestamp still
        // differ.
        params.put("SignatureNonce", UUID.randomUUID().toString());
        params.put("Timestamp", FormatUtil.getIso8601TimestampFromDateStr());
        GetRequest request = OkGo.get(UrlConstant.stsUrl);
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(percentEncode(entry.getKey())).append('=').append(percentEncode(entry.getValue()));
                // The raw value goes to the request, which encodes it itself; only the signed copy
                // uses percentEncode.
                request.params(entry.getKey(), entry.getValue());
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((STS_ACCESS_KEY_SECRET + "&").getBytes("UTF-8"), "HmacSHA1"));
            // The query is encoded a second time as a whole, so its "&" and "=" become %26 and
            // %3D; for example, "A=1&B=2" becomes "A%3D1%26B%3D2".
            String stringToSign = "GET&" + percentEncode("/") + "&" + percentEncode(query.toString());
            // NO_WRAP keeps the Base64 signature on one line with no trailing newline.
            request.params("Signature", Base64.encodeToString(mac.doFinal(stringToSign.getBytes("UTF-8")), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The callback captures only the application context, not the calling activity or
        // fragment.
        Context appContext = context.getApplicationContext();
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    OSSBean ossBean = GsonUtils.gsonToBean(response.body(), OSSBean.class);
                    // A body that does not parse, or that carries no credentials, leaves
                    // ParamConstant unchanged.
                    if (ossBean == null || ossBean.getCredentials() == null) {
                        return;
                    }
                    OSSBean.CredentialsBean credentials = ossBean.getCredentials();
                    // A new upload client built from the three temporary credential values
                    // replaces the old one as a whole.
                    ParamConstant.ossServiceUtil = new OssServiceUtil(appContext, UrlConstant.ossEndpoint, UrlConstant.ossBucket,
                            credentials.getAccessKeyId(), credentials.getAccessKeySecret(), credentials.getSecurityToken());
                    ParamConstant.currentTime = ValidatorUtils.getTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * URLEncoder does form encoding, so its output is adjusted to percent-encoding: "+" becomes
     * %20, "*" becomes %2A and "~" is restored. For example, "a b*~" gives "a%20b%2A~".
     */
    private static String percentEncode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
