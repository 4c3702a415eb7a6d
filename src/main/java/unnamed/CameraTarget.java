/*
 * Declares config option keys for a target's name and for its class type.
 */
package unnamed;

public interface CameraTarget extends ReadableConfig {
    Option TARGET_NAME = new Option("camerax.core.target.name", String.class, null);
    Option TARGET_CLASS = new Option("camerax.core.target.class", Class.class, null);
}
