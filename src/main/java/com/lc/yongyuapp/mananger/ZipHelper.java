/*
 * Inflates a gzip or zlib byte array entirely in memory and decodes the result as UTF-8 text. Both
 * entry points share read, which copies the stream in 4 KB chunks and closes it afterwards.
 */
package com.lc.yongyuapp.mananger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Decompresses gzip or zlib response bodies to UTF-8 text, for logging.
 */
public class ZipHelper {

    public static String decompressForGzip(byte[] data) throws IOException {
        return read(new GZIPInputStream(new ByteArrayInputStream(data)));
    }

    public static String decompressToStringForZlib(byte[] data) throws IOException {
        return read(new InflaterInputStream(new ByteArrayInputStream(data)));
    }

    /**
     * Malformed or truncated input surfaces as the IOException thrown by the inflating stream.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream input = in) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
