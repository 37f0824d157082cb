package unnamed;

/**
 * Result callback for a {@link PlayerController}.
 *
 * <p>Spawns a background thread that sets the completion flag in the
 * {@link PlayerController} and notifies the application context.</p>
 *
 */
public final class StartCallback implements ResultCallback {

    /** The controller this callback belongs to. */
    private final PlayerController owner;

    public StartCallback(PlayerController owner) {
        this.owner = owner;
    }

    /**
     * Spawns a background thread to set the completion flag and notify the
     * application context.
     *
     * @param result the result passed by the caller; not used
     */
    public final void onResult(Object result) {
        // The work runs on a new thread so onResult returns at once; every call starts its own
        // thread.
        new Thread(new Runnable() {

            public final void run() {
                // The flag is set before update() runs.
                owner.done = true;
                AppContext.getInstance().update();
            }
        }).start();
    }
}
