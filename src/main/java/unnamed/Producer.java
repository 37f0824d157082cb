/*
 * Supplies one object on each call to produce.
 */
package unnamed;

public interface Producer {
    public Object produce();
}
