package com.elrevex.gcs.anancustom.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.utils.CodeUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫码页面：相机预览的每一帧（NV21）交给 zxing 识别。
 * 识别出内容：返回 RESULTTYPE = CodeUtils.RESULT_SUCCESS，RESULT = 内容；
 * 读不出二维码（帧里没有码，或码残缺、损坏）：返回 RESULTTYPE = CodeUtils.RESULT_FAILED，调用方提示"识别失败"。
 * 返回键不带结果关闭。
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceHolder holder;
    private boolean hasSurface;
    private Camera camera;
    private Camera.Size previewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtils.MyAllLogE("//...打开相机失败：" + e);
        }
        if (camera == null) {
            ToastUtils.showDialogToast(this, "无法打开相机");
            finish();
            return;
        }
        previewSize = camera.getParameters().getPreviewSize();
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogUtils.MyAllLogE("//...相机预览失败：" + e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        Bundle bundle = new Bundle();
        try {
            String result = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
        } catch (ReaderException e) {
            LogUtils.MyAllLogE("//...二维码识别失败：" + e);
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
        } finally {
            reader.reset();
        }
        closeCamera();
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
