/*
 * Renders an unlock flow in Compose and also holds static helpers for accessibility, compression,
 * little-endian I/O, certificate pins, six-word modular arithmetic and perspective grid sampling.
 * authContent decides what to show from the view model's unlocked flag, the vault session and a
 * saved isAuthenticating flag, and routes to biometricFallback, the supplied content lambda,
 * pinOrBiometricPrompt, or the placeholder with an optional biometricEntry overlay. Dialogs go
 * through SecureScaffold. Each composable reads its remembered values from composer slots in a
 * fixed order, so those calls must not be reordered or made conditional without their own group.
 * The class is also an abstract typed-value reader whose subclasses supply four primitive reads.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Region;
import android.hardware.camera2.CameraDevice;
import android.os.Trace;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.VaultSession;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

/**
 * Subclasses implement readLongValue, readIntValue, readByteValue and readShortValue. Every other
 * untyped read here ends in failUntyped. Nested structures and messages are read through this same
 * instance, because beginStruct and beginMessage return this.
 */
public abstract class ModifierChains implements ObjectValue, TypedReader {
   public static final ColorRole SURFACE = ColorRole.Surface;
   public static final ColorRole ON_SURFACE = ColorRole.OnSurface;
   public static final ColorRole SURFACE_CONTAINER = ColorRole.SurfaceContainer;
   public static final ColorRole ON_SURFACE_VARIANT = ColorRole.OnSurfaceVariant;
   /**
    * These aliases are the same references as ON_SURFACE and ON_SURFACE_VARIANT, so an identity
    * comparison against either name matches.
    */
   public static final ColorRole ON_SURFACE_ALIAS = ON_SURFACE;
   public static final ColorRole ON_SURFACE_VARIANT_ALIAS = ON_SURFACE_VARIANT;
   /**
    * Each shared config is built once when the class loads, from an integer key, a small object
    * constructed with an index, and false. Call sites reuse these instances instead of allocating
    * new ones.
    */
   public static final DefaultConfig CONFIG_1 = new DefaultConfig(-2129289892, new ShapeRadius(20), false);
   public static final DefaultConfig CONFIG_2 = new DefaultConfig(1456365649, new ShapeRadius(26), false);
   public static final DefaultConfig CONFIG_3 = new DefaultConfig(-1099819064, new ShapeRadius(27), false);
   public static final DefaultConfig CONFIG_4 = new DefaultConfig(318304044, new ConfigGenerator(7), false);
   public static final DefaultConfig CONFIG_5 = new DefaultConfig(-629747922, new ConfigGenerator(8), false);
   public static final DefaultConfig CONFIG_6 = new DefaultConfig(-146740301, new ShapeRadius(28), false);
   public static final DefaultConfig CONFIG_7 = new DefaultConfig(-620766284, new ShapeRadius(29), false);
   public static final DefaultConfig CONFIG_8 = new DefaultConfig(-1863929021, new ShapeRadius(21), false);
   public static final DefaultConfig CONFIG_9 = new DefaultConfig(-2000491206, new ShapeRadius(22), false);
   public static final DefaultConfig CONFIG_10 = new DefaultConfig(-1643465373, new ShapeRadius(23), false);
   public static final DefaultConfig CONFIG_11 = new DefaultConfig(854084652, new ConfigGenerator(6), false);
   public static final DefaultConfig CONFIG_12 = new DefaultConfig(1094345013, new ShapeRadius(24), false);
   public static final DefaultConfig CONFIG_13 = new DefaultConfig(-1881367458, new ShapeRadius(25), false);
   public static final DefaultConfig CONFIG_14 = new DefaultConfig(-132228546, new IntConfigFactory(11), false);
   public static final DefaultConfig CONFIG_15 = new DefaultConfig(1910960187, new PromptAction(12), false);
   public static final DefaultConfig CONFIG_16 = new DefaultConfig(76531428, new PromptAction(13), false);
   public static final DefaultConfig CONFIG_17 = new DefaultConfig(858569331, new PromptAction(14), false);
   public static final DefaultConfig CONFIG_18 = new DefaultConfig(1276458033, new PromptAction(15), false);
   public static final DefaultConfig CONFIG_19 = new DefaultConfig(-1326454772, new IntConfigFactory(12), false);
   public static final DefaultConfig CONFIG_20 = new DefaultConfig(1029973227, new IntConfigFactory(13), false);
   public static final DefaultConfig CONFIG_21 = new DefaultConfig(-634457084, new IntConfigFactory(14), false);
   public static final DefaultConfig CONFIG_22 = new DefaultConfig(253029207, new IntConfigFactory(15), false);
   public static final DefaultConfig CONFIG_23 = new DefaultConfig(-1699797840, new PromptAction(10), false);
   public static final DefaultConfig CONFIG_24 = new DefaultConfig(638532967, new PromptAction(11), false);
   public static final CoroutineSingletons SUSPENDED_MARKER = CoroutineSingletons.COROUTINE_SUSPENDED;
   public static final FlagHolder FLAG_HOLDER = new FlagHolder(false);
   public static final Object SENTINEL_LOCK = new Object();
   public static final Decoder[] EMPTY_DECODERS = new Decoder[0];
   public static final EmptyHolder EMPTY_HOLDER = new EmptyHolder();
   /**
    * Six 32-bit words, least significant first. reduceField and addSmall compare against them with
    * MathUtils.gte when the top word of a result is all ones (-1).
    */
   public static final int[] PRIME_WORDS_A = new int[]{-4553, -2, -1, -1, -1, -1};
   public static final int[] PRIME_WORDS_B = new int[]{20729809, 9106, 1, 0, 0, 0, -9106, -3, -1, -1, -1, -1};
   public static final int[] PRIME_WORDS_C = new int[]{-20729809, -9107, -2, -1, -1, -1, 9105, 2};
   /**
    * This is the rectangle from (0,0) to (10,10). collectUncoveredNodes records it for a fake node
    * whose parent is missing or not placed.
    */
   public static final RectRequest DEFAULT_RECT = new RectRequest(0.0F, 0.0F, 10.0F, 10.0F);
   public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

   /**
    * Resolves defaults for the dialog-style scaffold and forwards everything to
    * SecureScaffoldImpl.render. The int $changed carries one three-bit slot per parameter above
    * bit 0: a slot bit of 2 means unchanged and 4 means changed. $default carries one bit per
    * parameter that the caller omitted.
    */
   public static final void SecureScaffold(Action onContentClick, DefaultConfig shape, Modifier modifier, Function2 containerColor, Function2 contentColor, Function2 tonalElevation, Brush shadowElevation, long border, long content, long buttons, long confirmButton, ElevationState dismissButton, Composer $composer, int $changed, int $default) {
      $composer.startRestartGroup(94478519);
      int $dirty;
      // The check runs the comparison only when the caller left slot 0 empty. For example, if
      // onContentClick is a new lambda, $dirty gains 4; if it is the same lambda, it gains 2.
      if ((($changed & 6) == 0)) {
         $dirty = ($composer.changedInstance(onContentClick) ? 4 : 2) | $changed;
      } else {
         $dirty = $changed;
      }

      if ((($changed & 48) == 0)) {
         $dirty |= $composer.changedInstance(shape) ? 32 : 16;
      }

      // ORing in 384 fills the modifier's slot (bits 7–8) without calling changed. Modifier is
      // replaced further down on the defaults path anyway.
      int $dirty1 = $dirty | 384;
      int containerColorDefault = $default & 8;
      Function2 shadowColor;
      if (containerColorDefault != 0) {
         // Bit 8 of $default means containerColor was omitted. 3456 is 384|3072, so that slot is
         // filled as well, and shadowColor is set to null once defaults are applied.
         $dirty1 = $dirty | 3456;
         shadowColor = containerColor;
      } else if ((($changed & 3072) == 0)) {
         shadowColor = containerColor;
         $dirty1 |= $composer.changedInstance(containerColor) ? 2048 : 1024;
      } else {
         shadowColor = containerColor;
      }

      int $dirty2 = $dirty1 | 24576;
      if ((($changed & 196608) == 0)) {
         $dirty2 |= $composer.changedInstance(contentColor) ? 131072 : 65536;
      }

      if ((($changed & 1572864) == 0)) {
         $dirty2 |= $composer.changedInstance(tonalElevation) ? 1048576 : 524288;
      }

      // 4194304, 33554432 and 268435456 are the low bit of slots 7, 8 and 9. ORing them in marks
      // those long arguments as unchanged without comparing them.
      if ((($changed & 12582912) == 0)) {
         $dirty2 |= 4194304;
      }

      if ((($changed & 100663296) == 0)) {
         $dirty2 |= 33554432;
      }

      if ((($changed & 805306368) == 0)) {
         $dirty2 |= 268435456;
      }

      ElevationState dismissButtonValue;
      Modifier shadow$default;
      Brush SecureScaffold$default;
      // The mask 306783379 keeps bit 0 plus the low bit of ten slots (bits 1, 4, …, 28). The
      // result equals 306783378 only when all ten slots read unchanged and the force bit is clear.
      // In that case shouldExecute may skip the body.
      if ($composer.shouldExecute($dirty2 & 1, ($dirty2 & 306783379) != 306783378)) {
         $composer.startDefaults();
         int $dirtyMasked;
         // When bit 0 of $changed is set and defaults are still valid, the values the caller
         // passed are kept as they are. 0x803fffff clears bits 22–30, which hold slots 7–9.
         if ((($changed & 1) != 0) && !$composer.getDefaultsInvalid()) {
            $composer.skipToGroupEnd();
            $dirtyMasked = $dirty2 & 0x803fffff;
            shadow$default = modifier;
            SecureScaffold$default = shadowElevation;
            dismissButtonValue = dismissButton;
         } else {
            if (containerColorDefault != 0) {
               shadowColor = null;
            }

            // On this path the brush, the four long colours, the elevation state and the modifier
            // come from theme tokens, LocalColors and fresh objects. Only shadowColor depends on
            // $default here.
            SecureScaffold$default = BrushTokens.fromToken(Layouts.DIALOG_SHAPE, $composer);
            border = LocalColors.resolve(Layouts.DIALOG_CONTAINER_COLOR, $composer);
            content = LocalColors.resolve(Layouts.DIALOG_ICON_COLOR, $composer);
            $dirtyMasked = $dirty2 & 0x803fffff;
            buttons = LocalColors.resolve(Layouts.DIALOG_TITLE_COLOR, $composer);
            confirmButton = LocalColors.resolve(Layouts.DIALOG_TEXT_COLOR, $composer);
            dismissButtonValue = new ElevationState();
            shadow$default = ModifierCompanion.DEFAULT;
         }

         $composer.endDefaults();
         // The final mask also clears bit 0 and bit 31 before passing $dirty on. 3456 is sent as
         // the second flags word.
         SecureScaffoldImpl.render(onContentClick, shape, shadow$default, shadowColor, contentColor, tonalElevation, SecureScaffold$default, border, content, buttons, confirmButton, dismissButtonValue, $composer, $dirtyMasked & 0x7ffffffe, 3456);
      } else {
         $composer.skipToGroupEnd();
         SecureScaffold$default = shadowElevation;
         dismissButtonValue = dismissButton;
         shadow$default = modifier;
      }

      RecomposeScope restartScope = $composer.endRestartGroup();
      if (restartScope != null) {
         // The restart block captures every argument plus the original $changed and $default. This
         // lets a scoped recomposition rerun the call with the same inputs without recomposing the
         // parent.
         restartScope.block = new ArgForwardingFunction(onContentClick, shape, shadow$default, shadowColor, contentColor, tonalElevation, SecureScaffold$default, border, content, buttons, confirmButton, dismissButtonValue, $changed, $default, 1);
      }
   }

