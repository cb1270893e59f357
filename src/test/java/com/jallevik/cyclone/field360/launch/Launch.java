package com.jallevik.cyclone.field360.launch;

import com.jallevik.cyclone.field360.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from the launcher that the manifest names, under Robolectric, grants what it asks
 * as a user accepting would, and prints what each screen shows. Not a test: it asserts nothing and
 * Surefire's default includes (*Test, Test*, *Tests, *TestCase) do not pick it up.
 *
 * Actions, in order, in -Dlaunch.args (space separated): click:NAME (an id name or a button's
 * text), type:NAME=TEXT, scroll:NAME, back. Each is followed by what the screen then shows.
 *
 *   mvn -q test-compile exec:exec@launch -Dlaunch.args="scroll:licence_agreement_webview click:licence_agreement_accept_button"
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        AppDriver app = new AppDriver().withLocalReachabilityProbe();
        try {
            System.out.print(app.launch().describe());
            for (String action : System.getProperty("launch.args", "").trim().split("\\s+")) {
                if (action.isEmpty())
                    continue;
                System.out.println("== " + action);
                int colon = action.indexOf(':');
                String verb = colon < 0 ? action : action.substring(0, colon);
                String name = colon < 0 ? "" : action.substring(colon + 1);
                switch (verb) {
                    case "click":
                        app.click(name);
                        break;
                    case "type":
                        app.type(name.substring(0, name.indexOf('=')), name.substring(name.indexOf('=') + 1));
                        break;
                    case "scroll":
                        app.scroll(name);
                        break;
                    case "back":
                        app.back();
                        break;
                    default:
                        throw new IllegalArgumentException("unknown action " + action);
                }
                System.out.print(app.describe());
            }
        } finally {
            app.close();
        }
    }

    /** Plain-java entry point: java -cp <test class path> com.jallevik.cyclone.field360.launch.Launch */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
