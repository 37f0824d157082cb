package unnamed;

/**
 * Result callback for a {@link FileLoader}.
 *
 * <p>Sets the completion flag in the {@link FileLoader} and notifies the
 * application context.</p>
 *
 */
public final class CompletionCallback implements ResultCallback {

    /** The data loader this callback belongs to. */
    private final FileLoader owner;

    public CompletionCallback(FileLoader owner) {
        this.owner = owner;
    }

    /**
     * Sets the completion flag and notifies the application context.
     *
     * @param result the result passed by the caller; not used
     */
    public final void onResult(Object result) {
        // The flag is set first so it is already true when update() runs.
        owner.done = true;
        AppContext.getInstance().update();
    }
}
