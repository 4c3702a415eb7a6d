// Stand-in for the PDF renderer behind android.graphics.pdf.PdfDocument (test only): Robolectric has none.
package com.velnovia.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stands in for PdfDocument's native side, which Robolectric lacks (no shadow, and no PDF code in
 * its native graphics runtime). The app's own PdfDocument calls run; each page keeps the text the
 * app drew on its canvas (legacy graphics mode records it), and writeTo writes a PDF 1.4 file: one
 * page per PdfDocument page with its size as MediaBox, the text lines at their places in
 * Helvetica. Pictures are not written. A test installs it with
 * {@code @Config(shadows = PdfDocumentStub.class)}.
 */
@Implements(PdfDocument.class)
public class PdfDocumentStub {
  @RealObject private PdfDocument real;
  private final List<String> contents = new ArrayList<>();
  private final List<int[]> sizes = new ArrayList<>();

  @Implementation
  protected long nativeCreateDocument() {
    return 1;
  }

  @Implementation
  protected static long nativeStartPage(long doc, int width, int height, int l, int t, int r, int b) {
    // a canvas handle that legacy graphics knows, for the page's canvas to draw on and release
    return ReflectionHelpers.getField(new Canvas(), "mNativeCanvasWrapper");
  }

  @Implementation
  protected void finishPage(PdfDocument.Page page) {
    ShadowLegacyCanvas canvas = Shadow.extract(page.getCanvas());
    StringBuilder stream = new StringBuilder();
    int height = page.getInfo().getPageHeight();
    for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
      ShadowCanvas.TextHistoryEvent line = canvas.getDrawnTextEvent(i);
      // Only the paint's text size is used, so every line comes out in black Helvetica, whatever
      // typeface, colour or alignment the app drew with.
      stream.append(String.format(java.util.Locale.ROOT, "BT /F1 %.1f Tf %.1f %.1f Td (%s) Tj ET\n",
          line.paint.getTextSize(), line.x, height - line.y, escape(line.text)));
    }
    contents.add(stream.toString());
    sizes.add(new int[] {page.getInfo().getPageWidth(), height});
    reflector(PdfDocumentReflector.class, real).finishPage(page);
  }

  @Implementation
  protected void nativeFinishPage(long doc) {}

  @Implementation
  protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws IOException {
    List<String> objects = new ArrayList<>();
    StringBuilder kids = new StringBuilder();
    objects.add("<< /Type /Catalog /Pages 2 0 R >>");
    objects.add(null); // the page tree, once the pages are numbered
    objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
    for (int i = 0; i < contents.size(); i++) {
      int pageNumber = objects.size() + 1;
      kids.append(pageNumber).append(" 0 R ");
      objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + sizes.get(i)[0] + " " + sizes.get(i)[1]
          + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (pageNumber + 1) + " 0 R >>");
      byte[] text = contents.get(i).getBytes(StandardCharsets.ISO_8859_1);
      objects.add("<< /Length " + text.length + " >>\nstream\n" + contents.get(i) + "endstream");
    }
    objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + contents.size() + " >>");
    ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    List<Integer> offsets = new ArrayList<>();
    write(pdf, "%PDF-1.4\n");
    for (int i = 0; i < objects.size(); i++) {
      offsets.add(pdf.size());
      write(pdf, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
    }
    int xref = pdf.size();
    StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
    for (int offset : offsets) table.append(String.format(java.util.Locale.ROOT, "%010d 00000 n \n", offset));
    table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
        .append(xref).append("\n%%EOF\n");
    write(pdf, table.toString());
    pdf.writeTo(out);
  }

  @Implementation
  protected void nativeClose(long doc) {}

  private static void write(ByteArrayOutputStream out, String text) {
    out.write(text.getBytes(StandardCharsets.ISO_8859_1), 0, text.getBytes(StandardCharsets.ISO_8859_1).length);
  }

  /** A PDF literal string: backslash, parentheses escaped; characters outside Latin-1 as '?'. */
  private static String escape(String text) {
    StringBuilder out = new StringBuilder();
    for (char c : text.toCharArray()) {
      if (c == '\\' || c == '(' || c == ')') out.append('\\');
      out.append(c < 256 ? c : '?');
    }
    return out.toString();
  }

  @ForType(PdfDocument.class)
  interface PdfDocumentReflector {
    @Direct
    void finishPage(PdfDocument.Page page);
  }
}
