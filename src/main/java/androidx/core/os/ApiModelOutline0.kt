/*
 * Wraps single platform calls in static methods: two cast an untyped object to a platform listener
 * or receiver type, and the rest construct builders, bounds or animation objects straight from
 * their arguments. No state is kept, so calls may come in any order.
 */
package androidx.core.os

class ApiModelOutline0 {
  constructor()

  companion object {
    @JvmStatic
    fun castToImageDecoderOnHeaderDecodedListener(o: Any?): android.graphics.ImageDecoder.OnHeaderDecodedListener? {
        // A null argument comes back as null, since the target type is nullable; a non-null object
        // of another type throws ClassCastException.
        return o as android.graphics.ImageDecoder.OnHeaderDecodedListener?
    }

    @JvmStatic
    fun castToOutcomeReceiver(o: Any?): android.os.OutcomeReceiver<*, *>? {
        // Star projections mean only the raw type is checked here, not its type arguments.
        return o as android.os.OutcomeReceiver<*,*>?
    }

    @JvmStatic
    fun newPrecomputedTextParamsBuilder(p: android.text.TextPaint): android.text.PrecomputedText.Params.Builder {
        return android.text.PrecomputedText.Params.Builder(p)
    }

    @JvmStatic
    fun newContentInfoBuilder(clip: android.content.ClipData, source: Int): android.view.ContentInfo.Builder {
        return android.view.ContentInfo.Builder(clip, source)
    }

    @JvmStatic
    fun copyContentInfoBuilder(contentInfo: android.view.ContentInfo): android.view.ContentInfo.Builder {
        // The builder starts from the values already held by contentInfo.
        return android.view.ContentInfo.Builder(contentInfo)
    }

    @JvmStatic
    fun newWindowInsetsBuilder(): android.view.WindowInsets.Builder {
        return android.view.WindowInsets.Builder()
    }

    @JvmStatic
    fun copyWindowInsetsBuilder(insets: android.view.WindowInsets): android.view.WindowInsets.Builder {
        // The builder starts from the values already held by insets.
        return android.view.WindowInsets.Builder(insets)
    }

    @JvmStatic
    fun newWindowInsetsAnimationBounds(lowerBound: android.graphics.Insets, upperBound: android.graphics.Insets): android.view.WindowInsetsAnimation.Bounds {
        return android.view.WindowInsetsAnimation.Bounds(lowerBound, upperBound)
    }

    @JvmStatic
    fun newWindowInsetsAnimation(typeMask: Int, interpolator: android.view.animation.Interpolator?, durationMillis: Long): android.view.WindowInsetsAnimation {
        // interpolator may be null, as the parameter type allows.
        return android.view.WindowInsetsAnimation(typeMask, interpolator, durationMillis)
    }

    // Intentionally empty.
    @JvmStatic
    fun noOp() {
    }

    // Intentionally empty.
    @JvmStatic
    fun emptyHook() {
    }
  }
}
