/*
 * Full-screen scanning screen that reads a licence plate and hands its text to the rest of the app
 * over EventBus. Each resume adds a fresh CameraPreviews to previewFl and starts a looping
 * scan-line animation; each pause removes it. While started, the activity receives Plate arrays on
 * the main thread, shows the latest code and keeps one confirmation dialog whose confirm button
 * posts the shown code and finishes. The album button instead opens an image picker, and
 * onActivityResult runs plate recognition on the chosen image and posts every plate found.
 */
package com.example.registrytool.custom.ocr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.registrytool.R;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ImagePicker;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.GlideLoader;
import com.hyperai.hyperlpr3.HyperLPR3;
import com.hyperai.hyperlpr3.bean.Plate;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.tv_dialog_cancel)
    ImageView tvDialogCancel;
    @BindView(R.id.preview_fl)
    FrameLayout previewFl;
    @BindView(R.id.iv_photo_album)
    ImageView ivPhotoAlbum;
    @BindView(R.id.tv_licence_plate)
    TextView tvLicencePlate;
    @BindView(R.id.view_scan)
    View viewScan;
    CameraPreviews cameraPreview;
    /**
     * Both stay null until the first recognised plate creates the dialog; afterwards later plates
     * only update the text in it.
     */
    TextView tvBottomDialogContent = null;//弹窗内容
    public Dialog centreDialog = null;
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;//图片选择标识


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature and fullscreen flags are set before the content view, since Android
        // rejects a feature request after content is added.
        setContentView(R.layout.dialog_ocr_licence_plate);
        ButterKnife.bind(this);
        tvDialogCancel.setOnClickListener(this);
        ivPhotoAlbum.setOnClickListener(this);

    }

    private void initCamera() {
        // Create the preview view and add it to the preview container.
        cameraPreview = new CameraPreviews(this);
        previewFl.addView(cameraPreview);
        startTranslate();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The preview and scan animation are only built when no preview exists; onPause removes the
        // preview and clears the field, so each resume builds one new preview.
        if (cameraPreview == null) {
            initCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPreview();
        // Clearing the field is what lets onResume rebuild the preview next time.
        cameraPreview = null;
    }

    private void stopPreview() {
        previewFl.removeAllViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so plate events arrive only while the screen is
        // visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 接收识别到的车牌信息
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Plate[] plates) {
        String name;
        for (Plate plate : plates) {
            // A type of -1 is skipped because it can't index PLATE_TYPE_MAPS.
            if (plate.getType() != -1) {
                name = HyperLPR3.PLATE_TYPE_MAPS[plate.getType()];
            }
            tvLicencePlate.setText(plate.getCode());
            // With several plates in one event, the first opens the dialog and each later one
            // overwrites its text, so the dialog ends on the last plate.
            if (centreDialog != null && tvBottomDialogContent != null) {
                tvBottomDialogContent.setText(plate.getCode());
            } else {
                onNoticeDialog(plate.getCode());
            }
        }
    }


    /**
     * 弹出车牌识别结果
     */
    @SuppressLint("ClickableViewAccessibility")
    public void onNoticeDialog(String code) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photograph_devolved_utility, null);
        centreDialog = new Dialog(mContext, R.style.BottomDialog);
        // Not cancelable, so the dialog closes only through its confirm button.
        centreDialog.setCancelable(false);
        TextView tvName = convertView.findViewById(R.id.tv_bottom_dialog_name);
        tvName.setText("识别结果");
        tvBottomDialogContent = convertView.findViewById(R.id.tv_bottom_dialog_content);
        tvBottomDialogContent.setTextSize(18f);
        tvBottomDialogContent.setText(code);
        TextView tvConfirm = convertView.findViewById(R.id.tv_bottom_dialog_confirm);
        tvConfirm.setText("确定");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centreDialog.dismiss();
                finish();
                // The posted text is read from the dialog when confirm is pressed, so it is the
                // most recent plate shown, not necessarily the code this dialog opened with.
                EventBus.getDefault().post(new AnyEventType("号码车牌", tvBottomDialogContent.getText().toString()));
            }
        });

        centreDialog.setContentView(convertView);
        Window dialogWindow = centreDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        centreDialog.getWindow().setGravity(Gravity.CENTER);
        centreDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // mContext is cast to Activity here, so it must be one; the dialog is not shown once the
        // activity is finishing.
        if (!((Activity) mContext).isFinishing()) {
            centreDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                finish();
                break;
            case R.id.iv_photo_album:
                // The picker is set to a single still image with no camera entry.
                ImagePicker.getInstance()
                        .setTitle("相册")//设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setMaxCount(1)//设置最大选择图片数目
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(this, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // The picker returns chosen items under the "selectItems" extra; a missing or empty
            // list is reported to the user and nothing is recognised.
            ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");
            if (imagePaths == null) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            if (imagePaths.size() == 0) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            for (int i = 0; i < imagePaths.size(); i++) {
                // The raw string is decoded as a file path, while the parsed Uri path serves only
                // to reject entries that yield none.
                String imagePath = Uri.parse(imagePaths.get(i)).getPath();
                Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                if (imagePath == null) {
                    ToastUtil.showToast(mContext, "图片存在未知错误，请选择其他图片!");
                    return;
                }
                Plate[] detectPlates = HyperLPR3.getInstance().plateRecognition(bitmap, 0, 3);
                // An image with no detected plate leaves the activity open so the user can pick
                // another.
                if (detectPlates.length == 0) {
                    ToastUtil.showToast(mContext, "未检测到车牌信息，请重新选择");
                    return;
                }
                for (Plate plate : detectPlates) {
                    // finish only schedules the close, so the loop still posts one event per
                    // detected plate.
                    finish();
                    EventBus.getDefault().post(new AnyEventType("号码车牌", plate.getCode()));
                }
            }
        }

    }

    private void startTranslate() {
        //定义一个移动的动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 1000);
        //设置动画执行时间
        translateAnimation.setDuration(5000);
        //设置动画开始前和结束后保持的状态
        translateAnimation.setFillBefore(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        //设置重复模式
        translateAnimation.setRepeatMode(Animation.REVERSE);
        //设置重复次数
        translateAnimation.setRepeatCount(100);
        // Moves the scan view 1000 pixels down over 5 seconds and back, reversing each pass; a
        // repeat count of 100 gives 101 passes, about 505 seconds in all.
        viewScan.setAnimation(translateAnimation);
        translateAnimation.startNow();
    }

}
