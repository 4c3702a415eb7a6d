/*
 * Reads ASCII-armored age-encrypted text one line at a time and writes the decoded base64 body
 * into a caller's buffer. A TaggedHolder pairs an int kind with an Object payload, and the two
 * armor methods treat that payload as an ArmorState that they advance as lines arrive. Callers
 * pass each line to parseArmorLine in order, then call checkMarkerState once at the end to confirm
 * that the END marker was seen.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

public class TaggedHolder {
    public final static int CAM_HANDLER = 13, CAM_HELPER = 15, SAFE_EXECUTOR = 21, SORTED_MAP = 26,
            REF_POOL = 0, STATE = 9, HEADER = 8, PICKER = 27;
    public int kind;
    public Object payload;

    public TaggedHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public void checkMarkerState() throws ArmorException {
        // Payload must be an ArmorState here, or the cast throws ClassCastException.
        switch (((ArmorState) payload)) {
            case BEFORE_BEGIN:
                throw new ArmorException("missing BEGIN marker");
            case BODY:
            case NEED_END:
                throw new ArmorException("missing END marker");
            case AFTER_END: return;
            default: throw new NoWhenBranchMatchedException();
        }
    }

    public void parseArmorLine(String line0, ByteArrayOutputStream destBuffer) throws IOException, ArmorException {
        // Trimming lets markers and body lines match even with surrounding whitespace or a
        // trailing carriage return.
        String line = StringsKt.trim((CharSequence) line0).toString();
        switch ((ArmorState) payload) {
            case BEFORE_BEGIN:
                if (line.length() == 0) return;
                if (Objects.equals(line, "-----BEGIN AGE ENCRYPTED FILE-----")) payload = ArmorState.BODY;
                else throw new ArmorException("missing BEGIN marker");
                break;
            case BODY:
                if (Objects.equals(line, "-----END AGE ENCRYPTED FILE-----")) payload = ArmorState.AFTER_END;
                else if (Objects.equals(line,"-----BEGIN AGE ENCRYPTED FILE-----")) throw new ArmorException("unexpected second BEGIN marker");
                else {
                    // Sixty-four base64 columns decode to exactly 48 bytes, so any full body line
                    // yields 48 bytes.
                    if (line.length() > 64) throw new ArmorException("armor line exceeds 64 columns");
                    byte[] line1;
                    if (line.length() == 0) line1 = new byte[0];
                    else {
                        try {
                            line1 = Base64.getDecoder().decode(line);
                        } catch (IllegalArgumentException e) {
                            throw new ArmorException("invalid base64 in armor body: " + e.getMessage());
                        }
                        // Only short lines are re-encoded and compared; for example, "QQ" decodes
                        // to one byte but re-encodes as "QQ==", so the unpadded form is rejected.
                        if (line1.length < 48 && ! Objects.equals(Base64.getEncoder().encodeToString(line1), line)) throw new ArmorException("non-canonical base64 in armor body");
                    }
                    destBuffer.write(line1);
                    // A line of under 48 bytes, including an empty one, ends the body, so only the
                    // END marker may follow.
                    if (line1.length < 48) payload = ArmorState.NEED_END;
                }
                break;
            case NEED_END:
                if (Objects.equals(line, "-----END AGE ENCRYPTED FILE-----")) payload = ArmorState.AFTER_END;
                else throw new ArmorException("armor body continues after a short line (lines must be 64 columns)");
                break;
            case AFTER_END:
                if (line.length() > 0) throw new ArmorException("unexpected content after END marker");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
