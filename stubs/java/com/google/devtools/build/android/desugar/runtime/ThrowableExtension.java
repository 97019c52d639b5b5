// Stand-in for the desugar runtime's ThrowableExtension (a build-tool leftover the app's code calls).
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }
}
