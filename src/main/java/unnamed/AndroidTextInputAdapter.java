/*
 * Connects text-input service calls to the platform InputMethodManager, reached through
 * inputMethods. startInput, resumeInput, showKeyboard, hideKeyboard and stopInput append an
 * InputCommand to commands. sendCommand schedules a DeferredTask on the Choreographer-backed
 * executor only when none is pending, so commands batch. updateState pushes a new state to live
 * connections and then either reports a moved selection, restarts input, or refreshes each active
 * connection. updateTextLayout hands layout data to cursorMonitor under its lock, and updateState
 * clears that data again.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class AndroidTextInputAdapter implements TextInputService {
    public final View view;
    /**
     * Supplies the view and a LazyValue holding the InputMethodManager; every IME call goes
     * through it.
     */
    public final HpkeRecipient inputMethods;
    public final ChoreographerExecutor executor;
    public RowLayout onEditCommand;
    public RowLayout onImeAction;
    public StateUpdate state;
    public ImeOptions imeOptions;
    /**
     * Holds WeakReferences to RecordingConnection objects; a cleared reference is skipped wherever
     * the list is walked.
     */
    public final ArrayList connections;
    public final LazyValue baseConnection;
    public final CursorAnchorMonitor cursorMonitor;
    public boolean inputActive;
    /**
     * sendCommand schedules a new task only while this is null.
     */
    public DeferredTask pendingTask;
    /**
     * Queue of commands waiting for the deferred task, with an initial capacity of 16.
     */
    public final ObjectArrayList commands = new ObjectArrayList(new InputCommand[16]);
    public Rect focusedRect;

    public AndroidTextInputAdapter(View view, PositionCalculator positionCalculator) {
        this.view = view;
        HpkeRecipient hpkeRecipient = new HpkeRecipient(view);
        this.inputMethods = hpkeRecipient;
        Choreographer choreographer = Choreographer.getInstance();
        this.executor = new ChoreographerExecutor(choreographer);
        this.onEditCommand = DefaultInputCallbacks.initialEditCommand;
        this.onImeAction = DefaultInputCallbacks.initialImeAction;
        // Input starts with empty text and the TextRangeUtil.EMPTY selection.
        this.state = new StateUpdate("", TextRangeUtil.EMPTY, 4);
        this.imeOptions = ImeOptions.DEFAULT;
        this.connections = new ArrayList();
        // Built on first getValue by a CallbackSelector with tag 16, bound to this adapter.
        this.baseConnection = SlotUtils.lazyOf(LazyMode.NONE, new CallbackSelector(16, this));
        // Shares inputMethods, so cursor updates reach the same manager and view.
        this.cursorMonitor = new CursorAnchorMonitor(positionCalculator, hpkeRecipient);
    }

    @Override
    public final void startInput(StateUpdate stateUpdate, ImeOptions imeOptions, EditCommandCallback editCommandCallback, ImeActionCallback imeActionCallback) {
        // State and callbacks are stored before queuing, so the deferred StartInput sees them.
        this.inputActive = true;
        this.state = stateUpdate;
        this.imeOptions = imeOptions;
        this.onEditCommand = editCommandCallback;
        this.onImeAction = imeActionCallback;
        sendCommand(InputCommand.StartInput);
    }

    @Override
    public final void updateTextLayout(StateUpdate stateUpdate, IntMapper intMapper, LayoutSnapshot layoutSnapshot, TransformSource transformSource, RectRequest rectRequest, RectRequest rectRequest2) {
        CursorAnchorMonitor monitor = this.cursorMonitor;
        synchronized (monitor.lock) {
            monitor.textState = stateUpdate;
            monitor.offsetMapping = intMapper;
            monitor.layoutSnapshot = layoutSnapshot;
            monitor.transformSource = transformSource;
            monitor.innerRect = rectRequest;
            monitor.outerRect = rectRequest2;
            // Outside monitoring, and with no immediate request pending, the data is only stored
            // until one is asked for.
            if (monitor.monitoring || monitor.immediatePending) {
                monitor.requestUpdate();
            }
        }
    }

    @Override
    public final void resumeInput() {
        sendCommand(InputCommand.StartInput);
    }

    @Override
    public final void updateState(StateUpdate stateUpdate, StateUpdate stateUpdate2) {
        // z is true when the selection or the composition differs from the previous state.
        boolean z = (TextRangeUtil.equalsPacked(this.state.selection, stateUpdate2.selection) && ObjectsUtil.areEqual(this.state.composition, stateUpdate2.composition)) ? false : true;
        this.state = stateUpdate2;
        // Every live connection gets the new state before any IME call.
        int size = this.connections.size();
        for (int i = 0; i < size; i++) {
            RecordingConnection connection = (RecordingConnection) ((WeakReference) this.connections.get(i)).get();
            if (connection != null) {
                connection.state = stateUpdate2;
            }
        }
        CursorAnchorMonitor monitor = this.cursorMonitor;
        // Layout data belongs to the previous state, so it is cleared until updateTextLayout
        // supplies data for this one.
        synchronized (monitor.lock) {
            monitor.textState = null;
            monitor.offsetMapping = null;
            monitor.layoutSnapshot = null;
            monitor.transformSource = NodeUpdater.EMPTY_TRANSFORM;
            monitor.innerRect = null;
            monitor.outerRect = null;
        }
        // When old and new states are equal, only a moved selection is reported; an absent
        // composition is sent as -1 for start and end.
        if (ObjectsUtil.areEqual(stateUpdate, stateUpdate2)) {
            if (z) {
                HpkeRecipient hpkeRecipient = this.inputMethods;
                long j = stateUpdate2.selection;
                int f = TextRangeUtil.start(j);
                int e = TextRangeUtil.end(j);
                TextRangeUtil textRangeUtil = this.state.composition;
                int f2 = textRangeUtil != null ? TextRangeUtil.start(textRangeUtil.packed) : -1;
                TextRangeUtil textRangeUtil2 = this.state.composition;
                int e2 = textRangeUtil2 != null ? TextRangeUtil.end(textRangeUtil2.packed) : -1;
                ((InputMethodManager) ((LazyValue) hpkeRecipient.inputMethodManager).getValue()).updateSelection((View) hpkeRecipient.view, f, e, f2, e2);
                return;
            }
            return;
        }
        // a changed text, or a changed composition with the same selection, needs a restart
        if (stateUpdate != null && (!ObjectsUtil.areEqual(stateUpdate.text.value, stateUpdate2.text.value) || (TextRangeUtil.equalsPacked(stateUpdate.selection, stateUpdate2.selection) && !ObjectsUtil.areEqual(stateUpdate.composition, stateUpdate2.composition)))) {
            HpkeRecipient hpkeRecipient = this.inputMethods;
            ((InputMethodManager) ((LazyValue) hpkeRecipient.inputMethodManager).getValue()).restartInput((View) hpkeRecipient.view);
            return;
        }
        // Each active connection gets the state, then extracted text under its token if it is
        // extracting, then the selection.
        int size2 = this.connections.size();
        for (int i2 = 0; i2 < size2; i2++) {
            RecordingConnection connection2 = (RecordingConnection) ((WeakReference) this.connections.get(i2)).get();
            if (connection2 != null) {
                StateUpdate stateUpdate3 = this.state;
                HpkeRecipient hpkeRecipient2 = this.inputMethods;
                if (connection2.active) {
                    connection2.state = stateUpdate3;
                    if (connection2.extractingText) {
                        int token = connection2.extractToken;
                        ExtractedText extractedText = ExtractedTexts.fromState(stateUpdate3);
                        ((InputMethodManager) ((LazyValue) hpkeRecipient2.inputMethodManager).getValue()).updateExtractedText((View) hpkeRecipient2.view, token, extractedText);
                    }
                    TextRangeUtil textRangeUtil3 = stateUpdate3.composition;
                    long j2 = stateUpdate3.selection;
                    int f3 = textRangeUtil3 != null ? TextRangeUtil.start(textRangeUtil3.packed) : -1;
                    TextRangeUtil textRangeUtil4 = stateUpdate3.composition;
                    int e3 = textRangeUtil4 != null ? TextRangeUtil.end(textRangeUtil4.packed) : -1;
                    ((InputMethodManager) ((LazyValue) hpkeRecipient2.inputMethodManager).getValue()).updateSelection((View) hpkeRecipient2.view, TextRangeUtil.start(j2), TextRangeUtil.end(j2), f3, e3);
                }
            }
        }
    }

    @Override
    public final void showKeyboard() {
        sendCommand(InputCommand.ShowKeyboard);
    }

    @Override
    public final void hideKeyboard() {
        sendCommand(InputCommand.HideKeyboard);
    }

    @Override
    public final void stopInput() {
        // After stop, edit and IME-action callbacks go to the stopped defaults instead of the
        // caller's.
        this.inputActive = false;
        this.onEditCommand = DefaultInputCallbacks.stoppedEditCommand;
        this.onImeAction = DefaultInputCallbacks.stoppedImeAction;
        this.focusedRect = null;
        sendCommand(InputCommand.StopInput);
    }

    @Override
    public final void notifyFocusedRect(RectRequest rectRequest) {
        // Rounds each float edge to an int.
        this.focusedRect = new Rect(Buttons.roundToInt(rectRequest.left), Buttons.roundToInt(rectRequest.top), Buttons.roundToInt(rectRequest.right), Buttons.roundToInt(rectRequest.bottom));
        // The view is asked directly only while no connection is open, and it gets a copy, leaving
        // focusedRect as stored.
        if (this.connections.isEmpty()) {
            Rect rect = this.focusedRect;
            if (rect != null) {
                this.view.requestRectangleOnScreen(new Rect(rect));
            }
        }
    }

    /**
     * Appends the command. Only the first command since the pending task was cleared schedules a
     * DeferredTask (tag 4). Calling showKeyboard then hideKeyboard before the task runs queues
     * both behind one task.
     */
    public final void sendCommand(InputCommand command) {
        this.commands.add(command);
        if (this.pendingTask == null) {
            DeferredTask task = new DeferredTask(4, this);
            this.executor.execute(task);
            this.pendingTask = task;
        }
    }
}
