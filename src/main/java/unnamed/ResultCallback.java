package unnamed;

/**
 * Single-method callback; the type and meaning of the result depend on the caller.
 */
public abstract interface ResultCallback {
    public abstract void onResult(Object result);
}
