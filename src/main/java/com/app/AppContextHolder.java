package com.app;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the application context for the ad SDK; the app's start sets it.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static final class AppContext {
        @Nullable
        private static Context context;

        private AppContext() {
        }

        @Nullable
        public static Context getContext() {
            return context;
        }

        public static void setContext(@Nullable Context context) {
            AppContext.context = context;
        }
    }
}
