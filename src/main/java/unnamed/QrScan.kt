package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.core.content.ContextCompat

/** Where camera frames come from; the device's camera preview hands each frame to [QrScan]. */
fun interface CameraFrames {
    /** The next frame, or null when the camera stopped. */
    fun next(): Bitmap?
}

/**
 * The scan path: with the CAMERA permission granted, frames from [camera] go through ZXing until
 * one holds a QR code. Without the permission, [requestPermission] asks for it (ActionRunner's
 * camera case) and nothing is scanned yet.
 */
object QrScan {
    /** The camera's frame source; set while the camera preview runs. */
    @JvmField @Volatile var camera: CameraFrames? = null

    fun hasPermission(activity: ActivityContext): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** Reads frames until one decodes; returns its text, or null when the camera stops first. */
    fun scan(activity: ActivityContext, requestPermission: (String) -> Unit): String? {
        if (!hasPermission(activity)) {
            requestPermission(Manifest.permission.CAMERA)
            // Returns at once, since the permission answer comes later; the scan has to be started
            // again once it is granted.
            return null
        }
        // null when no camera preview is running.
        val frames = camera ?: return null
        // The loop ends only on a decoded frame or a null frame, and it has no time limit.
        while (true) {
            val frame = frames.next() ?: return null
            QrCodes.decode(frame)?.let { return it }
        }
    }
}
