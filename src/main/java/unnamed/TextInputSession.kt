/*
 * Connects editor state to the platform input method through an InputSessionState that most
 * methods read from inputSession and skip when it is null. startInputSession and
 * createInputConnection launch an undispatched coroutine in the inherited session's scope, kept in
 * sessionJob so stopInputSession can cancel it. updateState stores layout data in the cursor
 * monitor under its lock. updateSelection pushes a new editor value to live connections and then
 * either reports the selection or restarts input, and updateCursorRect records the caret
 * rectangle. emitUpdate signals through a flow that getActionFlow creates lazily.
 */
package unnamed

import android.graphics.Rect
import android.view.inputmethod.ExtractedText
import java.lang.ref.WeakReference

class TextInputSession : InputConnectionBase() {
    var sessionJob: SessionJob? = null
    /**
     * Target of every update call; while it is null, updateState, updateSelection and
     * updateCursorRect return early.
     */
    var inputSession: InputSessionState? = null

    var actionFlow: ActionFlow<Unit>? = null

    override fun startInputSession() {
        val session = session ?: return
        val collector = SessionCollector(null, this, session, null)
        // A detached session launches nothing and leaves sessionJob null.
        sessionJob = if (session.isAttached) {
            JobLauncher.launch(session.coroutineScope(), null, CoroutineStart.UNDISPATCHED, SessionCoroutine(session, collector, null), 1)
        } else {
            null
        }
    }

    override fun updateState(
        value: EditorValue,
        offsetMapper: OffsetMapper,
        layoutResult: LayoutResult,
        textLayout: TextLayout,
        innerBounds: Bounds,
        outerBounds: Bounds
    ) {
        val sessionState = inputSession ?: return

        val monitor = sessionState.cursorMonitor
        // All five fields are written under one lock, and an update goes out only when the monitor
        // is monitoring or has one pending.
        synchronized(monitor.lock) {
            monitor.value = value
            monitor.offsetMapper = offsetMapper
            monitor.layoutResult = layoutResult
            monitor.innerBounds = innerBounds
            monitor.outerBounds = outerBounds
            if (monitor.monitoring || monitor.pendingUpdate) {
                monitor.sendUpdate()
            }
        }
    }

    override fun stopInputSession() {
        sessionJob?.cancel(null)
        sessionJob = null

        // Under the flow's lock, the first and third positions are set to head plus bufferSize;
        // for example, head 5, bufferSize 2 and queueSize 1 give 7, minCollectorIndex, 7 and 8.
        val flow = getActionFlow() ?: return
        val impl = flow as ActionFlow<Unit>
        synchronized(impl) {
            impl.updateBuffer(
                impl.head() + impl.bufferSize,
                impl.minCollectorIndex,
                impl.head() + impl.bufferSize,
                impl.head() + impl.bufferSize + impl.queueSize
            )
        }
    }

    override fun createInputConnection(
        value: EditorValue,
        imeSettings: ImeSettings,
        onEditCommand: EditCommandHandler,
        onImeAction: ImeActionHandler
    ) {
        val scopeWithAction = EmailContinuation(value, this, imeSettings, onEditCommand, onImeAction)
        val session = session ?: return
        // Unlike startInputSession, the collector gets the connection scope holding the value,
        // settings and handlers.
        val collector = SessionCollector(scopeWithAction, this, session, null)
        sessionJob = if (session.isAttached) {
            JobLauncher.launch(session.coroutineScope(), null, CoroutineStart.UNDISPATCHED, SessionCoroutine(session, collector, null), 1)
        } else {
            null
        }
    }

