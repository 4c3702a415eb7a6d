/*
 * Interface giving implementers a shared DEFAULT settings constant.
 */
package unnamed;

public interface ConfigHolder {
   DefaultSettings DEFAULT = DefaultSettings.DEFAULT;
}