   /**
    * Shows the biometric dialog through SecureScaffold. The dismiss action is bound to the view
    * model, and the body lambda is built from both arguments.
    */
   public static final void biometricEntry(LockViewModel $this$biometricEntry, IdentityReference mode, Composer $composer, int $changed) {
      $composer.startRestartGroup(2098541116);
      int $dirty;
      if ((($changed & 6) == 0)) {
         $dirty = $changed | ($composer.changedInstance($this$biometricEntry) ? 4 : 2);
      } else {
         $dirty = $changed;
      }

      if ((($changed & 48) == 0)) {
         $dirty |= $composer.changedInstance(mode) ? 32 : 16;
      }

      // The mask 19 keeps bit 0 plus the low bits of slots 0 and 1. The value 18 (16|2) means both
      // arguments were unchanged and the call was not forced. Any slot value of 4 or 32 breaks
      // that equality, so the body runs.
      if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
         boolean viewModelChanged = $composer.changedInstance($this$biometricEntry);
         Object onDismiss = $composer.rememberedValue();
         // The dismiss lambda is cached in a slot. It is rebuilt only when a different view model
         // instance arrives, so recompositions do not allocate a new lambda.
         if (viewModelChanged || onDismiss == Sentinels.EMPTY) {
            onDismiss = new ViewModelLambda($this$biometricEntry, 3);
            $composer.updateRememberedValue(onDismiss);
         }

         SecureScaffold((Action) onDismiss, Dialogs.composableLambda(-1131923836, new ActivationLambda($this$biometricEntry, 27, mode), $composer), null, Dialogs.composableLambda(-270090234, new ClickLambda($this$biometricEntry, 3), $composer), ChannelFactory.BIOMETRIC_DIALOG_TITLE, ChannelFactory.BIOMETRIC_DIALOG_TEXT, null, 0L, 0L, 0L, 0L, null, $composer, 1772592, 16276);
      } else {
         $composer.skipToGroupEnd();
      }

