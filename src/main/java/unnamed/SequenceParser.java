/*
 * getInstance walks an ASN.1 sequence of two elements. It returns at once for null input or input
 * that already is a SequenceParser. Otherwise a first element that is not an AlgorithmSpec must be
 * a one- or two-item sequence whose first item is an object identifier. The second element is then
 * read as a bit string.
 */
package unnamed;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SequenceParser extends AsnObject {
  // 获取实例的静态方法
  public static void getInstance(Object o) {
    if (o instanceof SequenceParser) {
      return;
    }

    if (o != null) {
      Enumeration e = AsnSequence.from(o).objects();
      // 第一个元素
      Object firstElement = e.nextElement();

      if (!(firstElement instanceof AlgorithmSpec) && firstElement != null) {
        AsnSequence sequence = AsnSequence.from(firstElement);
        // Sizes outside 1 to 2 are reported through failWithValue and parsing stops.
        if (sequence.size() < 1 || sequence.size() > 2) {
          ErrorMessages.failWithValue("Bad sequence size: ", sequence.size());
          return;
        }

        AsnEncodable first = sequence.get(0);
        ConcurrentHashMap cache = AsnOid.cache;
        // A null first item is accepted; a non-OID item passes only if its primitive form is an
        // OID.
        if (first != null && !(first instanceof AsnOid)) {
          if (!(first.toPrimitive() instanceof AsnOid)) {
            GraphicsUtils.failWithMessage("illegal object in getInstance: ".concat(first.getClass().getName()));
            return;
          }
        } else {
          AsnOid oid = (AsnOid) first;
        }

        if (sequence.size() == 2) {
          sequence.get(1);
        }
      }

      // The second element is read as a bit string.
      byte[] keyBytes = AsnBitString.from(e.nextElement()).bytes;
    } else {
      return;
    }

  }
}
