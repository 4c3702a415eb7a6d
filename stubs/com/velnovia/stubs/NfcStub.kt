// Stand-in for an NFC tag held to the phone: an ISO-DEP card (IsoDep shadow) that answers each APDU
// the app sends through an [ApduCard], delivered to the app's reader-mode callback like a real tag.
package com.velnovia.stubs

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import org.robolectric.shadows.ShadowNfcAdapter

/** A smart card: one command APDU in, one response APDU (data + status word) out. */
fun interface ApduCard {
    fun process(apdu: ByteArray): ByteArray
}

/** Use with `@Config(shadows = [CardIsoDep::class])`: IsoDep.transceive goes to the card on the reader. */
@Implements(IsoDep::class)
class CardIsoDep : ShadowIsoDep() {
    /**
     * The card never leaves the field here, so no TagLostException comes, unlike a real IsoDep.
     */
    @Implementation
    override fun transceive(data: ByteArray): ByteArray = card!!.process(data)

    companion object {
        @Volatile
        var card: ApduCard? = null
    }
}

object NfcStub {
    private fun adapter(): NfcAdapter {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        return NfcAdapter.getDefaultAdapter(app)
    }

    /** NFC present and switched on. */
    fun enable() = shadowOf(adapter()).setEnabled(true)

    /** Whether the app is waiting for a tag (reader mode on). */
    fun reading(): Boolean = shadowOf(adapter()).isInReaderMode

    /** Holds [card] to the phone: the app's reader callback receives an ISO-DEP tag. */
    fun tap(card: ApduCard) {
        CardIsoDep.card = card
        val tag = Tag::class.java.getMethod("createMockTag", ByteArray::class.java, IntArray::class.java, Array<Bundle>::class.java, Long::class.java)
            .invoke(null, byteArrayOf(1, 2, 3, 4), intArrayOf(3 /* ISO_DEP */), arrayOf(Bundle()), 0L) as Tag
        shadowOf(adapter()).dispatchTagDiscovered(tag)
    }
}