      RecomposeScope restartScope = $composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.block = new ScreenLambda($this$biometricEntry, mode, $changed, 1);
      }

   }

   /**
    * Builds a secret-creation dialog. sf holds the chosen kind ("password" or "pin"), cf holds the
    * entered value, and confirmation holds the repeated value. All three are kept in composer
    * slots across recompositions.
    */
   public static final void passwordEntry(Function2 authContent, Action onUnlocked, Composer $composer, int $changed) {
      $composer.startRestartGroup(-1169506414);
      // Only authContent is compared here. The slot for onUnlocked keeps whatever bits the caller
      // passed in $changed.
      int $dirty = $changed | ($composer.changedInstance(authContent) ? 4 : 2);
      if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
         // The four remember calls below read consecutive slots. Their order and count must stay
         // the same on every composition, or values would be read from the wrong slot.
         Object sfValue = $composer.rememberedValue();
         EmptyValue empty = Sentinels.EMPTY;
         if (sfValue == empty) {
            sfValue = Checks.mutableStateOf("password");
            $composer.updateRememberedValue(sfValue);
         }

         MutableState sf = (MutableState) sfValue;
         Object cfValue = $composer.rememberedValue();
         if (cfValue == empty) {
            cfValue = Checks.mutableStateOf("");
            $composer.updateRememberedValue(cfValue);
         }

         MutableState cf = (MutableState) cfValue;
         Object confirmationValue = $composer.rememberedValue();
         if (confirmationValue == empty) {
            confirmationValue = Checks.mutableStateOf("");
            $composer.updateRememberedValue(confirmationValue);
         }

         MutableState confirmation = (MutableState) confirmationValue;
         Object pinDigitPosValue = $composer.rememberedValue();
         if (pinDigitPosValue == empty) {
            pinDigitPosValue = new StringState();
            $composer.updateRememberedValue(pinDigitPosValue);
         }

         StringState pinDigitPos = (StringState) pinDigitPosValue;
         FocusOwner focusOwner = (FocusOwner) $composer.consume(LocalHolders.LOCAL_FOCUS_OWNER);
         View view = (View) $composer.consume(AndroidCompositionLocals_androidKt.f);
         // For example, with cf "1234" and confirmation "123", isMismatch is true. If confirmation
         // is still empty, no mismatch is reported.
         boolean isPinMode = Intrinsics.areEqual((String) sf.getValue(), "pin");
         boolean isMismatch = ((String) confirmation.getValue()).length() > 0 && !Intrinsics.areEqual((String) cf.getValue(), (String) confirmation.getValue());
         String error;
         // Each branch opens its own replace group with a distinct key. Switching between an empty
         // and a non-empty value therefore keeps the slot layout consistent. The empty branch
         // opens and closes a group with nothing inside it.
         if (((String) cf.getValue()).length() == 0) {
            $composer.startReplaceGroup(9721995);
            $composer.end(false);
            error = null;
         } else {
            $composer.startReplaceGroup(1385787750);
            error = AppPasswordKeys.validationError((Context) $composer.consume(AndroidCompositionLocals_androidKt.b), (String) cf.getValue(), (String) sf.getValue());
            $composer.end(false);
         }

         boolean isUpdate = false;
         // isUpdate is true only when cf is non-empty, passes validation (error is null) and
         // matches confirmation exactly. For example, cf "abc" with confirmation "abc" and no
         // error gives true.
         if (((String) cf.getValue()).length() > 0 && error == null && Intrinsics.areEqual((String) cf.getValue(), (String) confirmation.getValue())) {
            isUpdate = true;
         }

         // onUnlocked is used both as the scaffold's dismiss action and as the action of the
         // button lambda. The computed flags and the four states are captured by the content
         // lambdas.
         SecureScaffold(onUnlocked, Dialogs.composableLambda(1033851866, new PasswordPromptLambda(authContent, isUpdate, cf, sf), $composer), null, Dialogs.composableLambda(-1108008612, new ActionLambda(onUnlocked, 6), $composer), ChannelFactory.PASSWORD_DIALOG_TITLE, Dialogs.composableLambda(2121651615, new CreateSecretContent(isPinMode, error, pinDigitPos, view, focusOwner, isMismatch, sf, cf, confirmation), $composer), null, 0L, 0L, 0L, 0L, null, $composer, 1772598, 16276);
      } else {
         $composer.skipToGroupEnd();
      }

      RecomposeScope restartScope = $composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.block = new PasswordLambda(authContent, onUnlocked, $changed, 1);
      }

   }

   /**
    * Full-screen unlock prompt. It reads the secret type, lockout and runtime flag from the view
    * model, keeps several UI states in slots, and starts effects for lockout handling, biometric
    * locking and polling. It then renders a surface whose content lambda receives all of that
    * state.
    */
   public static final void pinOrBiometricPrompt(LockViewModel $this$pinOrBiometricPrompt, IdentityReference activity, Action onUnlocked, Composer $composer, int $changed) {
      $composer.startRestartGroup(1993463731);
      int $dirty;
      if ((($changed & 6) == 0)) {
         $dirty = ($composer.changedInstance($this$pinOrBiometricPrompt) ? 4 : 2) | $changed;
      } else {
         $dirty = $changed;
      }

      if ((($changed & 48) == 0)) {
         $dirty |= $composer.changedInstance(activity) ? 32 : 16;
      }

      if ((($changed & 384) == 0)) {
         $dirty |= $composer.changedInstance(onUnlocked) ? 256 : 128;
      }

      if ($composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
         MutableBool secretType = $this$pinOrBiometricPrompt.secretType;
         MutableBool lockout = $this$pinOrBiometricPrompt.lockout;
         boolean usePin = Intrinsics.areEqual((String) secretType.getValue(), "pin");
         boolean runtimeFlag = (Boolean) $this$pinOrBiometricPrompt.runtimeFlag.getValue();
         // showPasswordScreen is simply the inverse of the runtime flag.
         boolean showPasswordScreen = !runtimeFlag;
         Object recoveryDialogValue = $composer.rememberedValue();
         EmptyValue empty = Sentinels.EMPTY;
         if (recoveryDialogValue == empty) {
            // This initial value is computed only when the slot is empty. Later changes to auth
            // mode, the runtime flag or lockout do not reset the dialog state. The recovery dialog
            // starts open when auth is OFF, when the runtime flag is set, or when a lockout
            // exists.
            recoveryDialogValue = Checks.mutableStateOf($this$pinOrBiometricPrompt.authMode() == AuthMode.OFF || runtimeFlag || (LockoutState) lockout.getValue() != null);
            $composer.updateRememberedValue(recoveryDialogValue);
         }

         MutableState recoveryDialog = (MutableState) recoveryDialogValue;
         boolean biometricDisabledOnDevice;
         // The flag is true only when the runtime flag is clear and the auth mode is
         // BIOMETRIC_ONLY.
         if (!runtimeFlag && $this$pinOrBiometricPrompt.authMode() == AuthMode.BIOMETRIC_ONLY) {
            biometricDisabledOnDevice = true;
         } else {
            biometricDisabledOnDevice = false;
         }

         LockoutState state$iv = (LockoutState) lockout.getValue();
         boolean invalidate$iv = $composer.changedInstance($this$pinOrBiometricPrompt);
         Object value$iv = $composer.rememberedValue();
         if (invalidate$iv || value$iv == empty) {
            value$iv = new ResultHandler($this$pinOrBiometricPrompt, recoveryDialog, null, 8);
            $composer.updateRememberedValue(value$iv);
         }

         // The effect is keyed on the current lockout value, so a new lockout object restarts the
         // handler. The handler itself is rebuilt only when the view model instance changes.
         Buttons.launchedEffect($composer, (Function2) value$iv, state$iv);
         Object recoveryCheckedValue = $composer.rememberedValue();
         if (recoveryCheckedValue == empty) {
            recoveryCheckedValue = Checks.mutableStateOf(Boolean.FALSE);
            $composer.updateRememberedValue(recoveryCheckedValue);
         }

         MutableState recoveryChecked = (MutableState) recoveryCheckedValue;
         Boolean biometricKey = biometricDisabledOnDevice;
         // The lock effect is rebuilt whenever the biometric flag, the view model or the activity
         // changes, using bitwise OR so that each changed call is still made. Because biometricKey
         // is the effect key, it also restarts when the flag flips.
         boolean lockChanged = $composer.changedBoolean(biometricDisabledOnDevice) | $composer.changedInstance($this$pinOrBiometricPrompt) | $composer.changedInstance(activity);
         Object lockEffect = $composer.rememberedValue();
         if (lockChanged || lockEffect == empty) {
            lockEffect = new LockLambda(biometricDisabledOnDevice, $this$pinOrBiometricPrompt, activity, recoveryChecked, null);
            $composer.updateRememberedValue(lockEffect);
         }

         Buttons.launchedEffect($composer, (Function2) lockEffect, biometricKey);
         Object fingerprintOnlyValue = $composer.rememberedValue();
         // The package-manager lookup runs only the first time this slot is filled. The boolean is
         // then reused for the life of this composition.
         if (fingerprintOnlyValue == empty) {
            PackageManager packageManager = activity.getPackageManager();
            // Only a fingerprint sensor, without face or iris hardware.
            fingerprintOnlyValue = packageManager.hasSystemFeature("android.hardware.fingerprint") && !packageManager.hasSystemFeature("android.hardware.biometrics.face") && !packageManager.hasSystemFeature("android.hardware.biometrics.iris");
            $composer.updateRememberedValue(fingerprintOnlyValue);
         }

         boolean deviceTrusted = (Boolean) fingerprintOnlyValue;
         Object timestampValue = $composer.rememberedValue();
         if (timestampValue == empty) {
            timestampValue = Checks.mutableStateOf(0L);
            $composer.updateRememberedValue(timestampValue);
         }

         MutableState timestampState = (MutableState) timestampValue;
         Object toggleValue = $composer.rememberedValue();
         if (toggleValue == empty) {
            toggleValue = Checks.mutableStateOf(Boolean.FALSE);
            $composer.updateRememberedValue(toggleValue);
         }

         MutableState toggleState = (MutableState) toggleValue;
         Boolean mode = $this$pinOrBiometricPrompt.biometricEnabled();
         String pin = $this$pinOrBiometricPrompt.currentPin();
         boolean pollChanged = $composer.changedInstance($this$pinOrBiometricPrompt);
         Object pollTask = $composer.rememberedValue();
         if (pollChanged || pollTask == empty) {
            pollTask = new ResumedPollTask($this$pinOrBiometricPrompt, timestampState, null, 24);
            $composer.updateRememberedValue(pollTask);
         }

         // The poll task restarts whenever either key changes, so switching biometrics on or off
         // or changing the PIN starts a fresh run that writes into timestampState.
         Buttons.launchedEffectTwoKeys(mode, pin, (Function2) pollTask, $composer);
         // This contract object is created on every composition rather than remembered. Only the
         // dispatch callback passed with it is cached.
         ResultContract unlockMethodLoop = new ResultContract(5);
         boolean dispatchChanged = $composer.changedInstance($this$pinOrBiometricPrompt);
         Object dispatchTask = $composer.rememberedValue();
         if (dispatchChanged || dispatchTask == empty) {
            dispatchTask = new DispatchTask(7, $this$pinOrBiometricPrompt);
            $composer.updateRememberedValue(dispatchTask);
         }

         FileSource failedShaking = Arrangement2.rememberLauncher(unlockMethodLoop, (Callback2) dispatchTask, $composer, 0);
         Object pinDigitPosValue = $composer.rememberedValue();
         if (pinDigitPosValue == empty) {
            pinDigitPosValue = Checks.mutableStateOf("");
            $composer.updateRememberedValue(pinDigitPosValue);
         }

         MutableState pinDigitPos = (MutableState) pinDigitPosValue;
         Object pinDigitAnimValue = $composer.rememberedValue();
         if (pinDigitAnimValue == empty) {
            pinDigitAnimValue = new StringState();
            $composer.updateRememberedValue(pinDigitAnimValue);
         }

         StringState pinDigitAnim = (StringState) pinDigitAnimValue;
         FocusOwner focusOwner = (FocusOwner) $composer.consume(LocalHolders.LOCAL_FOCUS_OWNER);
         View scope = (View) $composer.consume(AndroidCompositionLocals_androidKt.f);
         // The flags 12582918 and 122 go to Surfaces.surface unchanged. Everything the content
         // needs is captured in PromptLambda, so its fifteen arguments must stay in step with that
         // class's constructor.
         Surfaces.surface(Colors.FILL_MAX_SIZE, null, ((ThemeColors) $composer.consume(LocalColors.CURRENT)).background, 0L, 0.0F, null, Dialogs.composableLambda(-1670294216, new PromptLambda(showPasswordScreen, usePin, $this$pinOrBiometricPrompt, activity, failedShaking, pinDigitAnim, scope, focusOwner, biometricDisabledOnDevice, onUnlocked, deviceTrusted, recoveryDialog, pinDigitPos, timestampState, toggleState), $composer), $composer, 12582918, 122);
      } else {
         $composer.skipToGroupEnd();
      }

      RecomposeScope restartScope = $composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.block = new HelperLambda($this$pinOrBiometricPrompt, activity, onUnlocked, $changed, 12);
      }

   }

   /**
    * Five-page onboarding pager. The pager state survives saved-state restoration through
    * PagerState.SAVER. The back action calls onFinished.
    */
   public static final void onboardingPager(Action onFinished, Composer $composer, int $changed) {
      $composer.startRestartGroup(1013409024);
      int $dirty = ($composer.changedInstance(onFinished) ? 4 : 2) | $changed;
      if ($composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
         Object pagesValue = $composer.rememberedValue();
         EmptyValue empty = Sentinels.EMPTY;
         if (pagesValue == empty) {
            // Each ConfigPair pairs a title string resource with a body string resource. The list
            // is created once and kept in its slot.
            pagesValue = CollectionOps.listOf(new ConfigPair[]{new ConfigPair(R.string.app_welcome_title, R.string.app_onboarding_welcome_body), new ConfigPair(R.string.app_onboarding_identity_title, R.string.app_onboarding_identity_body), new ConfigPair(R.string.app_onboarding_recipients_title, R.string.app_onboarding_recipients_body), new ConfigPair(R.string.app_onboarding_files_title, R.string.app_onboarding_files_body), new ConfigPair(R.string.app_onboarding_private_title, R.string.app_onboarding_private_body)});
            $composer.updateRememberedValue(pagesValue);
         }

         List pages = (List) pagesValue;
         boolean pagesChanged = $composer.changedInstance(pages);
         Object onContinueValue = $composer.rememberedValue();
         if (pagesChanged || onContinueValue == empty) {
            onContinueValue = new ZeroLambda(1, pages);
            $composer.updateRememberedValue(onContinueValue);
         }

         Action onContinue = (Action) onContinueValue;
         Object[] inputs = new Object[0];
         StateSaver saver = PagerState.SAVER;
         // The 0 and 0.0F keys are constants, so in practice the init lambda is rebuilt only when
         // onContinue changes.
         boolean initChanged = $composer.changedInt(0) | $composer.changedFloat(0.0F) | $composer.changed(onContinue);
         Object initValue = $composer.rememberedValue();
         if (initChanged || initValue == empty) {
            initValue = new IndexLambda(onContinue, 0);
            $composer.updateRememberedValue(initValue);
         }

         PagerState pagerState = (PagerState) MathUtils.rememberSaveableWithSaver(inputs, saver, (Action) initValue, $composer, 0);
         // The provider is set again on every composition, so the pager always uses the current
         // onContinue.
         pagerState.pageCountProvider.setValue(onContinue);
         Object scopeValue = $composer.rememberedValue();
         if (scopeValue == empty) {
            scopeValue = Buttons.rememberScope($composer);
            $composer.updateRememberedValue(scopeValue);
         }

         ScopeHandle scope = (ScopeHandle) scopeValue;
         // For the five pages, lastIndex is 4. isLastPage is therefore true only while page index
         // 4 is current.
         boolean isLastPage = pagerState.currentPage() == CollectionOps.lastIndex(pages);
         // Shifting by 3 and masking with 112 moves onFinished's slot (bits 1–3) into slot 1 (bits
         // 4–6), because onFinished is backHandler's second argument. For example, a $dirty of 4
         // becomes 32.
         ChannelFactory.backHandler(false, onFinished, $composer, $dirty << 3 & 112);
         Surfaces.surface(Colors.FILL_MAX_SIZE, null, ((ThemeColors) $composer.consume(LocalColors.CURRENT)).background, 0L, 0.0F, null, Dialogs.composableLambda(64492741, new PageLambda(pagerState, pages, isLastPage, onFinished, scope), $composer), $composer, 12582918, 122);
      } else {
         $composer.skipToGroupEnd();
      }

      RecomposeScope restartScope = $composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.block = new ActionLambda(onFinished, $changed, 2);
      }

   }

   /**
    * Lays out one onboarding page as a centred column: a title, a 12-unit spacer, then the body,
    * with text colours taken from the current theme.
    */
   public static final void onboardingPage(ConfigPair page, Composer $composer, int $changed) {
      $composer.startRestartGroup(-2105426767);
      int $dirty = $changed | ($composer.changed(page) ? 4 : 2);
      if ($composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
         Modifier padding$iv = Layouts.padding(Colors.FILL_MAX_SIZE, 8.0F, 0.0F, 2);
         ColumnMeasurePolicy measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.CENTER, AgeCodec.CENTER_HORIZONTALLY, $composer, 54);
         int compositeKeyHash$iv = Long.hashCode($composer.compoundKeyHash);
         ComposerGroups currentCompositeKeyHash$iv = $composer.getCurrentCompositionLocalMap();
         Modifier materialized = resolveModifierScoped($composer, padding$iv);
         DefaultLambda factory = DefaultSettings.CONSTRUCTOR;
         // A node is created only while the composer is inserting. Otherwise the existing node is
         // reused. In both cases the measure policy, local map, key hash and modifier setters run
         // afterwards, so the node always reflects current values.
         $composer.startReusableNode();
         if ($composer.inserting) {
            $composer.createNode(factory);
         } else {
            $composer.useNode();
         }

         ComposeHelpers.set($composer, DefaultSettings.SET_MEASURE_POLICY, measurePolicy);
         ComposeHelpers.set($composer, DefaultSettings.SET_LOCAL_MAP, currentCompositeKeyHash$iv);
         ComposeHelpers.setCompositeKeyHash($composer, compositeKeyHash$iv, DefaultSettings.SET_KEY_HASH);
         ComposeHelpers.applyImmediately($composer, DefaultSettings.APPLY_IMMEDIATE);
         ComposeHelpers.set($composer, DefaultSettings.SET_MODIFIER, materialized);
         String title = Checks.stringResource(page.titleRes, $composer);
         LocalKey typography = OperationsKt.LOCAL_TYPOGRAPHY;
         TextStyle titleStyle = ((TextStyles) $composer.consume(typography)).titleStyle;
         LocalKey colors = LocalColors.CURRENT;
         AlertDialogKt.Text(title, null, ((ThemeColors) $composer.consume(colors)).onBackground, 0L, null, null, 0L, new TextOverflow(3), 0L, 0, false, 0, 0, titleStyle, $composer, 0, 0, 130042);
         Spacers.spacer($composer, Colors.height(ModifierCompanion.DEFAULT, 12.0F));
         String body = Checks.stringResource(page.bodyRes, $composer);
         TextStyle bodyStyle = ((TextStyles) $composer.consume(typography)).bodyStyle;
         AlertDialogKt.Text(body, null, ((ThemeColors) $composer.consume(colors)).onSurfaceVariant, 0L, null, null, 0L, new TextOverflow(3), 0L, 0, false, 0, 0, bodyStyle, $composer, 0, 0, 130042);
         // end(true) closes the node group opened by startReusableNode. It must stay paired with
         // that call.
         $composer.end(true);
      } else {
         $composer.skipToGroupEnd();
      }

      RecomposeScope restartScope = $composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.block = new SlotFilter($changed, 9, page);
      }

   }

   /**
    * Draws one dot per page in a centred row. The selected dot is 24 wide and the others are 8
    * wide; all are 8 high and clipped to a circle. For example, pageCount 5 and selectedPage 2
    * give widths 8, 8, 24, 8, 8.
    */
   public static final void pageIndicator(int pageCount, int selectedPage, Modifier modifier, Composer $composer, int $changed) {
      $composer.startRestartGroup(1753027362);
      // Only pageCount and selectedPage are compared. The modifier slot keeps whatever bits the
      // caller passed.
      int $dirty = ($composer.changedInt(pageCount) ? 4 : 2) | $changed | ($composer.changedInt(selectedPage) ? 32 : 16);
      if ($composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
         RowMeasurePolicy measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.CENTER, AgeCodec.CENTER_VERTICALLY, $composer, 54);
         int compositeKeyHash$iv = Long.hashCode($composer.compoundKeyHash);
         ComposerGroups localMap = $composer.getCurrentCompositionLocalMap();
         Modifier materialized = resolveModifierScoped($composer, modifier);
         DefaultLambda factory = DefaultSettings.CONSTRUCTOR;
         $composer.startReusableNode();
         if ($composer.inserting) {
            $composer.createNode(factory);
         } else {
            $composer.useNode();
         }

         ComposeHelpers.set($composer, DefaultSettings.SET_MEASURE_POLICY, measurePolicy);
         ComposeHelpers.set($composer, DefaultSettings.SET_LOCAL_MAP, localMap);
         ComposeHelpers.setCompositeKeyHash($composer, compositeKeyHash$iv, DefaultSettings.SET_KEY_HASH);
         ComposeHelpers.applyImmediately($composer, DefaultSettings.APPLY_IMMEDIATE);
         ComposeHelpers.set($composer, DefaultSettings.SET_MODIFIER, materialized);
         $composer.startReplaceGroup(276457316);
         // When pageCount is 0, the row stays empty. When selectedPage is outside 0..pageCount-1,
         // no dot gets the selected size or colour.
         for (int index$iv = 0; index$iv < pageCount; index$iv++) {
            boolean selected = index$iv == selectedPage;
            Modifier dot = Dialogs.clip(Colors.size(Layouts.padding(ModifierCompanion.DEFAULT, 4.0F, 0.0F, 2), selected ? 24.0F : 8.0F, 8.0F), Shapes.CIRCLE);
            long color;
            if (selected) {
               $composer.startReplaceGroup(2063979995);
               color = ((ThemeColors) $composer.consume(LocalColors.CURRENT)).primary;
               $composer.end(false);
            } else {
               $composer.startReplaceGroup(2064075103);
               // Unselected dots use the onSurfaceVariant colour at 30% alpha. The selected dot
               // uses primary. Each colour lookup sits in its own replace group.
               color = Brushes.copyAlpha(0.3F, ((ThemeColors) $composer.consume(LocalColors.CURRENT)).onSurfaceVariant);
               $composer.end(false);
            }

            LayoutFactory.box(Layouts.background(dot, color, Buttons.RECTANGLE_SHAPE), $composer, 0);
         }

         $composer.end(false);
         $composer.end(true);
      } else {
         $composer.skipToGroupEnd();
      }

      RecomposeScope restartScope = $composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.block = new IndicatorLambda(pageCount, selectedPage, modifier, $changed);
      }

   }

   /**
    * Forwards to iconButton with a translated flags word.
    */
   public static final void iconButtonRow(Modifier modifier, DefaultConfig shape, Composer $composer, int $changed) {
      $composer.startRestartGroup(2064964257);
      int $dirty;
      if ((($changed & 6) == 0)) {
         $dirty = ($composer.changed(modifier) ? 4 : 2) | $changed;
      } else {
         $dirty = $changed;
      }

      if ((($changed & 48) == 0)) {
         $dirty |= $composer.changedInstance(shape) ? 32 : 16;
      }

      if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
         // Shifting by 3 and masking with 896 moves shape's slot from slot 1 to slot 2. ($dirty &
         // 14 | 48) keeps modifier's slot and fills slot 1, which iconButton uses for the null
         // argument it compares itself.
         iconButton(modifier, shape, $composer, $dirty << 3 & 896 | ($dirty & 14 | 48));
      } else {
         $composer.skipToGroupEnd();
      }

      RecomposeScope restartScope = $composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.block = new IconLambda(modifier, shape, $changed, 0);
      }

   }

   /**
    * Keeps a remembered selection state and a TabSelector over it. It provides a ContentNode under
    * ChannelConsumer.LOCAL and renders AuthLambda with the modifier, the selection state and the
    * shape.
    */
   public static final void iconButton(Modifier modifier, DefaultConfig shape, Composer $composer, int $changed) {
      $composer.startRestartGroup(771959668);
      int $dirty;
      if ((($changed & 6) == 0)) {
         $dirty = ($composer.changed(modifier) ? 4 : 2) | $changed;
      } else {
         $dirty = $changed;
      }

      if ((($changed & 48) == 0)) {
         // Slot 1 belongs to a parameter that is always passed as null in this method, so
         // changedInstance(null) is compared here.
         $dirty |= $composer.changedInstance(null) ? 32 : 16;
      }

      if ((($changed & 384) == 0)) {
         $dirty |= $composer.changedInstance(shape) ? 256 : 128;
      }

      if ($composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
         Object stateValue = $composer.rememberedValue();
         EmptyValue empty = Sentinels.EMPTY;
         if (stateValue == empty) {
            EqualityPolicy policy = EqualityPolicy.STRUCTURAL;
            // The state starts as null and uses structural equality, so setting an equal value
            // does not trigger recomposition.
            MutableBool state = new MutableBool(null, policy);
            $composer.updateRememberedValue(state);
            stateValue = state;
         }

         MutableState selectedState = (MutableState) stateValue;
         Object selectorValue = $composer.rememberedValue();
         if (selectorValue == empty) {
            selectorValue = new TabSelector(selectedState, 1);
            $composer.updateRememberedValue(selectorValue);
         }

         // The content node is tied to the current View. rememberContentNode rebuilds it when the
         // view changes and disposes the old one.
         ContentNode content$iv = rememberContentNode((Action) selectorValue, $composer, 0);
         ChannelFactory.provide(ChannelConsumer.LOCAL.provides(content$iv), Dialogs.composableLambda(-291176396, new AuthLambda(modifier, selectedState, shape, 0), $composer), $composer, 56);
      } else {
         $composer.skipToGroupEnd();
      }

      RecomposeScope restartScope = $composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.block = new IconLambda(modifier, shape, $changed, 1);
      }

   }

   /**
    * Top-level router for the unlock flow. It fills in default lambdas for omitted parameters,
    * starts an effect keyed on six view-model values, and then picks exactly one branch, each in
    * its own replace group.
    */
   public static final void authContent(LockViewModel $this$authContent, Function3 authContent, Function2 placeholder, Composer $composer, int $changed, int $default) {
      // The unlocked state and the vault session are read before the restart group starts. Each
      // branch check below reads their current values.
      MutableBool unlocked = $this$authContent.unlocked;
      VaultSession vaultReady = $this$authContent.vaultSession;
      $composer.startRestartGroup(-1333335492);
      int $dirty = ($composer.changedInstance($this$authContent) ? 4 : 2) | $changed;
      int authContentDefault = $default & 2;
      if (authContentDefault != 0) {
         $dirty |= 48;
      } else if ((($changed & 48) == 0)) {
         $dirty |= $composer.changedInstance(authContent) ? 32 : 16;
      }

      int placeholderDefault = $default & 4;
      if (placeholderDefault != 0) {
         $dirty |= 384;
      } else if ((($changed & 384) == 0)) {
         $dirty |= $composer.changedInstance(placeholder) ? 256 : 128;
      }

      if ($composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
         // Bits 2 and 4 of $default mark authContent and placeholder as omitted. Defaults are
         // created inside the execute branch so that they use the current composer.
         if (authContentDefault != 0) {
            authContent = Dialogs.composableLambda(-1925184569, new PinLambda(10, $this$authContent), $composer);
         }

         if (placeholderDefault != 0) {
            placeholder = Dialogs.composableLambda(-34904590, new ClickLambda($this$authContent, 4), $composer);
         }

         Object[] inputs = new Object[0];
         Object initValue = $composer.rememberedValue();
         EmptyValue empty = Sentinels.EMPTY;
         if (initValue == empty) {
            initValue = new ResetLambda(0);
            $composer.updateRememberedValue(initValue);
         }

         // isAuthenticating is saveable, so it survives saved-state restoration. ResetLambda(0)
         // supplies its initial value the first time.
         MutableState isAuthenticating = (MutableState) MathUtils.rememberSaveableState(inputs, (Action) initValue, $composer, 48);
         IdentityReference activity = (IdentityReference) $composer.consume(AndroidCompositionLocals_androidKt.b);
         // Changing any of these six values (unlocked, vault open, auth mode, lock settings,
         // biometric flag, current PIN) replaces the remembered FlowHolder. This pairs the handler
         // with the composer's coroutine context again.
         Object[] effectKeys = new Object[6];
         effectKeys[0] = (Boolean) unlocked.getValue();
         effectKeys[1] = vaultReady.isOpen();
         effectKeys[2] = $this$authContent.authMode();
         effectKeys[3] = $this$authContent.lockSettings();
         effectKeys[4] = $this$authContent.biometricEnabled();
         effectKeys[5] = $this$authContent.currentPin();
         boolean handlerChanged = $composer.changedInstance($this$authContent) | $composer.changedInstance(activity);
         Object handlerValue = $composer.rememberedValue();
         if (handlerChanged || handlerValue == empty) {
            handlerValue = new ResultHandler($this$authContent, activity, null, 9);
            $composer.updateRememberedValue(handlerValue);
         }

         Function2 lockoutEmitter = (Function2) handlerValue;
         CoroutineContextRef effectContext = $composer.applyCoroutineContext;
         Object[] keys$iv = Arrays.copyOf(effectKeys, 6);
         int keyCount = keys$iv.length;
         boolean invalidate$iv = false;

         // changed is called for every key, even after one key already reports a change. Each key
         // occupies its own slot, so skipping a call would shift later slots.
         for (int index = 0; index < keyCount; index++) {
            invalidate$iv |= $composer.changed(keys$iv[index]);
         }

         Object value$iv$iv = $composer.rememberedValue();
         if (invalidate$iv || value$iv$iv == empty) {
            $composer.updateRememberedValue(new FlowHolder(effectContext, lockoutEmitter));
         }

         // Branch order matters. A locked view model always shows biometricFallback, whatever the
         // vault state is.
         if (!(Boolean) unlocked.getValue()) {
            $composer.startReplaceGroup(-1435119305);
            biometricFallback($this$authContent, activity, $composer, $dirty & 14);
            $composer.end(false);
         } else if (!vaultReady.isOpen() && (Boolean) isAuthenticating.getValue()) {
            $composer.startReplaceGroup(-1435116788);
            boolean stateChanged = $composer.changed(isAuthenticating);
            Object onDone = $composer.rememberedValue();
            if (stateChanged || onDone == empty) {
               onDone = new ScreenContent(isAuthenticating, 5);
               $composer.updateRememberedValue(onDone);
            }

            authContent.invoke((Action) onDone, $composer, $dirty & 112);
            $composer.end(false);
         } else if (!vaultReady.isOpen()) {
            $composer.startReplaceGroup(-1435114172);
            boolean stateChanged = $composer.changed(isAuthenticating);
            Object onDone = $composer.rememberedValue();
            if (stateChanged || onDone == empty) {
               onDone = new ScreenContent(isAuthenticating, 8);
               $composer.updateRememberedValue(onDone);
            }

            pinOrBiometricPrompt($this$authContent, activity, (Action) onDone, $composer, $dirty & 14);
            $composer.end(false);
         } else {
            $composer.startReplaceGroup(-1538774176);
            // Shifting by 6 and masking with 14 moves placeholder's slot (bits 7–9) down into slot
            // 0 for the lambda's own flags.
            placeholder.invoke($composer, $dirty >> 6 & 14);
            // The biometric overlay appears on top of the placeholder only when the overlay flag
            // is set and the auth mode is BIOMETRIC_ONLY. The empty else group keeps both branches
            // structurally equal.
            if ((Boolean) $this$authContent.biometricOverlay.getValue() && $this$authContent.authMode() == AuthMode.BIOMETRIC_ONLY) {
               $composer.startReplaceGroup(-1538659166);
               biometricEntry($this$authContent, activity, $composer, $dirty & 14);
            } else {
               $composer.startReplaceGroup(-1544911866);
            }

            // Two ends are needed: one for the inner overlay group and one for the outer group
            // started for this branch.
            $composer.end(false);
            $composer.end(false);
         }
      } else {
         $composer.skipToGroupEnd();
      }

      RecomposeScope restartScope = $composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.block = new ActionLambda2($this$authContent, authContent, placeholder, $changed, $default, 2);
      }

   }

   /**
    * Locked-state screen. It shows a surface built from the biometric availability, and opens
    * passwordEntry on top when usePasswordDialog becomes true.
    */
   public static final void biometricFallback(LockViewModel $this$authContent, IdentityReference activity, Composer $composer, int $changed) {
      $composer.startRestartGroup(-949913053);
      int $dirty;
      if ((($changed & 6) == 0)) {
         $dirty = ($composer.changedInstance($this$authContent) ? 4 : 2) | $changed;
      } else {
         $dirty = $changed;
      }

      if ((($changed & 48) == 0)) {
         $dirty |= $composer.changedInstance(activity) ? 32 : 16;
      }

      if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
         // Biometric availability is recomputed only when the biometric flag changes. Otherwise
         // the cached boolean from the first check is reused.
         boolean biometricChanged = $composer.changedBoolean($this$authContent.biometricEnabled());
         Object hasFingerprintValue = $composer.rememberedValue();
         EmptyValue empty = Sentinels.EMPTY;
         if (biometricChanged || hasFingerprintValue == empty) {
            hasFingerprintValue = AgeCodec.isBiometricAvailable(activity);
            $composer.updateRememberedValue(hasFingerprintValue);
         }

         boolean hasFingerprint = (Boolean) hasFingerprintValue;
         Object dialogValue = $composer.rememberedValue();
         if (dialogValue == empty) {
            dialogValue = Checks.mutableStateOf(Boolean.FALSE);
            $composer.updateRememberedValue(dialogValue);
         }

         MutableState usePasswordDialog = (MutableState) dialogValue;
         Surfaces.surface(Colors.FILL_MAX_SIZE, null, ((ThemeColors) $composer.consume(LocalColors.CURRENT)).background, 0L, 0.0F, null, Dialogs.composableLambda(-301546754, new PasswordPromptLambda(hasFingerprint, $this$authContent, activity, usePasswordDialog), $composer), $composer, 12582918, 122);
         // Both branches open a replace group and share the single end(false) below, so the slot
         // layout stays aligned when the dialog opens or closes.
         if ((Boolean) usePasswordDialog.getValue()) {
            $composer.startReplaceGroup(683600383);
            boolean runtimeFlag$iv = $composer.changedInstance($this$authContent);
            Object successValue = $composer.rememberedValue();
            if (runtimeFlag$iv || successValue == empty) {
               successValue = new ScaffoldLambda($this$authContent, usePasswordDialog, 1);
               $composer.updateRememberedValue(successValue);
            }

            Function2 onFallbackSuccess = (Function2) successValue;
            Object dismissValue = $composer.rememberedValue();
            if (dismissValue == empty) {
               dismissValue = new ScreenContent(usePasswordDialog, 0);
               $composer.updateRememberedValue(dismissValue);
            }

            // The value 48 fills slot 1 of passwordEntry, which stands for the dismiss action
            // built just above. The success lambda is rebuilt when the view model instance
            // changes.
            passwordEntry(onFallbackSuccess, (Action) dismissValue, $composer, 48);
         } else {
            $composer.startReplaceGroup(672559423);
         }

         $composer.end(false);
      } else {
         $composer.skipToGroupEnd();
      }

      RecomposeScope restartScope = $composer.endRestartGroup();
      if (restartScope != null) {
         restartScope.block = new ScreenLambda($this$authContent, activity, $changed, 0);
      }

   }

   /**
    * Returns the Android View wrapped by the layout node of ref.node. When the node has no interop
    * holder, or the holder has no view, the state error helper is called with the message.
    */
   public static final View getInteropView(ViewRef ref) {
      InteropHolder osView = BaseHelper.requireLayoutNode(ref.node).interopHolder;
      View interopView;
      if (osView != null) {
         interopView = osView.getInteropView();
      } else {
         interopView = null;
      }

      if (interopView != null) {
         return interopView;
      }

      GraphicsUtils.throwIllegalState("Could not fetch interop view");
      return null;
   }

   // Sums the distances between neighbouring item centers and compares the two axes.
   public static final boolean isLinearLayout(ArrayList items) {
      // With fewer than two items there is no pair to compare, and the method returns true.
      // Otherwise one delta is produced per neighbouring pair, in list order.
      if (items.size() >= 2) {
         List deltas;
         if (items.size() <= 1) {
            deltas = EmptyLists.EMPTY;
         } else {
            ArrayList result = new ArrayList<>();
            Object prev = items.get(0);
            int last = items.size() - 1;
            int index$iv = 0;
            while (index$iv < last) {
               index$iv++;
               Object it = items.get(index$iv);
               SemanticsNode current = (SemanticsNode) it;
               SemanticsNode previous = (SemanticsNode) prev;
               // A packed center keeps the x float in the high 32 bits and the y float in the low
               // 32 bits. Both are unpacked with intBitsToFloat, and the absolute differences are
               // packed back in the same layout.
               float dx = Math.abs(Float.intBitsToFloat((int) (previous.boundsInRoot().center() >> 32)) - Float.intBitsToFloat((int) (current.boundsInRoot().center() >> 32)));
               float dy = Math.abs(Float.intBitsToFloat((int) (previous.boundsInRoot().center() & 0xffffffffL)) - Float.intBitsToFloat((int) (current.boundsInRoot().center() & 0xffffffffL)));
               long packed = (long) Float.floatToRawIntBits(dx) << 32 | Float.floatToRawIntBits(dy) & 0xffffffffL;
               result.add(new TimeMark(packed));
               prev = it;
            }

            deltas = result;
         }

         long sum;
         // With exactly two items, the single delta is the sum. For example, centres (0,0) and
         // (10,3) give a delta with x 10 and y 3.
         if (deltas.size() == 1) {
            sum = ((TimeMark) ListUtils.first(deltas)).packedValue;
         } else {
            if (deltas.isEmpty()) {
               Errors.throwUnsupported("Empty collection can't be reduced.");
            }

            Object accumulator = ListUtils.first(deltas);
            int lastIndex = deltas.size() - 1;
            if (1 <= lastIndex) {
               int index = 1;
               while (true) {
                  long next = ((TimeMark) deltas.get(index)).packedValue;
                  long added = TimeMark.plus(((TimeMark) accumulator).packedValue, next);
                  accumulator = new TimeMark(added);
                  if (index == lastIndex) {
                     break;
                  }

                  index++;
               }
            }

            sum = ((TimeMark) accumulator).packedValue;
         }

         // The result is true only when the y part of the sum is strictly less than the x part. In
         // the example, 3 < 10 gives true. A NaN component gives false.
         float sumX = Float.intBitsToFloat((int) (sum >> 32));
         if (!(Float.intBitsToFloat((int) (0xffffffffL & sum)) < sumX)) {
            return false;
         }
      }

      return true;
   }

   /**
    * Builds a clickable element that carries the given interaction source and indication (which
    * may be null) and adds it after modifier. Bit 16 of defaults replaces role with null.
    */
   public static Modifier clickableWithIndication(Modifier modifier, InteractionSource interactionSource, Indication indication, boolean enabled, Role role, Action onClick, int defaults) {
      Role roleValue = (defaults & 16) != 0 ? null : role;
      Modifier clickable;
      if (indication != null) {
         clickable = new ClickableElement(interactionSource, indication, false, enabled, null, roleValue, onClick);
      } else if (indication == null) {
         clickable = new ClickableElement(interactionSource, null, false, enabled, null, roleValue, onClick);
      } else {
         ModifierCompanion companion = ModifierCompanion.DEFAULT;
         clickable = interactionSource != null ? IndicationModifiers.indication(companion, interactionSource, indication).then(new ClickableElement(interactionSource, null, false, enabled, null, roleValue, onClick))
                 : composed(companion, new ClickableFactory(indication, enabled, roleValue, onClick));
      }

      return modifier.then(clickable);
   }

   /**
    * Bits 1, 2 and 4 of defaults select the default values: enabled true, label null and role
    * null. For example, defaults 5 keeps the label but forces enabled to true and role to null.
    */
   public static Modifier clickable(Modifier modifier, boolean enabled, String onClickLabel, Role role, Action onClick, int defaults) {
      boolean enabledValue = (defaults & 1) != 0 ? true : enabled;
      String label = (defaults & 2) != 0 ? null : onClickLabel;
      Role roleValue = (defaults & 4) != 0 ? null : role;
      return modifier.then(new ClickableElement(null, null, true, enabledValue, label, roleValue, onClick));
   }

   public static Modifier composed(Modifier modifier, Function3 factory) {
      return modifier.then(new ComposedModifier(factory));
   }

   /**
    * Compresses input with zlib-format deflate at level 1, the fastest setting.
    */
   public static byte[] compressDeflate(byte[] input) throws IOException {
      Deflater deflater = new Deflater(1);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Closing the stream in the try-with-resources block finishes the deflate output. It must
      // happen before toByteArray, or the final block would be missing.
      try (DeflaterOutputStream stream = new DeflaterOutputStream(out, deflater)) {
         stream.write(input);
      } finally {
         // A deflater passed in by the caller is not ended when the stream closes, so end() here
         // releases its native memory, including when write throws.
         deflater.end();
      }

      return out.toByteArray();
   }

   /**
    * With no callbacks a fallback is returned. With one callback it is returned itself, with no
    * wrapper. With two or more they are combined. The list elements must be
    * CameraDevice.StateCallback instances, since the single-item case casts without checking.
    */
   public static CameraDevice.StateCallback createStateCallback(ArrayList callbacks) {
      switch(callbacks.size()) {
      case 0:
         return new StateCallbackFallback();
      case 1:
         return (CameraDevice.StateCallback)callbacks.get(0);
      default:
         return new StateCallbackMerged(callbacks);
      }
   }

   public static final boolean longsEqual(long l1, long l2) {
      return l1 == l2;
   }

   /**
    * Returns the semantics nodes not hidden by nodes drawn above them, each with its visible
    * bounds, keyed by id. The root is stored under -1. A root that is not placed or not attached
    * yields the empty marker map.
    */
   public static final SemanticsNodeMap getUncoveredSemanticsNodes(SemanticsTreeOwner $this$getAllUncoveredSemanticsNodesToIntObjectMap, Callback2 selector) {
      Trace.beginSection("getAllUncoveredSemanticsNodesToIntObjectMap");
      SemanticsNodeMap empty;
      try {
         SemanticsNode root = $this$getAllUncoveredSemanticsNodesToIntObjectMap.getRoot();
         SemanticsConfiguration layoutNode = root.layoutNode;
         // The remaining-space region starts as the root's bounds rounded out to whole pixels.
         // collectUncoveredNodes shrinks it as covering nodes are found.
         if (layoutNode.isPlaced() && layoutNode.isAttached()) {
            SemanticsNodeMap nodes = new SemanticsNodeMap(48);
            FlowWrapper rect = new FlowWrapper(4);
            Bounds rootBounds = ComposeHelpers.roundOut(root.boundsInRoot());
            ((Region) rect.region).set(rootBounds.left, rootBounds.top, rootBounds.right, rootBounds.bottom);
            collectUncoveredNodes(rect, root, nodes, selector, root, new FlowWrapper(4));
            return nodes;
         }

         empty = EmptyNodeMarker.EMPTY;
      } finally {
         // Ending the trace section in finally keeps begin and end paired, even on the early
         // return and when an exception is thrown.
         Trace.endSection();
      }

      return empty;
   }

   // Visits children from the top of the z-order down and subtracts covering nodes from the remaining space.
   public static final void collectUncoveredNodes(FlowWrapper rootBounds, SemanticsNode root, SemanticsNodeMap uncoveredNodes, Callback2 selector, SemanticsNode currentNode, FlowWrapper tempRegion) {
      // rootBounds holds the space not yet covered. It is shared by the whole traversal and
      // shrinks as nodes are visited. tempRegion is scratch space, overwritten by each call.
      int rootId = root.id;
      Region currentRegion = (Region) tempRegion.region;
      SemanticsConfiguration layoutNode = currentNode.layoutNode;
      int currentId = currentNode.id;
      boolean placed = layoutNode.isPlaced();
      boolean trustFlag = false;
      boolean isHidden = !(placed && layoutNode.isAttached());
      Region unaccountedSpace = (Region) rootBounds.region;
      // A node is processed only if uncovered space remains (the root is always processed) and it
      // is placed and attached, or it is fake.
      if ((!unaccountedSpace.isEmpty() || currentId == rootId) && (!isHidden || currentNode.isFake)) {
         NodeParent pr = currentNode.outerSemanticsNode();
         RectRequest boundsInRoot;
         // Bounds come from one of four sources: the layout's visible bounds when there is no
         // outer semantics node; ZERO when that node is detached; the visible bounds when the
         // config carries UNCLIPPED_BOUNDS; otherwise the bounding box measured from the root
         // coordinator.
         if (pr == null) {
            boundsInRoot = layoutNode.nodes.outerCoordinator.visibleBounds();
         } else {
            ViewRef cr = ((ViewRef) pr).node;
            SemanticsState er = currentNode.config;
            SemanticsKey key = SemanticsActions.UNCLIPPED_BOUNDS;
            Object value = er.props.get(key);
            if (value != null) {
               trustFlag = true;
            }

            if (!cr.node.isAttached) {
               boundsInRoot = RectRequest.ZERO;
            } else if (!trustFlag) {
               LayoutRef or = BaseHelper.requireCoordinator(cr, 8);
               boundsInRoot = CoordinatorUtils.findRoot(or).localBoundingBoxOf(or, true);
            } else {
               boundsInRoot = BaseHelper.requireCoordinator(cr, 8).visibleBounds();
            }
         }

         Bounds nodeBounds = ComposeHelpers.roundOut(boundsInRoot);
         currentRegion.set(nodeBounds.left, nodeBounds.top, nodeBounds.right, nodeBounds.bottom);
         // The root is recorded under -1 instead of its own id. Every put below uses the swapped
         // id.
         if (currentId == rootId) {
            currentId = -1;
         }

         // Region.op returns true when the intersection is non-empty. currentRegion then holds
         // only the part of this node that is still uncovered, and that part is recorded.
         if (currentRegion.op(unaccountedSpace, Region.Op.INTERSECT)) {
            Rect clipped = currentRegion.getBounds();
            Bounds visibleBounds = new Bounds(clipped.left, clipped.top, clipped.right, clipped.bottom);
            uncoveredNodes.put(currentId, new SemanticsNodeInfo(currentNode, visibleBounds));
            List children = SemanticsNode.childrenOf(4, currentNode);
            // Children are visited from the last to the first, so later siblings, which are drawn
            // on top, claim space before earlier ones. Children for which the selector returns
            // true are skipped.
            for (int index = children.size() - 1; -1 < index; index--) {
               if (!(Boolean) selector.invoke(children.get(index))) {
                  collectUncoveredNodes(rootBounds, root, uncoveredNodes, selector, (SemanticsNode) children.get(index), tempRegion);
               }
            }

            // The recursive calls overwrite the shared scratch region, so the subtraction uses the
            // saved nodeBounds. Only nodes for which isSemanticsHidden returns true remove their
            // area from the remaining space.
            if (isSemanticsHidden(currentNode)) {
               unaccountedSpace.op(nodeBounds.left, nodeBounds.top, nodeBounds.right, nodeBounds.bottom, Region.Op.DIFFERENCE);
               return;
            }
         } else {
            // A fake node with no visible area still gets an entry. Its bounds are its parent's
            // bounds when that parent is placed, and DEFAULT_RECT otherwise.
            if (currentNode.isFake) {
               SemanticsNode otherBounds = currentNode.parent();
               SemanticsConfiguration parentLayoutNode;
               RectRequest parentBounds;
               if (otherBounds != null && (parentLayoutNode = otherBounds.layoutNode) != null && parentLayoutNode.isPlaced()) {
                  parentBounds = otherBounds.boundsInRoot();
               } else {
                  parentBounds = DEFAULT_RECT;
               }

               Bounds fakeBounds = ComposeHelpers.roundOut(parentBounds);
               uncoveredNodes.put(currentId, new SemanticsNodeInfo(currentNode, fakeBounds));
               return;
            }

            // A root with no visible area is still recorded, with whatever bounds the failed
            // intersection left.
            if (currentId == -1) {
               Rect clipped = currentRegion.getBounds();
               Bounds rootNodeBounds = new Bounds(clipped.left, clipped.top, clipped.right, clipped.bottom);
               uncoveredNodes.put(currentId, new SemanticsNodeInfo(currentNode, rootNodeBounds));
            }
         }
      }

   }

   /**
    * Returns true for the centre direction key, Enter, numeric-pad Enter and the space bar,
    * compared by key value.
    */
   public static final boolean isNavigationKey(KeyEvent event) {
      long key = Dialogs.keyOf(event);
      return KeyConstants.matches(key, KeyConstants.DIRECTION_CENTER) || KeyConstants.matches(key, KeyConstants.ENTER) || KeyConstants.matches(key, KeyConstants.NUM_PAD_ENTER) || KeyConstants.matches(key, KeyConstants.SPACEBAR);
   }

   /**
    * Returns true when the node's coordinator is transparent, or when its config contains
    * INVISIBLE_TO_USER or HIDE_FROM_ACCESSIBILITY. A node with no coordinator relies on the two
    * properties alone.
    */
   public static final boolean isTextFieldNode(SemanticsNode node) {
      LayoutRef coordinator = node.findCoordinator();
      SemanticsTable properties = node.config.props;
      return (coordinator != null ? coordinator.isTransparent() : false) || properties.contains(SemanticsProperties.INVISIBLE_TO_USER) || properties.contains(SemanticsProperties.HIDE_FROM_ACCESSIBILITY);
   }

   /**
    * Returns false when isTextFieldNode is true. Returns true when the config merges descendants.
    * Otherwise returns true only if some key in the property table has isImportantForAccessibility
    * set.
    */
   public static final boolean isSemanticsHidden(SemanticsNode currentNode) {
      if (!isTextFieldNode(currentNode)) {
         SemanticsState config = currentNode.config;
         if (!config.mergeDescendants) {
            SemanticsTable table = config.props;
            Object[] keys = table.keys;
            long[] metadata = table.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
               int group = 0;
               // Scans the packed hash table for a key marked as important.
               while (true) {
                  long slots = metadata[group];
                  // The right-hand constant is the mask 0x8080808080808080 written as a signed
                  // long. A group matches it when every byte has its high bit set and its low bit
                  // clear, meaning no live entries, and such a group is skipped.
                  if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                     // count is 8 for every group before the last and 7 for the last. For example,
                     // when group equals lastGroup, ~0 >>> 31 is 1.
                     int count = 8 - (~(group - lastGroup) >>> 31);
                     for (int slot = 0; slot < count; slot++) {
                        // A metadata byte below 128 marks an occupied slot, and its key sits at
                        // group*8 + slot in keys. Shifting slots right by 8 moves to the next
                        // byte.
                        if ((0xffL & slots) < 128L) {
                           int index = (group << 3) + slot;
                           Object key = keys[index];
                           if (((SemanticsKey) key).isImportantForAccessibility) {
                              return true;
                           }
                        }

                        slots >>= 8;
                     }

                     // After scanning the partial last group, no important key was found, so the
                     // search ends.
                     if (count != 8) {
                        return false;
                     }
                  }

                  if (group == lastGroup) {
                     return false;
                  }

                  group++;
               }
            }

            return false;
         }

         return true;
      }

      return false;
   }

   /**
    * Returns modifier unchanged when no element needs composing. Otherwise it folds the elements
    * into a new chain through PackageLambda, inside its own replaceable group.
    */
   public static final Modifier resolveModifier(Composer $this$resolveModifier, Modifier modifier) {
      if (modifier.all(NodeUpdater.NOT_COMPOSED)) {
         return modifier;
      }

      $this$resolveModifier.startReplaceableGroup(1219399079);
      Modifier materialized = (Modifier) modifier.foldIn(new PackageLambda(3, $this$resolveModifier), ModifierCompanion.DEFAULT);
      $this$resolveModifier.end(false);
      return materialized;
   }

   /**
    * The extra replace group keeps the slots used by resolveModifier separate from the caller's,
    * whichever path resolveModifier takes.
    */
   public static final Modifier resolveModifierScoped(Composer $composer, Modifier mod) {
      $composer.startReplaceGroup(439770924);
      Modifier materialized = resolveModifier($composer, mod);
      $composer.end(false);
      return materialized;
   }

   /**
    * Multiplies two six-word values into a twelve-word product, then reduces it into c.
    */
   public static void multiplyField(int[] a, int[] r, int[] c) {
      int[] tt = new int[12];
      MathUtils.mul(a, r, tt);
      reduceField(tt, c);
   }

   /**
    * Hashes the encoded public key bytes (the X.509 SubjectPublicKeyInfo form) with SHA-256. It
    * returns "sha256/" followed by the DigestHolder.base64 form of the digest.
    */
   public static String publicKeyPin(X509Certificate cert) throws NoSuchAlgorithmException {
      byte[] encoded = cert.getPublicKey().getEncoded();
      int length = encoded.length;
      // The range check runs over the whole array, from 0 to its own length, before it is copied.
      Arrangement2.checkRange(encoded.length, 0L, length);
      byte[] keyBytes;
      DigestHolder key = new DigestHolder(keyBytes = ArrayCopies.copyOfRange(encoded, 0, length));
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(keyBytes, 0, key.size());
      byte[] hash = digest.digest();
      return "sha256/" + new DigestHolder(Objects.requireNonNull(hash)).base64();
   }

   /**
    * Keeps one ContentNode per View, created with the given callback. A disposable effect keyed on
    * the node runs DisposeLambda when the node is replaced or leaves the composition.
    */
   public static final ContentNode rememberContentNode(Action callback, Composer $composer, int $changed) {
      View view = (View) $composer.consume(AndroidCompositionLocals_androidKt.f);
      boolean viewChanged = $composer.changed(view);
      Object nodeValue = $composer.rememberedValue();
      EmptyValue empty = Sentinels.EMPTY;
      // A new View replaces the node. The callback alone does not: a different callback with the
      // same view keeps the old node.
      if (viewChanged || nodeValue == empty) {
         nodeValue = new ContentNode(view, null, callback);
         $composer.updateRememberedValue(nodeValue);
      }

      ContentNode contentNode = (ContentNode) nodeValue;
      boolean nodeChanged = $composer.changedInstance(contentNode);
      Object disposeValue = $composer.rememberedValue();
      if (nodeChanged || disposeValue == empty) {
         disposeValue = new DisposeLambda(contentNode, 3);
         $composer.updateRememberedValue(disposeValue);
      }

      Buttons.disposableEffect(contentNode, (Callback2) disposeValue, $composer);
      return contentNode;
   }

   /**
    * Fills a new array of exactly size bytes, looping because a single read may return fewer bytes
    * than asked. size 0 returns an empty array with no reads.
    */
   public static byte[] readFully(InputStream $this$readFully, int size) throws IOException {
      byte[] out = new byte[size];
      int read;
      for (int offset = 0; offset < size; offset += read) {
         // read returns -1 only at end of stream. That triggers the state error with the missing
         // size in the message.
         read = $this$readFully.read(out, offset, size - offset);
         if (read < 0) {
            GraphicsUtils.throwIllegalState(CollectionOps2.concat("Not enough bytes to read: ", size));
            return null;
         }
      }

      return out;
   }

   /**
    * Inflates exactly compressedDataSize bytes from file into a buffer of uncompressedExpectedSize
    * bytes. It fails if the input ends early, if the byte count differs, or if the stream does not
    * finish within the buffer.
    */
   public static byte[] inflateExact(FileInputStream file, int compressedDataSize, int uncompressedExpectedSize) throws IOException {
      Inflater inflater = new Inflater();
      byte[] writeBuffer;
      try {
         writeBuffer = new byte[uncompressedExpectedSize];
         byte[] readBuffer = new byte[2048];
         int totalBytesRead = 0;
         int totalBytesWritten = 0;
         // The loop stops when the inflater finishes, needs a preset dictionary, or has been given
         // compressedDataSize bytes.
         while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedDataSize) {
            // Each read asks for up to 2048 bytes, so totalBytesRead counts every byte read,
            // including any past the compressed data. The equality check below compares that
            // total.
            int bytesRead = file.read(readBuffer);
            if (bytesRead < 0) {
               String message = "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected " + compressedDataSize + " bytes";
               throw new IllegalStateException(message);
            }

            inflater.setInput(readBuffer, 0, bytesRead);
            // Output is capped at the space left in writeBuffer. If the data would inflate past
            // uncompressedExpectedSize, the inflater never reports finished and the later check
            // throws.
            int remaining = uncompressedExpectedSize - totalBytesWritten;
            try {
               totalBytesWritten += inflater.inflate(writeBuffer, totalBytesWritten, remaining);
               totalBytesRead += bytesRead;
            } catch (DataFormatException e) {
               String message = e.getMessage();
               throw new IllegalStateException(message);
            }
         }

         if (totalBytesRead != compressedDataSize) {
            String message = "Didn't read enough bytes during decompression. expected=" + compressedDataSize + " actual=" + totalBytesRead;
            throw new IllegalStateException(message);
         }

         if (!inflater.finished()) {
            throw new IllegalStateException("Inflater did not finish");
         }
      } finally {
         // end() frees the inflater's native memory on every exit path, including the exceptions
         // thrown above.
         inflater.end();
      }

      return writeBuffer;
   }

   /**
    * Reads size bytes and combines them least significant first. For example, bytes 0x34, 0x12
    * with size 2 give 0x1234, or 4660. Java masks a long shift to six bits, so for size above 8
    * byte 8 lands on bits 0–7 again.
    */
   public static long readLittleEndianLong(InputStream $this$readLittleEndianLong, int size) throws IOException {
      byte[] bytes = readFully($this$readLittleEndianLong, size);
      long result = 0L;
      for (int i = 0; i < size; i++) {
         result += (long) (bytes[i] & 0xff) << i * 8;
      }

      return result;
   }

   // Reduces a twelve-word value modulo the six-word prime held in PRIME_WORDS_A.
   public static void reduceField(int[] a, int[] z) {
      // Each high word a[i+6] adds 4553 times itself into word i and itself into word i+1. Masking
      // with 0xffffffffL reads each signed int as unsigned, and the upper half of each sum carries
      // into the next word.
      long x6 = a[6] & 0xffffffffL;
      long s0 = 4553L * x6 + (a[0] & 0xffffffffL);
      int z0 = z[0] = (int) s0;
      long x7 = a[7] & 0xffffffffL;
      long s1 = 4553L * x7 + x6 + (a[1] & 0xffffffffL) + (s0 >>> 32);
      int z1 = z[1] = (int) s1;
      long x8 = a[8] & 0xffffffffL;
      long s2 = 4553L * x8 + x7 + (a[2] & 0xffffffffL) + (s1 >>> 32);
      int z2 = z[2] = (int) s2;
      long x9 = a[9] & 0xffffffffL;
      long s3 = 4553L * x9 + x8 + (a[3] & 0xffffffffL) + (s2 >>> 32);
      int z3 = z[3] = (int) s3;
      long x10 = a[10] & 0xffffffffL;
      long s4 = 4553L * x10 + x9 + (a[4] & 0xffffffffL) + (s3 >>> 32);
      z[4] = (int) s4;
      long x11 = a[11] & 0xffffffffL;
      long s5 = 4553L * x11 + x10 + (a[5] & 0xffffffffL) + (s4 >>> 32);
      z[5] = (int) s5;
      // What overflows word 5, plus a[11], is folded a second time with the same 4553-and-shift
      // pattern. Its carry then runs up to word 3.
      long top = (s5 >>> 32) + x11;
      long topLow = top & 0xffffffffL;
      long r0 = 4553L * topLow + (z0 & 0xffffffffL);
      z[0] = (int) r0;
      long topHigh = top >>> 32;
      long r1 = 4553L * topHigh + topLow + (z1 & 0xffffffffL) + (r0 >>> 32);
      z[1] = (int) r1;
      long r2 = topHigh + (z2 & 0xffffffffL) + (r1 >>> 32);
      z[2] = (int) r2;
      long r3 = (r2 >>> 32) + (z3 & 0xffffffffL);
      z[3] = (int) r3;
      // When a carry escapes word 3, incAt continues it upward. If that reports an overflow, or if
      // the top word is -1 and z ≥ PRIME_WORDS_A, add33To with 4553 adjusts z once more.
      if ((r3 >>> 32 == 0L ? 0 : ScryptKdf.incAt(6, 4, z)) == 0 && (z[5] != -1 || !MathUtils.gte(z, PRIME_WORDS_A))) {
         return;
      }

      ScryptKdf.add33To(6, 4553, z);
   }

   /**
    * Folds v as if it sat one word above the top of the six-word value: 4553·v into word 0 and v
    * into word 1, with carries running upward. v equal to 0 skips straight to the final
    * comparison.
    */
   public static void addSmall(int[] a, int v) {
      if (v != 0) {
         long value = v & 0xffffffffL;
         long s0 = 4553L * value + (a[0] & 0xffffffffL);
         a[0] = (int) s0;
         long s1 = value + (a[1] & 0xffffffffL) + (s0 >>> 32);
         a[1] = (int) s1;
         long s2 = (s1 >>> 32) + (0xffffffffL & a[2]);
         a[2] = (int) s2;
         if ((s2 >>> 32 != 0L ? ScryptKdf.incAt(6, 3, a) : 0) != 0) {
            ScryptKdf.add33To(6, 4553, a);
            return;
         }
      }

      // If the top word is -1 and the value is at least PRIME_WORDS_A, one add33To adjustment
      // brings it back below that bound.
      if (a[5] != -1 || !MathUtils.gte(a, PRIME_WORDS_A)) {
         return;
      }

      ScryptKdf.add33To(6, 4553, a);
   }

   /**
    * Samples a dimensionX by dimensionY grid from image. It maps each cell centre through a
    * projective transform and sets a bit wherever the mapped pixel is set. A non-positive size, or
    * a point mapped too far outside the image, throws NotFoundError.
    */
   public static BitGrid sampleGrid(BitGrid image, int dimensionX, int dimensionY, GridTransform transform) throws NotFoundError {
      if (dimensionX <= 0 || dimensionY <= 0) {
         throw NotFoundError.instance();
      }

      BitGrid bits = new BitGrid(dimensionX, dimensionY);
      // points holds x,y pairs for one row, so its length is twice the column count.
      int pointsLength = dimensionX * 2;
      float[] points = new float[pointsLength];
      for (int y = 0; y < dimensionY; y++) {
         float yValue = y + 0.5F;
         for (int x = 0; x < pointsLength; x += 2) {
            // x is an even index, so x/2 is the column and 0.5 is added to reach the cell centre.
            // For example, index 4 becomes x 2.5.
            points[x] = x / 2 + 0.5F;
            points[x + 1] = yValue;
         }

         float a11 = transform.a11;
         float a12 = transform.a12;
         float a13 = transform.a13;
         float a21 = transform.a21;
         float a22 = transform.a22;
         float a23 = transform.a23;
         float a31 = transform.a31;
         float a32 = transform.a32;
         float a33 = transform.a33;
         int last = pointsLength - 1;
         for (int i = 0; i < last; i += 2) {
            float px = points[i];
            int yIndex = i + 1;
            float py = points[yIndex];
            // x' = (a11·x + a21·y + a31) / d and y' = (a12·x + a22·y + a32) / d, where d = a13·x +
            // a23·y + a33.
            float denominator = a23 * py + a13 * px + a33;
            points[i] = (a21 * py + a11 * px + a31) / denominator;
            points[yIndex] = (py * a22 + px * a12 + a32) / denominator;
         }

         int width = image.width;
         int height = image.height;
         // Points just outside the image are pulled back onto its border.
         boolean nudged = true;
         // Truncation toward zero makes -0.7 become 0, so only values from above -2 up to -1 read
         // as -1 and are nudged to 0. Anything below that throws. The pass stops at the first
         // point that needed no change.
         for (int offset = 0; offset < last && nudged; offset += 2) {
            int px = (int) points[offset];
            int yOffset = offset + 1;
            int py = (int) points[yOffset];
            if (px < -1 || px > width || py < -1 || py > height) {
               throw NotFoundError.instance();
            }

            if (px == -1) {
               points[offset] = 0.0F;
               nudged = true;
            } else if (px != width) {
               nudged = false;
            } else {
               points[offset] = width - 1;
               nudged = true;
            }

            if (py == -1) {
               points[yOffset] = 0.0F;
            } else {
               if (py != height) {
                  continue;
               }

               points[yOffset] = height - 1;
            }

            nudged = true;
         }

         nudged = true;
         // The same nudging runs again from the last point backwards, so both ends of the row are
         // pulled onto the border.
         for (int offset = pointsLength - 2; offset >= 0 && nudged; offset -= 2) {
            int px = (int) points[offset];
            int yOffset = offset + 1;
            int py = (int) points[yOffset];
            if (px < -1 || px > width || py < -1 || py > height) {
               throw NotFoundError.instance();
            }

            if (px == -1) {
               points[offset] = 0.0F;
               nudged = true;
            } else if (px != width) {
               nudged = false;
            } else {
               points[offset] = width - 1;
               nudged = true;
            }

            if (py == -1) {
               points[yOffset] = 0.0F;
            } else {
               if (py != height) {
                  continue;
               }

               points[yOffset] = height - 1;
            }

            nudged = true;
         }

         for (int x = 0; x < pointsLength; x += 2) {
            try {
               // Interior points were not checked by the nudging passes. An out-of-range index
               // there raises ArrayIndexOutOfBoundsException, which is turned into NotFoundError.
               if (image.get((int) points[x], (int) points[x + 1])) {
                  bits.set(x / 2, y);
               }
            } catch (ArrayIndexOutOfBoundsException e) {
               throw NotFoundError.instance();
            }
         }
      }

      return bits;
   }

   /**
    * Sets collection item info for a selectable item with no explicit info. Its row or column
    * index is the number of selected siblings placed before it, laid out horizontally or
    * vertically according to isLinearLayout.
    */
   public static final void setCollectionItemInfo(AccessibilityBridge bridge, SemanticsNode node) {
      SemanticsState config = node.unmergedConfig();
      Object itemInfo = config.props.get(SemanticsProperties.COLLECTION_ITEM_INFO);
      // A node that already carries COLLECTION_ITEM_INFO goes to CollectionItemSupport.unsupported
      // instead.
      if (itemInfo == null) {
         SemanticsNode parent = node.parent();
         if (parent != null) {
            Object selectableGroup = parent.unmergedConfig().props.get(SemanticsProperties.SELECTABLE_GROUP);
            if (selectableGroup != null) {
               CollectionRange rowIndex = (CollectionRange) parent.unmergedConfig().props.get(SemanticsProperties.COLLECTION_INFO);
               // The parent must be a selectable group, and its collection info must be absent or
               // have non-negative row and column counts.
               if (rowIndex == null || rowIndex.rowCount >= 0 && rowIndex.columnCount >= 0) {
                  if (node.unmergedConfig().props.contains(SemanticsProperties.SELECTED)) {
                     ArrayList containingList = new ArrayList<>();
                     List children = SemanticsNode.childrenOf(4, parent);
                     int size = children.size();
                     int itemsBefore = 0;
                     for (int index = 0; index < size; index++) {
                        SemanticsNode child = (SemanticsNode) children.get(index);
                        if (child.unmergedConfig().props.contains(SemanticsProperties.SELECTED)) {
                           containingList.add(child);
                           // Siblings are ordered by placeOrder, not by list position. For
                           // example, with placeOrders 0, 1 and 2 and this node at 2, itemsBefore
                           // is 2.
                           if (child.layoutNode.placeOrder() < node.layoutNode.placeOrder()) {
                              itemsBefore++;
                           }
                        }
                     }

                     if (!containingList.isEmpty()) {
                        // This node is itself in the list, so the list is never empty here. A
                        // horizontal layout puts the index in the column (row 0); a vertical one
                        // puts it in the row.
                        boolean horizontal = isLinearLayout(containingList);
                        int row = horizontal ? 0 : itemsBefore;
                        int column = horizontal ? itemsBefore : 0;
                        Object selected = node.unmergedConfig().props.get(SemanticsProperties.SELECTED);
                        AccessibilityNodeInfo.CollectionItemInfo info = AccessibilityNodeInfo.CollectionItemInfo.obtain(row, 1, column, 1, false, ((Boolean) (selected == null ? Boolean.FALSE : selected)).booleanValue());
                        bridge.info.setCollectionItemInfo(info);
                     }
                  }
               }
            }
         }

         return;
      }

      // Reached only when the node already has COLLECTION_ITEM_INFO.
      CollectionItemSupport.unsupported();
   }

   /**
    * Subtracts the float from both packed components of sizeOf and clamps each at zero. For
    * example, size (10,3) minus 5 gives (5,0).
    */
   public static final long clampToZero(float $this$clampToZero, long sizeOf) {
      float width = Math.max(0.0F, Float.intBitsToFloat((int) (sizeOf >> 32)) - $this$clampToZero);
      float height = Math.max(0.0F, Float.intBitsToFloat((int) (sizeOf & 0xffffffffL)) - $this$clampToZero);
      return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
   }

   public static void squareField(int[] a, int[] z) {
      int[] tt = new int[12];
      MathUtils.square(a, tt);
      reduceField(tt, z);
   }

   /**
    * Squares x and reduces, then repeats squaring and reducing on z until n rounds are done. n of
    * 3 gives x to the 8th power. n of 0 or 1 still performs one squaring.
    */
   public static void squareFieldTimes(int n, int[] x, int[] z) {
      int[] tt = new int[12];
      MathUtils.square(x, tt);

      while (true) {
         reduceField(tt, z);
         if (--n <= 0) {
            return;
         }

         MathUtils.square(z, tt);
      }
   }

   /**
    * Subtracts r from a into b. A non-zero return from MathUtils.sub triggers the sub33From
    * correction with 4553 on the six words of b.
    */
   public static void multiplyFieldWith(int[] a, int[] r, int[] b) {
      if (MathUtils.sub(a, r, b) != 0) {
         ScryptKdf.sub33From(6, 4553, b);
      }

   }

   /**
    * Unpacks x from the high 32 bits and y from the low 32 bits. Equal values print as circular
    * with one number. A NaN never equals itself, so it always prints as elliptical.
    */
   public static String cornerRadiusToString(long packed) {
      int xBits = (int) (packed >> 32);
      float x = Float.intBitsToFloat(xBits);
      int yBits = (int) (packed & 0xffffffffL);
      if (x == Float.intBitsToFloat(yBits)) {
         return "CornerRadius.circular(" + Floats.toStringAsFixed(Float.intBitsToFloat(xBits)) + ")";
      }

      return "CornerRadius.elliptical(" + Floats.toStringAsFixed(Float.intBitsToFloat(xBits)) + ", " + Floats.toStringAsFixed(Float.intBitsToFloat(yBits))
              + ")";
   }

   public static final Modifier withShadow(Modifier $this$withShadow) {
      return $this$withShadow.then(new ShadowElement());
   }

   /**
    * Writes the low size bytes of v, least significant first. For example, size 2 and v 0x1234
    * write 0x34 then 0x12.
    */
   public static void writeLittleEndian(int size, long v, ByteArrayOutputStream $this$writeLittleEndian) throws IOException {
      byte[] bytes = new byte[size];
      for (int i = 0; i < size; i++) {
         bytes[i] = (byte) (int) (v >> i * 8 & 0xffL);
      }

      $this$writeLittleEndian.write(bytes);
   }

   /**
    * Only the low 16 bits of v are written. Higher bits are dropped.
    */
   public static void writeShort(ByteArrayOutputStream $this$writeShort, int v) throws IOException {
      writeLittleEndian(2, v, $this$writeShort);
   }

   /**
    * Field-indexed reads here ignore their source and index and return the next untyped value of
    * the matching kind.
    */
   @Override
   public long readLong(TypedReaderSource source, int index) {
      return this.readLongValue();
   }

   @Override
   public int readSize(TypedReaderSource source) {
      // failUntyped always throws, so the throw null after it is never reached.
      this.failUntyped();
      throw null;
   }

   @Override
   public double readDoubleValue() {
      this.failUntyped();
      throw null;
   }

   /**
    * The message includes the runtime class name, so the error names the subclass that lacked the
    * requested read.
    */
   public void failUntyped() {
      throw new TypedReadException(ClassNames.nameOf(this.getClass()) + " can't retrieve untyped values");
   }

   @Override
   public void close(TypedReaderSource source) {
   }

   @Override
   public TypedReader beginStruct(TypedReaderSource source) {
      return this;
   }

   @Override
   public Object deserialize(Decoder decoder) {
      return decoder.deserialize(this);
   }

   /**
    * Subclasses must supply the long, int, byte and short reads. The remaining value types throw
    * unless a subclass overrides them.
    */
   @Override
   public abstract long readLongValue();

   @Override
   public ObjectValue readRef(FieldDescriptor field, int index) {
      // The element descriptor at index opens a nested message. In this class that returns this
      // same reader.
      return this.beginMessage(field.elementAt(index));
   }

   @Override
   public int readInt(FieldDescriptor field, int index) {
      return this.readIntValue();
   }

   @Override
   public boolean readBooleanValue() {
      this.failUntyped();
      throw null;
   }

   @Override
   public boolean isPresent() {
      return true;
   }

   @Override
   public char readCharValue() {
      this.failUntyped();
      throw null;
   }

   @Override
   public double readDouble(FieldDescriptor field, int index) {
      return this.readDoubleValue();
   }

   @Override
   public char readChar(FieldDescriptor field, int index) {
      return this.readCharValue();
   }

   @Override
   public float readFloat(FieldDescriptor field, int index) {
      return this.readFloatValue();
   }

   @Override
   public byte readByte(FieldDescriptor field, int index) {
      return this.readByteValue();
   }

   @Override
   public String readString(TypedReaderSource source, int index) {
      return this.readStringValue();
   }

   @Override
   public abstract int readIntValue();

   @Override
   public short readShort(FieldDescriptor field, int index) {
      return this.readShortValue();
   }

   @Override
   public boolean readBoolean(FieldDescriptor field, int index) {
      return this.readBooleanValue();
   }

   @Override
   public abstract byte readByteValue();

   @Override
   public ObjectValue beginMessage(TypedReaderSource source) {
      return this;
   }

   @Override
   public Object readWithDecoder(TypedReaderSource source, int index, Decoder decoder, Object existing) {
      return this.deserialize(decoder);
   }

   @Override
   public abstract short readShortValue();

   @Override
   public String readStringValue() {
      this.failUntyped();
      throw null;
   }

   @Override
   public Object readNamed(TypedReaderSource source, int index, String name) {
      MarkerObject marker = MarkerObject.INSTANCE;
      // isPresent returns true in this class, so the marker decoder runs unless a subclass reports
      // absence, in which case the result is null.
      if (this.isPresent()) {
         return this.deserialize(marker);
      }

      return null;
   }

   @Override
   public float readFloatValue() {
      this.failUntyped();
      throw null;
   }
}
