/*
 * Shows the qualification material as a PDF inside the app. onInit asks ZiZhiPresenter for the
 * data, and the result arrives in onSucceed. When the result has an info entry, onSucceed shows
 * the file URL, lets a tap copy that URL to the clipboard, and downloads the file through
 * HttpOkhUtils into the external cache before loading it into the PDFView. Network callbacks
 * arrive on OkHttp's thread, so every view and dialog change is posted back with runOnUiThread.
 * The progress dialog opened before the download is closed on both the failure path and the
 * success path.
 */
package com.lc.yongyuapp.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.ZiZhiData;
import com.lc.yongyuapp.mvp.presenter.ZiZhiPresenter;
import com.lc.yongyuapp.mvp.view.ZiZhiView;
import com.lc.yongyuapp.utils.PdfFileUtil;
import com.lc.yongyuapp.utils.net.HttpOkhUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class QualificationMaterialsActivity extends BaseRxActivity<ZiZhiPresenter> implements ZiZhiView {
    String url;
    private TextView tv_download, tv_gotolook, tv_file;
    private static OutputStreamWriter writer;
    /**
     * Bound in onInit and used later from the download callback, so onInit must have run before
     * onSucceed is called.
     */
    private PDFView pdfView;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_download = findViewById(R.id.tv_download);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("资质材料");
        tv_file = findViewById(R.id.tv_file);
        pdfView = findViewById(R.id.pdf_view);


        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        // Starts the request; the result comes back through onSucceed or onFail, and both rely on
        // the views bound above.
        mPresenter.postZiZhi();
    }

    @Override
    protected ZiZhiPresenter bindPresenter() {
        return new ZiZhiPresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_qualification_materials;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2F).//  解决状态栏和布局重叠问题
                        fitsSystemWindows(true)//  设置状态栏颜色，不写默认透明色
                        .statusBarColor(R.color.blue_dark)//  设置状态栏字体颜色
                        .statusBarDarkFont(true)//  一定要调用初始化方法
                        .init();
    }

    @Override
    public void onSucceed(ZiZhiData result) {
        TextView tv_url = findViewById(R.id.tv_url);
        // With no info entry nothing is shown and no download starts, so the URL field and the PDF
        // view keep what the layout gave them.
        if (result.data.info != null) {
            tv_url.setText(result.data.info.url);
            tv_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort("链接已复制到剪贴板");
                    copy(result.data.info.url);
                }
            });
            String url = result.data.info.url;
            int startIndex = url.lastIndexOf("/") + 1;
            String FileName = url.substring(startIndex);
            tv_download.setOnClickListener(v -> {
                // A tap on the download button runs the storage permission request in
                // requestPermission.
                requestPermission(QualificationMaterialsActivity.this);

            });

            // 下载pdf到本地缓存并显示
            String outFilePath = mContext.getExternalCacheDir() + "/" + System.currentTimeMillis() + ".pdf";
            // The cache file is named after the current time in milliseconds, so each call writes
            // a new file instead of overwriting an earlier one; the dialog shown here stays up
            // until one of the two callbacks below closes it.
            showProgressDialog();
            HttpOkhUtils.getInstance().download(result.data.info.url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp calls back on its own thread; the dialog belongs to the main thread.
                    runOnUiThread(() -> dismissProgressDialog());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // OkHttp calls this for any HTTP reply, error statuses included, so the body
                    // is written out whatever the status code. Both streams are closed however the
                    // copy ends; closing the body's stream releases the response.
                    try (InputStream inputStream = response.body().byteStream();//得到输入流
                         FileOutputStream fileOutputStream = new FileOutputStream(new File(outFilePath))) {

                        // The body is copied in 2048-byte chunks; read returns -1 only at end of
                        // stream, and write uses count because the last read may fill the buffer
                        // only partly, e.g. a 5000-byte body is written as 2048, 2048 and 904
                        // bytes.
                        byte[] bytes = new byte[2048];
                        int count = 0;
                        while ((count = inputStream.read(bytes)) != -1) {
                            fileOutputStream.write(bytes, 0, count);
                        }
                        fileOutputStream.flush();
                    }
                    // This runs on OkHttp's thread; the view and the dialog are handled on the main
                    // thread.
                    runOnUiThread(() -> {
                        // Loading starts only after the try block has flushed and closed the file
                        // stream, so the viewer reads the whole written file; page 0 opens first
                        // and no scroll handle is attached.
                        pdfView.fromFile(new File(outFilePath))
                                .defaultPage(0)
                                .enableAnnotationRendering(true)
                                .scrollHandle(null)
                                .load();
                        pdfView.resetZoom();
                        dismissProgressDialog();
                    });
                }
            });


        }

    }

    @Override
    public void onFail(String error) {

    }

    /**
     * On API 23 and above storage access is granted at run time, so it is requested when not yet
     * granted; below that the check is skipped because such permissions come with install. Request
     * code 0 identifies this request in the permission result callback.
     */
    private void requestPermission(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 不具有获取权限，需要进行权限申请
                ActivityCompat.requestPermissions(context
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
        }
    }

    /**
     * Downloads path with HttpURLConnection on a new plain thread and saves it into the file that
     * PdfFileUtil.createFile returns for FileName.
     */
    public void downLoad(String path, String FileName) {
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // If the connection takes longer than 5 seconds, or a read waits longer than
                    // that, the call throws a timeout exception, which the catch below prints.
                    conn.setReadTimeout(5 * 1000);// 设置读取超时时间
                    conn.setConnectTimeout(5 * 1000);// 设置连接超时时间
                    conn.setRequestProperty("Charset", "UTF-8"); // 设置客户端编码
                    conn.setRequestMethod("GET");// 设置获取信息方式
                    // The body is written to disk only for a 200 reply.
                    if (conn.getResponseCode() == 200) {// 请求成功
                        InputStream is = conn.getInputStream();// 获得服务器响应的数据（相对于客户端的输入流）
                        FileOutputStream fos = null;
                        if (is != null) {
                            // 下载到本地文件
                            PdfFileUtil pdfFileUtil = new PdfFileUtil();
                            File outputfile = pdfFileUtil.createFile(FileName);
                            // 创建写入的文件对象
                            // 以流形式写入，字节读取
                            fos = new FileOutputStream(outputfile);
                            // The body is copied in 1 KB chunks, writing the count actually read,
                            // as in the OkHttp path.
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            while ((ch = is.read(buf)) != -1) {
                                fos.write(buf, 0, ch);
                            }

                        }
                        // 将输出流关闭
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                            dismissProgressDialog();
                        }
                    }

                } catch (Exception e) {
                    // Network and file errors end the thread here after the stack trace is
                    // printed.
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Puts content on the primary clip as plain text and returns true; any exception from the
     * clipboard service gives false.
     */
    private boolean copy(String content) {
        // 得到剪贴板管理器
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", content);
            cmb.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
