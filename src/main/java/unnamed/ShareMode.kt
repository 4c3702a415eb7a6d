package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * What the share screen does with what was shared. Written here with the detection its callers
 * use, since VaultActionCoroutine.kt (which holds detectShareMode among library code) stays out.
 */
enum class ShareMode { DETECTING, ENCRYPT, DECRYPT }

suspend fun detectShareMode(source: ShareTarget, kt: MutableState<ShareMode>, context: Context) {
  // Detection runs once; a mode that is already chosen is left unchanged.
  if (kt.value != ShareMode.DETECTING) return
  when (source) {
    is TextShare -> {
      // The armor header marks age ciphertext, so text containing it is decrypted and anything
      // else is encrypted.
      val yu = if (source.text.contains("-----BEGIN AGE ENCRYPTED FILE-----", false)) {
          ShareMode.DECRYPT
      } else {
          ShareMode.ENCRYPT
      }
      kt.value = yu
    }
    is FileShare -> {
      // Only a single shared file is inspected.
      val encrypted = source.uris.size == 1 &&
          withContext(Dispatchers.IO) { isEncryptedFile(context, source) }
      kt.value = if (encrypted) ShareMode.DECRYPT else ShareMode.ENCRYPT
    }
    else -> CoroutineError.report()
  }
}

/** Whether the first shared file starts as an age file does, armored or binary. */
private fun isEncryptedFile(context: Context, source: FileShare): Boolean = runCatching {
  context.contentResolver.openInputStream(source.uris[0])!!.use { input ->
    val (armored, stream) = AgeCodec.detectArmor(input)
    val head = ByteArray(AGE_MAGIC.length)
    var n = 0
    while (n < head.size) { val r = stream.read(head, n, head.size - n); if (r < 0) break; n += r }
    armored || String(head, 0, n, Charsets.US_ASCII) == AGE_MAGIC
  }
}.getOrDefault(false)

private const val AGE_MAGIC = "age-encryption.org/"
