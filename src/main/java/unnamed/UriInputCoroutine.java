/*
 * Runs one of several content-URI jobs as a coroutine step, chosen by caseIndex. The jobs load
 * content or an entry through ContentInspector, check whether the first 512 bytes form a valid
 * header, or read the whole stream as UTF-8 text. invoke builds a fresh instance through create,
 * with the same context, uri and case, and runs it at once with a unit result. Failures leave
 * through sneakyThrow, which rethrows checked exceptions without wrapping them.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class UriInputCoroutine extends SuspendTask implements BiCallback {
   public final Context context;
   public final Uri uri;
   /**
    * Cases 0, 4 and any value outside 0 to 5 load the content, 1 and 3 return the loaded entry's
    * value, 2 returns a Boolean header check, and 5 returns text.
    */
   public final int caseIndex;

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         int caseIndex = this.caseIndex;
         Uri uri = this.uri;
         Context context = this.context;
         switch(caseIndex) {
         case 0 -> {
            RuntimeChecks.throwOnFailure(result);
            return ContentInspector.load(context, uri);
         }
         case 1 -> {
            RuntimeChecks.throwOnFailure(result);
            return ContentInspector.loadEntry(context, uri).value;
         }
         case 2 -> {
            RuntimeChecks.throwOnFailure(result);
            // The header check answers false on a missing stream, a short read, a rejected header,
            // an Exception while reading, or an Exception on close.
            boolean matches = false;
            InputStream stream;
            Exception failure;
            try {
               context.getClass();
               uri.getClass();
               // A null stream is turned into FileNotFoundException and caught just below, so it
               // yields false rather than an error.
               stream = context.getContentResolver().openInputStream(uri);
               if (stream == null) {
                  throw new FileNotFoundException("provider returned no input stream");
               }
            } catch (Exception e) {
               failure = e;
               return matches;
            }

            // reads a 512-byte header and checks whether it parses
            boolean isMatch;
            headerCheck: {
               shortRead: {
                  int valid;
                  try {
                     byte[] header = new byte[512];
                     int total;
                     int read;
                     // read may return fewer bytes than asked, so the loop keeps reading until 512
                     // bytes arrive or the stream ends. Reads of 300 then 212 fill the buffer,
                     // while 300 then -1 stop at 300.
                     for (total = 0; total < 512; total += read) {
                        read = stream.read(header, total, 512 - total);
                        if (read < 0) {
                           break;
                        }
                     }

                     // Content shorter than 512 bytes cannot match, so parsing is skipped.
                     if (total < 512) {
                        break shortRead;
                     }

                     isMatch = true;
                     try {
                        // A null parse result and a HeaderFormatException both count as no match.
                        if (ContentInspector.parseHeader(ByteArrayUtils.copyRange(header, 0, 512)) != null) {
                           valid = 1;
                        } else {
                           valid = 0;
                        }
                     } catch (HeaderFormatException ex) {
                        valid = 0;
                     }
                  } catch (Throwable t) {
                     try {
                        throw t;
                     } catch (Throwable rethrown) {
                        try {
                           // closeAfter receives both the stream and t before the rethrow. A
                           // rethrown Exception is then caught and turned into false, while an
                           // Error still propagates.
                           EncodingUtils.closeAfter(stream, t);
                           throw rethrown;
                        } catch (Exception closeFailure) {
                           failure = closeFailure;
                           return matches;
                        }
                     }
                  }

                  if (valid != 0) {
                     break headerCheck;
                  }
               }

               isMatch = false;
            }

            try {
               // The stream is closed before answering. If close throws an Exception, the result
               // stays false even when the header matched.
               stream.close();
               matches = isMatch;
            } catch (Exception e) {
               failure = e;
            }

            return matches;
         }
         case 3 -> {
            RuntimeChecks.throwOnFailure(result);
            return ContentInspector.loadEntry(context, uri).value;
         }
         case 4 -> {
            RuntimeChecks.throwOnFailure(result);
            return ContentInspector.load(context, uri);
         }
         case 5 -> {
            RuntimeChecks.throwOnFailure(result);
            context.getClass();
            uri.getClass();
            // Unlike case 2, a missing stream here throws FileNotFoundException to the caller.
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
               throw new FileNotFoundException("provider returned no input stream");
            }

            String text;
            try {
               text = new String(StreamUtils.readAllBytes(stream), TextCharsets.utf8);
            } catch (Throwable t) {
               try {
                  throw t;
               } finally {
                  // On any read or decode failure, closeAfter closes the stream before the error
                  // leaves; on success, the stream is closed just after.
                  EncodingUtils.closeAfter(stream, t);
               }
            }

            stream.close();
            return text;
         }
         default -> {
            RuntimeChecks.throwOnFailure(result);
            return ContentInspector.load(context, uri);
         }
         }
      } catch (Throwable error) {
         // Rethrows the original throwable as is, so callers see checked exceptions such as
         // FileNotFoundException unwrapped.
         throw sneakyThrow(error);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      int caseIndex = this.caseIndex;
      UnitValue unit = UnitValue.INSTANCE;
      TaskScope taskScope = (TaskScope)scope;
      TaskContinuation completion = (TaskContinuation)continuation;
      return switch(caseIndex) {
      // Every case runs a fresh copy, which leaves this instance unchanged; all branches behave
      // alike.
      case 0 -> ((UriInputCoroutine)create(completion, taskScope)).invokeSuspend(unit);
      case 1 -> ((UriInputCoroutine)create(completion, taskScope)).invokeSuspend(unit);
      case 2 -> ((UriInputCoroutine)create(completion, taskScope)).invokeSuspend(unit);
      case 3 -> ((UriInputCoroutine)create(completion, taskScope)).invokeSuspend(unit);
      case 4 -> ((UriInputCoroutine)create(completion, taskScope)).invokeSuspend(unit);
      case 5 -> ((UriInputCoroutine)create(completion, taskScope)).invokeSuspend(unit);
      default -> ((UriInputCoroutine)create(completion, taskScope)).invokeSuspend(unit);
      };
   }

   @Override
   public final TaskContinuation create(TaskContinuation completion, Object value) {
      // value is ignored. Every copy keeps context and uri, and any index outside 0 to 5 becomes
      // 6.
      int caseIndex = this.caseIndex;
      Uri uri = this.uri;
      Context context = this.context;
      switch(caseIndex) {
      case 0 -> {
         return new UriInputCoroutine(context, uri, completion, 0);
      }
      case 1 -> {
         return new UriInputCoroutine(context, uri, completion, 1);
      }
      case 2 -> {
         return new UriInputCoroutine(context, uri, completion, 2);
      }
      case 3 -> {
         return new UriInputCoroutine(context, uri, completion, 3);
      }
      case 4 -> {
         return new UriInputCoroutine(context, uri, completion, 4);
      }
      case 5 -> {
         return new UriInputCoroutine(context, uri, completion, 5);
      }
      default -> {
         return new UriInputCoroutine(context, uri, completion, 6);
      }
      }
   }

   public UriInputCoroutine(Context context, Uri uri, TaskContinuation completion, int caseIndex) {
      super(2, completion);
      this.caseIndex = caseIndex;
      this.context = context;
      this.uri = uri;
   }
}
