/*
 * Creates two objects once, when the class loads: a WrappingFactory around a TaggedFactory built
 * with 28, and a separate DispatchQueue.
 */
package unnamed;

public abstract class SchedulerHolder {

    public static final WrappingFactory scheduler;

    static {
        TaggedFactory factory = new TaggedFactory(28);
        WrappingFactory wrappingFactory = new WrappingFactory(factory);

        scheduler = wrappingFactory;
    }

    public static final DispatchQueue dispatcher = new DispatchQueue();
}
