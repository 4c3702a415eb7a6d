/*
 * Lists the two signature layouts, STANZA_V1 and BUNDLE_V1, in that ordinal order.
 */
package unnamed;

public enum SignatureFormat {
    STANZA_V1,

    BUNDLE_V1
}
