/*
 * A concrete BaseMessage that passes its single text argument to BaseMessage.
 */
package unnamed;

public final class SimpleMessage extends BaseMessage
{

    public SimpleMessage(final String s) {
        super(s);
    }
}
