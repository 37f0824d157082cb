package unnamed;

/**
 * Single-method supplier; the type of the returned object is up to each implementation.
 */
public abstract interface Producer {
    public abstract Object produce();
}
