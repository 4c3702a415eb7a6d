// TaggedHolder's library members (CameraX, ZXing, BC ASN.1, lifecycle, emoji2, appcompat, Compose; R8-merged), kept out of the build.
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * Each instance pairs an integer kind with an untyped payload, and the constructor used fixes
 * both; most methods cast payload to the one type they expect, so calling a method meant for
 * another kind fails with ClassCastException.
 */
public class TaggedHolder implements MenuListener, AnimationHost, SessionEventListener, MenuCallback, LongMeasurer, PayloadProvider, FailureListener, ZoomProvider {
    /**
     * Kind codes stored in kind; STATE + 1 (10) and the literal 5 used by the quirk constructor
     * are further kinds without a named constant.
     */
    public final static int CAM_HANDLER = 13, CAM_HELPER = 15, SAFE_EXECUTOR = 21, SORTED_MAP = 26,
            REF_POOL = 0, STATE = 9, HEADER = 8, PICKER = 27;
    public final static ObjectPool POOL = new ObjectPool(24);
    /**
     * Which payload type this holder carries; the toString override also branches on it, and only
     * SORTED_MAP changes the output.
     */
    public int kind;
    public Object payload;

    public TaggedHolder(int kind) {
        this.kind = kind;
        // Kinds without a matching branch, including CAM_HANDLER, REF_POOL and HEADER, get a
        // SelfBinder wrapping this holder, while STATE + 1 gets an empty AtomicReference.
        this.payload = kind == STATE ? ArmorState.BEFORE_BEGIN : kind == STATE + 1 ? new AtomicReference<>(null) :
                kind == SORTED_MAP ? new DepthSortedSet(ChannelFactory.COMPARATOR) : kind == PICKER ? new ConcurrentHashMap<>(16) :
                        kind == SAFE_EXECUTOR ? new DescriptorDelegate(TaskRunner.instance) : new SelfBinder(this);
    }

    /**
     * Stores the payload as given, with no check that it suits the kind.
     */
    public TaggedHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * The flag is not stored and payload stays null.
     */
    public TaggedHolder(int kind, boolean v) {
        this.kind = kind;
    }

    public TaggedHolder(CameraQuirks quirks) {
        kind = 5;
        // The quirks lookup may return null, in which case payload is null rather than a default
        // range.
        AeFpsRangeLegacyQuirk quirk = (AeFpsRangeLegacyQuirk) quirks.get(AeFpsRangeLegacyQuirk.class);
        payload = quirk == null ? null : quirk.a;
    }

    public TaggedHolder(CameraCaptureSession session, Handler handler) {
        kind = CAM_HANDLER;
        // On API 28 and later the session is wrapped directly; on older levels callbacks are
        // routed through an executor built on the supplied handler.
        payload = Build.VERSION.SDK_INT >= 28 ? new SessionApi28(session, null) : new CompatWrapper(session, new SessionCallbackExecutor(handler));
    }

    public TaggedHolder(CameraDevice device, Handler handler) {
        kind = CAM_HELPER;
        payload = Build.VERSION.SDK_INT >= 28 ? new DeviceApi28(Objects.requireNonNull(device), null)
                : new CompatWrapper(device, new DeviceCallbackExecutor(handler));
    }

    /**
     * Uses CreationExtrasDefaults.EMPTY when the caller has no creation extras.
     */
    public TaggedHolder(StoreOwner storeOwner, ViewModelFactory factory) { this(storeOwner, factory,  CreationExtrasDefaults.EMPTY); }

    public TaggedHolder(StoreOwner storeOwner, ViewModelFactory factory, CreationExtras extras) {
        kind = REF_POOL;
        payload = new GlyphAtlas(storeOwner, factory, extras);
    }

    /**
     * Takes the store owner, factory and extras from the given object and builds the same REF_POOL
     * holder as the three-argument constructor.
     */
    public TaggedHolder(IdentityReference kit) {
        this(kit.getStoreOwner(), kit.getFactory(), kit.getExtras());
    }

