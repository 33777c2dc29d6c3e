// Stand-in for the Facebook SDK's FacebookCallback (not the real library).
package com.facebook;

/**
 * Told how a Facebook operation ended.
 */
public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
