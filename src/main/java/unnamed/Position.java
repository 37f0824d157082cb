package unnamed;

/* Position - a line and column in a server answer, both counted from 1. */
public final class Position {

    public final int line;
    public final int column;

    public Position(int line, int column) {
        this.line = line;
        this.column = column;
    }

    public final String describe() {
        return "line " + line + ", column " + column;
    }
}
