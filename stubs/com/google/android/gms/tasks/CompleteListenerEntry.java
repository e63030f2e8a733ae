package com.google.android.gms.tasks;

import taskapi.LocationTask;
import tasks.OnCompleteListener;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' completion-listener entry: runs an OnCompleteListener on its
 * executor once the task completes, unless cancelled first.
 */
public final class CompleteListenerEntry<T> extends TaskImpl.Entry<T> {

    private final OnCompleteListener listener;

    public CompleteListenerEntry(Executor executor, OnCompleteListener listener) {
        super(executor);
        this.listener = listener;
    }

    @Override
    void deliver(TaskImpl<T> task) {
        listener.onComplete((LocationTask) task);
    }
}
