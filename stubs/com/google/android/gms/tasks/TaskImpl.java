package com.google.android.gms.tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' task implementation: completes once with a result or an
 * exception, then runs each waiting listener entry on its executor.
 */
public class TaskImpl<T> extends Task<T> {

    /**
     * Unlike Play services' task, which guards its listener queue and completion state with a
     * lock, this stub reads and writes listeners, complete, result and exception without any
     * synchronization.
     */
    public final List<Entry<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public void setResult(T result) {
        finish(result, null);
    }

    public void setException(Exception exception) {
        finish(null, exception);
    }

    private void finish(T result, Exception exception) {
        if (complete) {
            // Play services throws DuplicateTaskCompletionException, a subclass of
            // IllegalStateException, on a second completion; this stub throws a plain
            // IllegalStateException.
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.exception = exception;
        complete = true;
        notifyIfComplete();
    }

    /** Hands the task to every waiting entry once it is complete. */
    public void notifyIfComplete() {
        if (!complete) {
            return;
        }
        List<Entry<T>> waiting = new ArrayList<>(listeners);
        listeners.clear();
        for (Entry<T> entry : waiting) {
            entry.executor.execute(() -> {
                if (!entry.cancelled) {
                    entry.deliver(this);
                }
            });
        }
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Play services wraps the failure in RuntimeExecutionException here; this stub throws
            // IllegalStateException with the failure as its cause, so a caller that catches
            // RuntimeExecutionException misses it.
            throw new IllegalStateException(exception);
        }
        return result;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public TaskImpl<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return add(null, new Entry<T>(TaskExecutors.MAIN_THREAD) {
            @Override
            void deliver(TaskImpl<T> task) {
                listener.onComplete(task);
            }
        });
    }

    @Override
    public TaskImpl<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return add(activity, new Entry<T>(TaskExecutors.MAIN_THREAD) {
            @Override
            void deliver(TaskImpl<T> task) {
                if (task.exception != null) {
                    listener.onFailure(task.exception);
                }
            }
        });
    }

    @Override
    public TaskImpl<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        return add(activity, new Entry<T>(TaskExecutors.MAIN_THREAD) {
            @Override
            void deliver(TaskImpl<T> task) {
                if (task.exception == null) {
                    listener.onSuccess(task.result);
                }
            }
        });
    }

    private TaskImpl<T> add(Activity activity, Entry<T> entry) {
        listeners.add(entry);
        if (activity != null) {
            ActivityListeners.forActivity(activity).register(entry);
        }
        notifyIfComplete();
        return this;
    }

    /** A listener waiting for the task, run on its executor. */
    public abstract static class Entry<T> {
        final Executor executor;
        boolean cancelled;

        Entry(Executor executor) {
            this.executor = executor;
        }

        abstract void deliver(TaskImpl<T> task);
    }

    /** The entries bound to one activity; they are cancelled when it stops. */
    public static final class ActivityListeners implements Application.ActivityLifecycleCallbacks {
        private static final Map<Activity, ActivityListeners> BY_ACTIVITY = new WeakHashMap<>();
        private final Activity activity;
        private final List<Entry<?>> entries = new ArrayList<>();

        private ActivityListeners(Activity activity) {
            this.activity = activity;
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }

        public static synchronized ActivityListeners forActivity(Activity activity) {
            ActivityListeners listeners = BY_ACTIVITY.get(activity);
            if (listeners == null) {
                listeners = new ActivityListeners(activity);
                BY_ACTIVITY.put(activity, listeners);
            }
            return listeners;
        }

        public void register(Entry<?> entry) {
            entries.add(entry);
        }

        @Override
        public void onActivityStopped(Activity stopped) {
            if (stopped != activity) {
                return;
            }
            for (Entry<?> entry : entries) {
                entry.cancelled = true;
            }
            entries.clear();
            synchronized (ActivityListeners.class) {
                BY_ACTIVITY.remove(activity);
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity a, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
        }
    }
}
