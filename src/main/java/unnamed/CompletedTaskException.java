package unnamed;

/** Thrown when a task that is already complete is completed again. */
public final class CompletedTaskException extends IllegalStateException {
    public CompletedTaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
