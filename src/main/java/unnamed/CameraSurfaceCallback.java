/*
 * Bundles several unrelated behaviours behind one class, chosen by the kind value fixed at
 * construction and by two untyped slots, firstRef and secondRef, whose meaning depends on the kind
 * and on which interface method is called. As a text segment finder, it walks the boundary
 * iterator held in secondRef over the text in firstRef and skips whitespace. With a camera id, it
 * tracks use-case attach state in an insertion-ordered map. It also copies or reuses node records
 * from a template, answers surface success and failure callbacks according to the kind, and prints
 * insets bounds for kind 10.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.WindowInsetsAnimation;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class CameraSurfaceCallback implements TextSegmentFinder, RecordProvider, ResultCallback {
    /**
     * Fixed at construction; onSuccess, onFailure and toString branch on it, while the other
     * methods ignore it and rely on whatever the caller put in the slots.
     */
    public final int kind;
    public Object firstRef;
    public Object secondRef;

    /**
     * Stores the arguments as given, so the first argument goes into secondRef; the caller
     * supplies the kind.
     */
    public CameraSurfaceCallback(Object second, int i, Object first) {
        this.kind = i;
        this.secondRef = second;
        this.firstRef = first;
    }

    /**
     * Same as the other two-slot constructor but with the slots in natural order; the boolean
     * argument is not used.
     */
    public CameraSurfaceCallback(int i, Object first, Object second, boolean arg) {
        this.kind = i;
        this.firstRef = first;
        this.secondRef = second;
    }

    /**
     * Kind 7 attach-state tracker: firstRef is the camera id used in logs, and secondRef maps
     * use-case ids to AttachInfo in insertion order, so iteration and logging follow the order in
     * which ids were first added.
     */
    public CameraSurfaceCallback(String cameraId) {
        this.kind = 7;
        this.secondRef = new LinkedHashMap();
        this.firstRef = cameraId;
    }

    /**
     * Kind 10 keeps the lower and upper insets read from the platform bounds, which toString then
     * prints.
     */
    public CameraSurfaceCallback(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 10;
        this.firstRef = BoundsCompat.lowerBound(bounds);
        this.secondRef = BoundsCompat.upperBound(bounds);
    }

    public CameraSurfaceCallback(int i) {
        this.kind = i;
        // Only kinds 5 and 9 get preallocated slots here; every other kind leaves both slots null
        // for the caller to fill.
        if (i == 5) {
            this.firstRef = new InstancePool(12);
            this.secondRef = new LookupTable(16);
        } else if (i != 9) {
        } else {
            this.firstRef = new ItemList(new Reference[16]);
            this.secondRef = new ReferenceQueue();
        }
    }

    /**
     * Steps backward from i through the boundaries of the text in firstRef and skips any boundary
     * that sits on whitespace; if preceding(5) returns 4 and index 4 holds a space, the loop asks
     * preceding(4) next.
     */
    @Override
    public int previousStartBoundary(int i) {
        while (true) {
            i = ((BoundaryIterator) this.secondRef).preceding(i);
            // -1 means the iterator has run out of boundaries, and it is passed on unchanged.
            if (i == -1) {
                return -1;
            }
            if (!Character.isWhitespace(((CharSequence) this.firstRef).charAt(i))) {
                return i;
            }
        }
    }

    /**
     * Moves forward to the next boundary whose preceding character is not whitespace, so a
     * returned end boundary closes a word rather than a run of spaces.
     */
    @Override
    public int nextEndBoundary(int i) {
        while (true) {
            i = ((BoundaryIterator) this.secondRef).following(i);
            if (i == -1) {
                return -1;
            }
            if (!Character.isWhitespace(((CharSequence) this.firstRef).charAt(i - 1))) {
                return i;
            }
        }
    }

    /**
     * Moves forward to the next boundary that begins a non-whitespace character.
     */
    @Override
    public int nextStartBoundary(int i) {
        CharSequence charSequence = (CharSequence) this.firstRef;
        do {
            i = ((BoundaryIterator) this.secondRef).following(i);
            if (i == -1) {
                return -1;
            }
            // A boundary at the very end has no character to start, and charAt(length) would
            // throw, so it counts as no result.
            if (i == charSequence.length()) {
                return -1;
            }
        } while (Character.isWhitespace(charSequence.charAt(i)));
        return i;
    }

    /**
     * Moves backward to the previous boundary whose preceding character is not whitespace.
     */
    @Override
    public int previousEndBoundary(int i) {
        while (true) {
            i = ((BoundaryIterator) this.secondRef).preceding(i);
            if (i == -1) {
                return -1;
            }
            // Boundary 0 has no preceding character, and charAt(i - 1) would read index -1, so it
            // is reported as none.
            if (i == 0) {
                return -1;
            }
            if (!Character.isWhitespace(((CharSequence) this.firstRef).charAt(i - 1))) {
                return i;
            }
        }
    }

    /**
     * Works only with the kind 7 layout: gathers the session configs of attached entries in map
     * order and logs the matching ids together with the camera id.
     */
    public SessionConfigCollector collectAttachedConfigs() {
        SessionConfigCollector collector = new SessionConfigCollector();
        ArrayList names = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.secondRef).entrySet()) {
            AttachInfo info = (AttachInfo) entry.getValue();
            if (info.attached) {
                collector.add(info.sessionConfig);
                names.add((String) entry.getKey());
            }
        }
        ResultKt.debug("UseCaseAttachState", "All use case: " + names + " for camera: " + ((String) this.firstRef));
        return collector;
    }

    /**
     * Returns a read-only snapshot of the attached session configs; detached entries are skipped,
     * and later map changes do not reach the returned list.
     */
    public Collection getAttachedSessionConfigs() {
        ArrayList configs = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.secondRef).entrySet()) {
            if (((AttachInfo) entry.getValue()).attached) {
                configs.add(((AttachInfo) entry.getValue()).sessionConfig);
            }
        }
        return Collections.unmodifiableCollection(configs);
    }

    /**
     * Same filter as above, but yields each attached entry's use-case config.
     */
    public Collection getAttachedUseCaseConfigs() {
        ArrayList configs = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.secondRef).entrySet()) {
            if (((AttachInfo) entry.getValue()).attached) {
                configs.add(((AttachInfo) entry.getValue()).useCaseConfig);
            }
        }
        return Collections.unmodifiableCollection(configs);
    }

    /**
     * Unknown ids count as detached instead of failing on a null lookup.
     */
    public boolean isAttached(String id) {
        if (!((LinkedHashMap) this.secondRef).containsKey(id)) {
            return false;
        }
        return ((AttachInfo) ((LinkedHashMap) this.secondRef).get(id)).attached;
    }

    public void updateUseCase(String id, SessionConfig sessionConfig, CameraConfig cameraConfig, StreamSettings streamSettings, List list) {
        // Ids that were never added are ignored, so this cannot register a new use case.
        if (!((LinkedHashMap) this.secondRef).containsKey(id)) {
            return;
        }
        AttachInfo info = new AttachInfo(sessionConfig, cameraConfig, streamSettings, list);
        // The replacement keeps the previous attached and active flags, so updating configs leaves
        // attach state alone; putting over an existing key also keeps its place in the
        // LinkedHashMap order.
        AttachInfo previous = (AttachInfo) ((LinkedHashMap) this.secondRef).get(id);
        info.attached = previous.attached;
        info.active = previous.active;
        ((LinkedHashMap) this.secondRef).put(id, info);
    }

    /**
     * Reuses the passed record if it is a NodeRecord at least as new as the template in firstRef
     * and both of its node arrays are at least as long; otherwise it builds a fresh copy of the
     * template. For example, with a template at version 3 holding 4 nodes, a record at version 3
     * with 5-slot arrays is reused, while one at version 2 is rebuilt.
     */
    @Override
    public CachedRecord obtain(CachedRecord cachedRecord) {
        NodeRecord reusable;
        int i;
        RecordNode[] nodes;
        RecordNode[] derivedNodes;
        NodeRecord result;
        if (cachedRecord instanceof NodeRecord) {
            reusable = (NodeRecord) cachedRecord;
        } else {
            reusable = null;
        }
        NodeRecord template = (NodeRecord) this.firstRef;
        int version = template.version;
        int length = template.nodes.length;
        if (reusable != null && reusable.version >= version && (nodes = reusable.nodes) != null && nodes.length >= length && (derivedNodes = reusable.derivedNodes) != null && derivedNodes.length >= length) {
            result = reusable;
            i = reusable.remaining;
            // A reused record uses up one of its remaining uses and never drops below zero; its
            // node contents are not refreshed.
            if (i > 0) {
                reusable.remaining = i - 1;
            }
        } else {
            result = new NodeRecord();
            result.remaining = ((NodeRecord) this.firstRef).remaining;
            // Every copy takes its painter from the firstRef slot of the FlowWrapper held in
            // secondRef.
            RecordNode rootNode = ((NodeRecord) this.firstRef).rootNode;
            if (rootNode != null) {
                result.rootNode = rootNode.copyWith((ContentPainter) ((FlowWrapper) this.secondRef).firstRef);
            }
            RecordNode[] sourceNodes = ((NodeRecord) this.firstRef).nodes;
            int j = 0;
            i = sourceNodes.length;
            RecordNode[] copiedNodes = new RecordNode[i];
            for (int k = 0; k < sourceNodes.length; k++) {
                copiedNodes[k] = sourceNodes[k].copyWith((ContentPainter) ((FlowWrapper) this.secondRef).firstRef);
            }
            result.nodes = copiedNodes;
            result.version = version;
            // Derived nodes are built from the new copies, not from the template, and have the
            // same array length.
            RecordNode[] derivedCopies = new RecordNode[i];
            while (j < i) {
                derivedCopies[j] = copiedNodes[j].derive();
                j++;
            }
            result.derivedNodes = derivedCopies;
        }
        return result;
    }

    /**
     * Kinds 0 to 2 each handle the failure in their own way; any other kind treats failure as
     * unexpected and throws.
     */
    @Override
    public void onFailure(Throwable error) {
        boolean cancelled;
        int target;
        int kind = this.kind;
        String str = "SurfaceProcessorNode";
        if (kind == 0) {
            target = ((SizeHolder) this.firstRef).target;
            // A CancellationException for target 2 is expected and only logged at debug level; any
            // other failure is logged as an error.
            if (target != 2 || !(error instanceof CancellationException)) {
                ResultKt.error(str, "Downstream node failed to provide Surface. Target: " + SlotUtils.describeTarget(target), error);
                return;
            }
            ResultKt.debug(str, "Downstream VideoCapture failed to provide Surface.");
        } else if (kind == 1) {
            // A cancelled request cancels the future in secondRef without interrupting it; any
            // other error completes the completer in firstRef with null, and in both cases the
            // returned flag goes to checkState.
            if (error instanceof CancelledRequestException) {
                RangesKt.checkState(null, ((CancellableFuture) this.secondRef).cancel(false));
            } else {
                RangesKt.checkState(null, ((ResultCompleter) this.firstRef).set(null));
            }
        } else if (kind == 2) {
            if (error instanceof CancelledRequestException) {
                cancelled = true;
            } else {
                cancelled = false;
            }
            // Only cancellation is expected here; after the check, the surface in secondRef is
            // reported to the consumer with result code 1.
            RangesKt.checkState("Camera surface session should only fail with request cancellation. Instead failed due to:\n" + error, cancelled);
            ResultConsumer consumer = (ResultConsumer) this.firstRef;
            Surface surface = (Surface) this.secondRef;
            consumer.accept(new SurfaceResult(1, surface));
        } else {
            throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", error);
        }
    }

    @Override
    public String toString() {
        // Only kind 10 holds insets; other kinds fall back to Object's representation.
        if (this.kind != 10) {
            return super.toString();
        }
        return "Bounds{lower=" + ((Insets) this.firstRef) + " upper=" + ((Insets) this.secondRef) + "}";
    }

    @Override
    public void onSuccess(Object obj) {
        boolean valid;
        int kind = this.kind;
        if (kind == 0) {
            ProcessorOutput output = (ProcessorOutput) obj;
            // Calling getClass forces a NullPointerException on a null output before it is
            // forwarded.
            output.getClass();
            ((OutputProcessor) ((CapabilityChecker) this.secondRef).firstRef).onOutput(output);
        } else if (kind == 1) {
            // Kind 1 completes the completer with null on success, just as it does on a failure
            // that is not a cancellation.
            RangesKt.checkState(null, ((ResultCompleter) this.firstRef).set(null));
        } else if (kind != 2) {
            // This branch covers every kind other than 0 to 2: code 3 fails the check, and then
            // the SurfaceTexture in firstRef is released and the preview's pending texture is
            // cleared.
            if (((SurfaceResult) obj).code != 3) {
                valid = true;
            } else {
                valid = false;
            }
            RangesKt.checkState("Unexpected result from SurfaceRequest. Surface was provided twice.", valid);
            ResultKt.debug("TextureViewImpl", "SurfaceTexture about to manually be destroyed");
            ((SurfaceTexture) this.firstRef).release();
            TextureViewPreview textureViewPreview = ((SurfaceTextureCallback) this.secondRef).preview;
            // Clearing the field drops the preview's reference to the texture that was just
            // released.
            if (textureViewPreview.pendingSurfaceTexture != null) {
                textureViewPreview.pendingSurfaceTexture = null;
            }
        } else {
            // Kind 2 reports success to the consumer with result code 0, against code 1 on
            // failure.
            ResultConsumer consumer = (ResultConsumer) this.firstRef;
            Surface surface = (Surface) this.secondRef;
            consumer.accept(new SurfaceResult(0, surface));
        }
    }
}
