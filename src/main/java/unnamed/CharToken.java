/*
 * A token that records one character along with the index handed to Token.
 */
package unnamed;

public final class CharToken extends Token {
   public final char character;

   public CharToken(char character, int index) {
      super(index);
      this.character = character;
   }
}
