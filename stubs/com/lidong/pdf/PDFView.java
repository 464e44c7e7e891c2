// Stand-in for android-pdf (com.lidong.pdf), not served on Maven Central: shows a PDF one page at a
// time, rendered with android.graphics.pdf.PdfRenderer to the view's width. A tap on the right
// half goes to the next page, on the left half to the previous one.
package com.lidong.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ellara.backend.Backend;
import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PDFView extends View {

    private OnPageChangeListener pageChangeListener;
    private OnDrawListener drawListener;
    private PdfRenderer renderer;
    private Bitmap pageBitmap;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens the PDF at {@code fileUrl}: a web address is first downloaded into the cache as
     * {@code fileName}, anything else is taken as a local path. Then the first page is shown.
     */
    public void fileFromLocalStorage(OnPageChangeListener onPageChangeListener,
                                     final OnLoadCompleteListener onLoadCompleteListener,
                                     OnDrawListener onDrawListener, final String fileUrl, final String fileName) {
        pageChangeListener = onPageChangeListener;
        drawListener = onDrawListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = fileUrl.startsWith("http")
                            ? download(fileUrl, new File(getContext().getCacheDir(), fileName)) : new File(fileUrl);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            open(file, onLoadCompleteListener);
                        }
                    });
                } catch (IOException e) {
                    Log.e("PDFView", "download failed: " + fileUrl, e);
                }
            }
        }).start();
    }

    private static File download(String url, File target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(Backend.url(url)).openConnection();
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            conn.disconnect();
        }
        return target;
    }

    private void open(File file, OnLoadCompleteListener onLoadCompleteListener) {
        try {
            closeRenderer();
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException e) {
            Log.e("PDFView", "cannot open " + file, e);
            return;
        }
        if (onLoadCompleteListener != null) {
            onLoadCompleteListener.loadComplete(renderer.getPageCount());
        }
        showPage(0);
    }

    private void showPage(int index) {
        if (renderer == null || index < 0 || index >= renderer.getPageCount()) {
            return;
        }
        currentPage = index;
        PdfRenderer.Page page = renderer.openPage(index);
        int width = getWidth() > 0 ? getWidth() : page.getWidth();
        int height = Math.max(1, width * page.getHeight() / page.getWidth());
        pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pageBitmap.eraseColor(Color.WHITE);
        page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(index + 1, renderer.getPageCount());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap == null) {
            return;
        }
        canvas.drawBitmap(pageBitmap, 0, 0, null);
        if (drawListener != null) {
            drawListener.onLayerDrawn(canvas, pageBitmap.getWidth(), pageBitmap.getHeight(), currentPage + 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && renderer != null) {
            showPage(event.getX() > getWidth() / 2f ? currentPage + 1 : currentPage - 1);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closeRenderer();
    }

    private void closeRenderer() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }
}
