/*
 * Immutable holder of a parser, id and key, plus a uniqueId built by appending System.nanoTime()
 * to id at construction.
 */
package unnamed;

public final class Token {

    public final ParserSource parser;
    public final String id;
    public final String uniqueId;

    public Token(String id, ParserSource parser, String key) {
        this.id = id;
        this.parser = parser;
        this.key = key;
        this.uniqueId = id + System.nanoTime();
    }

    public final String key;
}
