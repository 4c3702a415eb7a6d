/*
 * Multi-purpose holder with three Object slots whose meaning depends on the constructor used, and
 * each method casts the slots to the types its own constructor stored. The dm3 form keeps a queue
 * of at most three captured images guarded by a lock object. The Context and TypedArray form,
 * built by obtain, resolves colors, drawables and fonts from styled attributes and must end with
 * recycleAttributes. The ke3 form links to a parent and answers isExhausted along that chain.
 * Calling a method on an instance built by another constructor fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParserException;

public final class StyledAttributes {
    public static StyledAttributes instance;
    public final Object primary;
    public final Object secondary;
    /**
     * A mutable slot whose contents depend on the constructor: the dm3 for the image queue, a cc
     * for the location form, state.X for the chained form, or a WeakHashMap. In the TypedArray
     * form it starts null and loadFont fills it lazily with a TypedValue.
     */
    public Object cache;

    /**
     * In the image-queue form, secondary is a plain Object that serves only as the lock around the
     * deque in primary.
     */
    public StyledAttributes(dm3 cache) {
        this.secondary = new Object();
        this.primary = new ArrayDeque(3);
        this.cache = cache;
    }

    public StyledAttributes(Context context, TypedArray typedArray) {
        this.primary = context;
        this.secondary = typedArray;
    }

    public StyledAttributes(Context context, LocationManager locationManager) {
        this.cache = new cc();
        this.primary = context;
        this.secondary = locationManager;
    }

    /**
     * cache snapshots state.X at construction so isExhausted can later compare the state's current
     * value against it.
     */
    public StyledAttributes(ke3 state, StyledAttributes parent) {
        this.primary = state;
        this.secondary = parent;
        this.cache = state.X;
    }

    public StyledAttributes() {
        this.primary = new WeakHashMap();
        this.secondary = new WeakHashMap();
        this.cache = new WeakHashMap();
    }

    /**
     * defStyleRes is passed as 0. The returned wrapper owns the TypedArray, so callers must read
     * everything they need before recycleAttributes.
     */
    public static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyle) {
        return new StyledAttributes(context, context.obtainStyledAttributes(set, attrs, defStyle, 0));
    }

    /**
     * addFirst puts the newest image at the head, so removeLast takes the oldest. ArrayDeque
     * throws NoSuchElementException when the deque is empty. The monitor is reentrant, so
     * enqueueCapturedImage can call this while already holding the lock.
     */
    public Object removeLastItem() {
        Object removeLast;
        synchronized (this.secondary) {
            removeLast = ((ArrayDeque) this.primary).removeLast();
        }
        return removeLast;
    }

    public void enqueueCapturedImage(c51 image) {
        zt result;
        try {
            x41 imageInfo = image.i();
            if (imageInfo instanceof au) {
                result = ((au) imageInfo).a;
            } else {
                result = null;
            }
            // An image is kept only when k() is LOCKED_FOCUSED or PASSIVE_FOCUSED and both g() and
            // h() are CONVERGED. Any other combination closes the image at once and leaves the
            // queue untouched.
            if (result.k() != xt.LOCKED_FOCUSED && result.k() != xt.PASSIVE_FOCUSED || result.g() != wt.CONVERGED || result.h() != yt.CONVERGED) {
                ((dm3) this.cache).getClass();
                image.close();
                return;
            }
            c51 evicted = null;
            synchronized (this.secondary) {
                // Eviction and insertion happen under one lock so the deque never exceeds three
                // images. Enqueues at sizes 0, 1 and 2 only grow it, and the next one evicts the
                // oldest.
                if (((ArrayDeque) this.primary).size() >= 3) {
                    evicted = (c51) removeLastItem();
                }
                ((ArrayDeque) this.primary).addFirst(image);
            }
            // The evicted image is closed after the lock is released, so close() does not hold up
            // other threads waiting on the deque.
            if (((dm3) this.cache) != null && evicted != null) {
                evicted.close();
            }
        } catch (Throwable error) {
            // sneakyThrow rethrows the original throwable unchanged, checked or not, without
            // wrapping it.
            throw sneakyThrow(error);
        }
    }

    /**
     * A referenced resource id is resolved through the Context first. The TypedArray's own value
     * is used when the attribute is absent, has id 0, or the Context lookup returns null.
     */
    public ColorStateList getColorStateList(int index) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Context context = (Context) this.primary;
                int ignored = qg.a;
                ColorStateList colorStateList = context.getColorStateList(resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Same order as getColorStateList: a nonzero resource id goes through qg.a with the Context,
     * and anything else falls back to TypedArray.getDrawable.
     */
    public Drawable getDrawableAttr(int index) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return qg.a((Context) this.primary, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Unlike getDrawableAttr, this returns null rather than falling back to the TypedArray. The
     * lookup goes through the shared ig manager while holding its monitor.
     */
    public Drawable getCachedDrawable(int i) {
        if (((TypedArray) this.secondary).hasValue(i)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId(i, 0);
            if (resourceId != 0) {
                ig manager = ig.a();
                Context context = (Context) this.primary;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.a.e(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Returns null when the attribute has no resource id, the context is restricted, the path is
     * outside res/, the family tag is missing, or parsing fails. It returns the typeface when one
     * is found. Failures report -3 to the callback, while found single fonts are posted to the
     * callback on the main looper.
     */
    public Typeface loadFont(int index, int style, dh callback) {
        Typeface typeface;
        TypedArray typedArray = (TypedArray) this.secondary;
        int resourceId = typedArray.getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        // One TypedValue is created on first use and then reused by every later call on this
        // instance.
        if ((TypedValue) this.cache == null) {
            this.cache = new TypedValue();
        }
        Context context = (Context) this.primary;
        TypedValue typedValue = (TypedValue) this.cache;
        int ignored = dh2.a;
        if (!context.isRestricted()) {
            Resources resources = context.getResources();
            resources.getValue(resourceId, typedValue, true);
            CharSequence charSequence = typedValue.string;
            // A font resource must resolve to a string path. A null string means the id names some
            // other resource type, and the exception reports its name and hex id, e.g. 7f080001.
            if (charSequence == null) {
                throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" (" + Integer.toHexString(resourceId) + ") is not a Font: " + typedValue);
            }
            String fontPath = charSequence.toString();
            if (!fontPath.startsWith("res/")) {
                callback.t(-3);
            } else {
                int assetCookie = typedValue.assetCookie;
                gn1 typefaceCache = de3.b;
                // The cache key combines resources, id, path, asset cookie and style, so the same
                // font file at two styles gets two entries.
                Typeface cached = (Typeface) typefaceCache.a(de3.b(resources, resourceId, fontPath, assetCookie, style));
                if (cached != null) {
                    // Cache hits are also delivered through a main-looper post, so the callback
                    // runs on the main thread.
                    new Handler(Looper.getMainLooper()).post(new h9(callback, 23, cached));
                } else {
                    try {
                        if (fontPath.toLowerCase().endsWith(".xml")) {
                            ht0 familyEntry = ErrorFactory.J(resources.getXml(resourceId), resources);
                            if (familyEntry == null) {
                                Log.e("ResourcesCompat", "Failed to find font-family tag");
                                callback.t(-3);
                                return null;
                            } else {
                                // XML font families are handed whole to de3.a, which takes the
                                // callback and produces the result itself.
                                return de3.a(context, familyEntry, resources, resourceId, fontPath, typedValue.assetCookie, style, callback, true);
                            }
                        } else {
                            int loadedCookie = typedValue.assetCookie;
                            // A single font file is loaded directly and stored in the cache only
                            // when loading returned a typeface.
                            Typeface loaded = de3.a.y(context, resources, resourceId, fontPath);
                            if (loaded != null) {
                                typefaceCache.b(de3.b(resources, resourceId, fontPath, loadedCookie, style), loaded);
                            }
                            if (loaded != null) {
                                new Handler(Looper.getMainLooper()).post(new h9(callback, 23, loaded));
                            } else {
                                callback.t(-3);
                            }
                            return loaded;
                        }
                    } catch (XmlPullParserException e) {
                        Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(fontPath), e);
                    } catch (IOException e) {
                        Log.e("ResourcesCompat", "Failed to read xml resource ".concat(fontPath), e);
                    }
                    // This point is reached only after a parse or read exception; cached is null
                    // here, so null is returned after the -3 report.
                    callback.t(-3);
                }
                typeface = cached;
                return typeface;
            }
            typeface = null;
            return typeface;
        }
        return null;
    }

    /**
     * Returns false only when this link still holds its snapshot value and the parent is absent or
     * itself returns false. A changed value anywhere up the chain yields true. For example, if
     * this link is unchanged but the parent's value has changed, the parent returns true, so this
     * one does too.
     */
    public boolean isExhausted() {
        ShareModeState shareModeState = (ShareModeState) this.primary;
        if (shareModeState.getValue() == this.cache) {
            StyledAttributes parent = (StyledAttributes) this.secondary;
            if (parent == null || !parent.isExhausted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * After recycling, the TypedArray must not be read again, so every getter call has to come
     * before this one.
     */
    public void recycleAttributes() {
        ((TypedArray) this.secondary).recycle();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
