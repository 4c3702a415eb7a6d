package unnamed;

import android.net.Uri;

import java.util.List;

/** Shared files, by their URIs. */
public final class FileShare extends ShareTarget {
    /**
     * The caller's list is kept as is, so later changes to it show here.
     */
    public final List<Uri> uris;

    public FileShare(List<Uri> uris) {
        this.uris = uris;
    }
}
