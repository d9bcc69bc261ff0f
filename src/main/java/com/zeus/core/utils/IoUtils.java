/*
 * Closes any Closeable without throwing: a null argument is skipped, and an exception from close
 * is only printed.
 */
package com.zeus.core.utils;

import java.io.Closeable;

public class IoUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
