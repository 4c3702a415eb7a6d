/*
 * Parses a block of text into a ParsedIdentity. The first plain line whose upper-cased text starts
 * with the identity prefix is Bech32-decoded into a YubikeyStub. Lines starting with '#' may
 * contribute recipient points or a PIN policy. Recipients are gathered from comment lines in any
 * position, but a policy line counts only before the identity line. After the scan, the first
 * gathered recipient that the stub matches is attached, or null if none matches. Text without an
 * identity line ends in IllegalStateException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import com.velnovia.core.recipients.Bech32;

import kotlin.text.StringsKt;

public final class IdentityParser {
    public static ParsedIdentity parseIdentity(String text) {
        ArrayList arrayList = new ArrayList();
        // Stays UNKNOWN unless a policy comment appears before the identity line. A later policy
        // comment replaces an earlier one.
        PinPolicy pinPolicy = PinPolicy.UNKNOWN;
        YubikeyStub identity = null;
        // Each line is trimmed first, so indentation before '#' still marks a comment, and blank
        // lines are skipped.
        Iterator lines = StringsKt.lines(text).iterator();
        while (lines.hasNext()) {
            String string = StringsKt.trim((CharSequence) lines.next()).toString();
            if (string.length() == 0) {
                continue;
            } else {
                if (!StringsKt.startsWith(string, "#", false)) {
                    // Only the first identity line is decoded. Once identity is set, later plain
                    // lines are ignored, including further identity lines, as are plain lines
                    // lacking the prefix.
                    if (identity == null) {
                        String upperCase = StringsKt.trim((CharSequence) string).toString().toUpperCase(Locale.ROOT);
                        if (StringsKt.startsWith(upperCase, "AGE-PLUGIN-YUBIKEY-1", false)) {
                            // The prefix test is case-insensitive through upper-casing, but the
                            // trimmed original text is what gets decoded. A decoded prefix other
                            // than the expected one throws at once instead of being skipped.
                            kotlin.Pair decoded = Bech32.decode(StringsKt.trim((CharSequence) string).toString());
                            String prefix = (String) decoded.getFirst();
                            byte[] data = (byte[]) decoded.getSecond();
                            if (Objects.equals(prefix, "age-plugin-yubikey-")) {
                                identity = YubikeyStubParser.decode(data);
                            } else {
                                throw new IllegalStateException("expected an AGE-PLUGIN-YUBIKEY-1\u2026 identity");
                            }
                        }
                    }
                } else {
                    // comment lines may carry a recipient or, before the identity, its PIN policy
                    int recipientStart = StringsKt.indexOf(string, "age1yubikey1", 0, true);
                    // The marker is searched case-insensitively anywhere in the line, so a
                    // recipient after other comment words is still found.
                    if (recipientStart < 0) {
                        if (identity == null) {
                            char[] commentChars = {'#'};
                            String rest = "";
                            // Drops every leading '#', so '## PIN policy: never' becomes ' PIN
                            // policy: never' before trimming. A line of only '#' leaves rest empty
                            // and matches nothing.
                            for (int i = 0; i < string.length(); i++) {
                                if (string.charAt(i) != commentChars[0]) {
                                    rest = string.substring(i);
                                    break;
                                }
                            }
                            String comment = StringsKt.trim((CharSequence) rest).toString();
                            if (StringsKt.startsWith(comment, "PIN policy:", true)) {
                                // 11 is the length of 'PIN policy:', which the case-insensitive
                                // match guarantees is present.
                                String policy = StringsKt.trim((CharSequence) comment.substring(11)).toString();
                                // Keeps only the first word: '# PIN policy: Once (cached)' yields
                                // 'Once', which is lower-cased to 'once' and gives REQUIRED.
                                for (int i2 = 0; i2 < policy.length(); i2++) {
                                    if (Character.isWhitespace(policy.charAt(i2))) {
                                        policy = policy.substring(0, i2);
                                        break;
                                    }
                                }
                                String lowerCase = policy.toLowerCase(Locale.ROOT);
                                // Each hash case is confirmed with equals. 'always' and 'once'
                                // both map to REQUIRED, 'never' maps to NOT_REQUIRED, and anything
                                // else, including an empty word, maps to UNKNOWN. Each continue
                                // resumes the line loop.
                                switch (lowerCase.hashCode()) {
                                    case -1414557169:
                                        if (lowerCase.equals("always")) {
                                            pinPolicy = PinPolicy.REQUIRED;
                                            continue;
                                        }
                                        pinPolicy = PinPolicy.UNKNOWN;
                                        continue;
                                    case 3415681:
                                        if (lowerCase.equals("once")) {
                                            pinPolicy = PinPolicy.REQUIRED;
                                            continue;
                                        }
                                        pinPolicy = PinPolicy.UNKNOWN;
                                        continue;
                                    case 104712844:
                                        if (lowerCase.equals("never")) {
                                            pinPolicy = PinPolicy.NOT_REQUIRED;
                                            continue;
                                        }
                                        pinPolicy = PinPolicy.UNKNOWN;
                                        continue;
                                    default:
                                        pinPolicy = PinPolicy.UNKNOWN;
                                        continue;
                                }
                            }
                        }
                    } else {
                        // The recipient runs from the marker to the first whitespace and is
                        // lower-cased before decoding.
                        String recipient = string.substring(recipientStart);
                        int length2 = recipient.length();
                        for (int i3 = 0; i3 < length2; i3++) {
                            if (Character.isWhitespace(recipient.charAt(i3))) {
                                recipient = recipient.substring(0, i3);
                                break;
                            }
                        }
                        String normalized = recipient.toLowerCase(Locale.ROOT);
                        Object result;
                        // Any failure here is caught, turned into an ErrorResult and then null, so
                        // a malformed recipient is skipped silently instead of aborting the parse.
                        // This covers the Bech32 decode, the prefix check, the length and
                        // leading-byte checks, and P256Ecc.decodePoint.
                        try {
                            kotlin.Pair decoded = Bech32.decode(normalized);
                            String hrp = (String) decoded.getFirst();
                            byte[] point = (byte[]) decoded.getSecond();
                            if (!Objects.equals(hrp, "age1yubikey")) {
                                throw new IllegalArgumentException("expected HRP 'age1yubikey', got '" + hrp + '\'');
                            }
                            if (point.length != 33) {
                                throw new IllegalArgumentException("expected 33-byte compressed P-256 point, got " + point.length);
                            }
                            if (point.length != 33) {
                                throw new IllegalArgumentException("piv-p256 recipient must be a 33-byte compressed SEC1 point");
                            }
                            // The first byte must be 2 or 3; for example, a 33-byte point starting
                            // with 4 is rejected.
                            byte b = point[0];
                            if (b != 2 && b != 3) {
                                throw new IllegalArgumentException("piv-p256 recipient must start with a 0x02 or 0x03 compression byte");
                            }
                            P256Ecc.decodePoint(point);
                            result = point;
                        } catch (Throwable th) {
                            result = new ErrorResult(th);
                        }
                        if (result instanceof ErrorResult) {
                            result = null;
                        }
                        byte[] accepted = (byte[]) result;
                        if (accepted != null) {
                            arrayList.add(accepted);
                        }
                    }
                }
            }
        }
        // Recipients are kept in line order, so when several match, the earliest one wins.
        if (identity != null) {
            byte[] matching = null;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                byte[] candidate = (byte[]) it.next();
                if (identity.matches(candidate)) {
                    matching = candidate;
                    break;
                }
            }
            return new ParsedIdentity(identity, matching, pinPolicy);
        }
        throw new IllegalStateException("expected an AGE-PLUGIN-YUBIKEY-1\u2026 identity");
    }
}
