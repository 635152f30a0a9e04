package app.messaging.callbacks;

/**
 * Opens the answer, a string resource id, to the given question.
 */
public interface ValueSetter {
    void openAnswer(int answerId, String question);
}
