/*
 * Action whose invoke result is chosen by kind. Seventeen shared instances cover kinds 0 to 16,
 * each built with 0 as the ProviderBase argument. Only kinds 10 and 13 make new objects. Kinds 4
 * to 7, held by defaultSlotFive through defaultSlotEight, never return a value.
 */
package unnamed;

import android.graphics.PathMeasure;

public final class LocalDefaultProvider extends ProviderBase implements Action {
    public static final LocalDefaultProvider nullDefault = new LocalDefaultProvider(0, 0);
    public static final LocalDefaultProvider falseDefault = new LocalDefaultProvider(0, 1);
    public static final LocalDefaultProvider nullDefaultSecond = new LocalDefaultProvider(0, 2);
    public static final LocalDefaultProvider nullDefaultThird = new LocalDefaultProvider(0, 3);
    public static final LocalDefaultProvider defaultSlotFive = new LocalDefaultProvider(0, 4);
    public static final LocalDefaultProvider defaultSlotSix = new LocalDefaultProvider(0, 5);
    public static final LocalDefaultProvider defaultSlotSeven = new LocalDefaultProvider(0, 6);
    public static final LocalDefaultProvider defaultSlotEight = new LocalDefaultProvider(0, 7);
    public static final LocalDefaultProvider falseDefaultNine = new LocalDefaultProvider(0, 8);
    public static final LocalDefaultProvider falseDefaultTen = new LocalDefaultProvider(0, 9);
    public static final LocalDefaultProvider arrayFactoryDefault = new LocalDefaultProvider(0, 10);
    public static final LocalDefaultProvider nullDefaultEleven = new LocalDefaultProvider(0, 11);
    public static final LocalDefaultProvider nullDefaultTwelve = new LocalDefaultProvider(0, 12);
    public static final LocalDefaultProvider pathMeasureDefault = new LocalDefaultProvider(0, 13);
    public static final LocalDefaultProvider nullDefaultFourteen = new LocalDefaultProvider(0, 14);
    public static final LocalDefaultProvider nullDefaultFifteen = new LocalDefaultProvider(0, 15);
    public static final LocalDefaultProvider unitDefault = new LocalDefaultProvider(0, 16);
    public final int kind;

    public LocalDefaultProvider(int i, int kind) {
        super(i);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 2, 3, 11, 12, 14 and 15 give null, and 1, 8 and 9 give Boolean.FALSE. Kind 16
        // and any unlisted kind fall through to UnitValue.INSTANCE.
        switch (this.kind) {
            case 0:
                return null;
            case 1:
                return Boolean.FALSE;
            case 2:
            case 3:
                return null;
            // Each of kinds 4 to 7 calls LocalErrors.fail with a local's name; if fail ever
            // returns, throw null raises NullPointerException.
            case 4:
                LocalErrors.fail("LocalTextToolbar");
                throw null;
            case 5:
                LocalErrors.fail("LocalUriHandler");
                throw null;
            case 6:
                LocalErrors.fail("LocalViewConfiguration");
                throw null;
            case 7:
                LocalErrors.fail("LocalWindowInfo");
                throw null;

            case 8:
            case 9:
                return Boolean.FALSE;
            // Kinds 10 and 13 build a fresh object on every call instead of sharing one.
            case 10:
                return new ArrayFactory(3);
            case 11:
            case 12:
                return null;
            case 13:
                return new PathMeasureWrapper(new PathMeasure());
            case 14:
            case 15:
                return null;
        }
        return UnitValue.INSTANCE;
    }
}
