// Stand-in for Google Play services' Task (not the real library): a task that is already
// complete when it is made, with the outcome it was given.
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * A finished task. Listeners are called at once.
 */
public class Task<T> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }
}
