package unnamed;

/**
 * Kotlin's marker interface of function types (kotlin.Function) under the name the callback
 * interfaces extend.
 */
public interface FunctionMarker extends kotlin.Function<Object> {
}
