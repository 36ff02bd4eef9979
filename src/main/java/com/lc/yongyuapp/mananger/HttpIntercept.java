/*
 * Logs one HTTP exchange through Timber: the request URL, body and headers, then the response
 * headers and body text. The body is read from a clone of the fully buffered source, decompressed
 * first when the Content-Encoding header says gzip or zlib, and then pretty-printed with
 * StringUtils.jsonFormat.
 */
package com.lc.yongyuapp.mananger;

import com.base.app.common.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import timber.log.Timber;

public class HttpIntercept {

    @SuppressWarnings("WeakerAccess")
    public static void logHandle(Request request, Response response) throws IOException {
        final Buffer buffer = new Buffer();
        if (request.body() != null) {
            // The body is copied into a local buffer so that it can be read as UTF-8 for the log
            // line.
            request.body().writeTo(buffer);
        } else {
            Timber.tag("Request").w("request.body() == null");
        }

        Timber.tag("Request").w("Sending Request %s on %n Params --->  %s%n Connection ---> %s%n Headers ---> %s",
                request.url(),
                request.body() != null ? buffer.readUtf8() : "null",
                "--",
                request.headers());

        long t1 = System.nanoTime();
        long t2 = System.nanoTime();

        Timber.tag("Response").w("Received response  in %.1fms%n%s",
                (t2 - t1) / 1e6d,
                response.headers());

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        // Reading from clones of this buffer leaves the buffered bytes in place, so the response
        // body can still be consumed after logging.
        Buffer buff = source.buffer();

        // Both header checks ignore case; a missing Content-Encoding leaves both flags false, and
        // the body is decoded as plain text.
        boolean gzipped = "gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"));
        String contentEncoding = response.headers().get("Content-Encoding");
        boolean zlibed = contentEncoding != null && contentEncoding.equalsIgnoreCase("zlib");
        String str = null;

        if (gzipped) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            buff.clone().writeTo(baos);
            str = ZipHelper.decompressForGzip(baos.toByteArray());
            baos.close();
        } else if (zlibed) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            buff.clone().writeTo(baos);
            str = ZipHelper.decompressToStringForZlib(baos.toByteArray());
            baos.close();
        } else {
            // UTF-8 is the default; a charset parameter in the response Content-Type overrides it.
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            str = buff.clone().readString(charset);
        }

        Timber.tag("Result").w(StringUtils.jsonFormat(str));


    }
}
