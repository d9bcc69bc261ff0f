/*
 * Result listener with a typed success value or an error code and message.
 */
package com.zeus.core.callback;

public interface Callback<T> {
    void onSuccess(T t);

    void onFailed(int code, String msg);
}