    /**
     * Builds one row of Segment objects per adjacent pair of points, so n widths give n - 1 rows,
     * each holding ceil(len / 2) segments from that point's coordinate pairs.
     */
    public TaggedHolder(int[] strokeColors, float[] widths, float[][] cpxA) {
        kind = HEADER;
        Segment[][] segmentArray = new Segment[widths.length - 1][];
        // mode 3 flips between modes 1 and 2, starting from the last of those two that was used
        int lastcap = 1;
        int currentcap = 1;
        for (int segmentIndex = 0; segmentIndex < segmentArray.length; segmentIndex++) {
            switch (strokeColors[segmentIndex]) {
                case 0: currentcap = 3; break;
                case 1: lastcap = currentcap = 1; break;
                case 2: lastcap = currentcap = 2; break;
                // With codes 1, 3, 3 the caps go 1, 2, 1; codes 0 and 4 or 5 set the current cap
                // without changing lastcap.
                case 3: lastcap = currentcap = lastcap == 1 ? 2 : 1; break;
                case 4: currentcap = 4; break;
                case 5: currentcap = 5; break;
            }
            float[] cpx1 = cpxA[segmentIndex], cpx2 = cpxA[segmentIndex + 1];
            float width1 = widths[segmentIndex], width2 = widths[segmentIndex + 1];
            int cpc = cpx1.length / 2;
            // An odd coordinate count rounds the segment count up.
            if (cpx1.length % 2 != 0) cpc++;
            Segment[] segmentCpcArray = new Segment[cpc];
            for (int cpIndex = 0; cpIndex < cpc; cpIndex++) {
                int i = cpIndex * 2;
                segmentCpcArray[cpIndex] = new Segment(currentcap, width1, width2, cpx1[i], cpx1[i + 1], cpx2[i], cpx2[i + 1]);
            }
            segmentArray[segmentIndex] = segmentCpcArray;
        }
        payload = segmentArray;
    }

    /**
     * Byte count that writeVarint emits: one byte below 128, otherwise a count byte plus one per
     * significant byte; 200 gives 2 and 300 gives 3.
     */
    public static int varintSize(int value) {
        if (value < 128) {
            return 1;
        } else {
            int size;
            for(size = 2; (value >>>= 8) != 0; ++size) {
            }

            return size;
        }
    }

    public static int varintSizeWithFlag(int value, boolean flag) {
        return varintSize(value) + (flag ? 1 : 0) + value;
    }

    /**
     * Byte count that writeTagged emits for a tag number: one below 31, otherwise a lead byte plus
     * one per 7-bit group; 31 gives 2 and 200 gives 3.
     */
    public static int headerVarintSize(int value) {
        if (value < 31) {
            return 1;
        } else {
            int size;
            for(size = 2; (value >>>= 7) != 0; ++size) {
            }

            return size;
        }
    }

    @Override
    public Object animateScalar(
            AnimationTarget target,
            Float start,
            Float end,
            RowLayout layout,
            Continuation continuation
    ) {
        // The end value is passed through SpringSpecs.lerp with 0 and 28 before reaching the
        // animation, and payload must be the AnimationSpec.
        Object result = ScalarAnimations.animate(target,
                start,
                SpringSpecs.lerp(0f, end, 28),
                (AnimationSpec) payload,
                layout,
                continuation);
        // The suspension marker is passed back unchanged so the caller's coroutine suspends; any
        // other value must be a ScalarResult.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : (ScalarResult) result;
    }

    @Override
    public void onReset() { }

    @Override
    public boolean forwardToParent(Menu subMenu) {
        MenuPresenterState mPresenter = ((MenuPresenterState) payload);
        // A submenu that is the presenter's own menu is never forwarded and yields false.
        if (subMenu != mPresenter.menu) {
            ((MenuBuilderImpl) subMenu).host.getClass();

            // Without a callback the submenu is reported as not handled.
            MenuListener pPresenterCallback = mPresenter.callback;

            return pPresenterCallback != null && pPresenterCallback.forwardToParent(subMenu);
        }
        return false;
    }

