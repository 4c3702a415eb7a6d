/*
 * Wraps a runtime composable lambda as a Kotlin function of a Composer and a changed bitmask,
 * forwarding each call and returning Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The composable-lambda wrapper that the runtime's {@code composableLambdaInstance} makes. */
public final class DefaultConfig implements Function2<Composer, Integer, Unit> {
    private final ComposableLambda lambda;

    public DefaultConfig(int key, Object block, boolean tracked) {
        lambda = ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // The wrapped lambda's own result is discarded and Unit is returned in its place.
        lambda.invoke(composer, changed);
        return Unit.INSTANCE;
    }
}
