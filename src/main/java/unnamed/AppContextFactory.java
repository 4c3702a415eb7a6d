/*
 * Turns any Context into an AppContextHolder that wraps that context's application context rather
 * than the Context passed in.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class AppContextFactory {
   public static final AppContextFactory instance = new AppContextFactory();

   public static AppContextHolder create(Context context) {
      context.getClass();
      Context appContext = context.getApplicationContext();
      return new AppContextHolder(Objects.requireNonNull(appContext), (byte)0);
   }
}
