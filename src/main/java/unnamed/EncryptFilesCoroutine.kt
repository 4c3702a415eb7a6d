/*
 * Wraps one EncryptFilesWork run and maps its outcome onto stateFlow and resultFlow; progress,
 * status, message and errorMessage pass through to the work unchanged.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.velnovia.app.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the file encryption work on the IO dispatcher. On success sets [stateFlow] to DONE; on
 * failure sets [resultFlow] to the error text and returns to CONFIGURE.
 */
class EncryptFilesCoroutine(
    private val context: Context,
    private val passphrase: String?,
    private val files: List<File>,
    private val outputUri: Uri,
    private val fileUris: List<Uri>,
    private val options: IdentityKeySigner,
    private val deleteOriginals: Boolean,
    private val bufferSize: Int,
    private val progress: MutableState<Float>,
    private val status: MutableState<String>,
    private val message: MutableState<String?>,
    private val errorMessage: MutableState<String?>,
    private val stateFlow: MutableState<ConfigStep>,
    private val resultFlow: MutableState<String?>
) {
    suspend fun run() {
        // A new list is made for each run and handed to the work as a mutable list; nothing here
        // reads it afterwards.
        val deletedFiles = mutableListOf<Uri>()
        try {
            // withContext suspends until the work returns and then resumes on the caller's
            // dispatcher, so the state writes below happen back there.
            withContext(Dispatchers.IO) {
                EncryptFilesWork(
                    context,
                    files,
                    outputUri,
                    fileUris,
                    passphrase,
                    options,
                    deleteOriginals,
                    bufferSize,
                    progress,
                    status,
                    message,
                    deletedFiles,
                    errorMessage
                ).run()
            }
            stateFlow.value = ConfigStep.DONE
        } catch (e: WorkFactorMemoryException) {
            resultFlow.value = describeErrorMessage(context, e, R.string.files_encrypt_failed)
            stateFlow.value = ConfigStep.CONFIGURE
        } catch (e: OutOfMemoryError) {
            resultFlow.value = context.getString(
                if (!passphrase.isNullOrEmpty()) R.string.files_encrypt_oom_passphrase
                else R.string.files_encrypt_oom
            )
            stateFlow.value = ConfigStep.CONFIGURE
        } catch (e: Exception) {
            // CancellationException is also an Exception, so a cancelled run ends up in this
            // clause too.
            resultFlow.value = describeErrorMessageUnlessCancelled(context, e, R.string.files_encrypt_failed)
            stateFlow.value = ConfigStep.CONFIGURE
        }
    }
}
