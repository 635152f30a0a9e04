/*
 * Replaces the platform PDF renderer in JVM tests. The constructor reads the whole file from the
 * descriptor and counts its page objects, and getPageCount returns that count. openPage builds a
 * Page whose shadow reports a fixed 200 by 300 size and draws nothing.
 */
package com.quatetia.multas;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's PDF renderer is native and does not run on the JVM: this one counts the page
 * objects of the file it is given, and its pages draw nothing.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /**
     * Passed to the Page constructor so that each opened page refers to this renderer.
     */
    @RealObject
    private PdfRenderer realRenderer;
    private int pages;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            bytes = in.readAllBytes();
        }
        // ISO-8859-1 maps every byte to exactly one char, so binary streams decode without error.
        // The lookahead skips "/Type /Pages" tree nodes, so a file with one Pages root and three
        // Page objects counts 3.
        Matcher page = Pattern.compile("/Type\\s*/Page(?!s)").matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        while (page.find()) pages++;
    }

    @Implementation
    protected int getPageCount() {
        return pages;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // The Page constructor is not public, so it is called reflectively; ShadowPage's empty
        // constructor then takes the place of the native setup.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ReflectionHelpers.ClassParameter.from(PdfRenderer.class, realRenderer),
                ReflectionHelpers.ClassParameter.from(int.class, index));
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return 200;
        }

        @Implementation
        protected int getHeight() {
            return 300;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
