/*
 * Reports whether a string has the shape of a Java floating-point literal. It trims surrounding
 * characters up to space and accepts an optional sign, then a decimal or hexadecimal mantissa, or
 * the words NaN or Infinity. A decimal number may take an 'e' exponent and a trailing 'f' or 'd'.
 * A hex mantissa must be followed by a 'p' exponent.
 */
package unnamed;

public abstract class NumericStrings extends BaseCipherHelper {

   public static final boolean isFloatLiteral(String str) {
      int end = str.length() - 1;
      int start;
      // Characters with code at most ' ' are skipped as in String.trim, so an empty or all-blank
      // string returns false.
      for (start = 0; start <= end && str.charAt(start) <= ' '; start++) {}
      if (start > end) {
         return false;
      }
      for (; end > start && str.charAt(end) <= ' '; end--) {}
      if (str.charAt(start) == '+' || str.charAt(start) == '-') {
         start++;
      }
      if (start > end) {
         return false;
      }
      boolean hex;
      // A lone "0", possibly signed, returns true at once.
      if (str.charAt(start) == '0') {
         int next = start + 1;
         if (next > end) {
            return true;
         }
         // OR-ing with 0x20 lowercases ASCII letters, so 'x' and 'X' both match 120.
         if ((str.charAt(next) | 0x20) == 120) {
            start += 2;
            int pos;
            for (pos = start; pos <= end; pos++) {
               char c = str.charAt(pos);
               // Masking c - 48 to 16 bits makes this an unsigned range test for '0' to '9'. The
               // same test on the lowered character checks 'a' to 'f', so the loop stops at the
               // first non-hex character.
               if ((c - 48 & 0xffff) >= 10 && ((c | 0x20) - 97 & 0xffff) >= 6) {
                  break;
               }
            }
            boolean hasIntDigits = start != pos;
            if (pos <= end) {
               boolean hasFracDigits;
               if (str.charAt(pos) == '.') {
                  pos++;
                  int fracEnd;
                  for (fracEnd = pos; fracEnd <= end; fracEnd++) {
                     char c = str.charAt(fracEnd);
                     if ((c - 48 & 0xffff) >= 10 && ((c | 0x20) - 97 & 0xffff) >= 6) {
                        break;
                     }
                  }
                  hasFracDigits = pos != fracEnd;
                  pos = fracEnd;
               } else {
                  hasFracDigits = false;
               }
               // A hex mantissa needs digits before or after the point, so "0x." fails.
               if (hasIntDigits || hasFracDigits) {
                  start = pos;
               } else {
                  start = -1;
               }
            } else {
               start = -1;
            }
            // Nothing after the hex mantissa means there is no exponent, so "0x1.8" is rejected
            // while "0x1.8p1" continues to the exponent check.
            if (start == -1 || start > end) {
               return false;
            }
            hex = true;
         } else {
            hex = false;
         }
      } else {
         hex = false;
      }
      if (!hex) {
         int pos;
         for (pos = start; pos <= end && (str.charAt(pos) - 48 & 0xffff) < 10; pos++) {}
         boolean hasIntDigits = start != pos;
         if (pos > end) {
            start = pos;
         } else {
            boolean hasFracDigits;
            if (str.charAt(pos) == '.') {
               pos++;
               for (start = pos; start <= end && (str.charAt(start) - 48 & 0xffff) < 10; start++) {}
               hasFracDigits = pos != start;
            } else {
               start = pos;
               hasFracDigits = false;
            }
            // With no digits at all, only NaN or Infinity is accepted, recognized by remaining
            // length: end == start + 2 covers three characters. Since the sign was already
            // skipped, "-Infinity" passes.
            if (!hasIntDigits && !hasFracDigits) {
               String str2;
               if (end == start + 2) {
                  str2 = "NaN";
               } else if (end == start + 7) {
                  str2 = "Infinity";
               } else {
                  str2 = null;
               }
               if (str2 == null || StringOps.matchAt(str, str2, start, false) != start) {
                  start = -1;
               } else {
                  start = end + 1;
               }
            }
         }
         if (start == -1) {
            return false;
         }
         // A decimal that ends right after its digits is complete, for example "1.5".
         if (start > end) {
            return true;
         }
      }
      int pos = start + 1;
      // The marker is lowercased: 'p' (112) is required after hex, 'e' (101) is expected after
      // decimal. A decimal without an exponent may end in exactly one 'f' or 'd', so "1.5f" is
      // true and "1.5x" is false.
      int marker = str.charAt(start) | 0x20;
      if (marker != (hex ? 112 : 101)) {
         return !hex && (marker == 102 || marker == 100) && pos > end;
      }
      if (pos > end) {
         return false;
      }
      // The optional exponent sign must be followed by more characters, so "1e+" is false.
      if (str.charAt(pos) == '+' || str.charAt(pos) == '-') {
         pos = start + 2;
         if (pos > end) {
            return false;
         }
      }
      for (; pos <= end && (str.charAt(pos) - 48 & 0xffff) < 10; pos++) {}
      if (pos > end) {
         return true;
      }
      // Exponent digits may be followed by a single 'f' or 'd' as the last character, so "2e10d"
      // and "0x1p3f" pass.
      if (pos == end) {
         int suffix = str.charAt(pos) | 0x20;
         return suffix == 102 || suffix == 100;
      }
      return false;
   }
}
