/*
 * Gathers unrelated static helpers with no shared flow between them. They cover main-thread checks
 * and posting, a person icon built once and cached in a static field, map builders sized by
 * hashCapacity, and unsigned decimal parsing with overflow checks. Geometry helpers pack two
 * floats into one long, high half first. The rest are a semantics-tree walk that collects
 * scrollable nodes, an editor-state converter, a share-menu builder and a sign-file dialog
 * composable. The dialog keeps its state in holders that are read back on each composition and
 * feeds them to open-document and create-document launchers.
 */
package unnamed;
// Holds the library members (and the decompiled SignFileDialog UI) of IdentityCodecKt, kept out of the build.

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;
import com.velnovia.app.vault.StoredRecipient;
import com.velnovia.app.vault.StoredRecipientType;
import com.velnovia.app.vault.Vault;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

/** Converts vault records to age/SSH key strings and live keys, plus assorted UI helpers. */
public abstract class IdentityCodecKt implements UtilityContract {
    public static na primaryHandle;
    public static q7 secondaryHandle;
    public static rw tertiaryHandle;
    /**
     * Filled by getPersonIcon on its first call and returned unchanged by every later call.
     */
    public static i51 cachedPersonIcon;

    /**
     * Off the main thread the runnable is only queued, so it has not run yet when this returns.
     * The boolean from post is passed to gy0.p together with the message.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isOnMainThread()) {
            runnable.run();
            return;
        }
        gy0.p("Unable to post to main thread", new Handler(Looper.getMainLooper()).post(runnable));
    }

    public static void assertOnMainThread() {
        // Uses the same gy0.p helper with the result of the thread test.
        gy0.p("Not in application's main thread", isOnMainThread());
    }

    public static boolean isOnMainThread() {
        // Compares thread identity, so this is true only on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Builds the icon from fixed path data on a 24 by 24 viewport. It is built only when the cache
     * is empty, so every caller after the first gets the same instance.
     */
    public static final i51 getPersonIcon() {
        i51 icon = IdentityCodecKt.cachedPersonIcon;
        if (icon != null) {
            return icon;
        }
        h51 builder = new h51("Filled.Person", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        int defaultFillType = di3.a;
        qy2 fill = new qy2(j00.b);
        wz0 path = new wz0(1);
        path.j(12.0F, 12.0F);
        path.e(2.21F, 0.0F, 4.0F, -1.79F, 4.0F, -4.0F);
        path.l(-1.79F, -4.0F, -4.0F, -4.0F);
        path.l(-4.0F, 1.79F, -4.0F, 4.0F);
        path.l(1.79F, 4.0F, 4.0F, 4.0F);
        path.b();
        path.j(12.0F, 14.0F);
        path.e(-2.67F, 0.0F, -8.0F, 1.34F, -8.0F, 4.0F);
        path.o(2.0F);
        path.g(16.0F);
        path.o(-2.0F);
        path.e(0.0F, -2.66F, -5.33F, -4.0F, -8.0F, -4.0F);
        path.b();
        h51.a(builder, path.a, fill);
        return IdentityCodecKt.cachedPersonIcon = builder.b();
    }

    public static final jd getMonotonicFrameClock(f70 context) {
        // The clock is looked up in the coroutine context under the l5.b1 key. When it is missing,
        // the message goes to o7.i and null is returned if that call comes back.
        jd clock = (jd) context.o(l5.b1);
        if (clock != null) {
            return clock;
        }
        o7.i("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.");
        return null;
    }

    /**
     * Copies exactly nine values, indices 0 to 8 of jArr, into jArr2 starting at n. For n = 9 that
     * fills jArr2[9] through jArr2[17]. jArr needs at least nine elements and jArr2 at least n +
     * 9.
     */
    public static void copyNineValues(int n, long[] jArr, long[] jArr2) {
        jArr2[n] = jArr[0];
        jArr2[n + 1] = jArr[1];
        jArr2[n + 2] = jArr[2];
        jArr2[n + 3] = jArr[3];
        jArr2[n + 4] = jArr[4];
        jArr2[n + 5] = jArr[5];
        jArr2[n + 6] = jArr[6];
        jArr2[n + 7] = jArr[7];
        jArr2[n + 8] = jArr[8];
    }

    /**
     * For each entry, the writer resolves its group and the first slot of that group. That slot's
     * value is read only when it comes before the start of the next group. Otherwise the g30.a
     * placeholder is tested instead. Only a cf2 value gets its a field pointed at composition, and
     * any other value is ignored.
     */
    public static void assignScopeListeners(fx2 writer, List list, z30 composition) {
        if (!list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                int group = writer.c((e7) list.get(i));
                int address = writer.r(group);
                int slot = writer.N(writer.b, address);
                Object value;
                if (slot < writer.g(writer.b, writer.r(group + 1))) {
                    value = writer.c[writer.h(slot)];
                } else {
                    value = g30.a;
                }
                cf2 scope;
                if (value instanceof cf2) {
                    scope = (cf2) value;
                } else {
                    scope = null;
                }
                if (scope != null) {
                    scope.a = composition;
                }
            }
        }
    }