    override fun updateSelection(oldValue: EditorValue?, newValue: EditorValue) {
        val sessionState = inputSession ?: return
        // Compared against the stored state before it is replaced: a stored selection of 2..2 and
        // a new one of 3..3 gives true.
        val selectionChanged = !(TextSpan.spanEquals(sessionState.state.selection, newValue.selection) &&
            sessionState.state.composition == newValue.composition)
        sessionState.state = newValue
        val size = sessionState.connections.size
        for (index in 0 until size) {
            val connection = (sessionState.connections[index] as WeakReference<*>).get() as RecordingConnection?
            if (connection != null) {
                connection.value = newValue
            }
        }
        val monitor = sessionState.cursorMonitor
        // Layout data from the previous value is cleared, so the monitor has none until
        // updateState sends it again.
        synchronized(monitor.lock) {
            monitor.value = null
            monitor.offsetMapper = null
            monitor.layoutResult = null
            monitor.innerBounds = null
            monitor.outerBounds = null
        }
        // An equal value only needs the IME told of a selection move; for example, selection 3..5
        // with no composition reports 3, 5, -1, -1.
        if (oldValue == newValue) {
            if (selectionChanged) {
                val imeManager = sessionState.imeManager
                val start = TextSpan.startOf(newValue.selection)
                val end = TextSpan.endOf(newValue.selection)
                val composition = sessionState.state.composition
                val compositionStart = if (composition != null) TextSpan.startOf(composition.packed) else -1
                val composition2 = sessionState.state.composition
                imeManager.updateSelection(
                    start,
                    end,
                    compositionStart,
                    if (composition2 != null) TextSpan.endOf(composition2.packed) else -1
                )
                return
            }
        } else {
            // A changed text, or a changed composition with the same selection, needs a restart of the input.
            if (oldValue != null &&
                (oldValue.annotated.text != newValue.annotated.text ||
                    (TextSpan.spanEquals(oldValue.selection, newValue.selection) && oldValue.composition != newValue.composition))
            ) {
                val imeManager = sessionState.imeManager
                imeManager.inputMethodManager().restartInput(imeManager.view)
                return
            }
            // Other changes refresh each still-referenced active connection: its value, its
            // extracted text when monitored, then the selection and composition bounds.
            val count = sessionState.connections.size
            for (index in 0 until count) {
                val connection = (sessionState.connections[index] as WeakReference<*>).get() as RecordingConnection?
                if (connection != null) {
                    val inputState = sessionState.state
                    val imeManager = sessionState.imeManager
                    if (connection.active) {
                        connection.value = inputState
                        if (connection.monitoringExtractedText) {
                            val token = connection.extractRequestToken
                            val extracted: ExtractedText = ExtractedTexts.from(inputState)
                            imeManager.inputMethodManager().updateExtractedText(imeManager.view, token, extracted)
                        }
                        val composition = inputState.composition
                        val compositionStart = if (composition != null) TextSpan.startOf(composition.packed) else -1
                        val composition2 = inputState.composition
                        val compositionEnd = if (composition2 != null) TextSpan.endOf(composition2.packed) else -1
                        val selection = inputState.selection
                        imeManager.updateSelection(TextSpan.startOf(selection), TextSpan.endOf(selection), compositionStart, compositionEnd)
                    }
                }
            }
        }
    }

    override fun updateCursorRect(bounds: Bounds) {
        val sessionState = inputSession ?: return
        // Bounds are rounded to whole pixels for the platform Rect.
        sessionState.focusedRect = Rect(
            Rounding.round(bounds.left),
            Rounding.round(bounds.top),
            Rounding.round(bounds.right),
            Rounding.round(bounds.bottom)
        )

        // With no open connection, the view itself is asked to bring the caret rectangle on
        // screen, and it is passed a copy rather than the stored rect.
        if (sessionState.connections.isEmpty()) {
            val focused = sessionState.focusedRect
            if (focused != null) {
                val rect = Rect(focused)
                sessionState.view.requestRectangleOnScreen(rect)
            }
        }
    }

    override fun emitUpdate() {
        // tryEmit does not suspend; when there is no flow because the feature is off, nothing is
        // signalled.
        val flow = getActionFlow() ?: return
        (flow as ActionFlow<Unit>).tryEmit(Unit)
    }

    fun getActionFlow(): UpdateFlow<Unit>? {
        val current = actionFlow
        if (current != null) return current

        // When the feature is off, no flow is created and callers skip their flow work.
        if (!InputFeatures.enabled) return null

        val created = SharedFlows.create(2, OverflowPolicy.DROP_LATEST)
        actionFlow = created
        return created
    }
}
