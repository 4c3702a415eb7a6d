/*
 * Contract to resolve an input with a hints map, and to reset.
 */
package unnamed;

import java.util.Map;

public interface Resolver {
    ResolveResult resolve(ResolveInput input, Map hints) throws ResolveException, IntegrityException, InputFormatException;

    void reset();
}
