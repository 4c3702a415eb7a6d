/*
 * Draws one Compose box titled with the identity's name, then shows either the saved confirmation
 * or the setup form, depending on isSaved. All form state lives in the MutableState fields handed
 * in. Click and text handlers are remembered Action objects that write back to those same states,
 * so each edit recomposes this lambda. In protected mode, a local strength check and a
 * password/confirm match decide whether the save button is enabled. Saving runs an
 * IdentityActionTask built from the save function, scope, vault, file source and identity, and
 * that task is also given isBusy and showPassword.
 */
package unnamed;

import android.content.Context;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.Vault;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Content of the identity paper-file screen: a choice between a
 * passphrase-protected and a plain file, the passphrase fields with
 * strength hints and the save button; once saved, a confirmation.
 */
public final class IdentityPaperContent implements ComposableLambda
{
	public final StoredIdentity identity;
	public final Action onDismiss;
	/**
	 * When non-empty, a button appears that fills the password fields through a WordListAction.
	 */
	public final List words;
	public final Context context;
	public final Function2 saveAction;
	public final CoroutineScope scope;
	public final Vault vault;
	public final FileSource fileSource;
	public final MutableState isSaved;
	public final MutableState isProtected;
	public final MutableState passwordState;
	/**
	 * Read at render time as the nullable text shown in the write-down message, not as a boolean.
	 */
	public final MutableState confirmState;
	/**
	 * Read at render time as a nullable message string shown as a caption under the save button.
	 */
	public final MutableState showPassword;
	public final MutableState weakAllowed;
	/**
	 * Second entry; it must equal passwordState before a protected save is allowed.
	 */
	public final MutableState confirmInput;
	public final MutableState isBusy;
	public final MutableState generatedIdState;

	public IdentityPaperContent(StoredIdentity identity,
						 Action onDismiss,
						 List words,
						 Context context,
						 Function2 saveAction,
						 CoroutineScope scope,
						 Vault vault,
						 FileSource fileSource,
						 MutableState isSaved,
						 MutableState isProtected,
						 MutableState passwordState,
						 MutableState confirmState,
						 MutableState showPassword,
						 MutableState weakAllowed,
						 MutableState confirmInput,
						 MutableState isBusy,
						 MutableState generatedIdState)
	{
		this.identity = identity;
		this.onDismiss = onDismiss;
		this.words = words;
		this.context = context;
		this.saveAction = saveAction;
		this.scope = scope;
		this.vault = vault;
		this.fileSource = fileSource;
		this.isSaved = isSaved;
		this.isProtected = isProtected;
		this.passwordState = passwordState;
		this.confirmState = confirmState;
		this.showPassword = showPassword;
		this.weakAllowed = weakAllowed;
		this.confirmInput = confirmInput;
		this.isBusy = isBusy;
		this.generatedIdState = generatedIdState;
	}

