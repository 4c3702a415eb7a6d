/*
 * Wraps bytes in armored text: the constructor writes the BEGIN AGE ENCRYPTED FILE header line.
 * The write methods gather input into 48-byte groups and emit each complete group as one Base64
 * line of 64 characters. finish, which close also calls, encodes any leftover bytes as a last line
 * and writes the END footer. Writes after finish throw IllegalStateException. flush only flushes
 * the wrapped stream, so a partial group held in buffer reaches it only at finish.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

import kotlin.text.Charsets;

public final class ArmorOutputStream extends OutputStream {
    public final BufferedOutputStream out;
    public boolean finished;
    /**
     * Carries bytes between write calls; 48 bytes encode to exactly 64 Base64 characters, one full
     * line.
     */
    public final byte[] buffer = new byte[48];
    /**
     * Count of valid bytes at the start of buffer, always between 0 and 47 once a write returns.
     */
    public int bufferedCount;
    public final Base64.Encoder encoder = Base64.getEncoder();

    public ArmorOutputStream(BufferedOutputStream out) throws IOException {
        super();
        this.out = out;
        byte[] header = "-----BEGIN AGE ENCRYPTED FILE-----".getBytes(Charsets.UTF_8);
        out.write(header);
        out.write(10);
    }

    @Override
    public final void write(int b) throws IOException {
        // Routes a single byte through the bulk path so it shares the buffering; the int's upper
        // 24 bits are dropped.
        this.write(new byte[]{(byte)b}, 0, 1);
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        if (this.finished) {
            throw new IllegalStateException("armor sink is already finished");
        }

        int offset = off;
        int remaining = len;
        // Tops up a partial group first so byte order is kept; with 40 buffered and len 100, 8
        // bytes complete the group and 92 remain.
        if (this.bufferedCount > 0) {
            int n = Math.min(48 - this.bufferedCount, len);
            System.arraycopy(b, offset, this.buffer, this.bufferedCount, n);
            this.bufferedCount += n;
            offset += n;
            remaining -= n;
            if (this.bufferedCount == 48) {
                this.writeEncodedChunks(this.buffer, 0, 48);
                this.bufferedCount = 0;
            }
        }
        
        // Largest multiple of 48 in what is left: 92 gives 48 encoded straight from the caller's
        // array and 44 to buffer.
        int whole = remaining - remaining % 48;
        if (whole > 0) {
            this.writeEncodedChunks(b, offset, whole);
            offset += whole;
            remaining -= whole;
        }
        
        if (remaining > 0) {
            System.arraycopy(b, offset, this.buffer, 0, remaining);
            this.bufferedCount = remaining;
        }
    }
    
    // encodes whole 48-byte groups and writes them as 64-character lines
    public final void writeEncodedChunks(byte[] src, int offset, int length) throws IOException {
        // 49152 is 1024 groups of 48, so each slice encodes to whole 64-character lines with no
        // padding; callers pass only multiples of 48.
        int chunkSize = 49152;
        int left = length;
        int offsetRemaining = offset;
        while(left > 0) {
            int n = Math.min(left, chunkSize);
            byte[] fullBuffer = encoder.encode(ByteArrays.copyOfRange(src, offsetRemaining, offsetRemaining + n));
            for (int i = 0; i < fullBuffer.length; i+=64) {
                OutputStream stream = this.out;
                stream.write(fullBuffer, i, 64);
                stream.write(10);
            }
            offsetRemaining += n;
            left -= n;
        }
    }

    @Override
    public final void close() throws IOException {
        // Only completes the armor; the wrapped stream is neither flushed nor closed here.
        this.finish();
    }

    public final void finish() throws IOException {
        // The flag makes a second finish or close write nothing more.
        if (!this.finished) {
            this.finished = true;
            // The 1 to 47 leftover bytes become a final, possibly padded line of at most 64
            // characters.
            if (this.bufferedCount > 0) {
                byte[] tail = ByteArrays.copyOfRange(this.buffer, 0, this.bufferedCount);
                this.out.write(this.encoder.encode(tail));
                this.out.write(10);
                this.bufferedCount = 0;
            }

            byte[] footer = "-----END AGE ENCRYPTED FILE-----".getBytes(Charsets.UTF_8);
            this.out.write(footer);
            this.out.write(10);
        }
    }

    @Override
    public final void flush() throws IOException {
        this.out.flush();
    }
}
