// FieldElement: the class's library members (BouncyCastle ECFieldElement, SecP256R1 math, Compose/coroutines/colorspace/androidx helpers), kept out of the build; computeSignatureDigest stays in FieldElement.java.
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Abstract field arithmetic built on toBigInteger, plus static helpers: 8-word modular reduction
 * over int arrays, 3x3 colour matrix math, Compose layout and composable functions, coroutine
 * resumption and Bundle building.
 */
public abstract class FieldElement
   implements FieldValue
{
   public static final FloatConst NEG_ONE_F = new FloatConst(-1.0F);
   public static final FloatConst ONE_F = new FloatConst(1.0F);
   public static final FloatConstB NEG_ONE_X = new FloatConstB(-1.0F);
   public static final FloatConstB ONE_X = new FloatConstB(1.0F);
   public static final IndexedHolder INDEXED_ZERO = new IndexedHolder(0, null);
   public static final IndexedHolder INDEXED_ONE = new IndexedHolder(1, null);
   /**
    * These fourteen composable lambdas are assigned in the static block below, each from a small
    * factory object and a fixed integer key.
    */
   public static final ComposableLambdaImpl LAMBDA_N;
   public static final ComposableLambdaImpl LAMBDA_O;
   public static final ComposableLambdaImpl LAMBDA_P;
   public static final ComposableLambdaImpl LAMBDA_Q;
   public static final ComposableLambdaImpl LAMBDA_R;
   public static final ComposableLambdaImpl LAMBDA_S;
   public static final ComposableLambdaImpl LAMBDA_T;
   public static final ComposableLambdaImpl LAMBDA_U;
   public static final ComposableLambdaImpl LAMBDA_V;
   public static final ComposableLambdaImpl LAMBDA_W;
   public static final ComposableLambdaImpl LAMBDA_X;
   public static final ComposableLambdaImpl LAMBDA_Y;
   public static final ComposableLambdaImpl LAMBDA_Z;
   public static final ComposableLambdaImpl LAMBDA_A;
   public static final StepCounter STEP_COUNTER;
   public static final SentinelMarker SENTINEL_C;
   public static final SentinelMarker SENTINEL_D;
   public static final EmptyHolder EMPTY_HOLDER;
   public static final SentinelMarker SENTINEL_F;
   public static final byte[] BYTES_G;
   public static final byte[] BYTES_H;
   public static final byte[] BYTES_I;
   public static final byte[] BYTES_J;
   public static final byte[] BYTES_K;
   public static final byte[] BYTES_L;
   public static final byte[] BYTES_M;
   public static final IdentityKeySigner SIGNER_N;
   public static final IdentityKeySigner SIGNER_O;
   public static final IdentityKeySigner SIGNER_P;
   public static final IdentityKeySigner SIGNER_Q;
   public static final IdentityKeySigner SIGNER_R;
   /**
    * Eight words, the width of z in reduce32, which compares z against this table through
    * Nat256Math.isAtLeast.
    */
   public static final int[] SIGN_TABLE_S;
   public static final int[] SIGN_TABLE_T;
   public static final byte[] EMPTY_BYTES;
   public static final Object SYNC_V;
   public static final Object SYNC_W;
   public static final Object SYNC_X;
   public static final Object SYNC_Y;
   public static final Object SYNC_Z;

   /**
    * Selects toString's output. The constructor sets it to 28, which prints the value in
    * hexadecimal.
    */
   public final int kind;

   static {
      // Builds the lambdas in field order. Each one gets a factory with a small index, a fixed key
      // and false as its last argument.
      SlotFactoryC lambdaN = new SlotFactoryC(12);
      LAMBDA_N = new ComposableLambdaImpl(1172123442, lambdaN, false);
      SlotFactoryC lambdaO = new SlotFactoryC(13);
      LAMBDA_O = new ComposableLambdaImpl(97445906, lambdaO, false);
      SlotFactoryC lambdaP = new SlotFactoryC(14);
      LAMBDA_P = new ComposableLambdaImpl(-1164606913, lambdaP, false);
      SlotFactoryC lambdaQ = new SlotFactoryC(15);
      LAMBDA_Q = new ComposableLambdaImpl(1103132507, lambdaQ, false);
      SlotFactoryC lambdaR = new SlotFactoryC(16);
      LAMBDA_R = new ComposableLambdaImpl(405985131, lambdaR, false);
      SlotFactoryC lambdaS = new SlotFactoryC(17);
      LAMBDA_S = new ComposableLambdaImpl(1242210758, lambdaS, false);
      SlotFactoryC lambdaT = new SlotFactoryC(18);
      LAMBDA_T = new ComposableLambdaImpl(235549309, lambdaT, false);
      SlotFactoryC lambdaU = new SlotFactoryC(19);
      LAMBDA_U = new ComposableLambdaImpl(1288211911, lambdaU, false);
      SlotFactoryB lambdaV = new SlotFactoryB(18);
      LAMBDA_V = new ComposableLambdaImpl(782108879, lambdaV, false);
      SlotFactoryB lambdaW = new SlotFactoryB(19);
      LAMBDA_W = new ComposableLambdaImpl(-541070067, lambdaW, false);
      IndexedSlotFactory lambdaX = new IndexedSlotFactory(9);
      LAMBDA_X = new ComposableLambdaImpl(-994325720, lambdaX, false);
      IndexedSlotFactory lambdaY = new IndexedSlotFactory(10);
      LAMBDA_Y = new ComposableLambdaImpl(-1655915193, lambdaY, false);
      SlotFactoryB lambdaZ = new SlotFactoryB(20);
      LAMBDA_Z = new ComposableLambdaImpl(666486701, lambdaZ, false);
      SlotFactoryB lambdaA = new SlotFactoryB(21);
      LAMBDA_A = new ComposableLambdaImpl(789768367, lambdaA, false);
      STEP_COUNTER = new StepCounter(2);
      // Three named markers, each built with the same second argument 3.
      SENTINEL_C = new SentinelMarker("UNDEFINED", 3);
      SENTINEL_D = new SentinelMarker("REUSABLE_CLAIMED", 3);
      EMPTY_HOLDER = new EmptyHolder(8);
      SENTINEL_F = new SentinelMarker("NO_OWNER", 3);
      BYTES_G = new byte[]{48, 49, 53, 0};
      BYTES_H = new byte[]{48, 49, 48, 0};
      BYTES_I = new byte[]{48, 48, 57, 0};
      BYTES_J = new byte[]{48, 48, 53, 0};
      BYTES_K = new byte[]{48, 48, 49, 0};
      BYTES_L = new byte[]{48, 48, 49, 0};
      BYTES_M = new byte[]{48, 48, 50, 0};
      ByteCodec codecN = new ByteCodec(14, (byte) 0);
      ShortCodec shortCodecN = new ShortCodec(14);
      // The five signers differ only in codec index, 14 through 18, and each passes 25 as its
      // middle argument.
      SIGNER_N = new IdentityKeySigner(codecN, 25, shortCodecN);
      ByteCodec codecO = new ByteCodec(15, (byte) 0);
      ShortCodec shortCodecO = new ShortCodec(15);
      SIGNER_O = new IdentityKeySigner(codecO, 25, shortCodecO);
      ByteCodec codecP = new ByteCodec(16, (byte) 0);
      ShortCodec shortCodecP = new ShortCodec(16);
      SIGNER_P = new IdentityKeySigner(codecP, 25, shortCodecP);
      ByteCodec codecQ = new ByteCodec(17, (byte) 0);
      ShortCodec shortCodecQ = new ShortCodec(17);
      SIGNER_Q = new IdentityKeySigner(codecQ, 25, shortCodecQ);
      ByteCodec codecR = new ByteCodec(18, (byte) 0);
      ShortCodec shortCodecR = new ShortCodec(18);
      SIGNER_R = new IdentityKeySigner(codecR, 25, shortCodecR);
      SIGN_TABLE_S = new int[]{-1, -1, -1, 0, 0, 0, 1, -1};
      SIGN_TABLE_T = new int[]{1, 0, 0, -2, -1, -1, -2, 1, -2, 1, -2, 1, 1, -2, 2, -2};
      EMPTY_BYTES = new byte[0];
      SYNC_V = new Object();
      SYNC_W = new Object();
      SYNC_X = new Object();
      SYNC_Y = new Object();
      SYNC_Z = new Object();
   }

   /**
    * Every instance made through this constructor gets kind 28.
    */
   public FieldElement() {
      kind = 28;
   }

   /**
    * Binary search over a list sorted by location. It returns the index of a match, or -(insertion
    * point + 1) when there is none. For locations [2, 5, 9] and a target of 6, low ends at 2, so
    * the result is -3.
    */
   public static final int binarySearchByLocation(int location, List list) {
      int high = list.size() - 1;
      int low = 0;
      while (low <= high) {
         // The unsigned shift keeps the midpoint correct even if low + high overflows int.
         int mid = low + high >>> 1;
         int cmp = Intrinsics.compare(((PrioritizedItem) list.get(mid)).location, location);
         if (cmp < 0) {
            low = mid + 1;
            continue;
         }
         if (cmp <= 0) {
            return mid;
         }
         high = mid - 1;
      }
      low++;
      return -low;
   }

   public static final Modifier withLayoutCallback(Modifier modifier, LayoutCallback callback) {
      return modifier.then(new LayoutCallbackElement(callback));
   }

   /**
    * Maps a biometric error code to a localized message. Code 1 gives hardware not available, 7
    * and 9 give lockout, 10 user cancelled, 11 no fingerprints and 12 hardware not present. Any
    * other code is logged and gets the default message. A null context gives an empty string.
    */
   public static String getFingerprintErrorString(Context context, int errorCode) {
      if (context == null) {
         return "";
      }
      // Code 9 breaks out of the switch and shares code 7's lockout message.
      if (errorCode != 1) {
         if (errorCode != 7) {
            switch (errorCode) {
               case 9:
                  break;
               case 10:
                  return context.getString(com.velnovia.app.R.string.fingerprint_error_user_canceled);
               case 11:
                  return context.getString(com.velnovia.app.R.string.fingerprint_error_no_fingerprints);
               case 12:
                  return context.getString(com.velnovia.app.R.string.fingerprint_error_hw_not_present);
               default:
                  {
                     Log.e("BiometricUtils", "Unknown error code: " + errorCode);
                     return context.getString(com.velnovia.app.R.string.default_error_msg);
                  }
            }
         }
         return context.getString(com.velnovia.app.R.string.fingerprint_error_lockout);
      }
      return context.getString(com.velnovia.app.R.string.fingerprint_error_hw_not_available);
   }

   /**
    * Creates the shared instance on first use with double-checked locking. The unlocked read
    * returns an existing instance at once, and the second check under the class lock stops two
    * racing threads from each creating one.
    */
   public static SharedState getSharedState() {
      if (SharedState.instance != null) {
         return SharedState.instance;
      }
      synchronized (SharedState.class) {
         if (SharedState.instance == null) {
            SharedState.instance = new SharedState(2);
         }
      }
      return SharedState.instance;
   }

   /**
    * Inverts a 3x3 matrix stored column by column (index = column * 3 + row) by dividing cofactors
    * by the determinant. For diag(2, 4, 8), c0 is 32 and det is 64, so entry 0 is 0.5, entry 4 is
    * 0.25 and entry 8 is 0.125. A zero determinant yields infinite or NaN entries, not an
    * exception.
    */
   public static final float[] invertMatrix3(float[] matrix) {
      float m0 = matrix[0];
      float m3 = matrix[3];
      float m6 = matrix[6];
      float m1 = matrix[1];
      float m4 = matrix[4];
      float m7 = matrix[7];
      float m2 = matrix[2];
      float m5 = matrix[5];
      float m8 = matrix[8];
      float c0 = m4 * m8 - m7 * m5;
      float c1 = m7 * m2 - m1 * m8;
      float c2 = m1 * m5 - m4 * m2;
      // The determinant expands along the first column using c0, c1 and c2. These same cofactors,
      // divided by det, form the first column of the inverse.
      float det = m6 * c2 + (m3 * c1 + m0 * c0);
      float[] inverse = new float[matrix.length];
      inverse[0] = c0 / det;
      inverse[1] = c1 / det;
      inverse[2] = c2 / det;
      inverse[3] = (m6 * m5 - m3 * m8) / det;
      inverse[4] = (m8 * m0 - m6 * m2) / det;
      inverse[5] = (m2 * m3 - m5 * m0) / det;
      inverse[6] = (m3 * m7 - m6 * m4) / det;
      inverse[7] = (m6 * m1 - m7 * m0) / det;
      inverse[8] = (m0 * m4 - m3 * m1) / det;
      return inverse;
   }

   /**
    * Same lazy double-checked creation as getSharedState.
    */
   public static SharedConfig getSharedConfig() {
      if (SharedConfig.instance != null) {
         return SharedConfig.instance;
      }
      synchronized (SharedConfig.class) {
         if (SharedConfig.instance == null) {
            SharedConfig.instance = new SharedConfig(2);
         }
      }
      return SharedConfig.instance;
   }

   /**
    * A context with no Job counts as active.
    */
   public static final boolean isActive(CoroutineScopeLike scope) {
      JobLike job = (JobLike) scope.getCoroutineContext().get(CommonKeys.JOB_KEY);
      if (job != null) {
         return job.isActive();
      }
      return true;
   }

   /**
    * Same lazy double-checked creation, here of an executor posting to the main looper.
    */
   public static HandlerExecutor getMainExecutor() {
      if (DelayHelper.mainExecutor != null) {
         return DelayHelper.mainExecutor;
      }
      synchronized (DelayHelper.class) {
         if (DelayHelper.mainExecutor == null) {
            DelayHelper.mainExecutor = new HandlerExecutor(new Handler(Looper.getMainLooper()));
         }
      }
      return DelayHelper.mainExecutor;
   }

   /**
    * Returns lhs times rhs for column-major 3x3 arrays. Each result entry is a row of lhs dotted
    * with a column of rhs; for example, result[0] = l0*r0 + l3*r1 + l6*r2. If either array has
    * fewer than nine entries, the result is all zeros.
    */
   public static final float[] multiplyMatrix3(float[] lhs, float[] rhs) {
      float[] result = new float[9];
      if (lhs.length < 9 || rhs.length < 9) {
         return result;
      }
      float p0 = lhs[0] * rhs[0];
      float l3 = lhs[3];
      float r1 = rhs[1];
      float l6 = lhs[6];
      float r2 = rhs[2];
      result[0] = l6 * r2 + (l3 * r1 + p0);
      float l1 = lhs[1];
      float r0 = rhs[0];
      float l4 = lhs[4];
      float l7 = lhs[7];
      result[1] = l7 * r2 + (r1 * l4 + l1 * r0);
      float p2 = lhs[2] * r0;
      float l5 = lhs[5];
      float sum2 = rhs[1] * l5 + p2;
      float l8 = lhs[8];
      result[2] = r2 * l8 + sum2;
      float l0 = lhs[0];
      float p3 = rhs[3] * l0;
      float r4 = rhs[4];
      float r5 = rhs[5];
      result[3] = l6 * r5 + (l3 * r4 + p3);
      float l1b = lhs[1];
      float r3 = rhs[3];
      result[4] = l7 * r5 + (l4 * r4 + l1b * r3);
      float l2 = lhs[2];
      result[5] = r5 * l8 + (l5 * rhs[4] + r3 * l2);
      float p6 = l0 * rhs[6];
      float l3b = lhs[3];
      float r7 = rhs[7];
      float r8 = rhs[8];
      result[6] = l6 * r8 + (l3b * r7 + p6);
      float r6 = rhs[6];
      result[7] = l7 * r8 + (lhs[4] * r7 + l1b * r6);
      result[8] = l8 * r8 + (lhs[5] * rhs[7] + l2 * r6);
      return result;
   }

   /**
    * Multiplies in place: vector is overwritten with matrix times vector and then returned. x, y
    * and z are read first because each output needs all three inputs. Arrays that are too short
    * are returned untouched.
    */
   public static final float[] multiplyVector3(float[] matrix, float[] vector) {
      if (matrix.length < 9 || vector.length < 3) {
         return vector;
      }
      float x = vector[0];
      float y = vector[1];
      float z = vector[2];
      float px = matrix[0] * x;
      float sx = matrix[3] * y + px;
      vector[0] = matrix[6] * z + sx;
      float py = matrix[1] * x;
      float sy = matrix[4] * y + py;
      vector[1] = matrix[7] * z + sy;
      float pz = matrix[2] * x;
      float sz = matrix[5] * y + pz;
      vector[2] = matrix[8] * z + sz;
      return vector;
   }

   /**
    * ext is the 16-word product buffer; reduce reads xx[0] through xx[15] and writes the reduced
    * result into z.
    */
   public static void multiplyMod(int[] x, int[] y, int[] z, int[] ext) {
      Nat256Math.multiply(x, y, ext);
      reduce(ext, z);
   }

   public static final Modifier withFunctionElement(Modifier modifier, UnaryFunction function) {
      return modifier.then(new UnaryFunctionElement(function));
   }

   public static void scanHintParents(InputConnection connection, EditorInfo info, TextView view) {
      if (connection != null && info.hintText == null) {
         for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {}
      }
   }

   /**
    * Bit 4 of defaults selects CommonKeys.DEFAULT_ALIGNMENT in place of the argument. The alpha
    * passed is always 1.0.
    */
   public static Modifier paintWith(Modifier modifier, PaintSource source, AlignmentSpec alignment, EmptySentinel scale, ColorHolder colorFilter, int defaults) {
      AlignmentSpec resolvedAlignment = (defaults & 4) != 0 ? CommonKeys.DEFAULT_ALIGNMENT : alignment;
      return modifier.then(new PaintElement(source, resolvedAlignment, scale, 1.0F, colorFilter));
   }

   /**
    * Composable text function in the runtime's calling convention. changed carries the caller's
    * per-parameter bits and defaults marks parameters that take default values. A restart holding
    * the arguments is attached at the end.
    */
   public static final void basicText(String text, Modifier modifier, TextStyleSpec style, int overflow, boolean softWrap, int maxLines, int minLines, UiComposer composer, int changed, int defaults) {
      composer.startRestartGroup(-1040751001);
      int dirty;
      // Each parameter has a 3-bit slot starting at bit 1: text uses 0xe, modifier 0x70, style
      // 0x380 and so on up the word. When the caller left a slot empty, the composer is asked
      // whether the value changed. A changed text sets 4 (slot value 0b10), and an unchanged one
      // sets 2 (0b01).
      if ((changed & 6) == 0) {
         dirty = (composer.changed(text) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }
      if ((changed & 0x30) == 0) {
         dirty |= composer.changed(modifier) ? 32 : 16;
      }
      if ((changed & 0x180) == 0) {
         dirty |= composer.changed(style) ? 256 : 128;
      }
      // A defaulted parameter gets both low bits of its slot (0xc00 here), so its low bit is set
      // just as for an unchanged value.
      if ((defaults & 8) != 0) {
         dirty |= 0xc00;
      } else if ((changed & 0xc00) == 0) {
         dirty |= composer.changedInstance(null) ? 2048 : 1024;
      }
      int overflowDefault = defaults & 0x10;
      if (overflowDefault != 0) {
         dirty |= 0x6000;
      } else if ((changed & 0x6000) == 0) {
         dirty |= composer.changedInt(overflow) ? 16384 : 8192;
      }
      int softWrapDefault = defaults & 0x20;
      if (softWrapDefault != 0) {
         dirty |= 0x30000;
      } else if ((0x30000 & changed) == 0) {
         dirty |= composer.changedBoolean(softWrap) ? 131072 : 65536;
      }
      if ((0x180000 & changed) == 0) {
         dirty |= composer.changedInt(maxLines) ? 1048576 : 524288;
      }
      int minLinesDefault = defaults & 0x80;
      if (minLinesDefault != 0) {
         dirty |= 0xc00000;
      } else if ((changed & 0xc00000) == 0) {
         dirty |= composer.changedInt(minLines) ? 8388608 : 4194304;
      }
      // The slot at bits 25 to 27 is always marked 0b11. The top slot is checked on null, through
      // changedInstance when bit 0x40000000 of changed is set.
      int dirtyAll = dirty | 0x6000000;
      if ((defaults & 0x200) != 0) {
         dirtyAll = dirty | 0x36000000;
      } else if ((0x30000000 & changed) == 0) {
         dirtyAll |= ((0x40000000 & changed) == 0 ? composer.changed(null) : composer.changedInstance(null)) ? 536870912 : 268435456;
      }
      // A defaulted minLines resolves to 1; below, a defaulted overflow becomes 1 and a defaulted
      // softWrap becomes true.
      int resolvedMinLines = 1;
      int resolvedOverflow;
      boolean resolvedSoftWrap;
      // 306783378 is 0x12492492, the low bit of each slot. The body runs when bit 0 is set or any
      // slot's low bit is clear, meaning some input is marked changed or unknown.
      if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x12492493) != 306783378)) {
         if (overflowDefault != 0) {
            overflow = 1;
         }
         if (softWrapDefault != 0) {
            softWrap = true;
         }
         if (minLinesDefault == 0) {
            resolvedMinLines = minLines;
         }
         ComposeUtils.checkLineBounds(resolvedMinLines, maxLines);
         // A non-null selection registrar leads to ErrorUtils.throwUnsupported and a return before
         // any node is emitted.
         if (composer.consume(SelectionLocals.REGISTRAR) != null) {
            ErrorUtils.throwUnsupported();
            return;
         }
         composer.startReplaceGroup(356914239);
         composer.endGroup(false);
         FontResolver fontResolver = (FontResolver) composer.consume(CompositionLocals.FONT_RESOLVER);
         // Gathers text's slot (0xe) and style's slot shifted down by 3 into 0x70, for the
         // invalidation test below.
         int prefetchDirty = dirtyAll & 0xe | dirtyAll >> 3 & 0x70;
         Executor executor = (Executor) composer.consume(PrefetchSupport.EXECUTOR);
         if (executor != null) {
            int length = text.length();
            // Prefetch needs an executor, SDK 28 or later, a text of 8 to 999 characters and at
            // least 4 processors. The processor test is cached in PrefetchSupport.multiCore after
            // the first call.
            if (Build.VERSION.SDK_INT >= 28 && length >= 8 && length < 1000) {
               if (PrefetchSupport.multiCore == null) {
                  PrefetchSupport.multiCore = Runtime.getRuntime().availableProcessors() >= 4;
               }
               Boolean multiCore = PrefetchSupport.multiCore;
               if (multiCore) {
                  composer.startReplaceGroup(1254274527);
                  LayoutDir layoutDirection = (LayoutDir) composer.consume(CompositionLocals.LAYOUT_DIRECTION);
                  DensityInfo density = (DensityInfo) composer.consume(CompositionLocals.DENSITY);
                  int styleBits = prefetchDirty & 0x70 ^ 0x30;
                  try {
                     // The style slot at 0b10 counts as changed without asking the composer: (0x20
                     // & 0x30) == 32, while 0x20 ^ 0x30 = 0x10 is not above 32. An empty slot
                     // gives 0x30, which is above 32, so the composer is asked. Slots 0b01 and
                     // 0b11 count as unchanged. Text uses the same scheme with 6 and 4.
                     boolean invalid = (styleBits > 32 && composer.changed(style) || (prefetchDirty & 0x30) == 32) | composer.changedInt(layoutDirection.ordinal())
                           | ((prefetchDirty & 0xe ^ 6) > 4 && composer.changed(text) || (prefetchDirty & 6) == 4) | composer.changed(density) | composer.changedInstance(fontResolver);
                     Object task = composer.rememberedValue();
                     // The remembered task is reused unless an input changed or nothing is
                     // remembered yet. A RejectedExecutionException from the executor is
                     // swallowed.
                     if (invalid || task == Sentinels.EMPTY) {
                        TextPrefetchTask newTask = new TextPrefetchTask(style, layoutDirection, text, density, fontResolver);
                        composer.updateRememberedValue(newTask);
                        task = newTask;
                     }
                     executor.execute((Runnable) task);
                  } catch (RejectedExecutionException e) {}
               } else {
                  // Each path that does not prefetch opens the 1250991751 group, so the single
                  // endGroup below closes whichever group was opened.
                  composer.startReplaceGroup(1250991751);
               }
            } else {
               composer.startReplaceGroup(1250991751);
            }
         } else {
            composer.startReplaceGroup(1250991751);
         }
         composer.endGroup(false);
         composer.startReplaceGroup(357875859);
         composer.endGroup(false);
         // The resolved overflow and softWrap values are captured in the same expression that
         // builds the text element, for the restart below.
         Modifier textModifier = modifier.then(new TextElement(text, style, fontResolver, resolvedOverflow = overflow, resolvedSoftWrap = softWrap, maxLines, resolvedMinLines));
         MeasurePolicies policy = MeasurePolicies.EMPTY;
         int keyHash = Long.hashCode(composer.compoundKeyHash);
         Modifier materialized = ModifierUtils.materialize(composer, textModifier);
         LocalMap localMap = composer.currentLocals();
         NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
         // Emits the layout node, creating it while inserting and reusing it otherwise. It then
         // sets measure policy, locals, init hook, modifier and key hash before closing the node
         // group.
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }
         ComposeHelpers.update(composer, NodeSetters.SET_MEASURE_POLICY, policy);
         ComposeHelpers.update(composer, NodeSetters.SET_LOCAL_MAP, localMap);
         ComposeHelpers.applyInit(composer, NodeSetters.APPLY_ON_INIT);
         ComposeHelpers.update(composer, NodeSetters.SET_MODIFIER, materialized);
         ComposeHelpers.setKeyHash(composer, keyHash, NodeSetters.SET_KEY_HASH);
         composer.endGroup(true);
      } else {
         // When the body is skipped, the arguments pass unchanged to the restart.
         composer.skipToGroupEnd();
         resolvedMinLines = minLines;
         resolvedOverflow = overflow;
         resolvedSoftWrap = softWrap;
      }
      // endRestartGroup returns null when this group cannot restart. Otherwise the restart keeps
      // the arguments along with the caller's original changed and defaults.
      RecomposeScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.d = new BasicTextRestart(text, modifier, style, resolvedOverflow, resolvedSoftWrap, maxLines, resolvedMinLines, changed, defaults);
      }
   }


   /**
    * Adds a new Job when the context has none, so the scope always carries a job.
    */
   public static final ContextScope createScope(ContextLike context) {
      return new ContextScope(context.get(CommonKeys.JOB_KEY) == null ? context.plus(new JobImpl(null)) : context);
   }

   // reduces a 16-word product in xx to 8 words in z
   public static void reduce(int[] xx, int[] z) {
      // The upper eight words, read unsigned, are folded into the lower eight through the sums t0
      // to t7 and signed carries cc0 to cc7. Each cc value leaves its low 32 bits in z and passes
      // its arithmetic-shifted high part on, so negative intermediate sums borrow from the next
      // word.
      long xx08 = xx[8] & 0xffffffffL;
      long xx09 = xx[9] & 0xffffffffL;
      long xx10 = xx[10] & 0xffffffffL;
      long xx11 = xx[11] & 0xffffffffL;
      long xx12 = xx[12] & 0xffffffffL;
      long xx13 = xx[13] & 0xffffffffL;
      long xx14 = xx[14] & 0xffffffffL;
      long xx15 = xx[15] & 0xffffffffL;
      // The 6 subtracted here comes back as + 6 on the final carry handed to reduce32.
      long t0 = xx08 - 6L;
      long t1 = xx09 + xx10;
      long t2 = xx10 + xx11 - xx15;
      long t3 = xx11 + xx12;
      long t4 = xx12 + xx13;
      long t5 = xx13 + xx14;
      long t6 = xx14 + xx15;
      long t7 = t5 - (t0 + xx09);
      long cc0 = (xx[0] & 0xffffffffL) - t3 - t7;
      z[0] = (int) cc0;
      long cc1 = (xx[1] & 0xffffffffL) + t1 - t4 - t6 + (cc0 >> 32);
      z[1] = (int) cc1;
      long cc2 = (xx[2] & 0xffffffffL) + t2 - t5 + (cc1 >> 32);
      z[2] = (int) cc2;
      long cc3 = (xx[3] & 0xffffffffL) + (t3 << 1) + t7 - t6 + (cc2 >> 32);
      z[3] = (int) cc3;
      long cc4 = (xx[4] & 0xffffffffL) + (t4 << 1) + xx14 - t1 + (cc3 >> 32);
      z[4] = (int) cc4;
      long cc5 = (xx[5] & 0xffffffffL) + (t5 << 1) - t2 + (cc4 >> 32);
      z[5] = (int) cc5;
      long cc6 = (xx[6] & 0xffffffffL) + (t6 << 1) + t7 + (cc5 >> 32);
      z[6] = (int) cc6;
      long cc7 = (xx[7] & 0xffffffffL) + (xx15 << 1) + t0 - t2 - t4 + (cc6 >> 32);
      z[7] = (int) cc7;
      reduce32(z, (int) ((cc7 >> 32) + 6L));
   }

   /**
    * Composable that creates a DialogWrapper per view and density, identified by a UUID remembered
    * through rememberSaved. It registers a DialogDisposer as a disposable effect and a
    * DialogUpdater as a side effect carrying onDismiss, properties and layout direction.
    */
   public static final void showDialog(NullaryFunction onDismiss, DialogSpec properties, ComposableLambdaImpl content, UiComposer composer, int changed) {
      composer.startRestartGroup(826668973);
      // Only the onDismiss slot (0xe) and the properties slot (0x70) are computed here. content is
      // passed through rememberUpdated instead.
      int dirty = changed | (composer.changedInstance(onDismiss) ? 4 : 2) | (composer.changed(properties) ? 32 : 16);
      boolean matches = true;
      // 146 is 0x92. The body runs if bit 0 is set or any of the low bits of the first three slots
      // is clear.
      if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
         View view = (View) composer.consume(AndroidCompositionLocals_androidKt.f);
         DensityInfo density = (DensityInfo) composer.consume(CompositionLocals.DENSITY);
         LayoutDir layoutDirection = (LayoutDir) composer.consume(CompositionLocals.LAYOUT_DIRECTION);
         ParentComposition parent = RuntimeUtils.rememberParentComposition(composer);
         StateRef currentContent = UpdatedStates.rememberUpdated(content, composer);
         Object[] inputs = new Object[0];
         // The UUID supplier is remembered first and then handed to rememberSaved, which produces
         // the id.
         Object uuidFactory = composer.rememberedValue();
         EmptySentinel empty = Sentinels.EMPTY;
         if (uuidFactory == empty) {
            uuidFactory = Suppliers.RANDOM_UUID;
            composer.updateRememberedValue(uuidFactory);
         }
         UUID uuid = (UUID) ComposeUtils.rememberSaved(inputs, (NullaryFunction) uuidFactory, composer, 48);
         boolean invalid = composer.changed(view) | composer.changed(density);
         Object dialogValue = composer.rememberedValue();
         // A new dialog is built when view or density changed or nothing is remembered yet. Its
         // layout gets the parent composition and the wrapped content, and creates its composition
         // immediately. With neither a parent context nor window attachment, Checks.illegalState
         // is called and the function returns.
         if (invalid || dialogValue == empty) {
            DialogWrapper newDialog = new DialogWrapper(onDismiss, properties, view, layoutDirection, density, uuid);
            ContentLambda lambda = new ContentLambda(1, currentContent);
            ComposableLambdaImpl dialogContent = new ComposableLambdaImpl(346960332, lambda, true);
            DialogLayout layout = newDialog.layout;
            layout.setParentCompositionContext(parent);
            layout.content.setValue(dialogContent);
            layout.createOnAttach = true;
            if (layout.parentContext == null && !layout.isAttachedToWindow()) {
               Checks.illegalState("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.");
               return;
            }
            layout.createComposition();
            composer.updateRememberedValue(newDialog);
            dialogValue = newDialog;
         }
         DialogWrapper dialog = (DialogWrapper) dialogValue;
         boolean dialogChanged = composer.changedInstance(dialog);
         Object disposer = composer.rememberedValue();
         if (dialogChanged || disposer == empty) {
            disposer = new DialogDisposer(dialog, 0);
            composer.updateRememberedValue(disposer);
         }
         Effects.disposableEffect(dialog, (UnaryFunction) disposer, composer);
         // The updater is rebuilt when the dialog instance changed, the onDismiss slot is 0b10
         // (value 4), the properties slot is 0b10 (value 32), or the layout direction changed.
         boolean updateInvalid = composer.changedInstance(dialog) | (dirty & 0xe) == 4 | ((dirty & 0x70) != 32 ? false : matches) | composer.changedInt(layoutDirection.ordinal());
         Object updater = composer.rememberedValue();
         if (updateInvalid || updater == empty) {
            updater = new DialogUpdater(dialog, onDismiss, properties, layoutDirection);
            composer.updateRememberedValue(updater);
         }
         Effects.sideEffect((NullaryFunction) updater, composer);
      } else {
         composer.skipToGroupEnd();
      }
      RecomposeScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.d = new DialogRestart(onDismiss, properties, content, changed, 1);
      }
   }

   /**
    * Folds a carry word x into the 8-word z: x is added at words 0 and 7 and subtracted at words 3
    * and 6, with carries passed between words. Afterwards, addPInv runs once if a carry is left,
    * or if the top word is all ones and z is at least SIGN_TABLE_S.
    */
   public static void reduce32(int[] z, int x) {
      long carry;
      if (x != 0) {
         long xx = x & 0xffffffffL;
         long sum0 = (z[0] & 0xffffffffL) + xx;
         z[0] = (int) sum0;
         long carry0 = sum0 >> 32;
         // A carry out of word 0 passes through words 1 and 2 only when it is non-zero. What
         // remains joins word 3's sum.
         if (carry0 != 0L) {
            long sum1 = carry0 + (z[1] & 0xffffffffL);
            z[1] = (int) sum1;
            long sum2 = (sum1 >> 32) + (z[2] & 0xffffffffL);
            z[2] = (int) sum2;
            carry0 = sum2 >> 32;
         }
         long sum3 = (z[3] & 0xffffffffL) - xx + carry0;
         z[3] = (int) sum3;
         long carry3 = sum3 >> 32;
         if (carry3 != 0L) {
            long sum4 = carry3 + (z[4] & 0xffffffffL);
            z[4] = (int) sum4;
            long sum5 = (sum4 >> 32) + (z[5] & 0xffffffffL);
            z[5] = (int) sum5;
            carry3 = sum5 >> 32;
         }
         long sum6 = (z[6] & 0xffffffffL) - xx + carry3;
         z[6] = (int) sum6;
         long sum7 = (0xffffffffL & z[7]) + xx + (sum6 >> 32);
         z[7] = (int) sum7;
         carry = sum7 >> 32;
      } else {
         carry = 0L;
      }
      // With no carry left, the full Nat256Math.isAtLeast comparison runs only when the top word
      // equals -1 (all ones).
      if (carry == 0L && (z[7] != -1 || !Nat256Math.isAtLeast(z, SIGN_TABLE_S))) {
         return;
      }
      addPInv(z);
   }

   /**
    * Composable that emits one layout node with the remembered BOX measure policy. It runs content
    * inside that node's group before closing it.
    */
   public static final void simpleLayout(Modifier modifier, BinaryFunction content, UiComposer composer, int changed) {
      composer.startRestartGroup(1090521195);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = (composer.changed(modifier) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }
      if ((changed & 0x30) == 0) {
         dirty |= composer.changedInstance(content) ? 32 : 16;
      }
      if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
         Object policyValue = composer.rememberedValue();
         if (policyValue == Sentinels.EMPTY) {
            policyValue = MeasurePolicies.BOX;
            composer.updateRememberedValue(policyValue);
         }
         LayoutPolicy policy = (LayoutPolicy) policyValue;
         int keyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap localMap = composer.currentLocals();
         Modifier materialized = ModifierUtils.materialize(composer, modifier);
         NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
         // This reduces to (dirty >> 3) & 0xe: content's own slot, bits 4 to 6 of dirty, moved
         // into the first slot for its call. For example, dirty 0x20 gives 4.
         int contentChanged = (dirty << 3 & 0x70 | (dirty >> 3 & 0xe | 0x180)) << 6 & 0x380 | 6;
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }
         ComposeHelpers.update(composer, NodeSetters.SET_MEASURE_POLICY, policy);
         ComposeHelpers.update(composer, NodeSetters.SET_LOCAL_MAP, localMap);
         ComposeHelpers.setKeyHash(composer, keyHash, NodeSetters.SET_KEY_HASH);
         ComposeHelpers.applyInit(composer, NodeSetters.APPLY_ON_INIT);
         ComposeHelpers.update(composer, NodeSetters.SET_MODIFIER, materialized);
         content.invoke(composer, contentChanged >> 6 & 0xe);
         composer.endGroup(true);
      } else {
         composer.skipToGroupEnd();
      }
      RecomposeScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.d = new SimpleLayoutRestart(modifier, content, changed);
      }
   }

   /**
    * EMPTY is written into the slot first. Then, if the previous value is not the same object as
    * expected, the mismatch is raised through RuntimeErrors.
    */
   public static final void clearSlot(SlotWriter writer, int index, Object expected) {
      int dataIndex = writer.dataIndex(index);
      Object[] slots = writer.slots;
      Object previous = slots[dataIndex];
      slots[dataIndex] = Sentinels.EMPTY;
      if (expected == previous) {
         return;
      }
      RuntimeErrors.raise("Slot table is out of sync (expected " + expected + ", got " + previous + ")");
   }

   /**
    * Pushes each child layout node's head node, last child first, so popping from the end with
    * popLast yields the first child first.
    */
   public static final void addChildHeads(NodeVector target, ModifierNode node) {
      NodeVector children = requireLayoutNode(node).getChildren();
      int index = children.size - 1;
      Object[] content = children.content;
      // When size - 1 is not below the backing array's length, nothing is added.
      if (index < content.length) {
         for (; index >= 0; index--) {
            target.add(((LayoutNodeImpl) content[index]).nodes.head);
         }
      }
   }

   /**
    * Deactivated nodes are skipped. Otherwise a SemanticsUpdate is put into the pending entries
    * under the node's semantics id.
    */
   public static final void invalidateSemantics(NodeDelegate node) {
      LayoutNodeImpl layoutNode = requireLayoutNode(node);
      if (!layoutNode.deactivated) {
         AccessibilityHelper helper = ((HostView) OwnerUtils.requireOwner(layoutNode)).accessibilityHelper;
         if (helper != null) {
            helper.pendingUpdates.entries.put(layoutNode.semanticsId, new SemanticsUpdate(helper, layoutNode));
         }
      }
   }

   /**
    * Both sizes pack width in the high and height in the low 32 bits as float bits. The smaller
    * ratio wins: a 200x100 source into a 100x100 destination gives min(0.5, 1.0) = 0.5.
    */
   public static final float minScale(long srcSize, long dstSize) {
      return Math.min(Float.intBitsToFloat((int) (dstSize >> 32)) / Float.intBitsToFloat((int) (srcSize >> 32)),
            Float.intBitsToFloat((int) (dstSize & 0xffffffffL)) / Float.intBitsToFloat((int) (srcSize & 0xffffffffL)));
   }

   /**
    * Returns the wrapped coordinator only when node is its coordinator's tail and kind includes
    * the node itself; otherwise it returns the node's own coordinator.
    */
   public static final NodeCoordinator requireCoordinator(NodeDelegate node, int kind) {
      NodeCoordinator coordinator = ((ModifierNode) node).node.coordinator;
      if (coordinator.getTail() != node || !NodeKinds.includesSelf(kind)) {
         return coordinator;
      }
      return coordinator.wrapped;
   }

   /**
    * Returns null for a null or empty vector; otherwise removes and returns the last entry.
    */
   public static final ModifierNode popLast(NodeVector vector) {
      if (vector != null) {
         int size = vector.size;
         if (size != 0) {
            size--;
            return (ModifierNode) vector.removeAt(size);
         }
      }
      return null;
   }

   /**
    * Both the node and its coordinator's tail must be attached, with failures reported through
    * LayoutChecks.fail. Kind 2 is passed to requireCoordinator.
    */
   public static final NodeCoordinator requireLayoutCoordinates(NodeDelegate node) {
      if (!((ModifierNode) node).node.attached) {
         LayoutChecks.fail("Cannot get LayoutCoordinates, Modifier.Node is not attached.");
      }
      NodeCoordinator coordinator = requireCoordinator(node, 2);
      if (!coordinator.getTail().attached) {
         LayoutChecks.fail("LayoutCoordinates is not attached.");
      }
      return coordinator;
   }

   /**
    * Removes items whose location lies in [start, end), beginning at the match or insertion point
    * for start. A miss result of -(p + 1) turns back into p by incrementing and negating, so -3
    * becomes -2 and then 2.
    */
   public static final void removeRange(List list, int start, int end) {
      int index = binarySearchByLocation(start, list);
      if (index < 0) {
         index++;
         index = -index;
      }
      while (index < list.size() && ((PrioritizedItem) list.get(index)).location < end) {
         PrioritizedItem removed = (PrioritizedItem) list.remove(index);
      }
   }

   /**
    * A node without a coordinator throws the exception built by ExceptionUtils.newIllegalState.
    */
   public static final LayoutNodeImpl requireLayoutNode(NodeDelegate node) {
      NodeCoordinator coordinator = ((ModifierNode) node).node.coordinator;
      if (coordinator == null) {
         throw ExceptionUtils.newIllegalState("Cannot obtain node coordinator. Is the Modifier.Node attached?");
      }
      return coordinator.layoutNode;
   }

   /**
    * Only RGB-model spaces whose white point differs from the default by more than
    * whitePointsEqual's tolerance are rebuilt. The adaptation matrix is multiplied on the left of
    * the space's transform, and a new RgbSpace gets the default white point. Any other space is
    * returned as is.
    */
   public static ColorSpaceLike adaptToDefaultWhitePoint(ColorSpaceLike colorSpace) {
      WhitePoint target = DelayHelper.defaultWhitePoint;
      if (ColorModels.sameModel(colorSpace.model, 12884901888L)) {
         RgbSpace rgb = (RgbSpace) colorSpace;
         WhitePoint source = rgb.whitePoint;
         if (!whitePointsEqual(source, target)) {
            float[] targetXyz = target.toXyz();
            float[] transform = multiplyMatrix3(chromaticAdaptation(Adaptations.DEFAULT.matrix, source.toXyz(), targetXyz), rgb.transform);
            return new RgbSpace(rgb.name, rgb.primaries, target, transform, rgb.encodeFn, rgb.decodeFn, rgb.minValue, rgb.maxValue, rgb.transferParams, -1);
         }
      }
      return colorSpace;
   }

   /**
    * Throws when the node's layout node has no owner.
    */
   public static final NodeOwner requireOwner(NodeDelegate node) {
      NodeOwner owner = requireLayoutNode(node).owner;
      if (owner == null) {
         throw ExceptionUtils.newIllegalState("This node does not have an owner.");
      }
      return owner;
   }

   /**
    * Resumes a continuation with result. A plain continuation resumes directly. A dispatched one
    * is either handed to its dispatcher, queued on the current event loop, or resumed on this
    * thread inside the loop.
    */
   public static final void resumeCancellable(ContinuationLike continuation, Object result) {
      if (continuation instanceof DispatchedContinuationImpl) {
         DispatchedContinuationImpl dispatched = (DispatchedContinuationImpl) continuation;
         DispatcherLike dispatcher = dispatched.dispatcher;
         BaseContinuation delegate = dispatched.continuation;
         Throwable failure = ResultUtils.exceptionOrNull(result);
         Object state;
         if (failure == null) {
            state = result;
         } else {
            // A failed result is carried as a FailedState holding its exception.
            state = new FailedState(failure, false);
         }
         // The state and resume mode 1 are stored before dispatching, so the dispatched run finds
         // them.
         if (dispatcher.isDispatchNeeded(delegate.getContext())) {
            dispatched.state = state;
            dispatched.resumeMode = 1;
            dispatcher.dispatch(delegate.getContext(), dispatched);
            return;
         }
         EventLoopLike eventLoop = EventLoops.current();
         // With a use count of 4294967296 (2^32) or more, the continuation is queued on the loop
         // rather than resumed here.
         if (eventLoop.useCount >= 4294967296L) {
            dispatched.state = state;
            dispatched.resumeMode = 1;
            eventLoop.enqueue(dispatched);
         } else {
            eventLoop.incrementUseCount(true);
            try {
               JobLike job = (JobLike) delegate.getContext().get(CommonKeys.JOB_KEY);
               // A job that is no longer active turns the resume into a failure with the job's
               // cancellation exception.
               if (job != null && !job.isActive()) {
                  dispatched.resumeWith(ResultFactory.failure(job.getCancellationException()));
               } else {
                  Object countOrElement = dispatched.countOrElement;
                  ContextLike context = delegate.getContext();
                  // Thread context elements are installed around the resume. The finally block
                  // restores them unless an undispatched marker exists and reports that it should
                  // not clear them.
                  Object oldValue = RuntimeUtils.updateThreadContext(context, countOrElement);
                  UndispatchedMarker marker;
                  if (oldValue != RuntimeUtils.NO_THREAD_ELEMENTS) {
                     marker = UndispatchedUtils.updateUndispatched(delegate, context, oldValue);
                  } else {
                     marker = null;
                  }
                  try {
                     delegate.resumeWith(result);
                  } finally {
                     if (marker == null || marker.clearThreadContext()) {
                        RuntimeUtils.restoreThreadContext(context, oldValue);
                     }
                  }
               }
               // Queued events are drained before the use count is released.
               while (eventLoop.processNextEvent()) {}
            } catch (Throwable e) {
               try {
                  dispatched.handleFatal(e);
               } catch (Throwable fatal) {
                  eventLoop.decrementUseCount(true);
                  throw fatal;
               }
            }
            eventLoop.decrementUseCount(true);
         }
         return;
      }
      continuation.resumeWith(result);
   }

   /**
    * Adds 1 at words 0 and 7 and subtracts 1 at words 3 and 6, passing carries as reduce32 does.
    * Any carry out of word 7 is dropped by the int cast.
    */
   public static void addPInv(int[] z) {
      long sum0 = (z[0] & 0xffffffffL) + 1L;
      z[0] = (int) sum0;
      long carry0 = sum0 >> 32;
      if (carry0 != 0L) {
         long sum1 = carry0 + (z[1] & 0xffffffffL);
         z[1] = (int) sum1;
         long sum2 = (sum1 >> 32) + (z[2] & 0xffffffffL);
         z[2] = (int) sum2;
         carry0 = sum2 >> 32;
      }
      long sum3 = (z[3] & 0xffffffffL) - 1L + carry0;
      z[3] = (int) sum3;
      long carry3 = sum3 >> 32;
      if (carry3 != 0L) {
         long sum4 = carry3 + (z[4] & 0xffffffffL);
         z[4] = (int) sum4;
         long sum5 = (sum4 >> 32) + (z[5] & 0xffffffffL);
         z[5] = (int) sum5;
         carry3 = sum5 >> 32;
      }
      long sum6 = (z[6] & 0xffffffffL) - 1L + carry3;
      z[6] = (int) sum6;
      z[7] = (int) ((0xffffffffL & z[7]) + 1L + (sum6 >> 32));
   }

   /**
    * Searches only when kindSet has bit 2, returning the first LayoutModifier among the node and
    * its delegates. Delegating nodes that have bit 2 are entered through their delegate; other
    * nodes move on through child.
    */
   public static final LayoutModifier findLayoutModifier(ModifierNode node) {
      if ((node.kindSet & 2) != 0) {
         if (node instanceof LayoutModifier) {
            return (LayoutModifier) node;
         }
         if (node instanceof DelegatingNode) {
            ModifierNode current = ((DelegatingNode) node).delegate;
            while (current != null) {
               if (current instanceof LayoutModifier) {
                  return (LayoutModifier) current;
               }
               if (current instanceof DelegatingNode && (current.kindSet & 2) != 0) {
                  current = ((DelegatingNode) current).delegate;
                  continue;
               }
               current = current.child;
            }
         }
      }
      return null;
   }

   /**
    * Squares x into ext and reduces into z, then keeps squaring z, for count squarings in total.
    * For example, count 3 gives x^8. A count below 1 still performs one squaring.
    */
   public static void squareRepeatedMod(int count, int[] x, int[] z, int[] ext) {
      Nat256Math.square(x, ext);
      while (true) {
         reduce(ext, z);
         if (--count <= 0) {
            return;
         }
         Nat256Math.square(z, ext);
      }
   }

   /**
    * Puts each pair into a Bundle by the value's runtime type, in a fixed order of checks.
    * CharSequence comes before Serializable, so a String is stored with putCharSequence. A null
    * value is stored with putString. An unsupported type throws IllegalArgumentException naming
    * the type and the key.
    */
   public static final Bundle bundleOf(KeyValuePair... pairs) {
      Bundle bundle = new Bundle(pairs.length);
      for (KeyValuePair pair : pairs) {
         String key = (String) pair.first;
         Object value = pair.second;
         if (value == null) {
            bundle.putString(key, null);
         } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
         } else if (value instanceof Byte) {
            bundle.putByte(key, ((Number) value).byteValue());
         } else if (value instanceof Character) {
            bundle.putChar(key, (Character) value);
         } else if (value instanceof Double) {
            bundle.putDouble(key, ((Number) value).doubleValue());
         } else if (value instanceof Float) {
            bundle.putFloat(key, ((Number) value).floatValue());
         } else if (value instanceof Integer) {
            bundle.putInt(key, ((Number) value).intValue());
         } else if (value instanceof Long) {
            bundle.putLong(key, ((Number) value).longValue());
         } else if (value instanceof Short) {
            bundle.putShort(key, ((Number) value).shortValue());
         } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
         } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
         } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
         } else if (value instanceof boolean[]) {
            bundle.putBooleanArray(key, (boolean[]) value);
         } else if (value instanceof byte[]) {
            bundle.putByteArray(key, (byte[]) value);
         } else if (value instanceof char[]) {
            bundle.putCharArray(key, (char[]) value);
         } else if (value instanceof double[]) {
            bundle.putDoubleArray(key, (double[]) value);
         } else if (value instanceof float[]) {
            bundle.putFloatArray(key, (float[]) value);
         } else if (value instanceof int[]) {
            bundle.putIntArray(key, (int[]) value);
         } else if (value instanceof long[]) {
            bundle.putLongArray(key, (long[]) value);
         } else if (value instanceof short[]) {
            bundle.putShortArray(key, (short[]) value);
         } else if (value instanceof Object[]) {
            // Object arrays are placed by component type: a String[] uses putStringArray, for
            // example. An array whose component type is not Parcelable, String, CharSequence or
            // Serializable is rejected.
            Class componentType = value.getClass().getComponentType();
            if (Parcelable.class.isAssignableFrom(componentType)) {
               bundle.putParcelableArray(key, (Parcelable[]) value);
            } else if (String.class.isAssignableFrom(componentType)) {
               bundle.putStringArray(key, (String[]) value);
            } else if (CharSequence.class.isAssignableFrom(componentType)) {
               bundle.putCharSequenceArray(key, (CharSequence[]) value);
            } else {
               if (!Serializable.class.isAssignableFrom(componentType)) {
                  String canonicalName = componentType.getCanonicalName();
                  throw new IllegalArgumentException("Illegal value array type " + canonicalName + " for key \""
                        + key + "\"");
               }
               bundle.putSerializable(key, (Serializable) value);
            }
         } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
         } else if (value instanceof IBinder) {
            bundle.putBinder(key, (IBinder) value);
         } else if (value instanceof Size) {
            bundle.putSize(key, (Size) value);
         } else {
            if (!(value instanceof SizeF)) {
               String canonicalName = value.getClass().getCanonicalName();
               throw new IllegalArgumentException("Illegal value type " + canonicalName + " for key \"" + key + "\"");
            }
            bundle.putSizeF(key, (SizeF) value);
         }
      }
      return bundle;
   }

   /**
    * A scope with no Job is reported as an illegal state through ErrorUtils.
    */
   public static final void cancel(CoroutineScopeLike scope, CancelCause cause) {
      JobLike job = (JobLike) scope.getCoroutineContext().get(CommonKeys.JOB_KEY);
      if (job != null) {
         job.cancel(cause);
         return;
      }
      ErrorUtils.throwIllegalState(scope, "Scope cannot be cancelled because it does not have a job: ");
   }

   /**
    * Range is checked before order. With startIndex 3, endIndex 2 and size 5, the illegal-argument
    * path runs; with endIndex 6, the out-of-bounds path runs.
    */
   public static void checkStartEnd(int startIndex, int endIndex, int size) {
      if (startIndex >= 0 && endIndex <= size) {
         if (startIndex <= endIndex) {
            return;
         }
         Checks.illegalArgument(ExceptionUtils.formatRange(startIndex, endIndex, "startIndex: ", " > endIndex: "));
         return;
      }
      IndexErrors.outOfBounds("startIndex: ", startIndex, ", endIndex: ", endIndex, size);
   }

   /**
    * Subtracts y from x into z. On a nonzero result from Nat256Math.subtract, it subtracts 1 at
    * words 0 and 7 and adds 1 at words 3 and 6, the reverse of addPInv's pattern. The top borrow
    * is dropped by the int cast.
    */
   public static void decrementCarry(int[] x, int[] y, int[] z) {
      if (Nat256Math.subtract(x, y, z) != 0) {
         long sum0 = (z[0] & 0xffffffffL) - 1L;
         z[0] = (int) sum0;
         long carry0 = sum0 >> 32;
         if (carry0 != 0L) {
            long sum1 = carry0 + (z[1] & 0xffffffffL);
            z[1] = (int) sum1;
            long sum2 = (sum1 >> 32) + (z[2] & 0xffffffffL);
            z[2] = (int) sum2;
            carry0 = sum2 >> 32;
         }
         long sum3 = (z[3] & 0xffffffffL) + 1L + carry0;
         z[3] = (int) sum3;
         long carry3 = sum3 >> 32;
         if (carry3 != 0L) {
            long sum4 = carry3 + (z[4] & 0xffffffffL);
            z[4] = (int) sum4;
            long sum5 = (sum4 >> 32) + (z[5] & 0xffffffffL);
            z[5] = (int) sum5;
            carry3 = sum5 >> 32;
         }
         long sum6 = (z[6] & 0xffffffffL) + 1L + carry3;
         z[6] = (int) sum6;
         z[7] = (int) ((z[7] & 0xffffffffL) - 1L + (sum6 >> 32));
      }
   }

   /**
    * Same checks as checkStartEnd, with fromIndex and toIndex wording.
    */
   public static void checkFromTo(int fromIndex, int toIndex, int size) {
      if (fromIndex >= 0 && toIndex <= size) {
         if (fromIndex <= toIndex) {
            return;
         }
         Checks.illegalArgument(ExceptionUtils.formatRange(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
         return;
      }
      IndexErrors.outOfBounds("fromIndex: ", fromIndex, ", toIndex: ", toIndex, size);
   }

   /**
    * Only the maximum along the scroll axis is checked, against Integer.MAX_VALUE; the cross axis
    * is not checked.
    */
   public static final void checkScrollConstraints(long constraints, ScrollAxis orientation) {
      if (orientation == ScrollAxis.Vertical) {
         if (ConstraintUtils.maxHeight(constraints) == Integer.MAX_VALUE) {
            StateErrors.illegalState("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.");
            return;
         }
      } else if (ConstraintUtils.maxWidth(constraints) == Integer.MAX_VALUE) {
         StateErrors.illegalState("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.");
         return;
      }
   }

   /**
    * Returns inverse(M) × diag(ratio) × M, where ratio is the per-channel quotient of the
    * destination and source white points after both are converted by M in place. The arrays passed
    * in are therefore overwritten. Equal white points give ratios of 1 and a result of inverse(M)
    * × M.
    */
   public static final float[] chromaticAdaptation(float[] matrix, float[] srcWhitePoint, float[] dstWhitePoint) {
      multiplyVector3(matrix, srcWhitePoint);
      multiplyVector3(matrix, dstWhitePoint);
      float[] ratio = {dstWhitePoint[0] / srcWhitePoint[0], dstWhitePoint[1] / srcWhitePoint[1], dstWhitePoint[2] / srcWhitePoint[2]};
      float[] inverse = invertMatrix3(matrix);
      float ratio0 = ratio[0];
      float scaled0 = matrix[0] * ratio0;
      float ratio1 = ratio[1];
      float scaled1 = matrix[1] * ratio1;
      float ratio2 = ratio[2];
      return multiplyMatrix3(inverse,
            new float[]{scaled0, scaled1, matrix[2] * ratio2, matrix[3] * ratio0, matrix[4] * ratio1, matrix[5] * ratio2, ratio0 * matrix[6], ratio1 * matrix[7], ratio2 * matrix[8]});
   }

   public static final Modifier withSizeSpec(Modifier modifier, SizeSpec spec) {
      return modifier.then(new SizeSpecElement(spec));
   }

   /**
    * A node group adds its node. Any other group recurses into its direct children. The fourth of
    * the five ints per group is used as its span: group + span is the end, and each child's span
    * steps to its next sibling.
    */
   public static final void collectNodes(SlotReader reader, ArrayList list, int group) {
      boolean isNode = reader.isNode(group);
      int[] groups = reader.groups;
      if (isNode) {
         list.add(reader.node(group));
         return;
      }
      int end = groups[group * 5 + 3] + group;
      for (int child = group + 1; child < end; child += groups[child * 5 + 3]) {
         collectNodes(reader, list, child);
      }
   }

   /**
    * True for the same object, or when both x and y differ by less than 0.001.
    */
   public static final boolean whitePointsEqual(WhitePoint first, WhitePoint second) {
      if (first == second) {
         return true;
      }
      return Math.abs(first.x - second.x) < 0.001F && Math.abs(first.y - second.y) < 0.001F;
   }

   public static final Modifier withPadding(Modifier modifier, PaddingSpec padding) {
      return modifier.then(new PaddingElement(padding));
   }

   /**
    * Starts block undispatched in a ScopeCoroutine that shares the continuation's context.
    */
   public static final Object runInScope(BinaryFunction block, ContinuationLike continuation) {
      ScopeCoroutine coroutine = new ScopeCoroutine(continuation, continuation.getContext());
      return CoroutineStarts.startUndispatched(coroutine, coroutine, block);
   }

   /**
    * Identical spaces get a SameSpaceConnector, two RGB-model spaces get an RgbConnector, and
    * anything else gets the general ColorConnector.
    */
   public static final ColorConnector connect(ColorSpaceLike source, ColorSpaceLike destination) {
      if (source == destination) {
         return new SameSpaceConnector(source, source, 1);
      }
      if (ColorModels.sameModel(source.model, 12884901888L) && ColorModels.sameModel(destination.model, 12884901888L)) {
         return new RgbConnector((RgbSpace) source, (RgbSpace) destination);
      }
      return new ColorConnector(source, destination, 0);
   }

   public static SharedCache getSharedCache() {
      if (SharedCache.instance != null) {
         return SharedCache.instance;
      }
      synchronized (SharedCache.class) {
         if (SharedCache.instance == null) {
            SharedCache.instance = new SharedCache();
         }
      }
      return SharedCache.instance;
   }

   public abstract FieldElement divide(FieldElement other);

   /**
    * Writes the value as exactly getEncodedLength big-endian bytes at offset. A leading zero from
    * toByteArray is skipped unless it is the only byte, and shorter results are left-padded with
    * zeros. With length 32 and value 255, toByteArray gives 00 FF; the zero is skipped, and 31
    * zero bytes precede FF.
    */
   public void encodeTo(int offset, byte[] out) {
      BigInteger value = toBigInteger();
      int length = getEncodedLength();
      BigInteger zero = BigIntegerUtils.ZERO;
      byte[] bytes = value.toByteArray();
      // A result of exactly the field length is copied as is. For a 32-byte field with the top bit
      // set, toByteArray returns 33 bytes and the code takes the trimming path instead.
      if (bytes.length == length) {
         System.arraycopy(bytes, 0, out, offset, length);
         return;
      }
      int start;
      if (bytes[0] == 0) {
         int bytesLength = bytes.length;
         start = 1;
         if (bytesLength == 1) {
            start = 0;
         }
      } else {
         start = 0;
      }
      int count = bytes.length - start;
      if (count <= length) {
         int padEnd = length - count + offset;
         Arrays.fill(out, offset, padEnd, (byte) 0);
         System.arraycopy(bytes, start, out, padEnd, count);
         return;
      }
      // A value needing more bytes than the field length goes to Checks.illegalArgument.
      Checks.illegalArgument("standard length exceeded for value");
   }

   /**
    * Same trimming and padding as encodeTo, but returned as an array. An exact-length toByteArray
    * result is returned directly.
    */
   public byte[] getEncoded() {
      int length = getEncodedLength();
      BigInteger value = toBigInteger();
      BigInteger zero = BigIntegerUtils.ZERO;
      byte[] bytes = value.toByteArray();
      if (bytes.length == length) {
         return bytes;
      }
      int start = 0;
      if (bytes[0] == 0 && bytes.length != 1) {
         start = 1;
      }
      int count = bytes.length - start;
      if (count <= length) {
         byte[] padded = new byte[length];
         System.arraycopy(bytes, start, padded, length - count, count);
         return padded;
      }
      Checks.illegalArgument("standard length exceeded for value");
      return null;
   }

   /**
    * The field size in bits rounded up to whole bytes: 256 gives 32 and 521 gives 66.
    */
   public int getEncodedLength() {
      return (getFieldSize() + 7) / 8;
   }

   public abstract int getFieldSize();

   public abstract FieldElement negate();

   /**
    * For a non-negative value, a bit length of 1 means the value is exactly 1.
    */
   public boolean isOne() {
      return bitLength() == 1;
   }

   public boolean isZero() {
      return toBigInteger().signum() == 0;
   }

   public abstract FieldElement multiplyBy(FieldElement other);

   /**
    * Computes this × b - x × y with the subclass's arithmetic.
    */
   public FieldElement multiplyMinusProduct(FieldElement b, FieldElement x, FieldElement y) {
      return multiplyBy(b).subtract(x.multiplyBy(y));
   }

   /**
    * Computes this × b + x × y with the subclass's arithmetic.
    */
   public FieldElement multiplyPlusProduct(FieldElement b, FieldElement x, FieldElement y) {
      return multiplyBy(b).add(x.multiplyBy(y));
   }

   public abstract FieldElement invert();

   public abstract FieldElement add(FieldElement other);

   public abstract FieldElement addOne();

   public abstract FieldElement sqrtSelf();

   public abstract FieldElement squareSelf();

   public int bitLength() {
      return toBigInteger().bitLength();
   }

   /**
    * Computes this squared plus x × y.
    */
   public FieldElement multiplyAndSquare(FieldElement x, FieldElement y) {
      return squareSelf().add(x.multiplyBy(y));
   }

   /**
    * Squares count times, giving this^(2^count). A count of 0 or less returns this.
    */
   public FieldElement squareRepeatedSelf(int count) {
      FieldElement result = this;
      for (int index = 0; index < count; index++) {
         result = result.squareSelf();
      }
      return result;
   }

   public abstract FieldElement subtract(FieldElement other);

   /**
    * True when the integer value is odd.
    */
   public boolean testLowBit() {
      return toBigInteger().testBit(0);
   }

   public abstract BigInteger toBigInteger();

   /**
    * Kind 28 prints lowercase hexadecimal without a prefix or leading zeros; other kinds use
    * Object's toString.
    */
   @Override
   public String toString() {
      switch (kind) {
         case 28:
            return toBigInteger().toString(16);
         default:
            return super.toString();
      }
   }
}
