/*
 * Performs the IND-CPA encryption step of a Kyber-style lattice scheme with three polynomials per
 * vector. encrypt unpacks the public key and its 32-byte seed and expands the seed into a 3×3
 * matrix through generateMatrix. It then samples secret and error polynomials from coins with a
 * running nonce, combines them, adds the encoded message, and compresses and packs the ciphertext.
 * generateMatrix fills each entry by squeezing the shared XOF from the config's hasher through
 * rejectionSample until 256 coefficients are accepted. Buffer sizes and branch choices come from
 * KyberConfig fields copied in the constructor.
 */
package unnamed;

public final class KyberIndcpaEncryptor {
    public final KyberConfig params;
    public final int kyberK;
    public final int seedOffset;
    public final int polyVecBytes;
    public final int ciphertextVecBytes;
    public final int polyBytes;
    public final GlyphAtlas hasher;
    /**
     * Fixed vector length used for the XOF buffer size; the loops below also use a literal 3
     * rather than reading kyberK.
     */
    public final int k = 3;

    public KyberIndcpaEncryptor(KyberConfig params) {
        this.params = params;
        kyberK = params.kyberK;
        seedOffset = params.seedOffset;
        polyVecBytes = params.polyVecBytes;
        ciphertextVecBytes = params.ciphertextVecBytes;
        polyBytes = params.polyBytes;
        hasher = params.hasher;

    }

    // Rejection sampling: reads 12-bit values from buf and keeps those below q = 3329
    public static int rejectionSample(Polynomial r, int offset, int length, byte[] buf, int buflen) {
        // Returns how many coefficients were written from offset on; this can be below length when
        // buf runs out, and generateMatrix then squeezes more. Each 3-byte group yields two 12-bit
        // candidates: bytes 0x01, 0x23, 0x45 give d1 = 0x301 = 769 and d2 = 0x452 = 1106, and both
        // are kept.
        int ctr = 0;
        int pos = 0;

        while (ctr < length && pos + 3 <= buflen) {
            short d1 = (short) ((buf[pos] & 0xFF) | ((buf[pos + 1] & 0xFF) << 8));
            d1 = (short) (d1 & 0xFFF);

            pos += 2;
            short d2 = (short) ((((short) (buf[pos] & 0xFF)) << 4 | ((buf[pos - 1] & 0xFF) >> 4)));
            d2 = (short) (d2 & 0xFFF);

            pos += 1;
            if (d1 < 3329) {
                ((short[]) r.coeffs)[offset + ctr] = d1;
                ctr++;
            }

            // The ctr check stops the second candidate from writing past the requested length when
            // the first one filled the last slot.
            if (ctr < length && d2 < 3329) {
                ((short[]) r.coeffs)[offset + ctr] = d2;
                ctr++;
            }
        }

        return ctr;
    }


