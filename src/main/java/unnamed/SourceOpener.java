/*
 * Single-method callback that opens a source and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface SourceOpener {
    OpenedSource open() throws IOException;
}
