/*
 * Draws one step of a sign-verification flow inside an animated content scope. The ordinal of the
 * step in modeState picks the layout: 0 shows an intro, any error, and pick and close buttons; 1
 * shows a progress indicator; 2 shows a result card, key details, add-signer or reset actions and
 * an optional save dialog. All displayed data comes from the StateHolder fields, which the
 * remembered callbacks also receive and write back to move the flow along. Every branch opens and
 * closes composer groups and nodes in matching pairs, so the recorded structure keeps the same
 * shape between runs.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredSigner;
import com.velnovia.app.vault.Vault;

public final class SignVerifyScreen implements ComposeContentLambda {
  /**
   * Passed to the pick and save actions; a new instance forces those remembered actions to be
   * rebuilt.
   */
  public final Vault vaultStore;
  
  /**
   * Holds a VerifyStep; its ordinal picks the branch, and any ordinal above 2 throws through
   * unmatchedBranch.
   */
  public final StateHolder modeState;
  
  /**
   * Handed to the pick action together with the vault and the error state.
   */
  public final FileSource callbacks;
  
  /**
   * Run by the outlined close button on the pick step.
   */
  public final ActionCallback onDone;
  
  /**
   * Non-null text is shown below the intro; the pick and reset actions also receive this holder.
   */
  public final StateHolder errorMessage;
  
  /**
   * Holds the VerificationResult for the result step; a null value there sends the flow back to
   * PICK.
   */
  public final StateHolder selectedKey;
  
  /**
   * Supplies the displayName header on the result step; a null info or name gives an empty header.
   */
  public final StateHolder selectedKeyInfo;
  
  /**
   * Name of a signer that was just added; while set, a success notice replaces the add button.
   */
  public final StateHolder verifiedFor;
  
  /**
   * Boolean that opens the add-signer dialog when it is true and a public key is present.
   */
  public final StateHolder addedBadge;
  
  public SignVerifyScreen(Vault vaultStore, StateHolder modeState, FileSource callbacks, ActionCallback onDone, StateHolder errorMessage, StateHolder selectedKey, StateHolder selectedKeyInfo, StateHolder verifiedFor, StateHolder addedBadge) {
    this.vaultStore = vaultStore;
    this.modeState = modeState;
    this.callbacks = callbacks;
    this.onDone = onDone;
    this.errorMessage = errorMessage;
    this.selectedKey = selectedKey;
    this.selectedKeyInfo = selectedKeyInfo;
    this.verifiedFor = verifiedFor;
    this.addedBadge = addedBadge;
  }
  
  @Override
  public final Object invoke(Object $this$AnimatedContent, Object $composer, Object $changed) {
    AnimatedScope scope = (AnimatedScope) $this$AnimatedContent;
    UiComposer $composer2 = (UiComposer) $composer;
    // When bits 1 and 2 of the flags are 0, the caller gave no information about scope, so
    // changed(scope) decides: 4 if scope differs from the last run, 2 if it is the same.
    int $dirty = (Integer) $changed;
    HorizontalAlignment horizontal = BiometricPrompt2.verticalBiasCenter;
    if (($dirty & 6) == 0) {
      $dirty |= $composer2.changed(scope) ? 4 : 2;
    }
    // The second argument is false only when the flags masked with 0x13 equal 18, that is bit 0
    // clear, scope bits reading 2 and bit 16 set. For example, dirty 18 gives false while 19 or 20
    // gives true. A false result leads to skipToGroupEnd below.
    if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
      StateHolder modeState = this.modeState;
      int ordinal = ((VerifyStep) modeState.getValue()).ordinal();
      Vault vaultStore = this.vaultStore;
      StateHolder errorMessage = this.errorMessage;
      EmptySlot emptySlot = ComposerDefaults.EMPTY;
      // Ordinal 0 goes to the pick branch at the bottom, 1 to the working branch and 2 to the
      // result branch. Anything else throws from unmatchedBranch with the composer and a group
      // key.
      if (ordinal != 0) {
        BaseModifier baseModifier = BaseModifier.INSTANCE;
        if (ordinal != 1) {
          if (ordinal != 2) {
            throw ComposerGroups.unmatchedBranch($composer2, 29913096, false);
          }
          // Result step
          $composer2.startGroup(928819367);
          StateHolder selectedKey = this.selectedKey;
          VerificationResult value = (VerificationResult) selectedKey.getValue();
          // With no result to show, an empty group keeps the group sequence matched and the step
          // is set back to PICK, so the next composition shows the intro instead.
          if (value == null) {
            $composer2.startGroup(928668738);
            $composer2.endGroup(false);
            modeState.setValue(VerifyStep.PICK);
          } else {
            VerificationStatus status = value.status;
            String storedSignerName = value.storedSignerName;
            byte[] publicKey = value.publicKey;
            $composer2.startGroup(928932455);
            UiModifier columnModifier = StringUtil.scrollPadding($composer2, DelayHelper.withScope(LayoutDefaults.fullSize, scope), 24.0F);
            LayoutPolicy measurePolicy = Layouts.columnPolicy(new ClipShape(12.0F, true, new ShapeRadius(0)), horizontal, $composer2, 6);
            int hashCode = Long.hashCode($composer2.compoundKeyHash);
            AttributeMap attributeMap = $composer2.currentLocals();
            UiModifier materialized = ModifierChains.materialize($composer2, columnModifier);
            WrappingFactory nodeFactory = DefaultSettings.nodeFactory;
            // On the first composition (inserting), a new layout node comes from nodeFactory;
            // otherwise the existing node is reused. The setters then push the measure policy,
            // locals, key hash, updater and modifier in that order. The endGroup(true) after the
            // reset button closes this node.
            $composer2.startNode();
            if ($composer2.inserting) {
              $composer2.createNode(nodeFactory);
            } else {
              $composer2.useNode();
            } 
            CryptoConstants setMeasurePolicy = DefaultSettings.setMeasurePolicy;
            ComposeHelpers.applySetter($composer2, setMeasurePolicy, measurePolicy);
            CryptoConstants setLocals = DefaultSettings.setLocals;
            ComposeHelpers.applySetter($composer2, setLocals, attributeMap);
            Integer integer = hashCode;
            CryptoConstants setKeyHash = DefaultSettings.setKeyHash;
            ComposeHelpers.applyKeyHash($composer2, integer, setKeyHash);
            NodeUpdater nodeUpdater = DefaultSettings.nodeUpdater;
            ComposeHelpers.applyUpdater($composer2, nodeUpdater);
            CryptoConstants setModifier = DefaultSettings.setModifier;
            ComposeHelpers.applySetter($composer2, setModifier, materialized);
            StateHolder selectedKeyInfo = this.selectedKeyInfo;
            FileInfo fileInfo = (FileInfo) selectedKeyInfo.getValue();
            String blank = "";
            String fileName;
            // The header falls back to an empty string when no file info or no display name is
            // stored.
            if (fileInfo == null || (fileName = fileInfo.displayName) == null) {
              fileName = "";
            }
            CompositionKey colorsKey = LocalColors.current;
            ChannelConsumer.headerText(fileName, null, false, ((ThemeColors) $composer2.consume(colorsKey)).titleText, $composer2, 0, 6);
            // Status ordinal 0 shows the success card, 1 shows either the untrusted or the unknown
            // card, and 2 shows the invalid card; other ordinals throw.
            int statusOrdinal = status.ordinal();
            if (statusOrdinal != 0) {
              if (statusOrdinal != 1) {
                if (statusOrdinal != 2) {
                  throw ComposerGroups.unmatchedBranch($composer2, -428355824, false);
                }
                $composer2.startGroup(-428294187);
                String title = ResourceStrings.get(R.string.sign_verify_invalid_title, $composer2);
                TextSource failure = value.failure;
                String detail;
                if (failure == null) {
                  // Both the null and non-null paths open a group with a key of their own, so
                  // later groups line up whichever path runs. Removing an empty start/end pair
                  // would misalign them.
                  $composer2.startGroup(-392080702);
                  $composer2.endGroup(false);
                  detail = null;
                } else {
                  $composer2.startGroup(-428289761);
                  detail = failure.resolve((Context) $composer2.consume(AndroidCompositionLocals_androidKt.LocalContext));
                  $composer2.endGroup(false);
                } 
                // When no failure text resolves, groupedString supplies the generic failure
                // string. For example, failure null gives detail null, which leads to
                // sign_verify_failed.
                if (detail == null) {
                  detail = ComposerGroups.groupedString($composer2, -428288691, R.string.sign_verify_failed, $composer2, false);
                } else {
                  $composer2.startGroup(-428290024);
                  $composer2.endGroup(false);
                } 
                ChannelConsumer.statusCard(title, detail, ((StatusColors) $composer2.consume(StatusPalette.local)).error, AlertIcon.get(), null, $composer2, 0, 16);
                $composer2.endGroup(false);
              } else {
                $composer2.startGroup(-428333859);
                // A stored signer name leads to the untrusted warning card naming that signer and
                // a reason. Without a name, the unknown card with the help icon and the secondary
                // text color is shown instead.
                if (storedSignerName != null) {
                  $composer2.startGroup(-393427527);
                  String title = ResourceStrings.get(R.string.sign_verify_untrusted_title, $composer2);
                  TextSource untrustedReason = value.untrustedReason;
                  String reason;
                  if (untrustedReason == null) {
                    $composer2.startGroup(-393062782);
                    $composer2.endGroup(false);
                    reason = null;
                  } else {
                    $composer2.startGroup(-428321441);
                    reason = untrustedReason.resolve((Context) $composer2.consume(AndroidCompositionLocals_androidKt.LocalContext));
                    $composer2.endGroup(false);
                  } 
                  if (reason == null) {
                    reason = ComposerGroups.groupedString($composer2, -428319073, R.string.sign_verify_untrusted_default_reason, $composer2,
                        false);
                  } else {
                    $composer2.startGroup(-428321925);
                    $composer2.endGroup(false);
                  } 
                  // The detail string is formatted with the signer name first and the resolved or
                  // default reason second.
                  ChannelConsumer.statusCard(title, ResourceStrings.format(R.string.sign_verify_untrusted_detail, new Object[]{storedSignerName, reason}, $composer2),
                      ((StatusColors) $composer2.consume(StatusPalette.local)).warning, AlertIcon.get(), null, $composer2, 0, 16);
                  $composer2.endGroup(false);
                } else {
                  $composer2.startGroup(-392694315);
                  ChannelConsumer.statusCard(ResourceStrings.get(R.string.sign_verify_unknown_title, $composer2),
                      ResourceStrings.get(R.string.sign_verify_unknown_detail, $composer2), ((ThemeColors) $composer2.consume(colorsKey)).secondaryText,
                      HelpIcon.get(), null, $composer2, 0, 16);
                  $composer2.endGroup(false);
                } 
                $composer2.endGroup(false);
              } 
            } else {
              $composer2.startGroup(-428355527);
              String signerComment = value.signerComment;
              String title;
              // The success title names the signer comment when one exists; otherwise it falls
              // back to the known-key wording.
              if (signerComment == null) {
                $composer2.startGroup(-394066779);
                $composer2.endGroup(false);
                title = null;
              } else {
                $composer2.startGroup(-394066778);
                title = ResourceStrings.format(R.string.sign_verify_signed_by, new Object[]{signerComment}, $composer2);
                $composer2.endGroup(false);
              } 
              if (title == null) {
                title = ComposerGroups.groupedString($composer2, -428350822, R.string.sign_verify_signed_by_known_key, $composer2, false);
              } else {
                $composer2.startGroup(-428354170);
                $composer2.endGroup(false);
              } 
              ChannelConsumer.statusCard(title, null, ((StatusColors) $composer2.consume(StatusPalette.local)).success, DelayHelper.checkIcon(), null, $composer2, 48, 16);
              $composer2.endGroup(false);
            } 
            // Key details column
            FillModifier fullWidth = LayoutDefaults.fullWidth;
            // Second node: a full-width, top-arranged column that holds the key type row and, when
            // a public key exists, the fingerprint. Its endGroup(true) comes right after the
            // closing divider.
            LayoutPolicy detailsPolicy = Layouts.columnPolicy(CoroutineRunner.topArrangement, horizontal, $composer2, 0);
            int detailsHash = Long.hashCode($composer2.compoundKeyHash);
            AttributeMap detailsLocals = $composer2.currentLocals();
            UiModifier detailsModifier = ModifierChains.materialize($composer2, fullWidth);
            $composer2.startNode();
            if ($composer2.inserting) {
              $composer2.createNode(nodeFactory);
            } else {
              $composer2.useNode();
            } 
            ComposeHelpers.applySetter($composer2, setMeasurePolicy, detailsPolicy);
            ComposeHelpers.applySetter($composer2, setLocals, detailsLocals);
            // One call here covers the key-hash and updater steps that the outer column applies
            // separately.
            StringUtil.updateKeyHash(detailsHash, $composer2, setKeyHash, $composer2, nodeUpdater);
            ComposeHelpers.applySetter($composer2, setModifier, detailsModifier);
            ChannelConsumer.infoRow(ResourceStrings.get(R.string.sign_verify_key_type_label, $composer2), value.keyType, null, true, $composer2, 3072, 4);
            // The fingerprint block appears only for a non-null public key. Its formatted text
            // uses a monospace style in the secondary color, with 4 of padding above and 8 below.
            if (publicKey == null) {
              $composer2.startGroup(-219752139);
              $composer2.endGroup(false);
            } else {
              $composer2.startGroup(-219752138);
              ChannelConsumer.divider(null, $composer2, 0, 1);
              String label = ResourceStrings.get(R.string.sign_verify_fingerprint_label, $composer2);
              CompositionKey textStylesKey = LocalTextStyles.current;
              TextAppearance labelStyle = ((TextStyles) $composer2.consume(textStylesKey)).label;
              Texts.text(label, DelayHelper.paddingDefault(baseModifier, 0.0F, 8.0F, 0.0F, 0.0F, 13), 0L, 0L, null, null, 0L, null, 0L, 0, false,
                  0, 0, labelStyle, $composer2, 48, 0, 131068);
              String fingerprint = StoredSigner.Companion.formatFingerprint(publicKey);
              TextAppearance monoStyle = TextStyleExt.monospace((TextStyles) $composer2.consume(textStylesKey));
              long secondary = ((ThemeColors) $composer2.consume(colorsKey)).secondaryText;
              Texts.text(fingerprint, DelayHelper.paddingDefault(baseModifier, 0.0F, 4.0F, 0.0F, 8.0F, 5), secondary, 0L, null, null, 0L, null, 0L, 0, false,
                  0, 0, monoStyle, $composer2, 48, 0, 131064);
              $composer2.endGroup(false);
            } 
            ChannelConsumer.divider(null, $composer2, 0, 1);
            $composer2.endGroup(true);
            StateHolder verifiedFor = this.verifiedFor;
            // verifiedFor is read twice: once to choose the branch and again for the message,
            // which uses an empty string if the second read yields null.
            String addedName = (String) verifiedFor.getValue();
            StateHolder addedBadge = this.addedBadge;
            if (addedName != null) {
              $composer2.startGroup(-390611735);
              String current = (String) verifiedFor.getValue();
              String message = ResourceStrings.format(R.string.sign_verify_added_signer,
                  new Object[]{current != null ? current : blank}, $composer2);
              ChannelConsumer.noticeCard(0, 8, ((StatusColors) $composer2.consume(StatusPalette.local)).success, $composer2, DelayHelper.checkIcon(), null, message);
              $composer2.endGroup(false);
            } else {
              // Offer to store a valid key that no stored signer matches
              if (status == VerificationStatus.VALID_UNKNOWN && publicKey != null && storedSignerName == null) {
                $composer2.startGroup(-390139016);
                String addLabel = ResourceStrings.get(R.string.sign_verify_add_signer, $composer2);
                // This action is built only while the slot is still empty and is never rebuilt,
                // since it captures only addedBadge. Remembered values are read in call order, so
                // these reads must stay in the same sequence on every run.
                Object addAction = $composer2.rememberedValue();
                if (addAction == emptySlot) {
                  addAction = new StateSetterLambda(addedBadge, 11);
                  $composer2.updateRememberedValue(addAction);
                }
                ChannelConsumer.primaryButton(addLabel, (ActionCallback) addAction, fullWidth, false, null, $composer2, 432, 24);
              } else {
                // This path opens a group of its own so the endGroup below always has a match.
                $composer2.startGroup(-401843872);
              } 
              $composer2.endGroup(false);
            } 
            String anotherLabel = ResourceStrings.get(R.string.sign_verify_another, $composer2);
            // The reset action is remembered once and captures selectedKey, selectedKeyInfo,
            // errorMessage, verifiedFor and modeState. verifiedState is assigned on both paths so
            // the save action below can use it.
            Object resetAction = $composer2.rememberedValue();
            StateHolder verifiedState;
            if (resetAction == emptySlot) {
              ResetLambda reset = new ResetLambda(selectedKey, selectedKeyInfo, errorMessage, verifiedState = verifiedFor, modeState, 1);
              $composer2.updateRememberedValue(reset);
              resetAction = reset;
            } else {
              verifiedState = verifiedFor;
            } 
            ChannelConsumer.secondaryButton(anotherLabel, (ActionCallback) resetAction, null, false, $composer2, 48);
            $composer2.endGroup(true);
            // The dialog opens only when addedBadge is true and a public key exists; otherwise an
            // empty group keeps the groups balanced.
            if ((Boolean) addedBadge.getValue() && publicKey != null) {
              $composer2.startGroup(934225209);
              String fingerprint = StoredSigner.Companion.formatFingerprint(publicKey);
              // The non-short-circuit | runs both changedInstance checks on every pass, keeping
              // the composer's recorded values in step. The save action is rebuilt whenever the
              // vault or the shown result is a different instance, so it always captures the
              // current pair.
              boolean changed = $composer2.changedInstance(vaultStore) | $composer2.changedInstance(value);
              Object saveAction = $composer2.rememberedValue();
              StateHolder badgeState;
              if (!changed && saveAction != emptySlot) {
                badgeState = addedBadge;
              } else {
                AddSignerLambda add = new AddSignerLambda(vaultStore, value, verifiedState, badgeState = addedBadge, 10);
                $composer2.updateRememberedValue(add);
                saveAction = add;
              } 
              Callback2 onSave = (Callback2) saveAction;
              Object dismissAction = $composer2.rememberedValue();
              // The dismiss callback is remembered once and hands badgeState to StateSetterLambda
              // with tag 10, while the add button uses 11.
              if (dismissAction == emptySlot) {
                dismissAction = new StateSetterLambda(badgeState, 10);
                $composer2.updateRememberedValue(dismissAction);
              }
              AddSignerDialog.show(fingerprint, onSave, (ActionCallback) dismissAction, $composer2, 384);
            } else {
              $composer2.startGroup(921531546);
            } 
            $composer2.endGroup(false);
            $composer2.endGroup(false);
          } 
          $composer2.endGroup(false);
        } else {
          // Working step
          $composer2.startGroup(928034819);
          // Centered column with 24 of padding, showing a progress indicator in the primary color
          // and the working text 16 below it. It reads no StateHolder, only theme values.
          UiModifier workingModifier = DelayHelper.padding(DelayHelper.withScope(LayoutDefaults.fullSize, scope), 24.0F);
          HorizontalAlignment centered = BiometricPrompt2.centerHorizontally;
          LayoutPolicy workingPolicy = Layouts.columnPolicy(CoroutineRunner.centerArrangement, centered, $composer2, 54);
          int hashCode = Long.hashCode($composer2.compoundKeyHash);
          AttributeMap attributeMap = $composer2.currentLocals();
          UiModifier materialized = ModifierChains.materialize($composer2, workingModifier);
          WrappingFactory nodeFactory = DefaultSettings.nodeFactory;
          $composer2.startNode();
          if ($composer2.inserting) {
            $composer2.createNode(nodeFactory);
          } else {
            $composer2.useNode();
          } 
          ComposeHelpers.applySetter($composer2, DefaultSettings.setMeasurePolicy, workingPolicy);
          ComposeHelpers.applySetter($composer2, DefaultSettings.setLocals, attributeMap);
          ComposeHelpers.applyKeyHash($composer2, hashCode, DefaultSettings.setKeyHash);
          ComposeHelpers.applyUpdater($composer2, DefaultSettings.nodeUpdater);
          ComposeHelpers.applySetter($composer2, DefaultSettings.setModifier, materialized);
          CompositionKey colorsKey = LocalColors.current;
          CircularProgress.indicator(null, ((ThemeColors) $composer2.consume(colorsKey)).primary, 0.0F, 0L, 0, 0.0F, $composer2, 0, 61);
          Texts.text(ResourceStrings.get(R.string.sign_verify_working, $composer2), DelayHelper.paddingDefault(baseModifier, 0.0F, 16.0F, 0.0F, 0.0F, 13),
              ((ThemeColors) $composer2.consume(colorsKey)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer2, 48, 0, 262136);
          $composer2.endGroup(true);
          $composer2.endGroup(false);
        } 
      } else {
        // Pick step
        $composer2.startGroup(29907084);
        UiModifier introModifier = DelayHelper.padding(DelayHelper.withScope(LayoutDefaults.fullSize, scope), 24.0F);
        LayoutPolicy introPolicy = Layouts.columnPolicy(new ClipShape(16.0F, true, new ShapeRadius(0)), horizontal, $composer2, 6);
        int hashCode = Long.hashCode($composer2.compoundKeyHash);
        AttributeMap attributeMap = $composer2.currentLocals();
        UiModifier materialized = ModifierChains.materialize($composer2, introModifier);
        WrappingFactory nodeFactory = DefaultSettings.nodeFactory;
        $composer2.startNode();
        if ($composer2.inserting) {
          $composer2.createNode(nodeFactory);
        } else {
          $composer2.useNode();
        } 
        ComposeHelpers.applySetter($composer2, DefaultSettings.setMeasurePolicy, introPolicy);
        ComposeHelpers.applySetter($composer2, DefaultSettings.setLocals, attributeMap);
        ComposeHelpers.applyKeyHash($composer2, hashCode, DefaultSettings.setKeyHash);
        ComposeHelpers.applyUpdater($composer2, DefaultSettings.nodeUpdater);
        ComposeHelpers.applySetter($composer2, DefaultSettings.setModifier, materialized);
        String intro = ResourceStrings.get(R.string.sign_verify_intro, $composer2);
        TextAppearance bodyStyle = ((TextStyles) $composer2.consume(LocalTextStyles.current)).body;
        Texts.text(intro, null, ((ThemeColors) $composer2.consume(LocalColors.current)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, $composer2, 0, 0, 131066);
        // errorMessage is read twice, once to test it and once to show it.
        if ((String) errorMessage.getValue() != null) {
          $composer2.startGroup(717816392);
          String errorText = (String) errorMessage.getValue();
          ChannelConsumer.errorText(errorText, null, $composer2, 0);
        } else {
          $composer2.startGroup(771460588);
        } 
        $composer2.endGroup(false);
        boolean vaultChanged = $composer2.changedInstance(vaultStore);
        FileSource callbacks = this.callbacks;
        boolean changed = vaultChanged | $composer2.changedInstance(callbacks);
        Object pickAction = $composer2.rememberedValue();
        // The pick action is rebuilt on first use or when the vault or callbacks instance changes.
        // It also receives errorMessage.
        if (changed || pickAction == emptySlot) {
          pickAction = new QuickStartActivity(vaultStore, callbacks, errorMessage, 5);
          $composer2.updateRememberedValue(pickAction);
        }
        // The filled full-width button runs the pick action; the outlined button below runs
        // onDone.
        Buttons.filled((ActionCallback) pickAction, LayoutDefaults.fullWidth, false, null, null, null, null, null, CoroutineRunner.pickLabel, $composer2, 805306416, 508);
        ButtonContent closeLabel = CoroutineRunner.closeLabel;
        Buttons.outlined(this.onDone, null, false, null, null, null, closeLabel, $composer2, 805306368, 510);
        $composer2.endGroup(true);
        $composer2.endGroup(false);
      } 
    } else {
      // Skip path: the body is not re-run and the group's earlier output is kept.
      $composer2.skipToGroupEnd();
    } 
    // Always returns the unit instance; all output goes through the composer.
    return UnitResult.INSTANCE;
  }
}
