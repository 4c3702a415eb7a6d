/*
 * Runs one of many small operations chosen by actionId on a single payload, cast in each case to
 * the type that case expects. getValue2 returns that case's result, UnitValue.INSTANCE for
 * side-effect-only cases, or the payload itself for cases 23 and 24. The default case flushes a
 * snapshot observer's pending change sets to their callbacks. Any Throwable, checked ones
 * included, leaves getValue2 unchecked through rethrowUnchecked.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import com.velnovia.app.share.ShareActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

public final class ActionRunner implements Action {

	public final int actionId;
	public final Object payload;

	public ActionRunner(int actionId, Object payload) {
		this.actionId = actionId;
		this.payload = payload;
	}

	/**
	 * The long argument is unused; actionId is fixed at 2, so getValue2 returns the listener's
	 * current value.
	 */
	public ActionRunner(TimedEventListener listener, long j) {
		this.actionId = 2;
		this.payload = listener;
	}

	@Override
	public final Object getValue2() {
		// The try lets checked exceptions, such as the one FileInputStream can throw in case 17,
		// escape without a throws clause.
		try {
			int action = this.actionId;
			// Both start as null, so a case whose condition fails returns null.
			Padding padding = null;
			Object result = null;
			Object value = this.payload;
			switch (action) {
				case 0:
					NodeOps.invalidateDraw((GraphicsNode) value);
					return UnitValue.INSTANCE;
				case 1:
					return ((ValueSource) value).snapshotValue();
				case 2:
					// The payload must really be a TimedEventState, or the second cast throws
					// ClassCastException.
					return ((TimedEventState) (TimedEventListener) value).current;
				case 3:
					return ArrayLists.asList((Object[]) value);
				case 4:
					return (RectRequest) value;
				case 5:
					((IdentityReference) value).reportFullyDrawn();
					return null;
				case 6:
					return ((FieldState) value).snapshot();
				case 7: {
					ShortProgression progression = (ShortProgression) value;
					return new ScrollRange(progression, 0.0F);
				}
				case 8:
					((SessionHandle) value).close();
					return UnitValue.INSTANCE;
				case 9:
					return ScryptKdf.fromContext(((ScopeHolder) value).context());
				case 10: {
					Object systemService = ((View) ((ViewHolderRef) value).view).getContext().getSystemService("input_method");
					return (InputMethodManager) systemService;
				}
				case 11:
					return ((OwnerNode) value).requireOwner().value;
				case 12: {
					InputTarget target = (InputTarget) value;
					return new BaseInputConnection(target.view, false);
				}
				case 13: {
					Object state = ((StateHolder) value).currentState();
					// Returns the state unless it is a CompletedMarker, in which case it returns
					// the still-null result.
					return (PendingState) (!(state instanceof CompletedMarker) ? state : result);
				}
				case 14: {
					// Interpolates from 24 at fraction 0 to 16 at fraction 1; a fraction of 0.5
					// gives 20.
					float size = MathUtils.lerp(24.0F, 16.0F, ((Progress) value).fraction());
					return new DpValue(size);
				}
				case 15:
					// Passes flag 1 for a non-null Uri and 0 for null.
					return Checks.fromFlag((Uri) value != null ? 1 : 0);
				case 16:
					((FileSource) value).launch("android.permission.CAMERA");
					return UnitValue.INSTANCE;
				case 17: {
					File file = (File) value;
					return new FileInputStream(file);
				}
				case 18: {
					ResolveContext context = (ResolveContext) value;
					ValueResolver resolver = context.resolver;
					Object current = context.value;
					if (current != null) {
						result = resolver.resolve(context, current);
					} else {
						// If checkFailed returns instead of throwing, result stays null and is
						// returned.
						Errors.checkFailed("Value should be initialized");
					}
					return result;
				}
				case 19: {
					SaveableProvider provider = ((SavedStateEntry) value).provider;
					if (provider != null) {
						// The provider fills an empty bundle. A bundle it leaves empty is turned
						// into a null result, so callers store nothing for it.
						Bundle bundle = Bundles.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
						provider.saveState(bundle);
						if (!bundle.isEmpty()) {
							result = bundle;
						}
					}
					return result;
				}
				case 20:
					return Arrangement.build((AnimatedVectorGroup) value);
				case 21: {
					ObservableOwner owner = (SavedStateOwner) value;
					owner.registry().register(new HandlerTask(0, owner));
					return UnitValue.INSTANCE;
				}
				case 22: {
					PaddingNode paddingNode = (PaddingNode) value;
					// Reads the padding local at this node. A null source leaves both source and
					// padding null on the node.
					PaddingSource source = (PaddingSource) NodeOps.currentValueOf(paddingNode, Locals.paddingLocal);
					paddingNode.source = source;
					if (source != null) {
						padding = new Padding(source.start, source.top, source.end, source.bottom);
						result = padding;
					}
					paddingNode.padding = padding;
					return UnitValue.INSTANCE;
				}
				// Breaks so the payload itself is returned after the switch.
				case 23:
					break;
				case 24: {
					ScaleNode scaleNode = (ScaleNode) value;
					// Replaces value with the resolved scale, which the return after the switch
					// hands back.
					value = MathUtils.resolve(scaleNode, scaleNode.scale);
					break;
				}
				case 25:
					((SwitchTask) value).trigger();
					return UnitValue.INSTANCE;
				case 26: {
					MeasuredBox box = (MeasuredBox) value;
					MutableStateRef sizeState = box.size;
					// 9205357640488583168L is the packed value of an unspecified size
					if (((SizeUtils) sizeState.getValue()).packed != 9205357640488583168L && !SizeUtils.isEmpty(((SizeUtils) sizeState.getValue()).packed)) {
						// Reached only when the size is specified and non-empty; otherwise result
						// stays null.
						TimedEventState eventState = box.state;
						long packed = ((SizeUtils) sizeState.getValue()).packed;
						result = eventState.current;
					}
					return result;
				}
				case 27: {
					Activity activity = (ShareActivity) value;
					int requestCode = ShareActivity.requestCode;
					activity.finish();
					return UnitValue.INSTANCE;
				}
				case 28:
					return (InputStream) value;
				default: {
					// The lock guards the sending flag. A pass that finds sending already true on
					// a reentrant entry skips dispatch. The outer loop repeats while drainChanges
					// returns true.
					SnapshotObserver observer = (SnapshotObserver) value;
					do {
						synchronized (observer.lock) {
							if (!observer.sending) {
								observer.sending = true;
								try {
									ObjectArrayList scopes = observer.scopes;
									Object[] items = scopes.items;
									int count = scopes.size;
									for (int i2 = 0; i2 < count; i2++) {
										ObservedScope scope = (ObservedScope) items[i2];
										HashSetStore changed = scope.changed;
										RowLayout onChanged = scope.onChanged;
										Object[] elements = changed.elements;
										long[] metadata = changed.metadata;
										// each metadata word holds eight control bytes; a byte below 0x80 marks a filled slot
										int lastGroup = metadata.length - 2;
										if (lastGroup >= 0) {
											int group = 0;
											while (true) {
												long word = metadata[group];
												if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
													// Gives 8 slots for every group before lastGroup and
													// 7 at lastGroup. With lastGroup 2 and group 2, ~0
													// >>> 31 is 1, so 7. With group 1, ~(-1) >>> 31 is
													// 0, so 8.
													int slots = 8 - (~(group - lastGroup) >>> 31);
													for (int slot = 0; slot < slots; slot++) {
														if ((word & 0xffL) < 128L) {
															// The element index is group * 8 + slot; group 2,
															// slot 3 gives 19.
															onChanged.apply(elements[(group << 3) + slot]);
														}
														// Moves the next control byte into the low 8 bits.
														word >>= 8;
													}
													// A group scanned with fewer than 8 slots is the
													// last one, so the scan ends.
													if (slots != 8) {
														break;
													}
												}
												if (group == lastGroup) {
													break;
												}
												group++;
											}
										}
										// Clearing after dispatch hands each change to onChanged
										// once per pass.
										changed.clear();
									}
								} finally {
									// Resets the flag even if a callback throws, so later passes
									// are not blocked.
									observer.sending = false;
								}
							}
						}
					} while (observer.drainChanges());
					return UnitValue.INSTANCE;
				}
			}
			return value;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * The unchecked cast to T lets any Throwable be thrown without being declared. The
	 * RuntimeException return type lets callers write throw, ending their method.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
