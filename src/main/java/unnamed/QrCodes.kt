package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/** The QR error-correction levels the app asks for. */
enum class QrCorrectionLevel(@JvmField val zxing: ErrorCorrectionLevel) {
    /**
     * Higher levels recover more damage but hold less text in a code of the same size.
     */
    L(ErrorCorrectionLevel.L), M(ErrorCorrectionLevel.M), Q(ErrorCorrectionLevel.Q), H(ErrorCorrectionLevel.H)
}

/** QR codes through ZXing's core: drawing one, and reading one from a camera frame. */
object QrCodes {
    /** [text] as a [size]×[size] black-on-white QR bitmap with a quiet zone; null when it does not fit. */
    @JvmStatic
    @JvmOverloads
    fun renderBitmap(text: String, size: Int, level: QrCorrectionLevel, quietZone: Boolean = true): Bitmap? {
        // A margin of 4 is the standard four-module quiet zone. The character set makes non-ASCII
        // text encode as UTF-8.
        val hints = mapOf(
            EncodeHintType.ERROR_CORRECTION to level.zxing,
            EncodeHintType.MARGIN to if (quietZone) 4 else 0,
            EncodeHintType.CHARACTER_SET to "UTF-8",
        )
        val matrix = try {
            QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints)
        } catch (e: Exception) {
            // Text too long for the chosen level makes ZXing throw, and any failure here becomes
            // null.
            return null
        }
        // The matrix is row-major: index i is column i % width and row i / width. The matrix can
        // be larger than size when the code has more modules than size pixels, so the bitmap
        // follows the matrix, not size.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    /** The text of the QR code in [frame], or null when none is found. */
    @JvmStatic
    fun decode(frame: Bitmap): String? {
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels)))
        return try {
            // TRY_HARDER spends more time on each frame in exchange for better detection.
            QRCodeReader().decode(bitmap, mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: NotFoundException) {
            null
        } catch (e: com.google.zxing.ReaderException) {
            // Checksum and format failures also end as null, so the caller moves on to the next
            // frame.
            null
        }
    }
}