    @Override
    public void onMenuClosed(Menu menu, boolean allClosing) {
        // Closes the whole menu tree from the root before the presenter's callback hears of the
        // close.
        if (menu instanceof MenuBuilderImpl) ((MenuBuilderImpl) menu).parentMenu.getRootMenu().close(false);
        MenuListener callback = ((MenuPresenterState) payload).callback;
        if (callback != null) callback.onMenuClosed(menu, allClosing);
    }

    @Override
    public void checkViewCreated(Object view) {
        ViewObject owner = (ViewObject) view;
        DialogHostFragment fragment = (DialogHostFragment) payload;
        // Throws only when a view object is supplied while the fragment has not marked its view as
        // created; a null view passes.
        if (owner != null && !fragment.viewCreated) {
            throw new IllegalStateException(
                    "Fragment " + fragment + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
    }

    @Override
    public String toString() {
        return kind == SORTED_MAP ? ((DepthSortedSet) payload).toString() : super.toString();
    }

    public void addNode(DepthNode node) {
        // An unattached node is reported but still added, and the same holds for removal below.
        if (!node.isAttached()) Diagnostics.report("DepthSortedSet.add called on an unattached node");
        ((DepthSortedSet) payload).add(node);
    }

    public boolean removeNode(DepthNode node) {
        if (!node.isAttached()) Diagnostics.report("DepthSortedSet.remove called on an unattached node");
        return ((DepthSortedSet) payload).remove(node);
    }

    @Override
    public float getMaxZoom() {
        Float maxDigital = (Float) ((CharacteristicsWrapper) payload).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // A missing value or one below 1 is treated as no digital zoom, so the result is never
        // below 1.0.
        if (maxDigital == null || maxDigital < 1.0f) return 1.0f;
        return maxDigital;
    }

    @Override
    public float getDefaultScale() { return 1f; }

    @Override
    public void onCaptureCompleted(TotalCaptureResult result) { }

    @Override
    public void onSuccess(Object result) { }

    @Override
    public void onEvent(EventInfo info) { }

    public void onSessionEvent(int i, Item item, String s, Bundle b) { }

    public Item getItem(int x) { return null; }

    public float computeScore(ScaledPoint a, ScaledPoint b) {
        // Measures the run between the two points from each end; if one direction gives NaN, the
        // other alone is used.
        float score1 = measureBothWays((int) a.x, (int) a.y, (int) b.x, (int) b.y),
                score2 = measureBothWays((int) b.x, (int) b.y, (int) a.x, (int) a.y);
        if (Float.isNaN(score1)) return score2 / 7.0f;
        if (Float.isNaN(score2)) return score1 / 7.0f;
        // Averages the two spans and divides by 7 to get one module; spans 70 and 84 give 154 / 14
        // = 11.
        return (score1 + score2) / 14.0f;
    }

    public void verifyState() {
        ((LockHolder) payload).getClass();
    }

    public FinderPattern findFinderPattern(float modSize, int startX, int startY, float searchMulti) throws FinderException {
        BitGrid grid = (BitGrid) payload;
        // The search box reaches searchMulti * modSize pixels each way from the start point,
        // clipped to the grid; modSize 4.5 and searchMulti 15 give 67 pixels.
        int maxModules = (int) (searchMulti * modSize) /* note that modSize can be a fraction */,
                originX = Math.max(0, startX - maxModules),
                width = Math.min(grid.width - 1, startX + maxModules) - originX;
        float minSize = 3.0F * modSize;
        // The clipped box must be at least three modules wide and tall, otherwise the search fails
        // at once.
        if (width < minSize) throw FinderException.create();
        int originY = Math.max(0, startY - maxModules),
                height = Math.min(grid.height - 1, startY + maxModules) - originY;
        if (height < minSize) throw FinderException.create();
        FinderSearch trace = new FinderSearch(grid, originX, originY, width, height, modSize);
        int start = trace.start, maxI = trace.length + trace.start,
                count = trace.count,
                middle = count / 2 + trace.center,
                Nms[] = new int[3];
        for (int i = 0; i < count; i++) {
            // rows are visited alternately below and above the middle one
            int lineIndex = ((i & 1) == 0 ? (i + 1) / 2 : -((i + 1) / 2)) + middle;
            // Nms holds the lengths of a light run, a dark run and a light run, and is cleared for
            // each row.
            Nms[0] = 0;
            Nms[1] = 0;
            Nms[2] = 0;
            int x;
            // Skips leading light pixels, so the first light run of a row stays 0.
            for (x = start; x < maxI && !grid.get(x, lineIndex); x++) { }
            int state = 0;
            for (; x < maxI; x++) {
                if (grid.get(x, lineIndex)) {
                    if (state == 1) Nms[1]++;
                    else if (state == 2) {
                        if (trace.isPattern(Nms)) {
                            FinderPattern tmp = trace.confirm(lineIndex, x, Nms);
                            if (tmp != null) return tmp;
                        }
                        // After a check the trailing light run becomes the leading one and the
                        // dark pixel just read starts a new dark run.
                        Nms[0] = Nms[2];
                        Nms[1] = 1;
                        Nms[2] = 0;
                        state = 1;
                    } else Nms[++state]++;
                } else {
                    if (state == 1) state++;
                    Nms[state]++;
                }
            }
            // A row can end inside the last light run, so the counts are checked once more with
            // the row end as position.
            if (trace.isPattern(Nms)) {
                FinderPattern tmp = trace.confirm(lineIndex, maxI, Nms);
                if (tmp != null) return tmp;
            }
        }
        ArrayList results = trace.results;
        // When no row confirms a pattern, the first result the search gathered is used, and an
        // empty list fails.
        if (results.isEmpty()) throw FinderException.create();
        else return (FinderPattern) results.get(0);
    }

    public Item getEntryAt(int x) { return null; }

    public ViewModelInstance createViewModel(ViewModelKey modelClass) {
        GlyphAtlas provider = (GlyphAtlas) payload;
        Map typeNames = ViewModelKey.typeNames;
        Class<?> type = modelClass.modelClass;
        String name;
        // Anonymous and local classes get no name, which leads to the illegal-argument path below.
        if (type.isAnonymousClass() || type.isLocalClass()) {
            name = null;
        } else if (type.isArray()) {
            Class<?> componentType = type.getComponentType();
            String primitiveName;
            if (componentType.isPrimitive() && (primitiveName = ObjectsUtil.kotlinNameOf(componentType.getName())) != null) {
                name = primitiveName.concat("Array");
            } else {
                name = null;
            }
            // Arrays with a non-primitive component, or a primitive with no mapped name, all share
            // the key name kotlin.Array; a String[] class, for example, gives kotlin.Array.
            if (name == null) name = "kotlin.Array";
        } else {
            name = ObjectsUtil.kotlinNameOf(type.getName());
            if (name == null) name = type.getCanonicalName();
        }
        // The lookup key is the fixed prefix followed by the derived name, so two classes with the
        // same derived name share one instance.
        if (name != null) return provider.getOrCreate(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
        Failures.illegalArgument("Local and anonymous classes can not be ViewModels");
        return null;
    }

    @Override
    public void onFailure(Throwable t) {
        final CaptureSessionState s = (CaptureSessionState) payload;
        // The whole failure path runs under the session's lock, and resources are released
        // whatever the state.
        synchronized (s.lock) {
            s.resources.release();
            switch (StringUtil.stateCode(s.state)) {
                case 3: case 5: case 6:
                    // Only in state codes 3, 5 and 6 does a failure close the session, and a
                    // cancellation in those states is ignored after the release.
                    if (t instanceof CancellationException) return;
                    Logs.warn("CaptureSession", "Opening session with fail " + StringUtil.stateName(s.state), t);
                    s.close();
            }
        }
    }

    public ByteBuffer getBuffer2() { return ((Image.Plane)payload).getBuffer(); }
    public BufferWriter createWriter() { return new BufferWriter(1, (ByteArrayOutputStream)payload); }
    public StreamWriter createStreamWriter() { return new StreamWriter(1, (ByteArrayOutputStream) payload); }

    public ShareModeState createShareMode() {
        RequestQueue queue = RequestQueue.getInstance();
        // A queue already in load state 1 gets a state that reports true at once, with no listener
        // added.
        if (queue.getLoadState() == 1) return new ImmediateState(true);
        MutableFlag state = Checks.mutableOf(Boolean.FALSE);
        DualHolder listener = new DualHolder(state, this);
        ((ReadWriteLock) queue.lock).writeLock().lock();
        try {
            // The load state is read again under the write lock, so a change after the first check
            // is still seen.
            if (queue.loadState != 1 && queue.loadState != 2) {
                // In other states the listener waits in the callback list, and the returned flag
                // starts out false.
                queue.callbacks.add(listener);
            } else {
                // in states 1 and 2 the listener is dispatched on the handler instead of being queued
                Handler handler = queue.handler;
                int loadState = queue.loadState;
                List list = Arrays.asList(new DualHolder[]{listener});
                // The dispatch carries the state read under the lock, so the listener is told of
                // that state even if it changes before the post runs.
                handler.post(new CallbackDispatch(list, loadState, null));
            }
        } finally {
            ((ReadWriteLock) queue.lock).writeLock().unlock();
        }
        return state;
    }

    public int getPixelStride2() { return ((Image.Plane)payload).getPixelStride(); }
    public int getRowStride2() { return ((Image.Plane)payload).getRowStride(); }

    public boolean onCommand (int command, int seq, Bundle inArgs) { return false; }

    @Override
    public void onMenuItemSelected(Menu menu, MenuItem item) {
        ((MenuPresenterData) payload).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onMenuItemHovered(Menu menu, MenuItemData item) {
        MenuPresenterData presenter = (MenuPresenterData) payload;
        Handler handler = presenter.handler;
        // A null token removes every pending callback and message on the handler, so only the
        // newest hover stays scheduled.
        handler.removeCallbacksAndMessages(null);
        ArrayList showing = presenter.showingMenus;
        int size = showing.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (menu == ((ShowingMenuInfo) showing.get(i)).menu) {
                index = i;
                break;
            }
        }
        // A menu not in the showing list schedules nothing.
        if (index == -1) return;
        index++;
        // The menu after the hovered one, or null when the hovered menu is the last one shown.
        ShowingMenuInfo next = index < showing.size() ? (ShowingMenuInfo) showing.get(index) : null;
        // the task runs 200 ms from now and is tagged with the menu so it can be cancelled
        handler.postAtTime(new HoverSelectTask(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public long computePosition(IntBounds anchor, long windowSize, Direction direction, long popupSize) {
        // Packed longs keep x in the high 32 bits and y in the low 32 bits; an offset of (10 <<
        // 32) | 20 shifts the anchor by 10 across and 20 down.
        long offset = ((PackedOffset) ((ValueSource) payload).getValue()).packed;
        // Only the horizontal alignment depends on layout direction; the vertical one always
        // passes true.
        int x = ObjectsUtil.alignOffset(anchor.left + (int) (offset >> 32), (int) (popupSize >> 32), (int) (windowSize >> 32), direction == Direction.Ltr);
        // The aligned y fills the low half and x the high half of the returned long.
        return ObjectsUtil.alignOffset(anchor.top + (int) (offset & 0xffffffffL), (int) (popupSize & 0xffffffffL), (int) (windowSize & 0xffffffffL), true)
                & 0xffffffffL | (long) x << 32;
    }

    public void setBoundsInset(float xInset, float yInset, float wInset, float hInset) {
        HpkeRecipient animPoints = (HpkeRecipient) payload;
        TransformMatrix matrix = animPoints.getMatrix();
        long originalSize = animPoints.getPackedSize();
        // Width and height are float bits packed like positions; a 100 by 50 size with insets 10,
        // 5, 10, 5 becomes 80 by 40 and the origin moves by (10, 5).
        float width = Float.intBitsToFloat((int) (originalSize >> 32)) - (wInset + xInset);
        float height = Float.intBitsToFloat((int) (originalSize & 0xffffffffL)) - (hInset + yInset);
        long newSize = Float.floatToRawIntBits(height) & 0xffffffffL | (long) Float.floatToRawIntBits(width) << 32;
        // Written as a negated test so that a NaN width or height is reported as well as a
        // negative one.
        if (!(width >= 0.0F) || !(height >= 0.0F)) {
            GeometryChecks.fail("Width and height must be greater than or equal to zero");
        }
        animPoints.setPackedSize(newSize);
        matrix.translate(xInset, yInset);
    }

    @Override
    public PropertyMap getPayload() { return (PropertyMap) payload; }

    public void writeByte(int v) throws IOException { ((ByteArrayOutputStream) payload).write(v); }

    public void writeBytes(byte[] buf, int i, int i2) throws IOException { ((ByteArrayOutputStream) payload).write(buf, i, i2); }

    public void writeVarint(int v) throws IOException {
        // Values below 128 take a single byte; longer lengths go through the byte buffer below.
        if (v < 128) writeByte(v);
        else {
            byte[] tmp = new byte[5];
            int tmpIndex = tmp.length;
            do {
                tmp[--tmpIndex] = (byte) v;
                v >>>= 8;
            } while(v != 0);
            // a leading byte with the high bit set gives the number of bytes that follow
            int count = tmp.length - tmpIndex;
            tmp[--tmpIndex] = (byte)(count | 0x80);
            writeBytes(tmp, tmpIndex, count + 1);
        }
    }

    public void writeHeaders(ResultSupplier[] headers) throws IOException {
        // Each header's result writes itself back into this holder's stream.
        for(ResultSupplier header: headers) header.getResult().writeTo(this, true);
    }

    /**
     * Writes an optional tag byte, then the length as writeVarint encodes it, then the data.
     */
    public void writeLengthPrefixed(int tag, boolean hasTag, byte[] data) throws IOException {
        writeOptionalByte(tag, hasTag);
        writeVarint(data.length);
        writeBytes(data, 0, data.length);
    }

    public void writeHeaderBlock(boolean hasTag, int tag, ResultSupplier[] headers) throws IOException {
        writeOptionalByte(tag, hasTag);
        // 0x80 marks a length left open, which the two zero bytes after the headers close.
        writeByte(128);
        writeHeaders(headers);
        writeByte(0);
        writeByte(0);
    }

    public void writeTagged(int tagClass, int tagNumber) throws IOException {
        // Tag numbers below 31 fit in the low bits of one byte alongside the class bits.
        if (tagNumber < 31) writeByte(tagClass | tagNumber);
        else {
            byte[] buf = new byte[6];
            int index = 5;

            // Fills the buffer from the end with 7-bit groups, the last with the high bit clear
            // and the others with it set; six bytes hold a lead byte plus the five groups a 32-bit
            // int needs.
            for(buf[5] = (byte)(tagNumber & 127); tagNumber > 127; buf[index] = (byte)(tagNumber & 127 | 128)) {
                --index;
                tagNumber >>>= 7;
            }

            --index;
            // Tag class 0xA0 with tag number 200 gives 0xBF 0x81 0x48.
            buf[index] = (byte)(tagClass | 31);
            writeBytes(buf, index, 6 - index);
        }
    }

    public void writeItem(Writable item) throws IOException { item.writeTo(this, true); }

    public void writeItems(Writable[] items) throws IOException {
        for(Writable item : items) item.writeTo(this, true);
    }

    public void writeOptionalByte(int marker, boolean flag) throws IOException {
        // The marker byte is written only when the flag is set.
        if (flag) writeByte(marker);
    }

    public void translateBy(float x, float y) { ((HpkeRecipient) payload).getMatrix().translate(x, y); }

    public void applyRotation(float degrees, long px) {
        TransformMatrix mat = ((HpkeRecipient) payload).getMatrix();
        // Moves the pivot to the origin, rotates, then moves back, so the rotation turns about the
        // packed pivot point.
        mat.translate(Float.intBitsToFloat((int) (px >> 32)), Float.intBitsToFloat((int)(px & 0xffffffffL)));
        mat.rotate(degrees);
        mat.translate(-Float.intBitsToFloat((int) (px >> 32)), -Float.intBitsToFloat((int)(px & 0xffffffffL)));
    }

    public void applyScaleAt(float factor, float scaleY, long px) {
        TransformMatrix mat = ((HpkeRecipient) payload).getMatrix();
        // Same pivot sandwich as applyRotation, scaling x and y separately about the packed point.
        mat.translate(Float.intBitsToFloat((int) (px >> 32)), Float.intBitsToFloat((int)(px & 0xffffffffL)));
        mat.scale(factor, scaleY);
        mat.translate(-Float.intBitsToFloat((int) (px >> 32)), -Float.intBitsToFloat((int)(px & 0xffffffffL)));
    }

    public float scanLineDistance(int fromX, int fromY, int toX, int toY) {
        // Steep lines swap x and y so the loop always steps along the longer axis, one pixel per
        // step.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) { int temp = fromX; fromX = fromY; fromY = temp; temp = toX; toX = toY; toY = temp; }
        // err starts at -dx / 2 so the minor axis steps near the halfway point of each unit run.
        int dx = Math.abs(toX - fromX), dy = Math.abs(toY - fromY), err = -dx / 2, w = 0,
                xstep = fromX < toX ? 1 : -1, ystep = fromY < toY ? 1 : -1,
                y = fromY, endX = toX + xstep;
        BitGrid grid = (BitGrid) payload;
        for (int x = fromX; x != endX; x += xstep) {
            int realX = steep ? y : x, realY = steep ? x : y;
            // w counts the colour changes met along the line
            if ((w == 1) == grid.get(realX, realY)) {
                if (w == 2) return SlotUtils.computeEdge(x, y, fromX, fromY);
                w++;
            }
            if ((err += dy) > 0) {
                // Stops once the minor coordinate has reached its end instead of stepping past it.
                if (y == toY) break;
                y += ystep;
                err -= dx;
            }
        }
        // Reaching the line end while in the third run counts as a full span; fewer colour changes
        // give NaN.
        return w == 2 ? SlotUtils.computeEdge(endX, toY, fromX, fromY) : Float.NaN;
    }

    public float measureBothWays(int fromX, int fromY, int toX, int toY) {
        BitGrid grid = (BitGrid) payload;
        float dist = scanLineDistance(fromX, fromY, toX, toY);
        // mirror the end point through the start point and clip it to the grid
        int otherToX = fromX - (toX - fromX);
        int otherToY = 0;
        float xOut, yOut;
        // The mirrored end may leave the grid; xOut is the fraction of the mirrored line that
        // fits, as in fromX 10, toX 30, where otherToX is -10 and xOut is 0.5.
        if (otherToX < 0) {
            xOut = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else if (otherToX >= grid.width) {
            xOut = (float) (grid.width - 1 - fromX) / (otherToX - fromX);
            otherToX = grid.width - 1;
        } else xOut = 1f;

        // The mirrored y is scaled by the same x fraction so the clipped end stays on the line.
        int scaledY = (int) (fromY - (toY - fromY) * xOut);

        // Above the grid otherToY stays 0, and yOut shortens the x reach to match.
        if (scaledY < 0) yOut = (float) fromY / (fromY - scaledY);
        else if (scaledY >= grid.height) {
            yOut = (float) (grid.height - 1 - fromY) / (scaledY - fromY);
            otherToY = grid.height - 1;
        } else {
            otherToY = scaledY;
            yOut = 1f;
        }

        // The start pixel is counted in both walks, so one is taken off the total.
        return scanLineDistance(fromX, fromY, (int) ((otherToX - fromX) * yOut + fromX), otherToY) + dist - 1.0F;
    }
}
