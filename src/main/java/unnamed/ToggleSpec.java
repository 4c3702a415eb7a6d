/*
 * Immutable pair of an int level and an expanded flag; withoutFlag and withFlag build one with
 * expanded set to false and true respectively.
 */
package unnamed;

public final class ToggleSpec {

    public final int level;

    public final boolean expanded;

    public ToggleSpec(int level, boolean expanded) {
        this.expanded = expanded;
        this.level = level;
    }


    public static ToggleSpec withoutFlag(int level) {
        var expandLevelsWithoutFlag = new ToggleSpec(level, false);
        return expandLevelsWithoutFlag;
    }

    public static ToggleSpec withFlag(int level) {
        var expandLevelsWithFlag = new ToggleSpec(level, true);
        return expandLevelsWithFlag;
    }
}
