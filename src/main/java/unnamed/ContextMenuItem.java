/*
 * Immutable context-menu entry. It holds a key (passed to KeyedItem), a label, an int icon value
 * and a RowLayout action, and its text form prints the key, the quoted label and the icon.
 */
package unnamed;

public final class ContextMenuItem extends KeyedItem {
    public final String label;

    public final int leadingIcon;

    public final RowLayout action;

    public ContextMenuItem(Object key, String label, int leadingIcon, RowLayout action) {
        super(key);
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.action = action;
    }

    @Override
    public final String toString() {
        // The printed type name is TextContextMenuItem, not this class's name, and the key comes
        // from the inherited value field.
        StringBuilder stringBuilder = new StringBuilder("TextContextMenuItem(key=");
        stringBuilder.append(this.value);
        stringBuilder.append(", label=\"");
        stringBuilder.append(this.label);
        stringBuilder.append("\", leadingIcon=");
        return StringUtil.appendLastInt(stringBuilder, this.leadingIcon, ')');
    }
}
