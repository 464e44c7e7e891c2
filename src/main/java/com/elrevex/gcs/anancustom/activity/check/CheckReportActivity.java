/*
 * Shows an inspection report as a PDF in a PDFView and handles that view's load, page-change and
 * draw callbacks itself. When loading completes, a toast shows the page count, and each page
 * change shows the page and total. displayFromFile1 connects the view to those callbacks.
 */
package com.elrevex.gcs.anancustom.activity.check;

import android.graphics.Canvas;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.lidong.pdf.PDFView;
import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;

/**
 * 类描述: 巡检报告
 */

public class CheckReportActivity extends AbsBaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {

    private PDFView checkPdfView;

    @Override
    protected int setLayout() {
        return R.layout.activity_check_report;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("巡检报告");
        checkPdfView = (PDFView) findViewById(R.id.check_pdfView);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void loadComplete(int nbPages) {
        ToastUtils.showDialogToast(this, "加载完成" + nbPages);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        ToastUtils.showDialogToast(this, "page= " + page + " pageCount= " + pageCount);
    }
    /**
     * Passes this activity for all three listener arguments, since it implements each interface,
     * so loadComplete and onPageChanged receive the view's events for the named local file.
     */
    private void displayFromFile1(String pdf, String fileName) {
        checkPdfView.fileFromLocalStorage(this, this, this, pdf, fileName);
    }
}
