package unnamed;

/* StateListener - a callback receiving a source, a state code and related data. */
public interface StateListener {

    /**
     * The meaning of state and data is set by each caller; no codes are defined here.
     */
    void onStateChanged(Object source, int state, Object data);
}
