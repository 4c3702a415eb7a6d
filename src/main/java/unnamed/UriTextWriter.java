/*
 * Task that writes a string to a content Uri, asking first for truncating write mode. variant
 * selects one of two bodies: 0 encodes with iy.b and flushes, and 1 also checks the context and
 * encodes with iy.a without flushing. e uses o to copy the task onto a new continuation and then
 * runs q, which does the I/O and returns vf3.a.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.OutputStream;

public final class UriTextWriter extends n33 implements ew0 {
    /**
     * Fixed at construction and carried into every copy made by o. A value of 0 takes the first
     * branch of q, and any other value takes the second.
     */
    public final int variant;
    public final Context context;
    public final Uri uri;
    public final String text;

    public UriTextWriter(Context context, Uri uri, String text, e60 continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.context = context;
        this.uri = uri;
        this.text = text;
    }

    @Override
    public final Object e(Object scopeArg, Object completionArg) {
        int i = this.variant;
        vf3 unit = vf3.a;
        p70 coroutineScope = (p70) scopeArg;
        e60 continuation = (e60) completionArg;
        switch (i) {
            case 0:
                ((UriTextWriter) o(continuation, coroutineScope)).q(unit);
                return unit;
            default:
                ((UriTextWriter) o(continuation, coroutineScope)).q(unit);
                return unit;
        }
    }

    @Override
    public final e60 o(e60 continuation, Object value) {
        int i = this.variant;
        Context context = this.context;
        String str = this.text;
        Uri uri = this.uri;
        switch (i) {
            case 0:
                // The copy keeps the context, Uri and text and only swaps the continuation. Any
                // non-zero variant becomes 1.
                return new UriTextWriter(context, uri, str, continuation, 0);
            default:
                return new UriTextWriter(context, uri, str, continuation, 1);
        }
    }

    @Override
    public final Object q(Object result) {
        try {
            OutputStream openOutputStream;
            switch (this.variant) {
                case 0:
                    zx0.M(result);
                    Uri uri = this.uri;
                    Context context = this.context;
                    String content = this.text;
                    uri.getClass();
                    try {
                        // Mode "wt" requests writing with truncation, so older, longer content is
                        // not left after the new text. A provider that rejects the mode may throw
                        // or return null, and both cases fall back to the plain call below.
                        openOutputStream = context.getContentResolver().openOutputStream(uri, "wt");
                    } catch (Exception ignored) {
                        openOutputStream = null;
                    }
                    if (openOutputStream == null) {
                        // The one-argument call uses the default write mode. A null here means no
                        // stream at all, which is reported as FileNotFoundException.
                        openOutputStream = context.getContentResolver().openOutputStream(uri);
                        if (openOutputStream == null) {
                            throw new FileNotFoundException("provider returned no output stream");
                        }
                    }
                    try {
                        byte[] bytes = content.getBytes(iy.b);
                        bytes.getClass();
                        openOutputStream.write(bytes);
                        openOutputStream.flush();
                    } catch (Throwable th) {
                        try {
                            // Rethrows the failure only after the stream and the failure are
                            // passed to vn1.x. The success path instead closes the stream after
                            // the switch.
                            throw th;
                        } finally {
                            vn1.x(openOutputStream, th);
                        }
                    }
                    break;
                default:
                    zx0.M(result);
                    Uri targetUri = this.uri;
                    Context appContext = this.context;
                    String payload = this.text;
                    // Unlike variant 0, this branch fails fast on a null context as well as a null
                    // Uri.
                    appContext.getClass();
                    targetUri.getClass();
                    try {
                        openOutputStream = appContext.getContentResolver().openOutputStream(targetUri, "wt");
                    } catch (Exception ignoredFailure) {
                        openOutputStream = null;
                    }
                    if (openOutputStream == null) {
                        openOutputStream = appContext.getContentResolver().openOutputStream(targetUri);
                        if (openOutputStream == null) {
                            throw new FileNotFoundException("provider returned no output stream");
                        }
                    }
                    try {
                        byte[] encoded = payload.getBytes(iy.a);
                        encoded.getClass();
                        openOutputStream.write(encoded);
                    } catch (Throwable failure) {
                        try {
                            throw failure;
                        } finally {
                            vn1.x(openOutputStream, failure);
                        }
                    }
                    break;
            }
            // Reached only on success. Each branch either sets a non-null stream or throws, so the
            // stream is always set here.
            openOutputStream.close();
            return vf3.a;
        } catch (Throwable undeclared) {
            // Checked exceptions such as FileNotFoundException leave q undeclared. sneakyThrow
            // always throws, so this throw statement never completes itself.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast checks nothing and the same Throwable leaves
        // unchanged.
        throw (T) thrown;
    }
}
