/*
 * Runs one of twenty-two two-argument bodies, picked by the variant fixed at construction, all
 * sharing one MutableState. Every branch except 1 takes a Composer and an int, and calls
 * composer.V without drawing when composer.S rejects that int's low bits. Most drawing branches
 * show a text button whose ActionCallback wraps the shared state. That callback is built only when
 * composer.P returns the empty sentinel, then passed to l0, so later passes reuse it. Branch 1
 * instead takes two Bounds and writes a packed overlap pivot into the state. Each branch returns
 * Unit.
 */
package unnamed;

import com.velnovia.app.R;

public final class SheetContent implements Lambda2 {

    /**
     * Fixed for each instance, so an object always runs the same branch; any value outside 0 to 20
     * reaches the default branch.
     */
    public final int variant;
    /**
     * Shared by every branch: read for text, label choice and selection, written by branch 1, and
     * captured by each button's action.
     */
    public final MutableState state;

    public SheetContent(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        MutableState mutableState = this.state;
        // Fetched once so every cache check below compares against the same sentinel instance by
        // reference.
        EmptySentinel emptySentinel = Sentinels.EMPTY;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) arg1;
                int intValue = ((Integer) arg2).intValue();
                // composer.S gets the lowest bit of arg2 and whether its two low bits differ from
                // 2. A false result skips drawing and calls composer.V, and every later Composer
                // branch repeats this gate.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // The surface content is a ScreenLambda over the same state, wrapped through
                    // Dialogs.rememberLambda under its own key.
                    Surfaces.surface(null, 0L, 0L, null, Dialogs.rememberLambda(-1327665561, new ScreenLambda(mutableState, 2), composer), composer, 196608);
                    return unit;
                }
                composer.V();
                return unit;
            case 1:
                // Centre of the overlap with the anchor, as a fraction of the target's width and height.
                Bounds bounds = (Bounds) arg1;
                Bounds target = (Bounds) arg2;
                // Both rectangles' edges are read up front; horizontal overlap is resolved first
                // and vertical second, and each axis falls back on its own.
                int targetLeft = target.left;
                int targetBottom = target.bottom;
                int targetRight = target.right;
                int targetTop = target.top;
                int right = bounds.right;
                int top = bounds.top;
                int bottom = bounds.bottom;
                int left = bounds.left;
                // Starts at 1 because the vertical branch leaves it unchanged when the target ends
                // vertically before bounds begins.
                float pivotY = 1.0F;
                float pivotX;
                // Horizontally, targetLeft >= right gives 0 and targetRight <= left gives 1. A
                // zero-width target gives 0 so there is no division by zero; otherwise the overlap
                // midpoint is used.
                if (targetLeft < right) {
                    if (targetRight <= left) {
                        pivotX = 1.0F;
                    } else if (target.width() != 0) {
                        int max = Math.max(left, targetLeft);
                        // The midpoint is averaged in integers before the float cast, so odd sums
                        // round toward zero. Example: target 0..100 and bounds 50..150 overlap on
                        // 50..100, (100+50)/2 = 75, and 75 - 0 = 75 over width 100 gives 0.75.
                        pivotX = (float) ((Math.min(bounds.right, targetRight) + max) / 2 - targetLeft) / target.width();
                    } else {
                        pivotX = 0.0F;
                    }
                } else {
                    pivotX = 0.0F;
                }
                if (targetTop < bottom) {
                    // When targetTop < bottom but targetBottom <= top, this test fails and pivotY
                    // keeps its starting 1.
                    if (targetBottom > top) {
                        if (target.height() != 0) {
                            int max = Math.max(top, targetTop);
                            // Same midpoint rule vertically. Example: target 0..50 and bounds
                            // 10..30 give (30+10)/2 = 20, and 20/50 = 0.4, so with the horizontal
                            // example the pivot is (0.75, 0.4).
                            pivotY = (float) ((Math.min(bottom, targetBottom) + max) / 2 - targetTop) / target.height();
                        } else {
                            pivotY = 0.0F;
                        }
                    }
                } else {
                    // A target whose top is at or below the bounds' bottom gives 0.
                    pivotY = 0.0F;
                }
                // Packs pivotX into the high 32 bits and pivotY into the low 32; the 0xffffffffL
                // mask stops a negative int from sign-extending over pivotX's half.
                long j2 = (long) Float.floatToRawIntBits(pivotX) << 32 | Float.floatToRawIntBits(pivotY) & 0xffffffffL;
                mutableState.setValue(new PivotFraction(j2));
                return unit;
            case 2:
                Composer composer5 = (Composer) arg1;
                int intValue5 = ((Integer) arg2).intValue();
                if (composer5.S(intValue5 & 1, (intValue5 & 3) != 2)) {
                    // The label says add identity only while the state holds ListMode.IDENTITIES;
                    // any other value, null included, picks add recipient.
                    SectionLabels.SectionLabel(0, 12, 0L, composer5, FileSelectors.addIcon(), null, StringResources.stringResource(((ListMode) mutableState.getValue()) == ListMode.IDENTITIES ? R.string.action_add_identity : R.string.action_add_recipient, composer5));
                    return unit;
                }
                composer5.V();
                return unit;
            case 3:
                Composer composer6 = (Composer) arg1;
                int intValue6 = ((Integer) arg2).intValue();
                if (composer6.S(intValue6 & 1, (intValue6 & 3) != 2)) {
                    String str = (String) mutableState.getValue();
                    Object objP = composer6.P();
                    if (objP == emptySentinel) {
                        // Built only when P yields the sentinel; the text field shows str and
                        // receives this setter as its callback.
                        objP = new StateSetterAction(mutableState, 21);
                        composer6.l0(objP);
                    }
                    ScryptKdf.textField(str, (Callback2) objP, null, false, null, FieldLabels.inputLabel, null, null, false, null, null, null, true, 0, 0, null, null, composer6, 1572912, 12582912, 8257468);
                    return unit;
                }
                composer6.V();
                return unit;
            case 4:
                Composer composer7 = (Composer) arg1;
                int intValue7 = ((Integer) arg2).intValue();
                if (composer7.S(intValue7 & 1, (intValue7 & 3) != 2)) {
                    Object objP2 = composer7.P();
                    if (objP2 == emptySentinel) {
                        // Cases 4 and 5 make a confirm and a dismiss button. Each has its own
                        // DeleteAction over the same state, told apart by the number passed in.
                        objP2 = new DeleteAction(mutableState, 4);
                        composer7.l0(objP2);
                    }
                    ThemeColors.textButton((ActionCallback) objP2, null, false, null, null, null, FieldLabels.confirmLabel, composer7, 805306374, 510);
                    return unit;
                }
                composer7.V();
                return unit;
            case 5:
                Composer composer8 = (Composer) arg1;
                int intValue8 = ((Integer) arg2).intValue();
                if (composer8.S(intValue8 & 1, (intValue8 & 3) != 2)) {
                    Object objP3 = composer8.P();
                    if (objP3 == emptySentinel) {
                        objP3 = new DeleteAction(mutableState, 3);
                        composer8.l0(objP3);
                    }
                    ThemeColors.textButton((ActionCallback) objP3, null, false, null, null, null, FieldLabels.dismissLabel, composer8, 805306374, 510);
                    return unit;
                }
                composer8.V();
                return unit;
            case 6:
                Composer composer9 = (Composer) arg1;
                int intValue9 = ((Integer) arg2).intValue();
                if (composer9.S(intValue9 & 1, (intValue9 & 3) != 2)) {
                    Object objP4 = composer9.P();
                    if (objP4 == emptySentinel) {
                        // A single button labelled by ModifierChains.buttonLabel, with the same
                        // sentinel-only caching as the other buttons.
                        objP4 = new DeleteAction(mutableState, 14);
                        composer9.l0(objP4);
                    }
                    ThemeColors.textButton((ActionCallback) objP4, null, false, null, null, null, ModifierChains.buttonLabel, composer9, 805306374, 510);
                    return unit;
                }
                composer9.V();
                return unit;
            case 7:
                Composer composer10 = (Composer) arg1;
                int intValue10 = ((Integer) arg2).intValue();
                if (composer10.S(intValue10 & 1, (intValue10 & 3) != 2)) {
                    // The first option is marked when the state's number is 0 and the second when
                    // it is 1; any other value marks neither.
                    boolean z3 = ((Number) mutableState.getValue()).intValue() == 0;
                    boolean zF = composer10.f(mutableState);
                    Object objP5 = composer10.P();
                    // Unlike the single buttons, the action is rebuilt whenever
                    // composer.f(mutableState) is true, as well as on the sentinel.
                    if (zF || objP5 == emptySentinel) {
                        objP5 = new DeleteAction(mutableState, 24);
                        composer10.l0(objP5);
                    }
                    SelectableOptions.option(z3, (ActionCallback) objP5, null, false, CoroutineRunner.firstOptionLabel, 0L, 0L, composer10, 24576);
                    boolean z4 = ((Number) mutableState.getValue()).intValue() == 1;
                    boolean zF2 = composer10.f(mutableState);
                    Object objP6 = composer10.P();
                    // The second option repeats the same check with its own P result and a
                    // DeleteAction built with 25.
                    if (zF2 || objP6 == emptySentinel) {
                        objP6 = new DeleteAction(mutableState, 25);
                        composer10.l0(objP6);
                    }
                    SelectableOptions.option(z4, (ActionCallback) objP6, null, false, CoroutineRunner.secondOptionLabel, 0L, 0L, composer10, 24576);
                    return unit;
                }
                composer10.V();
                return unit;
            case 8:
                Composer composer11 = (Composer) arg1;
                int intValue11 = ((Integer) arg2).intValue();
                if (composer11.S(intValue11 & 1, (intValue11 & 3) != 2)) {
                    Object objP7 = composer11.P();
                    if (objP7 == emptySentinel) {
                        // Cases 8 and 9 are another confirm and dismiss pair, labelled from
                        // ContentPainter.
                        objP7 = new DeleteAction(mutableState, 28);
                        composer11.l0(objP7);
                    }
                    ThemeColors.textButton((ActionCallback) objP7, null, false, null, null, null, ContentPainter.confirmLabel, composer11, 805306374, 510);
                    return unit;
                }
                composer11.V();
                return unit;
            case 9:
                Composer composer12 = (Composer) arg1;
                int intValue12 = ((Integer) arg2).intValue();
                if (composer12.S(intValue12 & 1, (intValue12 & 3) != 2)) {
                    Object objP8 = composer12.P();
                    if (objP8 == emptySentinel) {
                        objP8 = new DeleteAction(mutableState, 29);
                        composer12.l0(objP8);
                    }
                    ThemeColors.textButton((ActionCallback) objP8, null, false, null, null, null, ContentPainter.dismissLabel, composer12, 805306374, 510);
                    return unit;
                }
                composer12.V();
                return unit;
            case 10:
                Composer composer13 = (Composer) arg1;
                int intValue13 = ((Integer) arg2).intValue();
                if (composer13.S(intValue13 & 1, (intValue13 & 3) != 2)) {
                    Object objP9 = composer13.P();
                    if (objP9 == emptySentinel) {
                        // Cases 10 and 11 pair confirm and dismiss over StateAction rather than
                        // DeleteAction; case 12 uses a third StateAction with the Dialogs label.
                        objP9 = new StateAction(mutableState, 6);
                        composer13.l0(objP9);
                    }
                    ThemeColors.textButton((ActionCallback) objP9, null, false, null, null, null, BaseContext.confirmLabel, composer13, 805306374, 510);
                    return unit;
                }
                composer13.V();
                return unit;
            case 11:
                Composer composer14 = (Composer) arg1;
                int intValue14 = ((Integer) arg2).intValue();
                if (composer14.S(intValue14 & 1, (intValue14 & 3) != 2)) {
                    Object objP10 = composer14.P();
                    if (objP10 == emptySentinel) {
                        objP10 = new StateAction(mutableState, 5);
                        composer14.l0(objP10);
                    }
                    ThemeColors.textButton((ActionCallback) objP10, null, false, null, null, null, BaseContext.dismissLabel, composer14, 805306374, 510);
                    return unit;
                }
                composer14.V();
                return unit;
            case 12:
                Composer composer15 = (Composer) arg1;
                int intValue15 = ((Integer) arg2).intValue();
                if (composer15.S(intValue15 & 1, (intValue15 & 3) != 2)) {
                    Object objP11 = composer15.P();
                    if (objP11 == emptySentinel) {
                        objP11 = new StateAction(mutableState, 10);
                        composer15.l0(objP11);
                    }
                    ThemeColors.textButton((ActionCallback) objP11, null, false, null, null, null, Dialogs.buttonLabel, composer15, 805306374, 510);
                    return unit;
                }
                composer15.V();
                return unit;
            case 13:
                Composer composer16 = (Composer) arg1;
                int intValue16 = ((Integer) arg2).intValue();
                if (composer16.S(intValue16 & 1, (intValue16 & 3) != 2)) {
                    String str2 = (String) mutableState.getValue();
                    // A null state is shown as an empty string, so the text call never receives
                    // null.
                    String str3 = str2 == null ? "" : str2;
                    Texts.text(str3, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 0, 0, 262142);
                    return unit;
                }
                composer16.V();
                return unit;
            case 14:
                Composer composer17 = (Composer) arg1;
                int intValue17 = ((Integer) arg2).intValue();
                if (composer17.S(intValue17 & 1, (intValue17 & 3) != 2)) {
                    Object objP12 = composer17.P();
                    if (objP12 == emptySentinel) {
                        // Cases 14 to 17 give four buttons over the same state, labelled confirm,
                        // accept, reject and dismiss, each with its own StateAction.
                        objP12 = new StateAction(mutableState, 27);
                        composer17.l0(objP12);
                    }
                    ThemeColors.textButton((ActionCallback) objP12, null, false, null, null, null, IdentityCardKt.confirmLabel, composer17, 805306374, 510);
                    return unit;
                }
                composer17.V();
                return unit;
            case 15:
                Composer composer18 = (Composer) arg1;
                int intValue18 = ((Integer) arg2).intValue();
                if (composer18.S(intValue18 & 1, (intValue18 & 3) != 2)) {
                    Object objP13 = composer18.P();
                    if (objP13 == emptySentinel) {
                        objP13 = new StateAction(mutableState, 12);
                        composer18.l0(objP13);
                    }
                    ThemeColors.textButton((ActionCallback) objP13, null, false, null, null, null, IdentityCardKt.acceptLabel, composer18, 805306374, 510);
                    return unit;
                }
                composer18.V();
                return unit;
            case 16:
                Composer composer19 = (Composer) arg1;
                int intValue19 = ((Integer) arg2).intValue();
                if (composer19.S(intValue19 & 1, (intValue19 & 3) != 2)) {
                    Object objP14 = composer19.P();
                    if (objP14 == emptySentinel) {
                        objP14 = new StateAction(mutableState, 13);
                        composer19.l0(objP14);
                    }
                    ThemeColors.textButton((ActionCallback) objP14, null, false, null, null, null, IdentityCardKt.rejectLabel, composer19, 805306374, 510);
                    return unit;
                }
                composer19.V();
                return unit;
            case 17:
                Composer composer20 = (Composer) arg1;
                int intValue20 = ((Integer) arg2).intValue();
                if (composer20.S(intValue20 & 1, (intValue20 & 3) != 2)) {
                    Object objP15 = composer20.P();
                    if (objP15 == emptySentinel) {
                        objP15 = new StateAction(mutableState, 26);
                        composer20.l0(objP15);
                    }
                    ThemeColors.textButton((ActionCallback) objP15, null, false, null, null, null, IdentityCardKt.dismissLabel, composer20, 805306374, 510);
                    return unit;
                }
                composer20.V();
                return unit;
            case 18:
                Composer composer21 = (Composer) arg1;
                int intValue21 = ((Integer) arg2).intValue();
                if (composer21.S(intValue21 & 1, (intValue21 & 3) != 2)) {
                    Object objP16 = composer21.P();
                    if (objP16 == emptySentinel) {
                        // Cases 18 to 20 are single buttons whose actions come from StateCallback,
                        // StateCallback and StateHandler respectively.
                        objP16 = new StateCallback(mutableState, 13);
                        composer21.l0(objP16);
                    }
                    ThemeColors.textButton((ActionCallback) objP16, null, false, null, null, null, ChannelConsumer.buttonLabel, composer21, 805306374, 510);
                    return unit;
                }
                composer21.V();
                return unit;
            case 19:
                Composer composer22 = (Composer) arg1;
                int intValue22 = ((Integer) arg2).intValue();
                if (composer22.S(intValue22 & 1, (intValue22 & 3) != 2)) {
                    Object objP17 = composer22.P();
                    if (objP17 == emptySentinel) {
                        objP17 = new StateCallback(mutableState, 15);
                        composer22.l0(objP17);
                    }
                    ThemeColors.textButton((ActionCallback) objP17, null, false, null, null, null, ModifierChains.actionLabel, composer22, 805306374, 510);
                    return unit;
                }
                composer22.V();
                return unit;
            case 20:
                Composer composer23 = (Composer) arg1;
                int intValue23 = ((Integer) arg2).intValue();
                if (composer23.S(intValue23 & 1, (intValue23 & 3) != 2)) {
                    Object objP18 = composer23.P();
                    if (objP18 == emptySentinel) {
                        objP18 = new StateHandler(mutableState, 9);
                        composer23.l0(objP18);
                    }
                    ThemeColors.textButton((ActionCallback) objP18, null, false, null, null, null, ChannelFactory.buttonLabel, composer23, 805306374, 510);
                    return unit;
                }
                composer23.V();
                return unit;
            default:
                Composer composer24 = (Composer) arg1;
                int intValue24 = ((Integer) arg2).intValue();
                if (composer24.S(intValue24 & 1, (intValue24 & 3) != 2)) {
                    // z5 is true only when the state string has at least six characters: "abcde"
                    // gives false and "abcdef" true. It fills the boolean slot that every other
                    // button passes as false. The state must hold a non-null String here, since
                    // length() is called on it directly.
                    boolean z5 = ((String) mutableState.getValue()).length() >= 6;
                    boolean zF3 = composer24.f(mutableState);
                    Object objP19 = composer24.P();
                    // As in case 7, the action is rebuilt when composer.f(mutableState) is true,
                    // not only on the sentinel.
                    if (zF3 || objP19 == emptySentinel) {
                        objP19 = new StateHandler(mutableState, 12);
                        composer24.l0(objP19);
                    }
                    ActionCallback actionCallback = (ActionCallback) objP19;
                    ThemeColors.textButton(actionCallback, null, z5, null, null, null, DelayHelper.buttonLabel, composer24, 805306368, 506);
                    return unit;
                }
                composer24.V();
                return unit;
        }
    }
}
