/*
 * Turns a receive code into an InviteCode, throwing TransferException: NOT_AN_INVITE when the
 * prefix is missing, and DAMAGED_INVITE for a wrong field count, bad hex or a non-integer. Checks
 * run in field order, except that the first field is read last.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public final class InviteCodeParser {

  /**
   * Expects "VELNOVIA:XFER1/" then exactly four slash-separated fields: any text, 32 hex digits, an
   * integer, and '+'-joined entries. The input is trimmed and uppercased first, so the prefix and
   * hex match ignore case.
   */
  public static InviteCode parseReceiveCode(String str) throws TransferException {
    str.getClass();
    String upperCase = StringsKt.trim((CharSequence) str).toString().toUpperCase(Locale.ROOT);
    upperCase.getClass();
    if (!StringsKt.startsWith(upperCase, "VELNOVIA:XFER1/", false)) {
      throw new TransferException(
          "That isn't an VelnoVia receive code.", TransferErrorType.NOT_AN_INVITE);
    }
    // Split keeps empty pieces, so a trailing slash makes five fields and is rejected as damaged.
    List u0 =
        StringsKt.split(
            StringsKt.removePrefix(upperCase, "VELNOVIA:XFER1/"), new String[] {"/"}, false, 0);
    if (u0.size() != 4) {
      throw new TransferException("That receive code is damaged.", TransferErrorType.DAMAGED_INVITE);
    }
    String str2 = (String) u0.get(1);
    byte[] decoded = null;
    if (str2.length() == 32) {
      Object result;
      try {
        // 32 hex characters decode to 16 bytes
        byte[] bytes = new byte[16];
        result = bytes;
        // Pairs map to bytes, e.g. "7F" to 127 and "FF" to -1 after the byte cast; a non-hex pair
        // throws, is caught, and leads to the damaged error.
        for (int i = 0; i < 16; i++) {
          int i2 = i * 2;
          String pair = str2.substring(i2, i2 + 2);
          CharsKt.checkRadix(16);
          bytes[i] = (byte) Integer.parseInt(pair, 16);
        }
      } catch (Throwable th) {
        result = ResultKt.createFailure(th);
      }
      if (!(result instanceof Result.Failure)) {
        decoded = (byte[]) result;
      }
    }
    if (decoded == null) {
      throw new TransferException("That receive code is damaged.", TransferErrorType.DAMAGED_INVITE);
    }
    String str4 = (String) u0.get(2);
    // Any text toIntOrNull accepts is allowed, including a leading minus sign.
    Integer T = StringsKt.toIntOrNull(str4);
    if (T == null) {
      throw new TransferException("That receive code is damaged.", TransferErrorType.DAMAGED_INVITE);
    }
    int intValue = T.intValue();
    String str5 = (String) u0.get(3);
    ArrayList arrayList = new ArrayList();
    // Blank pieces from doubled or trailing '+' are dropped, so the list may be empty; entries
    // stay uppercased.
    for (Object obj3 : StringsKt.split(str5, new String[] {"+"}, false, 0)) {
      if (!StringsKt.isBlank((String) obj3)) {
        arrayList.add(obj3);
      }
    }
    String str6 = (String) u0.get(0);
    str6.getClass();
    // Lowercasing does not restore the original case, so "AbC" comes back as "abc".
    String lowerCase = str6.toLowerCase(Locale.ROOT);
    lowerCase.getClass();
    return new InviteCode(lowerCase, decoded, intValue, arrayList);
  }
}
