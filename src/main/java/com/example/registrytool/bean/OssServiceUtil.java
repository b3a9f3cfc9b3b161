/*
 * Uploads local image files to an OSS bucket using STS token credentials and returns the object
 * names it generated. The constructor stores the endpoint, the bucket and the three credential
 * strings, then builds the shared OSS client in init. Both upload paths use that client and the
 * bucket. upFileCover and upFile are the entry points: each checks for a missing client before
 * handing off to UploadFileCover (one path) or UploadFile (a list of ImageInfo). Objects are
 * written under the districtCover/ prefix, but the returned names leave the prefix out. putObject
 * blocks until the request ends.
 */
package com.example.registrytool.bean;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.ImageInfo;
import com.example.registrytool.custom.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OssServiceUtil {
    /**
     * Used to build the client, show toasts and reach the clipboard service.
     */
    private Context mContext;

    private OSS oss;
    /**
     * Only notified, with null, from the error branches of the Cb objects built in upFile and
     * upFileCover.
     */
    private picResultCallback callback;

    /**
     * Copied into the credential provider and client at init; no shown method changes them
     * afterwards, so the credentials stay fixed for this instance.
     */
    String endpoint;
    String bucketname;
    String accessKeyId;
    String accessKeySecret;
    String securityToken;

    public OssServiceUtil(Context context, String endpoint, String bucketname, String
            accessKeyId, String accessKeySecret, String securityToken) {
        this.mContext = context;
        this.endpoint = endpoint;
        this.bucketname = bucketname;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        init();
    }

    private void init() {
        init(null);
    }

    private void init(final Cb cb) {

        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId,
                accessKeySecret, securityToken);
        // Timeouts are in milliseconds, so 15 * 1000 gives 15 seconds.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // Replaces any earlier client, so every call of init discards the previous one.
        oss = new OSSClient(mContext, endpoint, credentialProvider, conf);
    }

    public void setResultCallBack(picResultCallback callback) {
        this.callback = callback;
    }

    /**
     * A null list signals that the upload failed.
     */
    public interface picResultCallback {
        public void getPicData(List<String> mtemTemp);
    }

    /**
     * Unlike upFile, this always goes on to UploadFileCover and returns its result, whether or not
     * the client had to be rebuilt first.
     */
    public String upFileCover(String file) {
        if (oss == null) {
            init(new Cb() {
                @Override
                public void success() {
                    UploadFileCover(file);
                }
                @Override
                public void error() {
                    ToastUtil.showToast(mContext,"上传失败");
                    if (callback != null) {
                        callback.getPicData(null);
                    }
                }
            });
        }
        return UploadFileCover(file);
    }

    /**
     * @param file 上传文件路径
     * @Description 使用OSS上传本地文件    -单文件上传
     * @note：
     * 若上传失败会产生两种异常：客户端异常 & 服务端异常
     * 客户端异常会在 ClientException 中捕获；
     * 而服务端异常会在 ServiceException 捕获
     */
    public String UploadFileCover(String file) {
        // Stays empty unless putObject returns without throwing, so an empty result means the
        // upload failed.
        String fileStr="";
        // The name always ends in .jpg, whatever the file's real type.
        String objectName = FormatUtil.createRandom(false, 20) + ".jpg";
        PutObjectRequest put = new PutObjectRequest(bucketname,
                "districtCover/" + objectName, file);

        // This metadata is attached to the request, so the MD5, ACL and storage-class headers
        // are sent.
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream"); // 设置content-type
        try {
            // If reading the file throws IOException, the MD5 header is left unset and the upload
            // is still attempted.
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(file)); // 校验MD5
        } catch (IOException e) {
            e.printStackTrace();
        }
        metadata.setHeader("x-oss-object-acl","private");
        metadata.setHeader("x-oss-storage-class","Standard");
        put.setMetadata(metadata);
        try {
            // Unlike UploadFile, the status code is not checked here: any non-throwing return
            // counts as success.
            PutObjectResult putResult = oss.putObject(put);
            Log.d("PutObject", "UploadSuccess");
            String ETag = putResult.getETag();
            String RequestId = putResult.getRequestId();
            Log.d("ETag", ETag);
            Log.d("RequestId", RequestId);
            // Returns the bare name, without the districtCover/ prefix used as the key.
            fileStr = objectName;
        } catch (ClientException e) {
            // 本地异常如网络异常等
            e.printStackTrace();
        } catch (ServiceException e) {
            // 服务异常
            Log.e("RequestId", e.getRequestId());
            // A server-side failure is only logged, and the method returns the empty string.
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        }
        return fileStr;
    }


    /**
     * When no client exists, this rebuilds it and returns the empty string without uploading in
     * this call; otherwise it returns UploadFile's result.
     */
    public String upFile(final List<ImageInfo> file) {
        if (oss == null) {
            init(new Cb() {
                @Override
                public void success() {
                    UploadFile(file);
                }

                @Override
                public void error() {
                    ToastUtil.showToast(mContext,"上传失败");
                    if (callback != null) {
                        callback.getPicData(null);
                    }
                }
            });
        } else {
            return UploadFile(file);
        }
        return "";
    }

    /**
     * @param file 待上传的图片列表，只上传其中的本地文件
     * @Description 使用OSS上传本地文件    -多文件上传，返回以逗号结尾拼接的对象名
     * @note：
     * 若上传失败会产生两种异常：客户端异常 & 服务端异常
     * 客户端异常会在 ClientException 中捕获；
     * 而服务端异常会在 ServiceException 捕获
     */
    public String UploadFile(List<ImageInfo> file) {
        String mFileStr = "";
        List<String> mFileList = new ArrayList<>();
        for (int i = 0; i < file.size(); i++) {
            // Reset for each item, so the emptiness check below sees only the current item's name.
            mFileStr = "";
            // Only File entries are uploaded; any other payload, such as a resource id, is skipped
            // and adds nothing to the result.
            if (file.get(i).getImagePathOrResId() instanceof File) {
                String mFilePath = ((File) file.get(i).getImagePathOrResId()).getPath();
                String objectName = FormatUtil.createRandom(false, 20) + ".jpg";
                PutObjectRequest put = new PutObjectRequest(bucketname, "districtCover/" + objectName, mFilePath);

                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentType("application/octet-stream"); // 设置content-type
                try {
                    metadata.setContentMD5(BinaryUtil.calculateBase64Md5(mFilePath)); // 校验MD5
                } catch (IOException e) {
                    e.printStackTrace();
                }
                metadata.setHeader("x-oss-object-acl", "private");
                metadata.setHeader("x-oss-storage-class", "Standard");
                put.setMetadata(metadata);
                try {
                    PutObjectResult putResult = oss.putObject(put);
                    // Any status other than 200 aborts the whole batch with the empty string,
                    // dropping the names of items that already succeeded.
                    if (putResult.getStatusCode() == 200) {
                        Log.d("PutObject", "UploadSuccess");
                        String ETag = putResult.getETag();
                        String RequestId = putResult.getRequestId();
                        Log.d("ETag", ETag);
                        Log.d("RequestId", RequestId);
                        mFileStr = objectName;
                    } else {
                        return "";
                    }
                } catch (ClientException e) {
                    // 本地异常如网络异常等
                    e.printStackTrace();
                    // Exceptions are copied to the clipboard so the user can paste the error text;
                    // like a non-200 status, they fail the whole batch.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", "上传问题：" + e.toString());
                    cm.setPrimaryClip(mClipData);
                    return "";
                } catch (ServiceException e) {
                    // 服务异常
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", "上传问题：" + e.toString());
                    cm.setPrimaryClip(mClipData);
                    return "";
                }
                if (!TextUtils.isEmpty(mFileStr)) {
                    // Each name carries its own trailing comma, so the joined result ends with a
                    // comma.
                    mFileList.add(mFileStr + ",");
                }
            }
        }
        // Example: for [File a, Integer id, File b] the result is "n1.jpg,n2.jpg,". An empty list,
        // or one with no File entries, gives the empty string, the same value a failure returns.
        String Intentfile = "";
        for (int i = 0; i < mFileList.size(); i++) {
            Intentfile += mFileList.get(i);
        }
        return Intentfile;
    }


    /**
     * Hooks passed to init(Cb) and built inline in upFile and upFileCover.
     */
    private interface Cb {
        public void success();

        public void error();
    }
}
