/*
 * Contract for plugins: set up with a Context, later released by destroy.
 */
package com.zeus.core.api.plugin;

import android.content.Context;

public interface IPlugin {
    void init(Context context);

    void destroy();
}