    /**
     * The containsKey check runs only when get returns null, which tells a key stored with a null
     * value from an absent key. For {k=null}, k gives null, while a missing key throws
     * NoSuchElementException.
     */
    public static Object getValueOrThrow(Object object, Map map) {
        Object obj = map.get(object);
        if (obj == null && !map.containsKey(object)) {
            throw new NoSuchElementException("Key " + object + " is missing in the map.");
        }
        return obj;
    }

    /**
     * The result type depends on size. Zero items give gm0.X, one item gives an immutable
     * singleton map, and more give a LinkedHashMap that keeps list order. A later pair with the
     * same key overwrites the earlier value. Each element must be an s32, or the cast fails.
     */
    public static Map listToMap(ArrayList list) {
        int size = list.size();
        if (size != 0) {
            int index = 0;
            if (size != 1) {
                Map linkedHashMap = new LinkedHashMap<>(IdentityCodecKt.hashCapacity(list.size()));
                int count = list.size();
                while (index < count) {
                    Object item = list.get(index);
                    index++;
                    s32 pair = (s32) item;
                    linkedHashMap.put(pair.X, pair.Y);
                }
                return linkedHashMap;
            }
            s32 pair = (s32) list.get(0);
            Map singletonMap = Collections.singletonMap(pair.X, pair.Y);
            return singletonMap;
        }
        return gm0.X;
    }

    /**
     * Uses the same size split as listToMap, so a one-entry input becomes an immutable singleton
     * rather than a copy of the LinkedHashMap.
     */
    public static Map copyMap(LinkedHashMap map) {
        int size = map.size();
        if (size != 0) {
            if (size != 1) {
                return new LinkedHashMap<>(map);
            }
            Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
            Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
            return singletonMap;
        }
        return gm0.X;
    }

    public static c23 createEmptyState() {
        return new c23(null);
    }

    /**
     * Anonymous classes have no simple name, so their full binary name is used instead. The
     * identity hash is printed as lowercase hex padded to at least seven digits. A hash of 0x1a2b
     * gives "Name@0001a2b".
     */
    public static final String describeObject(Object object) {
        String name;
        if (object.getClass().isAnonymousClass()) {
            name = object.getClass().getName();
        } else {
            name = object.getClass().getSimpleName();
        }
        String str = String.format("%07x", Arrays.copyOf(new Object[]{Integer.valueOf(System.identityHashCode(object))}, 1));
        return name + "@" + str;
    }

