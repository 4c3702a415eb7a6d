/*
 * Serializable holder of one changeable int that prints as its bare decimal value.
 */
package unnamed;

import java.io.Serializable;

public final class MutableInt implements Serializable {
    public int value;
    
    public String toString() {
        return String.valueOf(this.value);
    }
}
