/*
 * Routes lifecycle events from the lifecycle library to AndroidLauncher. Only ON_START, and only
 * when it is not delivered as an any-event call, reaches the launcher's onStart.
 */
package com.braravia.fortunecookies;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AndroidLauncher_LifecycleAdapter implements GeneratedAdapter {
    final AndroidLauncher launcher;

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        // When a logger is given, it must approve the call, which lets the library avoid calling
        // onStart twice for one event.
        if (event.equals(Lifecycle.Event.ON_START) && (!hasLogger || logger.approveCall("onStart", 1))) {
            this.launcher.onStart();
        }
    }

    AndroidLauncher_LifecycleAdapter(AndroidLauncher launcher) {
        this.launcher = launcher;
    }
}
