/*
 * Declares offset conversion in both directions, line lookups, attached data, and a placeable for
 * a packed range.
 */
package unnamed;

import androidx.compose.ui.layout.Placeable;

public interface IndexMapper {
    public int toInputOffset(int text_offset);

    public int toOutputOffset(int source_offset);

    public Object getData();

    public int lineForOffset(int v);

    public int lineStart(int v);

    public Placeable mapRange(long v);
}