    public final byte[] encrypt(byte[] publicKey, byte[] message, byte[] coins) {
        // Sized by polyVecBytes; it holds the compressed vector followed by the compressed v
        // polynomial.
        byte[] ret = new byte[polyVecBytes];
        ObjectParser r = new ObjectParser(params);
        ObjectParser pkpv = new ObjectParser(params);
        ObjectParser skpv = new ObjectParser(params);
        ObjectParser ebp = new ObjectParser(params);
        ObjectParser[] at = new ObjectParser[3];
        Polynomial v = new Polynomial(params);
        Polynomial epp = new Polynomial(params);

        int polyBytesCiph;
        short[] polyDec = new short[256];
        byte[] seed = new byte[32];

        pkpv.loadBytes(publicKey);

        // The matrix seed sits at seedOffset within the public key.
        System.arraycopy(publicKey, seedOffset, seed, 0, 32);

        // Only 32-byte messages are accepted, giving 256 bits, one per coefficient.
        if (message.length != 32) {
            throw new RuntimeException("KYBER_INDCPA_MSGBYTES must be equal to KYBER_N/8 bytes!");
        }


        // each message bit becomes a coefficient of 0 or (q + 1) / 2
        for (int i = 0; i < 32; i++) {
            for (int j = 0; j < 8; j++) {
                int bit = ((message[i] & 0xFF) >> j) & 1;
                // -1 * bit is all ones for a set bit, so the mask yields 1665 for bit 1 and 0 for
                // bit 0.
                polyDec[8 * i + j] = (short) ((short) (-1 * bit) & 1665);
            }
        }

        for (int n = 0; n < 3; n++) {
            at[n] = new ObjectParser(params);
        }
        // Passing true makes generateMatrix absorb (i, j) rather than (j, i), producing the
        // transposed matrix.
        generateMatrix(at, seed, true);

        // Nonces 0 to 2 go to the secret vector, 3 to 5 to ebp and 6 to epp, so every polynomial
        // is sampled from a distinct PRF input.
        byte nonce = 0;
        for (int i = 0; i < 3; i++) {
            ((Polynomial[]) skpv.vector)[i].sampleNoise(coins, nonce);
            nonce++;
        }


        // error terms: PRF(coins || nonce) fed into a centered binomial distribution with eta = 2
        for (int i = 0; i < 3; i++) {
            Polynomial noisePoly = ((Polynomial[]) ebp.vector)[i];
            byte[] prfOutput = new byte[128];
            GlyphAtlas symmetric = (GlyphAtlas) noisePoly.symmetric;
            // The PRF seed is coins with the nonce appended; it is absorbed and squeezed to 128
            // bytes for the sampler.
            int extLength = coins.length + 1;
            byte[] extSeed = new byte[extLength];
            System.arraycopy(coins, 0, extSeed, 0, coins.length);
            extSeed[coins.length] = nonce;
            SpongeHash prf = (SpongeHash) symmetric.prf;
            prf.update(extSeed, 0, extLength);
            prf.doOutput(prfOutput, 0, 128);
            NoiseSampler.centeredBinomial(noisePoly, prfOutput, 2);
            nonce++;
        }
        byte[] eppPrfOutput = new byte[128];
        GlyphAtlas eppSymmetric = (GlyphAtlas) epp.symmetric;
        int eppExtLength = coins.length + 1;
        byte[] eppExtSeed = new byte[eppExtLength];
        System.arraycopy(coins, 0, eppExtSeed, 0, coins.length);
        eppExtSeed[coins.length] = nonce;
        SpongeHash eppPrf = (SpongeHash) eppSymmetric.prf;
        eppPrf.update(eppExtSeed, 0, eppExtLength);
        eppPrf.doOutput(eppPrfOutput, 0, 128);
        NoiseSampler.centeredBinomial(epp, eppPrfOutput, 2);


        // Only skpv is transformed here, before it is combined with the matrix rows and pkpv.
        skpv.toNTT();


        for (int i = 0; i < 3; i++) {
            // Each r[i] is combined from matrix row at[i] and skpv, and v from pkpv and skpv;
            // invNtt then brings the results back before the noise is added.
            ObjectParser.combine(((Polynomial[]) r.vector)[i], at[i], skpv, params);
        }
        ObjectParser.combine(v, pkpv, skpv, params);




        for (int i = 0; i < 3; i++) {
            ((Polynomial[]) r.vector)[i].invNtt();
        }
        v.invNtt();

        for (int i = 0; i < 3; i++) {
            ((Polynomial[]) r.vector)[i].add(((Polynomial[]) ebp.vector)[i]);

        }
        v.add(epp);


        // The message coefficients are added to v after the error epp and before reduce.
        for (int i = 0; i < 256; i++) {
            ((short[]) v.coeffs)[i] += polyDec[i];
        }

        for (int i = 0; i < 3; i++) {
            ((Polynomial[]) r.vector)[i].reduce();
        }
        v.reduce();


        // condSubQ runs on each vector polynomial before compression reads its coefficients.
        Polynomial[] result = (Polynomial[]) r.vector;
        for (int i = 0; i < 3; i++) {
            result[i].condSubQ();
        }

        // The branch is chosen by config: 960 = 3 × 320 bytes at 10 bits per coefficient, and 1056
        // = 3 × 352 at 11 bits; any other size throws.
        int compressedVecBytes = ((KyberConfig) r.extra).ciphertextVecBytes;
        byte[] out = new byte[compressedVecBytes];

        // compress each coefficient to 10 bits (960 bytes) or 11 bits (1056 bytes)
        short[] tmp;
        if (compressedVecBytes == 960) {
            int pos = 0;
            tmp = new short[4];
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 64; j++) {
                    for (int k = 0; k < 4; k++) {
                        // The multiply and shift compute round(c · 1024 / 3329) modulo 1024; for c
                        // = 1665, (1665 · 1025) · 1290167 >> 32 = 512.
                        tmp[k] = (short) ((((long) ((short[]) result[i].coeffs)[4 * j + k] << 10) + 1665L) * 1290167L >> 32 & 0x3ffL);
                    }

                    // Four 10-bit values (40 bits) are packed low bits first into five bytes; 64
                    // groups cover 256 coefficients.
                    out[pos] = (byte) tmp[0];
                    out[pos + 1] = (byte) (tmp[0] >> 8 | (tmp[1] << 2));
                    out[pos + 2] = (byte) (tmp[1] >> 6 | (tmp[2] << 4));
                    out[pos + 3] = (byte) (tmp[2] >> 4 | (tmp[3] << 6));
                    out[pos + 4] = (byte) (tmp[3] >> 2);
                    pos += 5;
                }
            }
        } else if (compressedVecBytes == 1056) {
            int pos = 0;
            tmp = new short[8];
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 32; j++) {
                    for (int k = 0; k < 8; k++) {
                        // Same rounding with 11 bits and a 31-bit shift.
                        tmp[k] = (short) ((((long) ((short[]) result[i].coeffs)[8 * j + k] << 11) + 1664L) * 645084L >> 31 & 0x7ffL);
                    }

                    // Eight 11-bit values (88 bits) fill eleven bytes; 32 groups cover 256
                    // coefficients.
                    out[pos] = (byte) tmp[0];
                    out[pos + 1] = (byte) (tmp[0] >> 8 | (tmp[1] << 3));
                    out[pos + 2] = (byte) (tmp[1] >> 5 | (tmp[2] << 6));
                    out[pos + 3] = (byte) (tmp[2] >> 2);
                    out[pos + 4] = (byte) (tmp[2] >> 10 | (tmp[3] << 1));
                    out[pos + 5] = (byte) (tmp[3] >> 7 | (tmp[4] << 4));
                    out[pos + 6] = (byte) (tmp[4] >> 4 | (tmp[5] << 7));
                    out[pos + 7] = (byte) (tmp[5] >> 1);
                    out[pos + 8] = (byte) (tmp[5] >> 9 | (tmp[6] << 2));
                    out[pos + 9] = (byte) (tmp[6] >> 6 | (tmp[7] << 5));
                    out[pos + 10] = (byte) (tmp[7] >> 3);
                    pos += 11;
                }
            }
        } else {
            throw new RuntimeException("Kyber PolyVecCompressedBytes neither 320 * KyberK or 352 * KyberK!");

        }

        // The vector part occupies the first ciphertextVecBytes of ret, and v's bytes follow at
        // that offset.
        System.arraycopy(out, 0, ret, 0, ciphertextVecBytes);
        polyBytesCiph = ciphertextVecBytes;


        // compress the polynomial to 4 bits (128 bytes) or 5 bits (160 bytes) per coefficient
        byte[] t = new byte[8];
        // 128 = 256 × 4 bits / 8, and 160 = 256 × 5 bits / 8.
        int compressedPolyBytes = v.compressedBytes;
        out = new byte[compressedPolyBytes];
        v.condSubQ();

        if (compressedPolyBytes == 128) {
            int pos = 0;
            for (int i = 0; i < 32; i++) {
                for (int j = 0; j < 8; j++) {
                    // Rounds c · 16 / 3329 and keeps it modulo 16, so a coefficient of 1665 comes
                    // out as 8.
                    t[j] = (byte) (((((((short[]) v.coeffs)[8 * i + j]) << 4) + 1665) * 80635 >> 28) & 0xf);
                }
                // Two 4-bit values per byte, low nibble first.
                out[pos] = (byte) (t[0] | (t[1] << 4));
                out[pos + 1] = (byte) (t[2] | (t[3] << 4));
                out[pos + 2] = (byte) (t[4] | (t[5] << 4));
                out[pos + 3] = (byte) (t[6] | (t[7] << 4));
                pos += 4;
            }
        } else if (compressedPolyBytes == 160) {
            int pos = 0;
            for (int i = 0; i < 32; i++) {
                for (int j = 0; j < 8; j++) {
                    t[j] = (byte) (((((((short[]) v.coeffs)[8 * i + j]) << 5) + 1664) * 40318 >> 27) & 0x1f);
                }
                // Eight 5-bit values (40 bits) are spread across five bytes.
                out[pos] = (byte) (t[0] | (t[1] << 5));
                out[pos + 1] = (byte) (t[1] >> 3 | (t[2] << 2) | (t[3] << 7));
                out[pos + 2] = (byte) (t[3] >> 1 | (t[4] << 4));
                out[pos + 3] = (byte) (t[4] >> 4 | (t[5] << 1) | (t[6] << 6));
                out[pos + 4] = (byte) (t[6] >> 2 | (t[7] << 3));
                pos += 5;
            }
        } else {
            throw new RuntimeException("PolyCompressedBytes is neither 128 or 160!");
        }


        // polyBytes bytes of compressed v follow the vector.
        System.arraycopy(out, 0, ret, polyBytesCiph, polyBytes);
        return ret;


    }

    public final void generateMatrix(ObjectParser[] matrix, byte[] seed, boolean transposed) {
        // The XOF is shared through the config's hasher and re-absorbed for every matrix entry.
        SpongeHash x = (SpongeHash) hasher.xof;


        // 3 × 168 = 504 bytes for the first squeeze, a multiple of 3 so rejectionSample can use
        // all of it; buf has two spare bytes.
        int gen_len = k * 168;
        byte[] buf = new byte[gen_len + 2];

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (transposed) {
                    hasher.xofAbsorb(seed, (byte) i, (byte) j);
                } else {
                    hasher.xofAbsorb(seed, (byte) j, (byte) i);
                }
                // A final absorbBits call switches the sponge to squeezing, and only when it is
                // not already squeezing.
                if (!x.squeezing) {
                    x.absorbBits(15, 4);
                }
                // The length is given in bits: 504 bytes × 8.
                x.squeeze(0, gen_len * 8L, buf);
                int bufl = gen_len;
                // Entry [i][j] is filled from offset 0, and the loop continues at ctr until all
                // 256 coefficients are accepted.
                int ctr = rejectionSample(((Polynomial[]) matrix[i].vector)[j], 0, 256, buf, bufl);

                while (ctr < 256) {
                    // keep the trailing bytes that did not form a complete 3-byte group
                    int off = bufl % 3;
                    for (int k = 0; k < off; k++) {
                        buf[k] = buf[bufl - off + k];

                    }
                    if (!x.squeezing) {
                        x.absorbBits(15, 4);
                    }
                    x.squeeze(off, 2688L, buf);
                    // Each refill adds 168 bytes after the carried bytes.
                    bufl = off + 168;
                    ctr += rejectionSample(((Polynomial[]) matrix[i].vector)[j],
                            ctr,
                            256 - ctr,
                            buf,
                            bufl);
                }
            }
        }
    }
}
