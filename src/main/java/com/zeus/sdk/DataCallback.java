/*
 * Adds no members to Callback; it only gives the SDK's public result callbacks a type of their
 * own.
 */
package com.zeus.sdk;

import com.zeus.core.callback.Callback;

public interface DataCallback<T> extends Callback<T> {
}
