package app.messaging.callbacks;

/**
 * Callbacks for the pause, stop and resume lifecycle steps.
 */
public interface LifecycleCallback {
    void pause();
    void stop();
    void resume();
}
