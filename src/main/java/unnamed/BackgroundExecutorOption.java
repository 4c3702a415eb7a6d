/*
 * Defines one typed option key whose stored values must be Executor instances.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface BackgroundExecutorOption extends ReadableSpec {
   OptionKey BACKGROUND_EXECUTOR = new OptionKey("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
