/*
 * Takes one result object per onResult call; the object may be null.
 */
package unnamed;

public interface ResultCallback {
    public void onResult(Object result);
}
