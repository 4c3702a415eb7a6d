/*
 * Schedules tasks from named queues onto a thread pool, with one shared runner in INSTANCE.
 * readyQueues holds idle queues with pending tasks, and executingQueues holds queues whose task is
 * running. Both lists and the coordinator fields are guarded by this runner's monitor, which
 * callers of nextTask and kickCoordinator must hold because those methods call wait and notify.
 * nextTask hands out the next due task, runTask runs it, and afterRun returns its queue; when
 * nothing is due, one thread becomes the coordinator and sleeps until the earliest deadline while
 * others return null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class TaskRunner {

    public static final TaskRunner INSTANCE;
    public static final Logger LOGGER;
    public final FlowWrapper backend;
    public final RunnableAction runnable;
    /**
     * Queue names start at Q10000 and rise by one per newQueue call.
     */
    public int nextQueueName = 10000;
    /**
     * True while a thread sleeps inside nextTask; nextWakeTime holds the nanoTime it aims to wake
     * at.
     */
    public boolean coordinatorWaiting;
    public long nextWakeTime;
    public final ArrayList executingQueues;
    public final ArrayList readyQueues;

    static {
        INSTANCE = new TaskRunner(new FlowWrapper(new NamedThreadFactory(StringUtil.build(new StringBuilder(), RuntimeUtil.NAME_PREFIX, " TaskRunner"), true)));
        Logger loggerValue = Logger.getLogger(TaskRunner.class.getName());
        loggerValue.getClass();
        LOGGER = loggerValue;
    }

    public TaskRunner(FlowWrapper flowWrapper) {
        this.backend = flowWrapper;
        this.executingQueues = new ArrayList();
        this.readyQueues = new ArrayList();
        this.runnable = new RunnableAction(14, this);
    }

    public static final void runTask(TaskRunner taskRunner, Task task) {
        byte[] emptyBytes = RuntimeUtil.EMPTY_BYTES;
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        // The thread carries the task's name while the task runs and gets its old name back on
        // both normal and failing exits.
        currentThread.setName(task.name);
        long delayNanos;
        try {
            delayNanos = task.runOnce();
        } catch (Throwable e) {
            synchronized (taskRunner) {
                // A throwing task is passed -1, so it is not rescheduled before the exception
                // propagates.
                taskRunner.afterRun(task, -1L);
            }
            currentThread.setName(name);
            throw e;
        }
        synchronized (taskRunner) {
            taskRunner.afterRun(task, delayNanos);
        }
        currentThread.setName(name);
    }

    public final void afterRun(Task task, long delayNanos) {
        byte[] emptyBytes = RuntimeUtil.EMPTY_BYTES;
        TaskQueue taskQueue = task.queue;
        taskQueue.getClass();
        // Only the queue's active task may finish; any other task is reported through failState
        // and leaves the state unchanged.
        if (taskQueue.activeTask != task) {
            GraphicsUtils.failState("Check failed.");
            return;
        }
        boolean cancelActive = taskQueue.cancelActive;
        taskQueue.cancelActive = false;
        taskQueue.activeTask = null;
        this.executingQueues.remove(taskQueue);
        // A result other than -1 reschedules the task after that many nanoseconds, unless it was
        // cancelled while running or the queue has shut down.
        if (delayNanos != -1 && !cancelActive && !taskQueue.shutdown) {
            taskQueue.schedule(task, delayNanos, true);
        }
        // The queue returns to readyQueues only while it has pending tasks, which keeps every
        // ready queue non-empty for nextTask.
        if (taskQueue.futureTasks.isEmpty()) {
            return;
        }
        this.readyQueues.add(taskQueue);
    }

    public final Task nextTask() {
        byte[] emptyBytes = RuntimeUtil.EMPTY_BYTES;
        while (true) {
            ArrayList readyQueues = this.readyQueues;
            if (readyQueues.isEmpty()) {
                return null;
            }
            long now = System.nanoTime();
            int size = readyQueues.size();
            long minDelayNanos = Long.MAX_VALUE;
            int index = 0;
            Task readyTask = null;
            boolean multipleReadyTasks;
            while (true) {
                if (index >= size) {
                    multipleReadyTasks = false;
                    break;
                }
                Object queue = readyQueues.get(index);
                index++;
                // Only the first future task of each queue is examined, and delays are clamped at
                // 0 so overdue tasks count as due.
                Task candidate = (Task) ((TaskQueue) queue).futureTasks.get(0);
                long delayNanos = Math.max(0L, candidate.nextExecuteNanoTime - now);
                if (delayNanos > 0L) {
                    minDelayNanos = Math.min(delayNanos, minDelayNanos);
                } else {
                    // A second due task ends the scan early, and the first one found stays chosen.
                    if (readyTask != null) {
                        multipleReadyTasks = true;
                        break;
                    }
                    readyTask = candidate;
                }
            }
            ArrayList executingQueues = this.executingQueues;
            if (readyTask != null) {
                byte[] moreEmptyBytes = RuntimeUtil.EMPTY_BYTES;
                // The start time is reset to -1. The queue leaves readyQueues and joins
                // executingQueues, so no other thread takes a task from it meanwhile.
                readyTask.nextExecuteNanoTime = -1L;
                TaskQueue taskQueue = readyTask.queue;
                taskQueue.futureTasks.remove(readyTask);
                readyQueues.remove(taskQueue);
                taskQueue.activeTask = readyTask;
                executingQueues.add(taskQueue);
                // Start another thread when more work is ready than this one can take
                if (multipleReadyTasks || !this.coordinatorWaiting && !readyQueues.isEmpty()) {
                    ((ThreadPoolExecutor) this.backend.executor).execute(this.runnable);
                }
                return readyTask;
            }
            // Another thread is already sleeping as coordinator. It is woken only when this scan
            // found a deadline earlier than its planned wake time, and this thread returns with no
            // task.
            if (this.coordinatorWaiting) {
                if (minDelayNanos < this.nextWakeTime - now) {
                    notify();
                }
                return null;
            }
            this.coordinatorWaiting = true;
            this.nextWakeTime = now + minDelayNanos;
            try {
                // Splits the delay for wait; for example, 2,500,000 ns gives wait(2, 500000).
                long millis = minDelayNanos / 1000000L;
                long nanos = minDelayNanos - 1000000L * millis;
                if (millis > 0L || minDelayNanos > 0L) {
                    wait(millis, (int) nanos);
                }
            } catch (InterruptedException e) {
                // An interrupt cancels the tasks of executing and ready queues and drops ready
                // queues left empty, then the outer loop scans again.
                for (int i = executingQueues.size() - 1; -1 < i; i--) {
                    ((TaskQueue) executingQueues.get(i)).cancelAll();
                }
                for (int i = readyQueues.size() - 1; -1 < i; i--) {
                    TaskQueue taskQueue = (TaskQueue) readyQueues.get(i);
                    taskQueue.cancelAll();
                    if (taskQueue.futureTasks.isEmpty()) {
                        readyQueues.remove(i);
                    }
                }
            } finally {
                // Cleared on every exit from the wait, so a later caller can become coordinator.
                this.coordinatorWaiting = false;
            }
        }
    }

    public final void kickCoordinator(TaskQueue taskQueue) {
        byte[] emptyBytes = RuntimeUtil.EMPTY_BYTES;
        // A queue with a running task is left alone here, and afterRun re-adds it when the task
        // ends. An idle queue joins readyQueues once if it has tasks and leaves it if it has none.
        if (taskQueue.activeTask == null) {
            if (!taskQueue.futureTasks.isEmpty()) {
                ArrayList readyQueues = this.readyQueues;
                if (!readyQueues.contains(taskQueue)) {
                    readyQueues.add(taskQueue);
                }
            } else {
                this.readyQueues.remove(taskQueue);
            }
        }
        // A sleeping coordinator is woken to rescan; without one, the runner's runnable is handed
        // to the pool.
        if (this.coordinatorWaiting) {
            notify();
        } else {
            RunnableAction runnableAction = this.runnable;
            ((ThreadPoolExecutor) this.backend.executor).execute(runnableAction);
        }
    }

    public final TaskQueue newQueue() {
        int i;
        synchronized (this) {
            // The counter is read and advanced under the lock, so concurrent calls get distinct
            // names.
            i = this.nextQueueName;
            this.nextQueueName = i + 1;
        }
        return new TaskQueue(this, TextConcat.concat("Q", i));
    }
}