	@Override
	public final Object invoke(Object scopeArg, Object composerArg, Object changedArg)
	{
		BoxScope boxScope = (BoxScope)scopeArg;
		Composer composer = (Composer)composerArg;
		int changed = (Integer)changedArg;
		// If neither bit of 6 is set, the caller did not say whether boxScope changed, so the
		// composer is asked and 4 (changed) or 2 (same) is recorded.
		if((changed & 6) == 0)
		{
			changed |= composer.changedInstance(boxScope) ? 4 : 2;
		}

		// (changed & 19) == 18 means the input is known unchanged, so the body is skipped through
		// skipToGroupEnd below.
		if(composer.shouldExecute(changed & 1, (changed & 19) != 18))
		{
			Modifier modifier = StringUtil.padding(composer, BaseUpdaters.colorOf(DelayKt.resolveColor(Colors.surfaceColor, boxScope)), 16f);
			MeasurePolicy boxMeasurePolicy = Layouts.shapeBox(new ClipShape(12f, true, new ShapeRadius(0)), AgeCodec.verticalBiasTop, composer, 6);
			int hash = Long.hashCode(composer.compoundKeyHash);
			AttributeMap currentCompositeAttributes = composer.getCompositionLocalMap();
			Modifier supported = ModifierChains.applyModifier(composer, modifier);
			LocalDefaultProvider layoutConfigOf = DefaultSettings.constructor;
			// Opens the box's reusable node: it is created on first insertion and reused
			// afterwards. The five setters below must follow so that policy, locals, key hash and
			// modifier reach the node. The node is closed by end(true) at the bottom.
			composer.startReusableNode();
			if(composer.inserting)
			{
				composer.createNode(layoutConfigOf);
			}
			else
			{
				composer.useNode();
			}

			ComposeHelpers.set(composer, DefaultSettings.measurePolicy, boxMeasurePolicy);
			ComposeHelpers.set(composer, DefaultSettings.attributes, currentCompositeAttributes);
			ComposeHelpers.setInt(composer, hash, DefaultSettings.keyHash);
			ComposeHelpers.setBlock(composer, DefaultSettings.block);
			ComposeHelpers.set(composer, DefaultSettings.modifier, supported);
			// Outer group for the box content. The saved branch closes it at its second
			// end(false), and the form branch closes it at its final end(false).
			composer.startReplaceGroup(-792511254);
			Buttons.text(identity.getName(), null, composer, 0, 2);
			if((Boolean)isSaved.getValue())
			{
				composer.startReplaceGroup(-792622142);
				String resource = Checks.stringResource(R.string.identities_paper_saved, composer);
				Buttons.heading(resource, null, ((ContentColors)composer.consume(LocalsHolder.LocalContentColor)).value, DelayKt.defaultStyle(), null, composer, 48, 16);
				String bodyText = Checks.stringResource((Boolean)isProtected.getValue() ? R.string.identities_paper_saved_body_protected : R.string.identities_paper_saved_body_plain, composer);
				AlertDialogKt.Text(bodyText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
				ColorSpec doneModifier = Colors.contentColor;
				DefaultConfig cfg = ConfigId.actionConfig;
				BaseUpdaters.Button(this.onDismiss, doneModifier, false, null, null, null, null, null, cfg, composer, 805306416, 508);
				composer.end(false);
				composer.end(false);
			}
			else
			{
				// An empty group under -798346106. The same key is used wherever a branch shows
				// nothing, which keeps both branches opening a group at this point.
				composer.startReplaceGroup(-798346106);
				composer.end(false);

				String protectLabel = Checks.stringResource(R.string.identities_paper_protect, composer);
				boolean protectSelected = (Boolean)isProtected.getValue();
				// Remembered without keys, so this handler is built on the first composition only
				// and reused afterwards.
				Object existing = composer.rememberedValue();
				if(existing == ComposerEmpty.EMPTY)
				{
					existing = new DeleteAction(this.isProtected, 19);
					composer.updateRememberedValue(existing);
				}
				Action onProtect = (Action)existing;
				Buttons.selectableOption(protectLabel, protectSelected, onProtect, null, null, false, composer, 384, 56);
				String plainLabel = Checks.stringResource(R.string.identities_paper_plain, composer);
				boolean plainSelected = !(Boolean)isProtected.getValue();
				Object existing_1 = composer.rememberedValue();
				if(existing_1 == ComposerEmpty.EMPTY)
				{
					existing_1 = new DeleteAction(this.isProtected, 20);
					composer.updateRememberedValue(existing_1);
				}
				Action onPlain = (Action)existing_1;
				Buttons.selectableOption(plainLabel, plainSelected, onPlain, null, null, false, composer, 384, 56);
				// Protected mode shows a password field, a confirm field, the optional word-fill
				// button and a note. Plain mode shows only a warning in the error color.
				if((Boolean)isProtected.getValue())
				{
					composer.startReplaceGroup(-791581751);
					String value = (String)passwordState.getValue();
					PasswordMaskTransformation mask = new PasswordMaskTransformation(0);
					KeyboardOptions keyboard = new KeyboardOptions(7, 123);
					ColorSpec fieldModifier = Colors.contentColor;
					Object onPasswordChange = composer.rememberedValue();
					if(onPasswordChange == ComposerEmpty.EMPTY)
					{
						// The password-change handler also gets confirmState, showPassword and
						// weakAllowed, so typing can reset those states too. Like the other
						// keyless remembers, it is created only once.
						onPasswordChange = new MultiActionTask(this.passwordState, this.confirmState, this.showPassword, this.weakAllowed, 5);
						composer.updateRememberedValue(onPasswordChange);
					}
					ScryptKdf.textField(value, (RowLayout)onPasswordChange, fieldModifier, false, null, ConfigId.placeholderConfig, null, null, false, mask, keyboard, null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208312);
					String confirmValue = (String)confirmInput.getValue();
					PasswordMaskTransformation confirmMask = new PasswordMaskTransformation(0);
					KeyboardOptions confirmKeyboard = new KeyboardOptions(7, 123);
					Object onConfirmChange = composer.rememberedValue();
					if(onConfirmChange == ComposerEmpty.EMPTY)
					{
						onConfirmChange = new ConfirmAction(this.confirmInput, this.confirmState, this.showPassword, 8, false);
						composer.updateRememberedValue(onConfirmChange);
					}
					ScryptKdf.textField(confirmValue, (RowLayout)onConfirmChange, fieldModifier, false, null, ConfigId.supportingConfig, null, null, false, confirmMask, confirmKeyboard, null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208312);
					List list = words;
					if(!list.isEmpty())
					{
						composer.startReplaceGroup(251590619);

						// Keyed on the word list: a new list builds a fresh WordListAction, and
						// otherwise the old one is kept.
						boolean wordsChanged = composer.changed(list);
						Object fillAction = composer.rememberedValue();
						if(wordsChanged || fillAction == ComposerEmpty.EMPTY)
						{
							fillAction = new WordListAction(list, this.passwordState, this.confirmInput, this.confirmState, this.weakAllowed, 0);
							composer.updateRememberedValue(fillAction);
						}
						BaseUpdaters.SecondaryButton((Action)fillAction, null, false, null, null, null, ConfigId.trailingConfig, composer, 805306368, 510);
						String generated = (String)confirmState.getValue();
						// With nothing generated, an empty group stands in for the write-down
						// text.
						if(generated == null)
						{
							composer.startReplaceGroup(-790293330);
							composer.end(false);
						}
						else
						{
							composer.startReplaceGroup(-790293329);
							String writeDown = Checks.stringResourceArgs(R.string.identities_paper_write_down, new Object[]{generated}, composer);
							TextStyle bodyStyle = ((TextStyles)composer.consume(LocalTextStyles.key)).bodyMedium;

							AlertDialogKt.Text(writeDown, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131070);
							composer.end(false);
						}
						composer.end(false);
					}
					else
					{
						composer.startReplaceGroup(-798346106);
						composer.end(false);
					}

					String ordinaryFile = Checks.stringResource(R.string.identities_paper_ordinary_file, composer);
					TextStyle smallStyle = ((TextStyles)composer.consume(LocalTextStyles.key)).bodySmall;
					AlertDialogKt.Text(ordinaryFile, null, ((ThemeColors)composer.consume(LocalColors.key)).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, smallStyle, composer, 0, 0, 131066);
					composer.end(false);
				}
				else
				{
					composer.startReplaceGroup(-789880099);

					String plainWarning = Checks.stringResource(R.string.identities_paper_plain_warning, composer);
					TextStyle smallStyle = ((TextStyles)composer.consume(LocalTextStyles.key)).bodySmall;
					AlertDialogKt.Text(plainWarning, null, ((ThemeColors)composer.consume(LocalColors.key)).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, smallStyle, composer, 0, 0, 131066);
					composer.end(false);
				}

				// Strength hint: too short, or only a few words made of letters alone.
				String weakWarning;
				checkStrength:
				{
					// The check runs only for a non-empty password in protected mode. Otherwise no
					// warning is shown.
					if((Boolean)isProtected.getValue() && ((String)passwordState.getValue()).length() > 0)
					{
						String password = (String)passwordState.getValue();
						// A length under 12 warns with 12 as the argument. For example, an
						// 11-character password gets the short warning regardless of its content.
						if(password.length() < 12)
						{
							weakWarning = context.getString(R.string.identities_paper_weak_short, 12);
						}
						else
						{
							// Trims the password, splits it on runs of whitespace, dots,
							// underscores or hyphens, and keeps only the non-empty parts.
							String trimmed = Strings.trim(password).toString();
							Iterable parts = new Regex("[\\s._-]+").split(trimmed, 0);
							ArrayList dest = new ArrayList();
							Iterator it = parts.iterator();
							while(it.hasNext())
							{
								Object element = it.next();
								if(((String)element).length() > 0)
								{
									dest.add(element);
								}
							}
							// With two or more parts, each part is scanned. Any non-letter
							// character in any part ends the check with no warning.
							if(dest.size() >= 2 && !dest.isEmpty())
							{
								Iterator it_1 = dest.iterator();
								while(true)
								{
									if(!it_1.hasNext())
									{
										// Every part is letters only. Fewer than 4 parts gives the
										// plural few-words warning with the count and 4. For
										// example, "correct-horse-battery" has 3 parts and warns,
										// while adding "-staple" makes 4 and passes.
										if(dest.size() < 4)
										{
											weakWarning = context.getResources().getQuantityString(R.plurals.identities_paper_weak_few_words, dest.size(), dest.size(), 4);
										}
										else
										{
											weakWarning = null;
										}
										break checkStrength;
									}
									String word = (String)it_1.next();

									for(int index = 0; index < word.length(); ++index)
									{
										if(!Character.isLetter(word.charAt(index)))
										{
											weakWarning = null;
											break checkStrength;
										}
									}
								}
							}
							// A single part of 12 or more characters, such as one long word, also
							// gets no warning.
							weakWarning = null;
						}
					}
					else
					{
						weakWarning = null;
					}
				}

				// Save needs the screen to be idle, plus either plain mode or a protected password
				// that is non-empty, equal to the confirmation, and either not weak or explicitly
				// allowed. For example, "abc" with confirm "abc" is under 12 characters, so it
				// stays disabled until weakAllowed is true.
				boolean canSave = !(Boolean)isBusy.getValue() && (!(Boolean)isProtected.getValue() || ((String)passwordState.getValue()).length() > 0 && ObjectsUtil.areEqual((String)passwordState.getValue(), (String)confirmInput.getValue()) && (weakWarning == null || (Boolean)weakAllowed.getValue()));
				// The mismatch text appears only after something is typed in the confirm field, so
				// an empty confirm shows no error even though save stays disabled.
				if((Boolean)isProtected.getValue() && ((String)confirmInput.getValue()).length() > 0 && !ObjectsUtil.areEqual((String)passwordState.getValue(), (String)confirmInput.getValue()))
				{
					composer.startReplaceGroup(-789070751);
					String mismatch = Checks.stringResource(R.string.identities_paper_mismatch, composer);
					long errorColor = ((ThemeColors)composer.consume(LocalColors.key)).error;
					TextStyle smallStyle = ((TextStyles)composer.consume(LocalTextStyles.key)).bodySmall;

					AlertDialogKt.Text(mismatch, null, errorColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, smallStyle, composer, 0, 0, 131066);
				}
				else
				{
					composer.startReplaceGroup(-798346106);
				}

				// Closes whichever group was opened just above.
				composer.end(false);
				if(weakWarning != null)
				{
					composer.startReplaceGroup(-788859610);

					long errorColor = ((ThemeColors)composer.consume(LocalColors.key)).error;
					TextStyle smallStyle = ((TextStyles)composer.consume(LocalTextStyles.key)).bodySmall;

					AlertDialogKt.Text(weakWarning, null, errorColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, smallStyle, composer, 0, 0, 131066);
					// Once the weak password is accepted, a note replaces the accept button. The
					// button writes weakAllowed through its remembered DeleteAction.
					if((Boolean)weakAllowed.getValue())
					{
						composer.startReplaceGroup(-788667875);

						String usingWeak = Checks.stringResource(R.string.identities_paper_using_weak, composer);
						TextStyle usingWeakStyle = ((TextStyles)composer.consume(LocalTextStyles.key)).bodySmall;

						AlertDialogKt.Text(usingWeak, null, ((ThemeColors)composer.consume(LocalColors.key)).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, usingWeakStyle, composer, 0, 0, 131066);
						composer.end(false);
					}
					else
					{
						composer.startReplaceGroup(-788400562);

						Object allowWeak = composer.rememberedValue();
						if(allowWeak == ComposerEmpty.EMPTY)
						{
							allowWeak = new DeleteAction(this.weakAllowed, 21);
							composer.updateRememberedValue(allowWeak);
						}
						BaseUpdaters.TextButton((Action)allowWeak, Colors.contentColor, false, null, null, null, null, ConfigId.leadingConfig, composer, 805306422, 508);
						composer.end(false);
					}
				}
				else
				{
					composer.startReplaceGroup(-798346106);
				}
				composer.end(false);

				ColorSpec saveModifier = Colors.contentColor;
				// Uses bitwise | so every changed call runs and records its input on each pass. If
				// any of saveAction, context, scope, identity, vault or fileSource changed, a new
				// save task is built.
				boolean inputsChanged = composer.changedInstance(this.saveAction) | composer.changed(context);
				inputsChanged = inputsChanged | composer.changed(this.scope) | composer.changedInstance(identity);
				inputsChanged = inputsChanged | composer.changed(this.vault);
				inputsChanged = inputsChanged | composer.changed(this.fileSource);
				Object saveTask = composer.rememberedValue();
				if(inputsChanged || saveTask == ComposerEmpty.EMPTY)
				{
					saveTask = new IdentityActionTask(this.saveAction, context, this.scope, this.isBusy, this.showPassword, this.isProtected, this.passwordState, this.vault, this.fileSource, this.identity, this.generatedIdState);
					composer.updateRememberedValue(saveTask);
				}
				// The button's enabled flag is canSave, and its content is a ScreenLambda that
				// reads isBusy.
				BaseUpdaters.Button((Action)saveTask, saveModifier, canSave, null, null, null, null, null, Dialogs.composable(-250396788, new ScreenLambda(this.isBusy, 18), composer), composer, 805306416, 504);
				// A centered circular spinner shows while isBusy is true.
				if((Boolean)isBusy.getValue())
				{
					composer.startReplaceGroup(251704867);
					ProgressIndicators.CircularProgress(new SpinnerIcon(AgeCodec.verticalBiasCenter), 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 62);
				}
				else
				{
					composer.startReplaceGroup(-798346106);
				}
				composer.end(false);

				// A non-null value is shown as a caption. Null leaves only an empty group.
				String message = (String)showPassword.getValue();
				if(message == null)
				{
					composer.startReplaceGroup(-786998960);
				}
				else
				{
					composer.startReplaceGroup(-786998959);
					Buttons.caption(message, null, composer, 0);
				}

				composer.end(false);
				composer.end(false);
			}
			// Closes the reusable node that was opened before the content groups.
			composer.end(true);
		}
		else
		{
			composer.skipToGroupEnd();
		}

		return UnitValue.INSTANCE;
	}
}
