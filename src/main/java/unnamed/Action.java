/*
 * Binds a label key to a callback and a fixed value, so menus and soft keys run their command
 * through perform without knowing what it does.
 */
package unnamed;

/* Action - a menu item or soft key: a text key, a selection state and the callback it runs. */
public final class Action {

    /** The text key of the label. */
    public final String name;

    /** 1 while the item is selected, else 0. */
    public int state = 0;

    private final ResultCallback callback;
    private final Object value;

    /**
     * perform hands value to callback.
     */
    public Action(String name, ResultCallback callback, Object value) {
        this.name = name;
        this.callback = callback;
        this.value = value;
    }

    public final String getLabel() {
        // Looked up on each call, so the label follows the phone's language table.
        return ResourceText.getString("res.motoid.text.Text", name);
    }

    public final void perform() {
        // value may be null; the callback receives it unchanged.
        callback.onResult(value);
    }
}
