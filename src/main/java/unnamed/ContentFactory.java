/*
 * Declares a single factory method that turns a zd3 request into an hi3 policy.
 */
package unnamed;

public interface ContentFactory {
    hi3 createPolicy(zd3 request);
}
