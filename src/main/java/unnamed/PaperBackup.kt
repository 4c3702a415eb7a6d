package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import com.velnovia.app.R
import com.velnovia.app.vault.PaperKeys
import com.velnovia.app.vault.StoredIdentity
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.OffsetDateTime

/**
 * The text a paper backup carries (and its QR holds): the secret key, or with a passphrase the
 * identity file scrypt-encrypted (work factor 18) and armored.
 */
fun paperText(context: Context, identity: StoredIdentity, passphrase: String?): String {
    val export = PaperKeys.exportIdentity(identity)
        ?: throw UserMessageException(context.getString(R.string.identities_paper_error_not_age))
    // With no passphrase, the paper carries the bare secret key, unencrypted.
    if (passphrase == null) return export.secretKey
    // Null means unprotected, and empty is refused, so an empty passphrase is never taken as
    // protection.
    require(passphrase.isNotEmpty()) { "passphrase must not be empty" }
    // The identity file is stamped with the current time, to whole seconds and with its offset.
    val file = PaperKeys.formatIdentityFile(listOf(export), OffsetDateTime.now().withNano(0).toString())
    // true asks for armored output, so the result is text that both the QR and the page lines can
    // carry.
    return String(AgeCodec.encryptToBytes(file.toByteArray(), emptyList(), passphrase, true, 18))
}

/** Draws one line at the cursor and moves it down by [advance] points. */
private fun drawLine(canvas: Canvas, cursor: FloatArray, text: String, paint: Paint, advance: Float) {
    canvas.drawText(text, 48f, cursor[0], paint)
    cursor[0] += advance
}

/**
 * The paper backup as a one-page A4 PDF (595×842 points): title, name, date, protection, the
 * public key, the QR (300 points square), the text to type back in, and how to restore it.
 */
fun buildPaperPdf(context: Context, identity: StoredIdentity, passphrase: String?): ByteArray {
    val export = PaperKeys.exportIdentity(identity)
        ?: throw UserMessageException(context.getString(R.string.identities_paper_error_not_age))
    val qrPayload = paperText(context, identity, passphrase)
    val document = PdfDocument()
    val page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, 1).create())
    val canvas = page.canvas
    val titlePaint = Paint().apply { textSize = 20f; typeface = Typeface.DEFAULT_BOLD; isAntiAlias = true }
    val bodyPaint = Paint().apply { textSize = 10f; isAntiAlias = true }
    val monoPaint = Paint().apply { textSize = 8.5f; typeface = Typeface.MONOSPACE; isAntiAlias = true }
    val cursor = floatArrayOf(56f)
    drawLine(canvas, cursor, context.getString(R.string.identities_paper_pdf_title), titlePaint, 26f)
    drawLine(canvas, cursor, context.getString(R.string.identities_paper_pdf_name, identity.name), bodyPaint, 14f)
    drawLine(canvas, cursor, context.getString(R.string.identities_paper_pdf_created, LocalDate.now().toString()), bodyPaint, 14f)
    drawLine(
        canvas, cursor,
        context.getString(if (passphrase != null) R.string.identities_paper_pdf_protected else R.string.identities_paper_pdf_unprotected),
        bodyPaint, 14f,
    )
    drawLine(canvas, cursor, context.getString(R.string.identities_paper_pdf_public_key), bodyPaint, 14f)
    val publicKey = export.publicKey
    // Keys over 88 characters keep their first 40 and last 24. For example, a 100-character key
    // prints as 40 + 3 + 24 = 67 characters.
    drawLine(canvas, cursor, if (publicKey.length > 88) publicKey.take(40) + " \u2026 " + publicKey.takeLast(24) else publicKey, monoPaint, 11f)
    cursor[0] += 8f
    // Rendered at 1200 px and drawn into a 300-point square, which is 4 px per point.
    val bitmap = QrCodes.renderBitmap(qrPayload, 1200, QrCorrectionLevel.M)
    // A payload too long for a QR gives null. The square is then left empty, and the typed text
    // below still carries everything.
    if (bitmap != null) {
        val top = cursor[0].toInt()
        canvas.drawBitmap(bitmap, null, Rect(48, top, 348, top + 300), null)
        // The bitmap is not used after drawing, so its pixels are freed at once.
        bitmap.recycle()
    }
    // This is 300 points of QR plus 18 of spacing. The cursor advances even when no QR was drawn,
    // so the layout below does not move.
    cursor[0] += 318f
    drawLine(
        canvas, cursor,
        context.getString(if (passphrase != null) R.string.identities_paper_pdf_backup_text else R.string.identities_paper_pdf_secret_key),
        bodyPaint, 14f,
    )
    // the secret key in groups of 4 characters, 12 groups per line
    val lines = if (passphrase != null) qrPayload.lines().filter { it.isNotEmpty() }
    else qrPayload.chunked(4).chunked(12).map { it.joinToString(" ") }
    // The protected text keeps its armor lines as they are. For example, a 74-character key gives
    // 19 groups (the last one of 2 characters), printed as a line of 12 groups and a line of 7.
    for (line in lines) drawLine(canvas, cursor, line, monoPaint, 10.5f)
    cursor[0] += 10f
    drawLine(canvas, cursor, context.getString(R.string.identities_paper_pdf_restore), bodyPaint, 14f)
    if (passphrase != null) {
        drawLine(
            canvas, cursor,
            context.getString(R.string.identities_paper_pdf_restore_cli, "backup.age", "age -d -o key.txt backup.age"),
            bodyPaint, 14f,
        )
    }
    document.finishPage(page)
    val out = ByteArrayOutputStream()
    document.writeTo(out)
    // Closed only after writeTo, since the bytes have to be written out before the document is
    // released.
    document.close()
    return out.toByteArray()
}

/** Whether [text] is a passphrase-protected backup, which needs the passphrase before it can be read. */
fun isSealedPaper(text: String): Boolean = text.contains("-----BEGIN AGE ENCRYPTED FILE-----")

/**
 * The identities in a paper backup's text. A protected one is opened with [passphrase]: a wrong
 * passphrase is WRONG_PASSPHRASE, a text that is not a readable age file DAMAGED.
 */
@Throws(SealException::class)
fun restorePaper(context: Context, text: String, passphrase: String?): List<StoredIdentity> {
    if (!isSealedPaper(text)) return PaperKeys.parseIdentities(text, context)
    // A missing or empty passphrase is reported like a wrong one, not as DAMAGED.
    if (passphrase.isNullOrEmpty()) throw SealException("a passphrase is needed", null, VaultStatus.WRONG_PASSPHRASE)
    // Anything before the first armor header, such as a label, is skipped.
    val armored = text.substring(text.indexOf("-----BEGIN AGE ENCRYPTED FILE-----"))
    val plain = try {
        AgeCodec.decryptPassphraseBytes(passphrase, AgeCodec.dearmor(armored.toByteArray()))
    } catch (e: DecryptionException) {
        // This catch comes before the general one, which maps every other failure to DAMAGED.
        throw SealException("wrong passphrase", e, VaultStatus.WRONG_PASSPHRASE)
    } catch (e: Exception) {
        throw SealException("damaged", e, VaultStatus.DAMAGED)
    }
    return PaperKeys.parseIdentities(String(plain), context)
}
