package com.drasato.mlc.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: runs AppRun (the app under Robolectric, its host here, against the
 * backend stand-in) and exits. Argument: the folder for the screens' PNGs (default "screens").
 */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) {
        System.setProperty("mlc.screens", args.length > 0 ? args[0] : "screens");
        Result result = JUnitCore.runClasses(AppRun.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        // Robolectric leaves threads behind, so the run ends here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
