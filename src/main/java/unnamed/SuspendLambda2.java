/*
 * Implements RowLayout with one invoke method that switches on kind, an integer fixed at
 * construction. Each kind runs one of thirty behaviours, treating the captured first and second
 * objects and the argument as its own types. Cases 0 to 28 each have a branch, and every other
 * kind falls to the default, which launches an update job. Branches cast without checks, so a kind
 * paired with the wrong objects fails with ClassCastException at the first cast. Some branches
 * build further objects that carry a kind of their own, such as case 25 creating a kind-26
 * instance that draws later.
 */
package unnamed;

import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredRecipient;
import com.velnovia.app.vault.Vault;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CancellationException;

public final class SuspendLambda2 implements RowLayout {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind 24, storing actionState as first and state as second; hint is not kept.
     */
    public SuspendLambda2(LayoutHint hint, ActionState actionState, MutableCell state) {
        this.kind = 24;
        this.first = actionState;
        this.second = state;
    }

    /**
     * General form: the caller picks the branch and must pass first and second in the types that
     * branch casts them to.
     */
    public SuspendLambda2(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 27 and stores listener as first and state as second, the reverse of the parameter
     * order, which is how case 27 reads them.
     */
    public SuspendLambda2(MutableCell state, SessionListener listener) {
        this.kind = 27;
        this.second = state;
        this.first = listener;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            // Notifies the listener with the captured LockParams whatever throwable arrives; an
            // argument that is not a Throwable fails the cast.
            case 0: {
                SessionListener listener = (SessionListener) this.first;
                LockParams params = (LockParams) this.second;
                Throwable cause = (Throwable) o;
                listener.notifyLock(params);
                return UnitValue.INSTANCE;
            }
            // Tears down in a fixed order: cancel and drop the subscription, then drain the
            // state's pipeline, then clear it. A later call finds both fields null and just
            // returns Unit.
            case 1: {
                SyncController controller = (SyncController) this.first;
                SyncState state = (SyncState) this.second;
                SyncResult result = (SyncResult) o;
                UnitValue unit = UnitValue.INSTANCE;
                Subscription subscription = controller.subscription;
                if (subscription != null) {
                    subscription.cancel();
                }
                controller.subscription = null;
                Pipeline pipeline = state.pipeline;
                if (pipeline != null) {
                    Object outcome;
                    // keep advancing while the pipeline asks for a retry
                    do {
                        // A pipeline that never answers RETRY is advanced exactly once. Each pass
                        // calls token() again rather than reusing an earlier value.
                        outcome = pipeline.advance(pipeline.token(), unit);
                    } while (outcome != CollectionOps.COMPLETE && outcome != CollectionOps.WAITING
                            && outcome == CollectionOps.RETRY);
                }
                state.pipeline = null;
                return unit;
            }
            // Calls begin() on the session before drawing the captured layer with the captured
            // listener.
            case 2: {
                ChartLayer layer = (ChartLayer) this.first;
                TimedEventListener listener = (TimedEventListener) this.second;
                DrawSession session = (DrawSession) o;
                session.begin();
                PaintScope.drawLayer$default(session, layer, listener, 0.0F, null, 60);
                return UnitValue.INSTANCE;
            }
            // Same as case 2, but draws the chart's series field.
            case 3: {
                ChartData chart = (ChartData) this.first;
                TimedEventListener listener = (TimedEventListener) this.second;
                DrawSession session = (DrawSession) o;
                session.begin();
                PaintScope.drawLayer$default(session, chart.series, listener, 0.0F, null, 60);
                return UnitValue.INSTANCE;
            }
            // Cancels the captured request through the requester's dispatcher, whatever throwable
            // is passed.
            case 4: {
                RequesterNode requester = (RequesterNode) this.first;
                PendingRequest request = (PendingRequest) this.second;
                Throwable cause = (Throwable) o;
                requester.dispatcher.cancel(request);
                return UnitValue.INSTANCE;
            }
            case 5: {
                FieldState fieldState = (FieldState) this.first;
                TimedEventListener listener = (TimedEventListener) this.second;
                DrawSession session = (DrawSession) o;
                session.begin();
                // Draws a frame only while showCursor or showSelection holds true. Both values are
                // unboxed, so a null in a state that gets read throws NullPointerException.
                if ((Boolean) fieldState.showCursor.getValue() || (Boolean) fieldState.showSelection.getValue()) {
                    PaintScope.drawFrame$default(session, listener, 0L, 0L, 0.0F, null, 126);
                }
                return UnitValue.INSTANCE;
            }
            // The captured ScryptKdf is cast to SignatureV2, so the object must be both types. The
            // string argument is null-checked by getClass, then signed with a kind-0 KeyedCodec
            // over the captured bytes.
            case 6: {
                ScryptKdf kdf = (ScryptKdf) this.first;
                byte[] bytes = (byte[]) this.second;
                String s = (String) o;
                s.getClass();
                return ((SignatureV2) kdf).computeSignature(s, new KeyedCodec(0, bytes));
            }
            case 7: {
                List list = (List) this.first;
                Random random = (SecureRandom) this.second;
                ((Integer) o).getClass();
                // Picks a uniformly random element; a three-element list yields index 0, 1 or 2.
                // An empty list makes nextInt(0) throw IllegalArgumentException. The Integer
                // argument is only null-checked.
                return (CharSequence) list.get(random.nextInt(list.size()));
            }
            // Same as case 0, but the captured value is CryptoParams.
            case 8: {
                SessionListener listener = (SessionListener) this.first;
                CryptoParams params = (CryptoParams) this.second;
                Throwable cause = (Throwable) o;
                listener.notifyLock(params);
                return UnitValue.INSTANCE;
            }
            case 9: {
                HandlerOwner owner = (HandlerOwner) this.first;
                DispatchRunnable runnable = (DispatchRunnable) this.second;
                Throwable cause = (Throwable) o;
                // Removes every pending post of the captured runnable from the owner's Handler,
                // whatever throwable arrives.
                owner.handler.removeCallbacks(runnable);
                return UnitValue.INSTANCE;
            }
            case 10: {
                VisibilityController controller = (VisibilityController) this.first;
                AnimationEntry entry = (AnimationEntry) this.second;
                ErrorCause cause = (ErrorCause) o;
                // Attaches the entry and marks the controller visible, then returns a kind-2
                // ContinuationWrapper holding the controller and the entry.
                controller.owner.attach(entry);
                controller.visible.setValue(Boolean.TRUE);
                return new ContinuationWrapper(controller, 2, entry);
            }
            case 11: {
                MapCollector collector = (MapCollector) this.first;
                Object item = this.second;
                ErrorCause cause = (ErrorCause) o;
                // The captured item goes into the sink at once; the returned kind-3 wrapper
                // carries the same collector and item.
                collector.sink.add(item);
                return new ContinuationWrapper(collector, 3, item);
            }
            case 12: {
                ScopeOwner owner = (ScopeOwner) this.first;
                KeyProvider provider = (KeyProvider) this.second;
                Map map = (Map) o;
                // Builds a new MapCollector around the map passed in, using the captured owner and
                // provider.
                return new MapCollector(owner, map, provider);
            }
            case 13: {
                List list = (List) this.first;
                RowLayout content = (RowLayout) this.second;
                RegistryOwner owner = (RegistryOwner) o;
                owner.getClass();
                // Registers list.size() items in one call. The transform, the supplier and the
                // item factory all share the same list reference, and the factory also holds the
                // captured content.
                ValueAccessor accessor = new ValueAccessor(1);
                int size = list.size();
                ListTransform transform = new ListTransform(accessor, 4, list);
                ListSupplier supplier = new ListSupplier(1, list);
                ItemFactory factory = new ItemFactory(list, content, 0);
                triggerCallback callback = new triggerCallback(802480018, factory, true);
                owner.registry.register(size, new ItemListener(transform, supplier, callback));
                return UnitValue.INSTANCE;
            }
            case 14: {
                FlexItem item = (FlexItem) this.first;
                PlacedItem placeable = (PlacedItem) this.second;
                PlacementContext context = (PlacementContext) o;
                // Centered items go through placeAligned and others through placeStart. Both
                // receive the item's offsets, converted from dp to pixels by the context.
                boolean centered = item.isCentered;
                float offsetX = item.offsetX;
                if (centered) {
                    PlacementContext.placeAligned(context, placeable, context.dpToPx(offsetX), context.dpToPx(item.offsetY));
                } else {
                    PlacementContext.placeStart(context, placeable, context.dpToPx(offsetX), context.dpToPx(item.offsetY));
                }
                return UnitValue.INSTANCE;
            }
            case 15: {
                ShareModeState valueState = (ShareModeState) this.first;
                ShareModeState widthState = (ShareModeState) this.second;
                PaintScope scope = (PaintScope) o;
                // The radius argument is reduced by half the stroke width. For example, if toPx(2)
                // is 4 and half the icon size is 24 px, the first radius is 24 - 2 = 22.
                float strokeWidth = scope.toPx(2.0F);
                long value = ((DensityValue) valueState.getValue()).value;
                float radius = scope.toPx(ObjectsUtil.iconSize / 2.0F);
                float halfStroke = strokeWidth / 2.0F;
                PaintScope.drawStroke(scope, value, radius - halfStroke, 0L, new StrokeStyle(strokeWidth, 0.0F, 0, 0, 30), 108);
                // The second stroke is drawn only when the width state holds a value above 0. Its
                // radius is that width in pixels minus the same half stroke.
                if (FloatValue.compare(((FloatValue) widthState.getValue()).value, 0.0F) > 0) {
                    PaintScope.drawStroke(scope, ((DensityValue) valueState.getValue()).value,
                            scope.toPx(((FloatValue) widthState.getValue()).value) - halfStroke, 0L, BrushSpec.DEFAULT, 108);
                }
                return UnitValue.INSTANCE;
            }
            case 16: {
                RecipientSelection selection = (RecipientSelection) this.first;
                Vault vault = (Vault) this.second;
                Boolean enabled = (Boolean) o;
                // Unboxing throws NullPointerException on a null argument before any state
                // changes. Otherwise both states get the same value, and it is also persisted
                // under passphraseModeDefault.
                boolean booleanValue = enabled;
                selection.armored.setValue(enabled);
                vault.passphraseModeState.setValue(enabled);
                // apply() commits the preference to disk asynchronously, after the in-memory
                // states above have already changed.
                vault.prefs.edit().putBoolean("passphraseModeDefault", booleanValue).apply();
                return UnitValue.INSTANCE;
            }
            case 17: {
                RecipientSelection selection = (RecipientSelection) this.first;
                StoredIdentity identity = (StoredIdentity) this.second;
                ((Boolean) o).getClass();
                StateIdSet ids = selection.identityIds;
                String id = identity.getId();
                // Toggles membership: an id already present is removed, otherwise it is added. The
                // Boolean argument is only null-checked, never read.
                if (ids.contains(id)) {
                    ids.remove(id);
                } else {
                    ids.add(id);
                }
                return UnitValue.INSTANCE;
            }
            case 18: {
                RecipientSelection selection = (RecipientSelection) this.first;
                StoredRecipient recipient = (StoredRecipient) this.second;
                ((Boolean) o).getClass();
                StateIdSet ids = selection.recipientIds;
                String id = recipient.getId();
                // Same toggle as case 17, but on the recipient ids.
                if (ids.contains(id)) {
                    ids.remove(id);
                } else {
                    ids.add(id);
                }
                return UnitValue.INSTANCE;
            }
            case 19: {
                Completer completer = (Completer) this.first;
                ResultListener listener = (ResultListener) this.second;
                // The completer always receives the value first. The listener, if non-null, is
                // then called with the same value.
                completer.complete(o);
                if (listener != null) {
                    listener.onResult(o);
                }
                return UnitValue.INSTANCE;
            }
            case 20: {
                SessionGroup group = (SessionGroup) this.first;
                Throwable failure = (Throwable) this.second;
                Throwable cause = (Throwable) o;
                synchronized (group.lock) {
                    // Without a captured failure, the stored failure becomes null. Otherwise a
                    // non-null cause is attached through addSuppressedFailure unless it is a
                    // CancellationException. For example, an IOException failure with a
                    // CancellationException cause stores the IOException alone.
                    if (failure != null) {
                        if (cause != null) {
                            if (cause instanceof CancellationException) {
                                cause = null;
                            }
                            if (cause != null) {
                                BaseUpdaters.addSuppressedFailure(failure, cause);
                            }
                        }
                    } else {
                        failure = null;
                    }
                    // Both steps run under the group's lock, so the failure is stored before the
                    // shutdown signal fires with ShutDown.
                    group.failure = failure;
                    StateSignal signal = group.shutdownSignal;
                    ShutdownReason reason = ShutdownReason.ShutDown;
                    signal.notify(null, reason);
                }
                return UnitValue.INSTANCE;
            }
            case 21: {
                StateHolder stateHolder = (StateHolder) this.first;
                ResultValue previous = (ResultValue) this.second;
                ResultValue current = (ResultValue) o;
                // Publishes previous and current together as one PairResult, so readers of the
                // state see both in a single value.
                PairResult pair = new PairResult(previous, current);
                stateHolder.state.setValue(pair);
                return UnitValue.INSTANCE;
            }
            case 22: {
                CoroutineScopeHolder holder = (CoroutineScopeHolder) this.first;
                InputController controller = (InputController) this.second;
                DragDelta delta = (DragDelta) o;
                // reverse flips the sign. The offset goes through OffsetMath.offset with mode 1
                // for a horizontal controller and mode 2 otherwise, is scaled by the sign, then is
                // dispatched with 1.
                float sign = delta.reverse ? -1.0F : 1.0F;
                long offset = delta.offset;
                holder.dispatch(1, OffsetMath.scaled(sign, controller.orientation == Axis.Horizontal
                        ? OffsetMath.offset(offset, 0.0F, 1) : OffsetMath.offset(offset, 0.0F, 2)));
                return UnitValue.INSTANCE;
            }
            case 23: {
                SignatureV2 signer = (SignatureV2) this.first;
                byte[] bytes = (byte[]) this.second;
                String s = (String) o;
                s.getClass();
                // Like case 6, but the captured object is already a SignatureV2 and the codec kind
                // is 5.
                return signer.computeSignature(s, new KeyedCodec(5, bytes));
            }
            case 24: {
                ShareModeState scaleState = (ShareModeState) this.first;
                MutableCell sizeState = (MutableCell) this.second;
                SizeUtils size = (SizeUtils) o;
                float scale = ((Number) scaleState.getValue()).floatValue();
                // packedSize holds two floats: the width's bits in the upper 32 and the height's
                // in the lower 32. Each is multiplied by the scale read from scaleState.
                float width = Float.intBitsToFloat((int) (size.packedSize >> 32)) * scale;
                float height = Float.intBitsToFloat((int) (size.packedSize & 0xffffffffL)) * scale;
                // The state is rewritten only when the scaled width or height differs from what it
                // holds. For example, 100×50 at scale 2 gives 200×100, and a state already holding
                // 200×100 is left alone. A NaN dimension always counts as different.
                if (Float.intBitsToFloat((int) (((SizeUtils) sizeState.getValue()).packedSize >> 32)) != width
                        || Float.intBitsToFloat((int) (((SizeUtils) sizeState.getValue()).packedSize & 0xffffffffL)) != height) {
                    // Repacks in the same layout. Masking the height with 0xffffffffL keeps a
                    // negative bit pattern from sign-extending over the width bits.
                    long packed = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
                    sizeState.setValue(new SizeUtils(packed));
                }
                return UnitValue.INSTANCE;
            }
            case 25: {
                LayoutCache shape = (LayoutCache) this.first;
                PaddingSpec paddingSpec = (PaddingSpec) this.second;
                LayoutScope scope = (LayoutScope) o;
                // The outline is measured once per call from the scope's current size and layout
                // direction, then handed to a kind-26 instance that draws it.
                ShapeOutline outline = shape.measure(scope.params.getSize(), scope.params.getLayoutDirection(), scope);
                SuspendLambda2 draw = new SuspendLambda2(outline, 26, paddingSpec);
                // The drawing instance is wrapped in a kind-8 ModifierOp and applied through the
                // scope, whose result is returned.
                return scope.applyModifier(new ModifierOp(8, draw));
            }
            case 26: {
                ShapeOutline outline = (ShapeOutline) this.first;
                PaddingSpec paddingSpec = (PaddingSpec) this.second;
                // paddingSpec.resolve() is called on each draw, not once when the outline is
                // captured.
                IdentityCodecKt.drawShape((PaintScope) o, outline, paddingSpec.resolve());
                return UnitValue.INSTANCE;
            }
            case 27: {
                MutableCell state = (MutableCell) this.second;
                SessionListener listener = (SessionListener) this.first;
                ErrorCause cause = (ErrorCause) o;
                // Returns a kind-4 ContinuationWrapper carrying the state and the listener; the
                // cause is cast but not passed on.
                return new ContinuationWrapper(state, 4, listener);
            }
            case 28: {
                ValueProducer action = (ValueProducer) this.first;
                ValueProducer condition = (ValueProducer) this.second;
                CloseableHandle handle = (CloseableHandle) o;
                // action runs before the condition is checked. A condition whose produce() returns
                // null throws NullPointerException on unboxing and leaves the handle open.
                action.produce();
                // without a condition the handle is always closed
                if (condition != null ? ((Boolean) condition.produce()).booleanValue() : true) {
                    handle.close();
                }
                return UnitValue.INSTANCE;
            }
            default: {
                CoroutineHost host = (CoroutineHost) this.first;
                UpdateTarget target = (UpdateTarget) this.second;
                ErrorCause cause = (ErrorCause) o;
                // Launches an UpdateJob for the target on the captured host, then returns a kind-2
                // DisposeHandle. Any kind outside 0 to 28 lands here, so an unexpected kind fails
                // only at these casts.
                Launcher.launch(host, null, new UpdateJob(target, null), 1);
                return new DisposeHandle(2);
            }
        }
    }
}
