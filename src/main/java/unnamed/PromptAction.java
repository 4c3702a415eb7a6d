/*
 * Maps the variant chosen at construction to one string resource and passes its text as the first
 * argument of HandleEventUseCase.alertDialog, using the composer given to invoke. invoke takes a
 * DialogScope, a UiComposer and a boxed Integer of flags in that order, and every branch casts
 * them the same way. Each branch either emits its label or tells the composer to skip to the end
 * of the group, then returns UnitValue.INSTANCE.
 */
package unnamed;

import com.velnovia.app.R;

// Each variant renders the label text of one dialog button.
public final class PromptAction implements ContentLambda {
    /**
     * Values 0 to 28 each have their own case. Any other value, negative ones included, falls
     * through to the default branch, which shows identities_transfer_done.
     */
    public final int variant;

    /**
     * No range check is made here, so a variant outside 0 to 28 is only noticed in invoke, where
     * it takes the default branch without error.
     */
    public PromptAction(int i) {
        this.variant = i;
    }

    /**
     * The three arguments must arrive as scope, composer and flags. Passing them in another order
     * fails with ClassCastException at the first cast, before anything is emitted or skipped.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            // Variant 0 uses sign_signers_paste; no other case shares that resource.
            case 0:
                DialogScope dialogScope = (DialogScope) obj;
                UiComposer composer = (UiComposer) obj2;
                // Unboxing throws NullPointerException for null flags, so the flags argument must
                // always be supplied.
                int intValue = ((Integer) obj3).intValue();
                // getClass() throws NullPointerException for a null scope. The scope is not read
                // again in this branch, so this call is its only check.
                dialogScope.getClass();
                // shouldExecute gets flags & 1 and whether flags & 17 differs from 16. Flags 0
                // give 0 and true, flags 16 give 0 and false, and flags 17 give 1 and true.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // Only the resource id changes between branches. The other arguments are the
                    // same literals in all thirty calls, with the composer passed again near the
                    // end.
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.sign_signers_paste, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    // On this path getString is never called, so no resource text is looked up
                    // when the composer skips the group.
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 1 uses action_delete, the only branch with that resource.
            case 1:
                DialogScope dialogScope2 = (DialogScope) obj;
                // This one composer object is then given to shouldExecute, getString and
                // alertDialog, so all three calls in the branch share it.
                UiComposer composer2 = (UiComposer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                dialogScope2.getClass();
                // Flags 3 give 3 & 1 = 1 and 3 & 17 = 1, which is not 16, so shouldExecute
                // receives 1 and true.
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.action_delete, composer2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    // Skipping leaves the label unrequested, yet the branch still reaches the same
                    // return as the emitting path.
                    composer2.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 2 uses action_cancel, as do variants 3, 5, 6, 11, 13, 15 and 19. Each branch
            // names the resource on its own, so changing one leaves the rest untouched.
            case 2:
                DialogScope dialogScope3 = (DialogScope) obj;
                UiComposer composer3 = (UiComposer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                dialogScope3.getClass();
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.action_cancel, composer3), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262142);
                } else {
                    composer3.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 3 repeats the action_cancel call of variant 2 exactly, so the two give
            // identical output for the same composer and flags.
            case 3:
                DialogScope dialogScope4 = (DialogScope) obj;
                UiComposer composer4 = (UiComposer) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                dialogScope4.getClass();
                // Flags 48 give 48 & 1 = 0 and 48 & 17 = 16, so shouldExecute receives 0 and
                // false.
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.action_cancel, composer4), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 4 uses sign_signers_add, unique among the branches.
            case 4:
                DialogScope dialogScope5 = (DialogScope) obj;
                UiComposer composer5 = (UiComposer) obj2;
                int intValue5 = ((Integer) obj3).intValue();
                dialogScope5.getClass();
                // Flags 1 give 1 and true, since 1 & 17 = 1.
                if (composer5.shouldExecute(intValue5 & 1, (intValue5 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.sign_signers_add, composer5), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 5 is another action_cancel branch, the third of the eight.
            case 5:
                DialogScope dialogScope6 = (DialogScope) obj;
                UiComposer composer6 = (UiComposer) obj2;
                int intValue6 = ((Integer) obj3).intValue();
                dialogScope6.getClass();
                if (composer6.shouldExecute(intValue6 & 1, (intValue6 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.action_cancel, composer6), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 262142);
                } else {
                    composer6.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 6 also resolves action_cancel and differs from variant 5 only in its case
            // number.
            case 6:
                DialogScope dialogScope7 = (DialogScope) obj;
                UiComposer composer7 = (UiComposer) obj2;
                int intValue7 = ((Integer) obj3).intValue();
                dialogScope7.getClass();
                // Flags 20 give 0, and 20 & 17 = 16 gives false, the same pair as flags 16.
                if (composer7.shouldExecute(intValue7 & 1, (intValue7 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.action_cancel, composer7), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 262142);
                } else {
                    composer7.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 7 uses sign_signers_import, one of five sign_signers_ resources spread over
            // variants 0, 4, 7, 8 and 9.
            case 7:
                DialogScope dialogScope8 = (DialogScope) obj;
                UiComposer composer8 = (UiComposer) obj2;
                int intValue8 = ((Integer) obj3).intValue();
                dialogScope8.getClass();
                // Flags 49 give 1 and true, since 49 & 17 = 17.
                if (composer8.shouldExecute(intValue8 & 1, (intValue8 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.sign_signers_import, composer8), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 262142);
                } else {
                    composer8.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 8 uses sign_signers_promote, which no other branch shares.
            case 8:
                DialogScope dialogScope9 = (DialogScope) obj;
                UiComposer composer9 = (UiComposer) obj2;
                int intValue9 = ((Integer) obj3).intValue();
                dialogScope9.getClass();
                // Flags 2 give 0 and true, because bit 1 lies outside both masks.
                if (composer9.shouldExecute(intValue9 & 1, (intValue9 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.sign_signers_promote, composer9), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 262142);
                } else {
                    composer9.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 9 uses sign_signers_export, the last of the sign_signers_ group.
            case 9:
                DialogScope dialogScope10 = (DialogScope) obj;
                UiComposer composer10 = (UiComposer) obj2;
                int intValue10 = ((Integer) obj3).intValue();
                dialogScope10.getClass();
                // Flags 65 give 1 and true, since 65 & 17 = 1.
                if (composer10.shouldExecute(intValue10 & 1, (intValue10 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.sign_signers_export, composer10), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 262142);
                } else {
                    composer10.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 10 uses text_decrypt_with_passphrase, the only branch reading that resource.
            case 10:
                DialogScope dialogScope11 = (DialogScope) obj;
                UiComposer composer11 = (UiComposer) obj2;
                int intValue11 = ((Integer) obj3).intValue();
                dialogScope11.getClass();
                // Only bits 0 and 4 of the flags matter to this test; all higher bits are masked
                // off before comparing.
                if (composer11.shouldExecute(intValue11 & 1, (intValue11 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.text_decrypt_with_passphrase, composer11), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 262142);
                } else {
                    composer11.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 11 returns to action_cancel, the fifth branch using it.
            case 11:
                DialogScope dialogScope12 = (DialogScope) obj;
                UiComposer composer12 = (UiComposer) obj2;
                int intValue12 = ((Integer) obj3).intValue();
                dialogScope12.getClass();
                if (composer12.shouldExecute(intValue12 & 1, (intValue12 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.action_cancel, composer12), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 262142);
                } else {
                    composer12.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 12 uses files_choose_recipients, found in no other branch.
            case 12:
                DialogScope dialogScope13 = (DialogScope) obj;
                UiComposer composer13 = (UiComposer) obj2;
                int intValue13 = ((Integer) obj3).intValue();
                dialogScope13.getClass();
                if (composer13.shouldExecute(intValue13 & 1, (intValue13 & 17) != 16)) {
                    // Bit 4 set with bit 0 clear is the one pattern that makes the second argument
                    // false.
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.files_choose_recipients, composer13), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 262142);
                } else {
                    composer13.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 13 is the sixth action_cancel branch.
            case 13:
                DialogScope dialogScope14 = (DialogScope) obj;
                UiComposer composer14 = (UiComposer) obj2;
                int intValue14 = ((Integer) obj3).intValue();
                dialogScope14.getClass();
                if (composer14.shouldExecute(intValue14 & 1, (intValue14 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.action_cancel, composer14), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 0, 0, 262142);
                } else {
                    composer14.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 14 uses text_share_anyway.
            case 14:
                DialogScope dialogScope15 = (DialogScope) obj;
                UiComposer composer15 = (UiComposer) obj2;
                int intValue15 = ((Integer) obj3).intValue();
                dialogScope15.getClass();
                if (composer15.shouldExecute(intValue15 & 1, (intValue15 & 17) != 16)) {
                    // Flags 18 give 18 & 1 = 0 and 18 & 17 = 16, the same pair as flags 16, so
                    // both lead to the same shouldExecute inputs.
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.text_share_anyway, composer15), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 0, 0, 262142);
                } else {
                    composer15.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 15 is the seventh action_cancel branch.
            case 15:
                DialogScope dialogScope16 = (DialogScope) obj;
                UiComposer composer16 = (UiComposer) obj2;
                int intValue16 = ((Integer) obj3).intValue();
                dialogScope16.getClass();
                if (composer16.shouldExecute(intValue16 & 1, (intValue16 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.action_cancel, composer16), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 0, 0, 262142);
                } else {
                    composer16.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 16 starts a run of identities_ resources that lasts through variant 28,
            // broken only by action_cancel at variant 19.
            case 16:
                DialogScope dialogScope17 = (DialogScope) obj;
                UiComposer composer17 = (UiComposer) obj2;
                int intValue17 = ((Integer) obj3).intValue();
                dialogScope17.getClass();
                if (composer17.shouldExecute(intValue17 & 1, (intValue17 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_transfer_copy_key, composer17), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 0, 0, 262142);
                } else {
                    composer17.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 17 uses identities_transfer_open_pasted.
            case 17:
                DialogScope dialogScope18 = (DialogScope) obj;
                UiComposer composer18 = (UiComposer) obj2;
                int intValue18 = ((Integer) obj3).intValue();
                dialogScope18.getClass();
                if (composer18.shouldExecute(intValue18 & 1, (intValue18 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_transfer_open_pasted, composer18), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 262142);
                } else {
                    composer18.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 18 uses identities_import, which is not one of the identities_transfer_
            // resources.
            case 18:
                DialogScope dialogScope19 = (DialogScope) obj;
                UiComposer composer19 = (UiComposer) obj2;
                int intValue19 = ((Integer) obj3).intValue();
                dialogScope19.getClass();
                if (composer19.shouldExecute(intValue19 & 1, (intValue19 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_import, composer19), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 0, 0, 262142);
                } else {
                    composer19.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 19 is the eighth and last action_cancel branch.
            case 19:
                DialogScope dialogScope20 = (DialogScope) obj;
                UiComposer composer20 = (UiComposer) obj2;
                int intValue20 = ((Integer) obj3).intValue();
                dialogScope20.getClass();
                if (composer20.shouldExecute(intValue20 & 1, (intValue20 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.action_cancel, composer20), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 0, 0, 262142);
                } else {
                    composer20.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 20 uses identities_transfer_done, shared with variant 26 and the default
            // branch, so variants 20, 26 and every unmatched value give the same label.
            case 20:
                DialogScope dialogScope21 = (DialogScope) obj;
                UiComposer composer21 = (UiComposer) obj2;
                int intValue21 = ((Integer) obj3).intValue();
                dialogScope21.getClass();
                if (composer21.shouldExecute(intValue21 & 1, (intValue21 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_transfer_done, composer21), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 0, 0, 262142);
                } else {
                    composer21.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 21 uses identities_transfer_new_session.
            case 21:
                // The first argument must be a DialogScope even here, because the cast runs before
                // the null check.
                DialogScope dialogScope22 = (DialogScope) obj;
                UiComposer composer22 = (UiComposer) obj2;
                int intValue22 = ((Integer) obj3).intValue();
                dialogScope22.getClass();
                if (composer22.shouldExecute(intValue22 & 1, (intValue22 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_transfer_new_session, composer22), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 0, 0, 262142);
                } else {
                    composer22.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 22 uses identities_transfer_scan_receiver.
            case 22:
                DialogScope dialogScope23 = (DialogScope) obj;
                UiComposer composer23 = (UiComposer) obj2;
                int intValue23 = ((Integer) obj3).intValue();
                dialogScope23.getClass();
                if (composer23.shouldExecute(intValue23 & 1, (intValue23 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_transfer_scan_receiver, composer23), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 0, 0, 262142);
                } else {
                    composer23.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 23 uses identities_transfer_use_pasted, a different resource id from the
            // open_pasted one read by variant 17.
            case 23:
                DialogScope dialogScope24 = (DialogScope) obj;
                UiComposer composer24 = (UiComposer) obj2;
                int intValue24 = ((Integer) obj3).intValue();
                dialogScope24.getClass();
                if (composer24.shouldExecute(intValue24 & 1, (intValue24 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_transfer_use_pasted, composer24), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 0, 0, 262142);
                } else {
                    composer24.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 24 uses identities_transfer_matches_send.
            case 24:
                DialogScope dialogScope25 = (DialogScope) obj;
                UiComposer composer25 = (UiComposer) obj2;
                int intValue25 = ((Integer) obj3).intValue();
                dialogScope25.getClass();
                if (composer25.shouldExecute(intValue25 & 1, (intValue25 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_transfer_matches_send, composer25), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 0, 0, 262142);
                } else {
                    composer25.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 25 uses identities_transfer_no_match.
            case 25:
                DialogScope dialogScope26 = (DialogScope) obj;
                UiComposer composer26 = (UiComposer) obj2;
                int intValue26 = ((Integer) obj3).intValue();
                dialogScope26.getClass();
                if (composer26.shouldExecute(intValue26 & 1, (intValue26 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_transfer_no_match, composer26), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 0, 0, 262142);
                } else {
                    composer26.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 26 resolves identities_transfer_done again, matching variant 20 in every
            // argument.
            case 26:
                DialogScope dialogScope27 = (DialogScope) obj;
                UiComposer composer27 = (UiComposer) obj2;
                int intValue27 = ((Integer) obj3).intValue();
                dialogScope27.getClass();
                if (composer27.shouldExecute(intValue27 & 1, (intValue27 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_transfer_done, composer27), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 0, 0, 262142);
                } else {
                    composer27.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 27 uses identities_transfer_share_file.
            case 27:
                DialogScope dialogScope28 = (DialogScope) obj;
                UiComposer composer28 = (UiComposer) obj2;
                int intValue28 = ((Integer) obj3).intValue();
                dialogScope28.getClass();
                if (composer28.shouldExecute(intValue28 & 1, (intValue28 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_transfer_share_file, composer28), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 0, 0, 262142);
                } else {
                    composer28.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Variant 28 uses identities_transfer_share_text, the highest variant with its own
            // case.
            case 28:
                DialogScope dialogScope29 = (DialogScope) obj;
                UiComposer composer29 = (UiComposer) obj2;
                int intValue29 = ((Integer) obj3).intValue();
                dialogScope29.getClass();
                if (composer29.shouldExecute(intValue29 & 1, (intValue29 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_transfer_share_text, composer29), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 0, 0, 262142);
                } else {
                    composer29.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            // Reached for every variant above 28 or below 0. Since it emits the same label as
            // variant 20, a wrong variant cannot be told apart from variant 20 by output alone.
            default:
                DialogScope dialogScope30 = (DialogScope) obj;
                UiComposer composer30 = (UiComposer) obj2;
                int intValue30 = ((Integer) obj3).intValue();
                dialogScope30.getClass();
                // Flags 33 give 1 and 33 & 17 = 1, so shouldExecute receives 1 and true.
                if (composer30.shouldExecute(intValue30 & 1, (intValue30 & 17) != 16)) {
                    HandleEventUseCase.alertDialog(LiftKt.getString(R.string.identities_transfer_done, composer30), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 0, 0, 262142);
                } else {
                    composer30.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
        }
    }
}
