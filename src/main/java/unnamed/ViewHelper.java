/*
 * Static helpers around Android view APIs: edge-effect creation and pull handling with fallbacks
 * when a call throws, canvas drawing pass-throughs, display cutout access, and both halves of view
 * translation. sendTranslationRequests reads each requested node's text list and gives the
 * consumer one request per node. applyTranslationResponses takes the translated text back and
 * delivers it to each node's text callback. Both look nodes up in host.getNodes() by the id cast
 * to int, and skip ids with no node, no info or no value.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.fonts.Font;
import android.util.LongSparseArray;
import android.view.DisplayCutout;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;
import android.widget.EdgeEffect;

import java.util.List;
import java.util.function.Consumer;

public abstract class ViewHelper {
    public static EdgeEffect createEdgeEffect(Context context) {
        // The constructor taking a null AttributeSet is tried first; any Throwable falls back to
        // the context-only constructor.
        try {
            return new EdgeEffect(context, null);
        } catch (Throwable th) {
            return new EdgeEffect(context);
        }
    }

    public static void applyTranslationResponses(TranslationHost host, LongSparseArray<ViewTranslationResponse> responses) {
        TranslationInfo info;
        PropertyKey key;
        int size = responses.size();
        for (int i = 0; i < size; i++) {
            // Iterates by position; keyAt gives the virtual id, which is then used to fetch the
            // response.
            long id = responses.keyAt(i);
            ViewTranslationResponse value = responses.get(id);
            if (value != null) {
                // Only the entry under the "android:text" key is read; responses without it are
                // skipped.
                TranslationResponseValue response = value.getValue("android:text");
                if (response != null) {
                    CharSequence text = response.getText();
                    if (text != null) {
                        // The long id is narrowed to int for the node lookup.
                        TranslationNode node = (TranslationNode) host.getNodes().get((int) id);
                        if (node != null && (info = node.info) != null) {
                            ViewProperties properties = info.properties;
                            key = PropertyNames.TEXT;
                            // The TEXT property holds a CallbackHolder, whose callback receives
                            // the translated text wrapped in Failure2.
                            Object obj = properties.values.get(key);
                            if (obj == null) {
                                obj = null;
                            }
                            CallbackHolder holder = (CallbackHolder) obj;
                            if (holder != null) {
                                RowLayout callback = (RowLayout) holder.callback;
                                if (callback != null) {
                                    // The callback's result is not used.
                                    Object invoke = callback.apply(new Failure2(text.toString()));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static void drawGlyphs(Canvas canvas, int[] glyphIds, int glyphIdOffset, float[] positions, int positionOffset, int glyphCount, Font font, Paint paint) {
        canvas.drawGlyphs(glyphIds, glyphIdOffset, positions, positionOffset, glyphCount, font, paint);
    }

    public static void drawPatchRect(Canvas canvas, NinePatch ninePatch, Rect rect, Paint paint) {
        canvas.drawPatch(ninePatch, rect, paint);
    }

    public static void drawPatchRectF(Canvas canvas, NinePatch ninePatch, RectF rectF, Paint paint) {
        canvas.drawPatch(ninePatch, rectF, paint);
    }

    public static Path getCutoutPath(DisplayCutout displayCutout) {
        return displayCutout.getCutoutPath();
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        try {
            // Any Throwable, e.g. on platform versions without getDistance, yields 0.
            return edgeEffect.getDistance();
        } catch (Throwable th) {
            return 0.0f;
        }
    }

    public static void sendTranslationRequests(TranslationHost host, long[] ids, Consumer<ViewTranslationRequest> consumer) {
        for (long id : ids) {
            TranslationNode node = (TranslationNode) host.getNodes().get((int) id);
            if (node != null) {
                TranslationInfo info = node.info;
                if (info != null) {
                    // All requests share the host view's autofill id and are told apart by each
                    // node's virtualId.
                    AutofillId autofillId = host.view.getAutofillId();
                    long virtualId = info.virtualId;
                    ViewTranslationRequest.Builder builder = new ViewTranslationRequest.Builder(autofillId, virtualId);
                    ViewProperties properties = info.properties;
                    PropertyKey key = ListPropertyNames.TEXT_LIST;
                    Object obj = properties.values.get(key);
                    if (obj == null) {
                        obj = null;
                    }
                    List list = (List) obj;
                    if (list != null) {
                        // The list entries are joined into one string with the "\n" separator
                        // argument and sent as the "android:text" value.
                        String join = TextJoiner.join(list, "\n", null, 62);
                        builder.setValue("android:text", TranslationRequestValue.forText(new Failure2(join)));
                        // One request is built and passed on for each node that has a text list;
                        // nodes without one produce nothing.
                        consumer.accept(builder.build());
                    }
                }
            }
        }
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        try {
            // Returns the distance reported by onPullDistance; if that throws, the older onPull is
            // applied instead and 0 is returned.
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } catch (Throwable th) {
            edgeEffect.onPull(deltaDistance, displacement);
            return 0.0f;
        }
    }
}