    public static final void ComposeRetainedScope(b20 content, o30 composer, int changed) {
        composer.c0(-709502251);
        // When the low change bit is clear and the two-bit field reads 2, the body is skipped
        // through composer.V. In both branches a restart lambda with the same content and changed
        // value is registered at the end.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            d03 local = uk2.a;
            sk2 current = (sk2) composer.j(local);
            composer.a0(1967007413);
            Object[] inputs = new Object[0];
            Object rememberedInit = composer.P();
            ai empty = g30.a;
            // The init object is created once and then read back from the composer on later
            // passes.
            if (rememberedInit == empty) {
                rememberedInit = new ze2(3);
                composer.l0(rememberedInit);
            }
            ov0 init = (ov0) rememberedInit;
            qk2 saved = (qk2) pu0.a0(inputs, qk2.q0, init, composer, 384);
            // Refreshed on every pass, so saved always sees the current value of local rather than
            // the one it was created with.
            saved.Z = (sk2) composer.j(local);
            composer.p(false);
            Object[] keys = {current};
            g70 restore = new g70(5);
            t0 save = new t0(current, 12, saved);
            nu0 saver = new nu0(restore, 25, save);
            boolean invalid = composer.h(current) | composer.h(saved);
            Object rememberedFactory = composer.P();
            // The factory is rebuilt whenever current or saved reports a change, so retained
            // follows a new value of local.
            if (invalid || rememberedFactory == empty) {
                rememberedFactory = new t5(current, 15, saved);
                composer.l0(rememberedFactory);
            }
            si1 retained = (si1) pu0.a0(keys, saver, (ov0) rememberedFactory, composer, 0);
            cp3.e(local.a(retained), vd1.J(-412824043, new sp(content, retained, 13), composer), composer, 56);
        } else {
            composer.V();
        }
        cf2 scope = composer.t();
        if (scope != null) {
            scope.d = new i6(content, changed, 1);
        }
    }

    public static final void SignFileDialog(int changed, o30 composer, ov0 onDismiss, dr1 modifier, Vault vault) {
        composer.c0(-201910519);
        int dirty;
        // Each parameter has its own bit field in changed. When the caller leaves a field at zero,
        // the field is filled by comparing that argument: vault gives 4 or 2, modifier gives 32 or
        // 16, and onDismiss gives 256 or 128.
        if ((changed & 6) == 0) {
            dirty = (composer.h(vault) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onDismiss) ? 256 : 128;
        }
        // The mask 0x93 covers bit 0 and the low bit of each parameter field. The body is skipped
        // only when the masked value is 146, meaning 2, 16 and 128 with bit 0 clear. That happens
        // when all three arguments compared as unchanged.
        if (composer.S(dirty & 1, (dirty & 0x93) != 146)) {
            Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
            mu0 activity = (mu0) context;
            // Each holder is created only when the composer returns the g30.a marker and is read
            // back on later passes. Compose matches these reads by position, so their order must
            // stay the same on every composition.
            Object rememberedScope = composer.P();
            ai empty = g30.a;
            if (rememberedScope == empty) {
                rememberedScope = lo1.b0(composer);
                composer.l0(rememberedScope);
            }
            p70 coroutineScope = (p70) rememberedScope;
            Object rememberedMessage = composer.P();
            if (rememberedMessage == empty) {
                rememberedMessage = gy0.U("");
                composer.l0(rememberedMessage);
            }
            kt1 messageState = (kt1) rememberedMessage;
            Object rememberedFinished = composer.P();
            if (rememberedFinished == empty) {
                rememberedFinished = gy0.U(Boolean.FALSE);
                composer.l0(rememberedFinished);
            }
            kt1 finishedState = (kt1) rememberedFinished;
            Object rememberedStep = composer.P();
            // The dialog starts in the CONFIGURE step. The input, selected id and output holders
            // start as null, and the message and detail holders start as empty text.
            if (rememberedStep == empty) {
                rememberedStep = gy0.U(SignState.CONFIGURE);
                composer.l0(rememberedStep);
            }
            kt1 stepState = (kt1) rememberedStep;
            Object rememberedInput = composer.P();
            if (rememberedInput == empty) {
                rememberedInput = gy0.U(null);
                composer.l0(rememberedInput);
            }
            kt1 inputState = (kt1) rememberedInput;
            Object rememberedSelectedId = composer.P();
            if (rememberedSelectedId == empty) {
                rememberedSelectedId = gy0.U(null);
                composer.l0(rememberedSelectedId);
            }
            kt1 selectedIdState = (kt1) rememberedSelectedId;
            Object rememberedOutput = composer.P();
            if (rememberedOutput == empty) {
                rememberedOutput = gy0.U(null);
                composer.l0(rememberedOutput);
            }
            kt1 outputState = (kt1) rememberedOutput;
            Object rememberedDetail = composer.P();
            if (rememberedDetail == empty) {
                rememberedDetail = gy0.U("");
                composer.l0(rememberedDetail);
            }
            kt1 detailState = (kt1) rememberedDetail;
            hy2 identities = vault.identities;
            // Only identities whose type is in IdentitySigner.signableTypes are offered. The list
            // is rebuilt from the vault on every pass.
            ArrayList signable = new ArrayList<>();
            ListIterator iterator = identities.listIterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                StoredIdentity storedIdentity = (StoredIdentity) next;
                if (IdentitySigner.signableTypes.contains(storedIdentity.getType())) {
                    signable.add(next);
                }
            }
            int count = signable.size();
            int index = 0;
            Object found;
            // Linear search for the first signable identity whose id matches the selected id under
            // ma1.m. found stays null when nothing matches.
            do {
                if (index >= count) {
                    found = null;
                    break;
                }
                found = signable.get(index);
                index++;
            } while (!ma1.m(((StoredIdentity) found).getId(), (String) selectedIdState.getValue()));
            StoredIdentity selected = (StoredIdentity) found;
            g4 createContract = new g4("application/octet-stream");
            // The create callback captures the selected identity and most of the holders. It is
            // rebuilt when selected, the scope, the activity or the context reports a change, and
            // the remembered one is reused otherwise.
            boolean createInvalid = composer.f(selected) | composer.h(coroutineScope) | composer.h(activity) | composer.h(context);
            Object onCreated = composer.P();
            if (createInvalid || onCreated == empty) {
                pv2 createCallback = new pv2(selected, coroutineScope, outputState, inputState, stepState, activity, context,
                        messageState, detailState, finishedState);
                composer.l0(createCallback);
                onCreated = createCallback;
            }
            xn1 saveLauncher = un1.d0(createContract, (qv0) onCreated, composer, 0);
            h4 openContract = new h4(0);
            // The open callback gets saveLauncher and the output holder. It is rebuilt when the
            // scope, context, vault or saveLauncher changes, so it never keeps a stale launcher.
            boolean openInvalid = composer.h(coroutineScope) | composer.h(context) | composer.h(vault) | composer.h(saveLauncher);
            Object onOpened = composer.P();
            if (openInvalid || onOpened == empty) {
                onOpened = new qv2(coroutineScope, inputState, vault, saveLauncher, context, outputState, 0);
                composer.l0(onOpened);
            }
            xn1 openLauncher = un1.d0(openContract, (qv0) onOpened, composer, 0);
            SignState step = (SignState) stepState.getValue();
            SignState working = SignState.WORKING;
            // Only in the WORKING step is cp3.c shown, with a dismiss callback that is created
            // once and reused.
            if (step == working) {
                composer.a0(-762387369);
                Object onProgressDismiss = composer.P();
                if (onProgressDismiss == empty) {
                    onProgressDismiss = new f6(13);
                    composer.l0(onProgressDismiss);
                }
                cp3.c(false, (ov0) onProgressDismiss, composer, 48);
            } else {
                composer.a0(2129629625);
            }
            composer.p(false);
            // Back navigation is disabled while signing is in progress
            lo1.a(gy0.c0(R.string.files_sign, composer), modifier, (SignState) stepState.getValue() == working ? null : onDismiss,
                    vd1.J(1949848094, new lb0(onDismiss, stepState, 4), composer), null, false,
                    vd1.J(-1996566208, new rv2(stepState, signable, selected, vault, openLauncher, onDismiss, selectedIdState,
                            finishedState, messageState, inputState, detailState, outputState), composer), composer,
                    dirty & 0x70 | 0x180c00, 48);
        } else {
            composer.V();
        }
        // The restart lambda gets the original changed value, not dirty, so the next pass
        // recomputes the parameter bits.
        cf2 scope = composer.t();
        if (scope != null) {
            scope.d = new h81(vault, modifier, onDismiss, changed, 5);
        }
    }

    public static final boolean matchesKeyCode(int n, KeyEvent keyEvent) {
        // Compares n with the upper 32 bits of the long from vd1.x. A value of 0x0000001A_00000000
        // matches n = 26.
        return (int) (vd1.x(keyEvent) >> 32) == n;
    }

    public static final ExtractedText toExtractedText(y83 value) {
        // Reports the whole text as replaced: startOffset is 0, partialStartOffset is -1 and
        // partialEndOffset is the text length. The selection ends come from the packed value.b.
        ExtractedText extractedText = new ExtractedText();
        String text = value.a.Y;
        extractedText.text = text;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = text.length();
        extractedText.partialStartOffset = -1;
        long selection = value.b;
        extractedText.selectionStart = u93.f(selection);
        extractedText.selectionEnd = u93.e(selection);
        // Single-line flag when the text has no line break
        extractedText.flags = !y03.X(value.a.Y, '\n') ? 1 : 0;
        return extractedText;
    }

    public static final void populateShareTargets(j63 j63, Context context2, boolean readOnly, String string4, long l5) {
        // Adds nothing when u93.c(l5) is true or the text is empty. It also adds nothing when no
        // activities resolve, so a lone pair of separators never appears.
        if (!u93.c(l5) && string4.length() != 0) {
            PackageManager packageManager = context2.getPackageManager();
            List activities = (List) cp3.p0.g(context2);
            if (!activities.isEmpty()) {
                ws1 items = j63.a;
                x63 separator = x63.b;
                items.a(separator);
                int size = activities.size();
                // Each entry is keyed by its index and labelled with its activity's loaded label.
                // Two activities produce four items: a separator, two entries and a second
                // separator.
                for (int i = 0; i < size; i++) {
                    ResolveInfo info = (ResolveInfo) activities.get(i);
                    tb2 key = new tb2(i);
                    String label = info.loadLabel(packageManager).toString();
                    ub2 onClick = new ub2(context2, info, readOnly, string4, l5);
                    items.a(new t63(key, label, 0, onClick));
                }
                items.a(separator);
            }
        }
    }

    public static final void putAllEntries(HashMap hashMap, s32[] s322Arr) {
        // Pairs are applied in array order, so with a repeated key the last value wins.
        for (s32 pair : s322Arr) {
            hashMap.put(pair.X, pair.Y);
        }
    }

    public static int hashCapacity(int i) {
        // A negative count is returned unchanged, so the map constructor still rejects it. Counts
        // 0 to 2 add one, giving 3 for 2. Larger counts are divided by the default 0.75 load
        // factor and one is added, so 12 gives 17 and the map does not rehash. From 2^30 upward
        // the result is Integer.MAX_VALUE.
        if (i < 0) {
            return i;
        }
        if (i < 3) {
            return i + 1;
        }
        if (i < 1073741824) {
            return (int) (i / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    public static Map createPairMap(s32... s32Arr) {
        // No pairs give the shared gm0.X. Any pairs give a new insertion-ordered map.
        if (s32Arr.length > 0) {
            LinkedHashMap linkedHashMap = new LinkedHashMap<>(IdentityCodecKt.hashCapacity(s32Arr.length));
            IdentityCodecKt.putAllEntries(linkedHashMap, s32Arr);
            return linkedHashMap;
        }
        return gm0.X;
    }

    public static boolean isAllZero(long[] jArr) {
        // Checks only indices 0 to 8, the same nine-value block that copyNineValues moves. An
        // array with fewer than nine elements throws.
        for (int i = 0; i < 9; i++) {
            if (jArr[i] != 0L) {
                return false;
            }
        }
        return true;
    }

    public static void drawShape(qi0 qi0, sy0 outline, long l3) {
        // Each point or size is packed into a long, with the first float's raw bits in the high 32
        // bits and the second's in the low 32. Left 1f and top 2f pack as 0x3F800000_40000000.
        if (outline instanceof o02) {
            of2 rect = ((o02) outline).c;
            float left = rect.a;
            float top = rect.b;
            long topLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
            float width = rect.c - rect.a;
            float height = rect.d - rect.b;
            qi0.K(l3, topLeft, (long) Float.floatToRawIntBits(width) << 32 | 0xffffffffL & Float.floatToRawIntBits(height), 3);
            return;
        }
        boolean rounded = outline instanceof p02;
        ip0 fill = ip0.a;
        if (rounded) {
            p02 roundedOutline = (p02) outline;
            lb path = roundedOutline.d;
            // A rounded outline that carries a path is drawn from that path, and its rectangle is
            // then ignored.
            if (path != null) {
                qi0.Z(path, l3, fill);
                return;
            }
            ri2 rect = roundedOutline.c;
            float top = rect.b;
            float left = rect.a;
            // Only the upper half of rect.h is read. That single value is packed into both halves
            // of the radius, so every corner is drawn with equal x and y radius.
            float radius = Float.intBitsToFloat((int) (rect.h >> 32));
            long topLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
            float width = rect.c - left;
            float height = rect.d - top;
            long size = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
            long radiusBits = Float.floatToRawIntBits(radius);
            qi0.w(l3, topLeft, size, Float.floatToRawIntBits(radius) & 0xffffffffL | radiusBits << 32, fill);
            return;
        }
        if (outline instanceof n02) {
            qi0.Z(((n02) outline).c, l3, fill);
            return;
        }
        // Reached only for an outline of none of the three handled kinds.
        t00.p();
    }

    public static final void collectSemanticsWithCoordinators(rr2 rr2, int i2, dm2 dm23) {
        // Walks the tree with an explicit stack. Children are appended and then popped from the
        // end, so the last child is visited first.
        ot1 stack = new ot1(new rr2[16]);
        List children = rr2.i(false, false);
        while (true) {
            stack.d(stack.Z, children);
            while (true) {
                int size = stack.Z;
                if (size == 0) {
                    return;
                }
                size--;
                rr2 node = (rr2) stack.k(size);
                boolean excluded = my1.a0(node);
                mr2 config = node.d;
                et1 properties = config.X;
                // Nodes for which my1.a0 is true, or whose config holds wr2.i, are dropped
                // together with their subtrees. A node that passes must have a coordinator, or
                // this throws.
                if (!excluded && !properties.c(wr2.i)) {
                    ov1 coordinator = node.d();
                    if (coordinator == null) {
                        throw is.h("Expected semantics node to have a coordinator.");
                    }
                    r91 bounds = ms0.U(zx0.q(coordinator, true));
                    // Bounds with zero or negative width or height end the node's branch, so none
                    // of its descendants are collected.
                    if (bounds.a < bounds.c && bounds.b < bounds.d) {
                        zr2 scrollByKey = lr2.e;
                        ew0 scrollBy = (ew0) config.X.g(scrollByKey);
                        cm2 scrollRange = (cm2) properties.g(wr2.v);
                        // A scrollable node is recorded and its subtree searched on its own
                        if (scrollBy != null && scrollRange != null && ((Number) scrollRange.b.a()).floatValue() > 0.0F) {
                            // A scrollable node is recorded one level deeper than i2. Its subtree
                            // is collected by the recursive call, so its children are not pushed
                            // here.
                            int depth = 1 + i2;
                            dm23.g(new fm2(node, depth, bounds, coordinator));
                            collectSemanticsWithCoordinators(node, depth, dm23);
                            continue;
                        }
                        children = node.i(false, false);
                        break;
                    }
                }
            }
        }
    }

    public static boolean isPunctuationType(int i) {
        // Accepts the seven punctuation categories from Character.getType: dash, start, end,
        // connector, other, initial quote and final quote.
        int type = Character.getType(i);
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }

    public static final boolean isNodeBounded(xf1 xf1) {
        // True when u0 is set and either the parent is missing, the parent's u0 is null, or T0.b
        // is true.
        if (xf1.u0 != null) {
            xf1 parent = xf1.u();
            if ((parent != null ? parent.u0 : null) == null || xf1.T0.b) {
                return true;
            }
        }
        return false;
    }

    public static final bf3 parseUnsignedLong(String string) {
        z8.S(10);
        int length = string.length();
        if (length != 0) {
            int index = 0;
            char first = string.charAt(0);
            // A first character that ma1.s places below '0' is accepted only as a '+' with more
            // characters after it. "+" alone and any other sign give null, while "+12" gives 12.
            if (ma1.s(first, 48) < 0) {
                index = 1;
                if (length == 1 || first != '+') {
                    return null;
                }
            }
            long value = 0L;
            // Cheap bound first; the exact unsigned bound is computed only when it is exceeded
            long limit = 512409557603043100L;
            for (; index < length; index++) {
                int digit = Character.digit((int) string.charAt(index), 10);
                // Character.digit also accepts non-ASCII decimal digits, and any other character
                // makes the whole parse null.
                if (digit < 0) {
                    return null;
                }
                if (Long.compareUnsigned(value, limit) > 0) {
                    // Going over the limit a second time means the exact bound was already
                    // exceeded, so the value cannot take another digit.
                    if (limit != 512409557603043100L) {
                        return null;
                    }
                    limit = Long.divideUnsigned(-1L, 10L);
                    if (Long.compareUnsigned(value, limit) > 0) {
                        return null;
                    }
                }
                long scaled = value * 10L;
                // The mask widens the digit to long without sign extension.
                value = (digit & 0xffffffffL) + scaled;
                // A sum below scaled means the addition wrapped. For "18446744073709551616" the
                // last step has scaled at 18446744073709551610, and adding 6 wraps to 0, so the
                // result is null. "18446744073709551615" still parses.
                if (Long.compareUnsigned(value, scaled) < 0) {
                    return null;
                }
            }
            return new bf3(value);
        }
        return null;
    }

    public static final we3 parseUnsignedInt(String string) {
        z8.S(10);
        int length = string.length();
        if (length != 0) {
            int value = 0;
            char first = string.charAt(0);
            int index;
            if (ma1.s(first, 48) < 0) {
                index = 1;
                if (length == 1 || first != '+') {
                    return null;
                }
            } else {
                index = 0;
            }
            // Same two-stage bound as parseUnsignedLong, with the exact limit computed by
            // Integer.divideUnsigned. "4294967295" parses, and "4294967296" wraps on its last
            // digit and gives null.
            int limit = 119304647;
            for (; index < length; index++) {
                int digit = Character.digit((int) string.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                if (Integer.compareUnsigned(value, limit) > 0) {
                    if (limit != 119304647) {
                        return null;
                    }
                    limit = Integer.divideUnsigned(-1, 10);
                    if (Integer.compareUnsigned(value, limit) > 0) {
                        return null;
                    }
                }
                int scaled = value * 10;
                value = digit + scaled;
                if (Integer.compareUnsigned(value, scaled) < 0) {
                    return null;
                }
            }
            return new we3(value);
        }
        return null;
    }

    public static final of2 transformRect(gf1 gf1) {
        // Only two corners pass through gf1.h: the packed point from rect.d() and the bottom-right
        // point built from c and d. The new rectangle is unpacked from those two results.
        of2 rect = zx0.q(gf1, true);
        long topLeft = gf1.h(rect.d());
        float right = rect.c;
        float bottom = rect.d;
        long bottomRight = gf1.h((long) Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(bottom) & 0xffffffffL);
        return new of2(Float.intBitsToFloat((int) (topLeft >> 32)), Float.intBitsToFloat((int) (topLeft & 0xffffffffL)),
                Float.intBitsToFloat((int) (bottomRight >> 32)), Float.intBitsToFloat((int) (bottomRight & 0xffffffffL)));
    }

    public static final ri2 makeRoundRect(float left, float top, float right, float bottom, long radius) {
        float radiusX = Float.intBitsToFloat((int) (radius >> 32));
        float radiusY = Float.intBitsToFloat((int) (radius & 0xffffffffL));
        // Repacks the same x and y bits, so all four corners share one radius. An x of 4f and a y
        // of 2f apply to every corner.
        long corner = (long) Float.floatToRawIntBits(radiusX) << 32 | 0xffffffffL & Float.floatToRawIntBits(radiusY);
        return new ri2(left, top, right, bottom, corner, corner, corner, corner);
    }

    public static final boolean hasUniformCorners(ri2 ri2) {
        long corner = ri2.e;
        // Compares raw bits. The result is true only when the first corner's x equals its y and
        // the other three corners hold the same packed value, so 0f and -0f count as different.
        return corner >>> 32 == (0xffffffffL & corner) && corner == ri2.f && corner == ri2.g && corner == ri2.h;
    }
}
