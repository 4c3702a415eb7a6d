/*
 * Declares the contract of a drawable layer: its alpha, elevation, shadow colors, translation,
 * scale, rotation, pivot, outline, clip, blend mode and size are read and set through this
 * interface, content is recorded with drawLayer and drawn onto a DrawCanvas with drawInto.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Outline;

public interface GraphicsLayer {
    /**
     * Exposes BiometricPrompt2.DEFAULT_SETTINGS under this interface's name.
     */
    public static final BiometricPrompt2 DEFAULT_SETTINGS = BiometricPrompt2.DEFAULT_SETTINGS;

    int getAmbientShadowColor();

    float getCameraDistance();

    float getElevation();

    void clearContent();

    /**
     * Implementations that do not override this report clipping to bounds as on.
     */
    default boolean isClipToBounds() {
        return true;
    }

    void discard();

    Matrix getMatrix();

    int getCompositingStrategy();

    void drawLayer(Density density, DrawLayout layout, LayerOwner owner, DrawAction action);

    void hasOverlappingRendering();

    float getAlpha();

    long getTopLeft();

    void setOutline(Outline outline, long value);

    void setPivot(int x, int y, long value);

    ColorHolder getRenderEffect();

    float getScaleX();

    float getScaleY();

    float getRotationX();

    float getRotationZ();

    void setAlpha(float value);

    void setBlendMode(int value);

    void setSpotShadowColor(int value);

    void setElevation(float value);

    void setTranslationX(float value);

    void setScaleY(float value);

    void setRotationX(float value);

    void setTopLeft(long value);

    void setPivotOffset(long value);

    void setSize(long value);

    void invalidate();

    float getShadowElevation();

    long getSize();

    float getTranslationY();

    float getTranslationX();

    void close();

    void setClip(boolean enabled);

    void resetPivot();

    void release();

    void drawInto(DrawCanvas canvas);
}
