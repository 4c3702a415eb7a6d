package com.velnovia.stubs

import android.graphics.Bitmap
import unnamed.CameraFrames

/** Stand-in for the device camera (test only): hands the scan path the given frames, then stops. */
class StubCamera(frames: List<Bitmap>) : CameraFrames {
    private val pending = ArrayDeque(frames)
    override fun next(): Bitmap? = pending.removeFirstOrNull()
}
