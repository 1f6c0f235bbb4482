/*
 * Plain immutable holder of two strings, each set once in the constructor.
 */
package panna;

/** One row of a GamesAdapter list: a header when value is null, else a label with its value. */
public final class PannaRow {
    public final String label;
    public final String value;

    public PannaRow(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
