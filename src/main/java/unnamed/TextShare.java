package unnamed;

/**
 * Shared text. preview: the sender asked for the text to be replaced by the result; forwarded: the
 * result goes back to the calling activity.
 */
public final class TextShare extends ShareTarget {
    public final String text;
    public final boolean preview;
    public final boolean forwarded;

    /**
     * The two flags are independent, so one share can set both.
     */
    public TextShare(String text, boolean preview, boolean forwarded) {
        this.text = text;
        this.preview = preview;
        this.forwarded = forwarded;
    }
}
