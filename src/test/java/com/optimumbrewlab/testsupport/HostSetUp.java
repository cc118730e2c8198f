package com.optimumbrewlab.testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire run listener: the host side of every test run and of the start command, outside
 * Robolectric's sandbox.
 * - Installs a JVM-wide default uncaught-exception handler that only prints. Firebase Crashlytics
 *   wraps the default handler and, when there is none (plain JVM), calls System.exit(1) after an
 *   exception in any background thread, e.g. a Firebase coroutine outliving its Robolectric
 *   sandbox; that killed the surefire fork.
 * - Installs the AndroidKeyStore stand-in (stubs/standin/keystore) that security-crypto needs.
 * - Starts the stand-in server (stubs/server) that the app's settings point at.
 */
public class HostSetUp extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.err.println("Uncaught exception in thread " + t.getName() + " (ignored by the test JVM):");
            e.printStackTrace();
        });
        standin.keystore.AndroidKeyStoreProvider.install();
        try {
            server.StandInServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("the stand-in server did not start", e);
        }
    }
}
