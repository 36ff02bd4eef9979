// Part of the stand-in for the app's backend: QR code pictures (drawn with zxing core, which the app also uses).
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

class Qr {

    /** A PNG of a QR code holding text. */
    static byte[] png(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            int[] px = new int[m.getWidth() * m.getHeight()];
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    px[y * m.getWidth() + x] = m.get(x, y) ? 0x000000 : 0xFFFFFF;
                }
            }
            return Store.png(m.getWidth(), m.getHeight(), px);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
