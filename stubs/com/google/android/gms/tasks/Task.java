/*
 * Stand-in for Google Play services' Task, as the code scanner stand-in returns it: the outcome
 * is known at once, and each listener added for it is called straight away. A task with neither
 * result nor exception was cancelled.
 */
package com.google.android.gms.tasks;

import tasks.OnCanceledListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;

public final class Task {
    public final Object result;
    public final Exception exception;

    public Task(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task addOnSuccessListener(OnSuccessListener listener) {
        if (result != null) listener.onSuccess(result);
        return this;
    }

    public Task addOnCanceledListener(OnCanceledListener listener) {
        if (result == null && exception == null) listener.onCanceled();
        return this;
    }

    public Task addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
