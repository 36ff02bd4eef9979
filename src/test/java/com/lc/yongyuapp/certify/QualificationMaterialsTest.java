/*
 * Opens the qualification-materials screen from the Mine tab for an institution account. The test
 * checks the shown link, that the PDF is downloaded into the external cache byte for byte and
 * handed to the PDF view, that tapping the link copies it, and that the download button asks for
 * storage permission. The view either counts pages or logs an UnsatisfiedLinkError, and the test
 * accepts both.
 */
package com.lc.yongyuapp.certify;

import android.Manifest;
import android.content.ClipboardManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.mine.QualificationMaterialsActivity;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.fragment.NewMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.lc.yongyuapp.mine.MineTab.*;
import static com.lc.yongyuapp.Backend.fetch;
import static com.lc.yongyuapp.certify.Steps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class QualificationMaterialsTest {

    @Test
    public void theQualificationPdfIsDownloadedHandedToThePdfViewAndItsLinkCopied() throws Exception {
        Backend.login("15200000005", "2", "name", "德仁诊所", "type_id", "1");
        NewMineFragment mine = open();
        QualificationMaterialsActivity screen = follow(mine.getActivity(), R.id.item_my_cailiao, QualificationMaterialsActivity.class);
        assertEquals("资质材料", text(screen, R.id.tv_title));
        // The link is filled in asynchronously.
        Backend.await(() -> text(screen, R.id.tv_url).length() > 0);
        String url = text(screen, R.id.tv_url);
        // The shown path is relative; the download is fetched from it joined to HTTP_HOST_URL.
        assertEquals("/Uploads/File/zizhi.pdf", url);

        // the download lands in the external cache, then the PDF view decodes it
        PDFView pdf = screen.findViewById(R.id.pdf_view);
        // Either outcome ends the wait: pages counted, or a log entry under the PDFView tag.
        Backend.await(() -> pdf.getPageCount() > 0 || !ShadowLog.getLogsForTag("PDFView").isEmpty());
        File[] saved = screen.getExternalCacheDir().listFiles((d, name) -> name.endsWith(".pdf"));
        // Exactly one .pdf file must be in the external cache.
        assertEquals(1, saved.length);
        assertArrayEquals(fetch(ConstantHttp.HTTP_HOST_URL + url), Files.readAllBytes(saved[0].toPath()));
        // The loading dialog must be closed once the download is handled.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        if (pdf.getPageCount() == 0) {
            // pdfium's native libraries are built for Android and do not load on this host: the document is not rendered
            assertEquals(UnsatisfiedLinkError.class, ShadowLog.getLogsForTag("PDFView").get(0).throwable.getClass());
        }

        screen.findViewById(R.id.tv_url).performClick();
        assertEquals("链接已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        // The clipboard holds the relative path exactly as shown.
        assertEquals(url, screen.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.tv_download).performClick();
        // The download tap only requests WRITE_EXTERNAL_STORAGE; the screen stays open.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(screen.isFinishing());
    }
}
