/*
 * Builds a list of services once, when the class loads, from a fixed array holding one
 * DefaultServiceProvider, passed through TaggedSequence and OnceSequence. A failure while building
 * the iterator is rethrown as ServiceConfigurationError, which fails class initialization.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceLoaderHolder {
    public static final List services;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        TaggedSequence sequence = new TaggedSequence(2, iterator);
        services = SequenceUtils.toList(new OnceSequence(sequence));
    }
}
