/*
 * install puts this recorder into WebAuthProvider's private static managerInstance by reflection.
 * A failure delivered there is then kept in the public failure field for tests to read, and resume
 * always answers false.
 */
package com.auth0.android.provider;

import com.auth0.android.authentication.AuthenticationException;

/** A sign-in in progress (WebAuthProvider's current manager) that keeps the failure delivered to it. */
public class RecordingManager extends ResumableManager {
    public AuthenticationException failure;

    public static RecordingManager install() throws ReflectiveOperationException {
        RecordingManager manager = new RecordingManager();
        java.lang.reflect.Field field = WebAuthProvider.class.getDeclaredField("managerInstance");
        field.setAccessible(true);
        // The null target sets the static field; the recorder stays installed until something else
        // replaces it.
        field.set(null, manager);
        return manager;
    }

    @Override
    boolean resume(AuthorizeResult result) {
        return false;
    }

    @Override
    void failure(AuthenticationException exception) {
        failure = exception;
    }
}
