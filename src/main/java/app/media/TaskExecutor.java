package app.media;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs tasks on a shared executor. Tasks that share a key run one at a time, and later ones wait
 * in pendingTasks until the running one finishes.
 */
public final class TaskExecutor {
    public static final Executor DEFAULT_EXECUTOR;
    /**
     * If this is replaced by an executor that is not a ScheduledExecutorService, any task with a
     * positive delay throws in execute().
     */
    public static Executor executor;
    public static final List<Task> pendingTasks;

    static {
        TaskExecutor.class.getSimpleName();
        // Twice the core count, e.g. 8 threads on 4 cores. It is a scheduled pool, so delayed
        // tasks work with the default.
        DEFAULT_EXECUTOR = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);
        executor = DEFAULT_EXECUTOR;
        pendingTasks = new ArrayList<>();
    }

    /**
     * Holds the key of the task running on this thread. It is set before process().
     */
    public static final ThreadLocal<String> currentKey = new ThreadLocal<>();

    /**
     * Locks the class monitor, the same one finish() takes, so queueing and dequeueing never
     * interleave.
     */
    public static synchronized void execute(Task task) {
        Future future = null;
        boolean willExecute = true;

        if (!(Task.getKey(task) == null)) {
            String key = Task.getKey(task);
            boolean sameTaskScheduled = false;
            for (Task t : pendingTasks) {
                // Only submitted entries block. Entries queued behind them have scheduled false.
                if (Task.isScheduled(t) && key.equals(Task.getKey(t))) {
                    sameTaskScheduled = true;
                    break;
                }
            }
            if (sameTaskScheduled) {
                willExecute = false;
            }
        }

        // Tasks with neither name nor key are never tracked, and finish() skips them. The others
        // are tracked before they are submitted, so one that starts on a pool thread at once still
        // blocks its key; a task that has already run is not added.
        if (Task.getName(task) != null || Task.getKey(task) != null) {
            if (!Task.getStarted(task).get()) {
                Task.setFuture(task, future);
                pendingTasks.add(task);
            }
        }

        // A blocked task is not submitted here. It waits in pendingTasks until finish() of the
        // same key runs it.
        if (willExecute) {
            Task.setScheduled(task, true);
            long delay = Task.getDelay(task);
            if (delay > 0) {
                if (executor instanceof ScheduledExecutorService) {
                    future = ((ScheduledExecutorService) executor).schedule(task, delay, TimeUnit.MILLISECONDS);
                } else {
                    throw new IllegalArgumentException("The executor set does not support scheduling");
                }
            } else {
                if (executor instanceof ExecutorService) {
                    future = ((ExecutorService) executor).submit(task);
                } else {
                    executor.execute(task);
                }
            }
        }
    }

    public abstract static class Task implements Runnable {
        public String name;

        public String key;
        public AtomicBoolean started = new AtomicBoolean();
        public long delay;
        public long scheduleTime;
        public boolean scheduled;

        /**
         * An empty name or key counts as absent and stays null. A delay of zero or less leaves
         * delay and scheduleTime at 0.
         */
        public Task(String name, long delay, String key) {
            if (!"".equals(name)) {
                this.name = name;
            }
            if (delay > 0) {
                this.delay = delay;
                scheduleTime = System.currentTimeMillis() + delay;
            }
            if (!"".equals(key)) {
                this.key = key;
            }
        }

        public abstract void process();

        @Override
        public void run() {
            // getAndSet lets only the first call run process(), so a task runs at most once.
            if (started.getAndSet(true)) {
                return;
            }
            try {
                currentKey.set(key);
                process();
            } finally {
                finish();
            }
        }

        public final void finish() {
            if (name == null && key == null) {
                return;
            }

            currentKey.set(null);
            synchronized (TaskExecutor.class) {
                pendingTasks.remove(this);
                if (key != null) {
                    Task next = null;
                    String key = this.key;
                    for (int i = 0, s = pendingTasks.size(); i < s; i++) {
                        // The earliest queued task with the same key runs next.
                        if (key.equals(pendingTasks.get(i).key)) {
                            next = pendingTasks.remove(i);
                            break;
                        }
                    }
                    if (next != null) {
                        // The remaining delay counts from construction. A task created with 500 ms
                        // that waited 300 ms gets 200, and one already past its time gets 0.
                        if (next.delay != 0) {
                            next.delay = Math.max(0, next.scheduleTime - System.currentTimeMillis());
                        }
                        // Runs while holding the class lock. execute() synchronizes on the same
                        // reentrant monitor.
                        execute(next);
                    }
                }
            }
        }

        public static String getKey(Task task) {
            return task.key;
        }

        // The future is only passed through, not kept
        public static Future setFuture(Task task, Future future) {
            return future;
        }

        public static boolean setScheduled(Task task, boolean scheduled) {
            task.scheduled = scheduled;
            return scheduled;
        }

        public static boolean isScheduled(Task task) {
            return task.scheduled;
        }

        public static long getDelay(Task task) {
            return task.delay;
        }

        public static String getName(Task task) {
            return task.name;
        }

        public static AtomicBoolean getStarted(Task task) {
            return task.started;
        }
    }
}
