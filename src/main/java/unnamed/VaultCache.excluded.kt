// VaultCache's library members (Compose text/lazy/pointer, kotlinx JSON, OkHttp, fonts, heap and float helpers,
// decompiled Compose UI) and the inlined BouncyCastle ML-KEM/HKDF bodies, kept out of the build.
// The served bcprov does the ML-KEM work for the app members in VaultCache.kt.
package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.StrictMode
import android.util.Log
import androidx.compose.ui.platform.LocalContext
import com.velnovia.app.vault.VaultModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Arrays
import java.util.NoSuchElementException
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses report their extent as a FloatRect through bounds().
 */
abstract class VaultCache
{
    abstract fun bounds(): FloatRect

    companion object
    {
        var lastTickNanos = 0L

        var cachedState: GlyphAtlas? = null

        fun currentThreadId(): Long =
            Thread.currentThread().id

        fun throwUnsupported(): Nothing
        {
            throw UnsupportedOperationException()
        }

        // The comparison is case-sensitive, so a lowercase "get" counts as neither GET nor HEAD
        // and returns true.
        fun isNotGetOrHead(method: String): Boolean =
            method != "GET" && method != "HEAD"

        // Builds a multi-value slot without allocating for the first value. The slot holds the
        // lone value, then an ArrayList once a second value arrives. A lone value that is itself
        // an ArrayList is treated as the accumulator and appended to, so single values must not be
        // ArrayLists.
        fun appendItem(prev: Any?, value: Any?): Any?
        {
            if (prev == null) return value
            if (prev is ArrayList<*>)
            {
                @Suppress("UNCHECKED_CAST")
                val list = prev as ArrayList<Any?>
                list.add(value)
                return list
            }
            return ArrayList<Any?>(4).apply()
            {
                add(prev)
                add(value)
            }
        }

        // Strict flag, indent, discriminator, naming policy and lenient flag are read from the
        // base configuration before configure runs. Only the encode and decode flags are taken
        // from the builder afterwards. A codec is returned only when the indent equals the
        // four-space default; any other indent is rejected and null is returned.
        fun buildPrinter(configure: Callback2): JsonCodec?
        {
            val base = JsonDefaults.instance
            val builder = NoteCipherParams()
            val config = base.configuration
            builder.encodeFlag = config.encodeFlag
            val isForceAdditive = config.strictFlag
            builder.decodeFlag = config.decodeFlag
            val indent = config.indent
            val discriminator = config.discriminator
            val namingPolicy = config.namingPolicy
            val lenient = config.lenientFlag
            val module = base.module
            configure.call(builder)
            if (Utils.areEqual(indent, "    ")) return JsonCodec(PrinterConfig(builder.encodeFlag, builder.decodeFlag, isForceAdditive, indent, discriminator, lenient, namingPolicy), Objects.requireNonNull(module))
            Errors.illegalArgument("Indent should not be specified when default printing mode is used")
            return null
        }

        fun releaseResources(node: LayoutNodeRef)
        {
            NodeUtils.requireNode(node).requestRefresh()
        }

        // Reports the caret's on-screen rectangle to the input session while the field has focus.
        // Offsets and sizes are packed as two floats in one Long, with x or width in the high 32
        // bits and y or height in the low 32 bits.
        fun applySelectionDrag(update: StateUpdate, delegate: ModifierNodeHolder, layout: TextLayoutResultHolder, coordinates: CoordinateSpace, session: InputSessionRef, hasFocus: Boolean, mapping: IntMapper)
        {
            if (hasFocus)
            {
                var offset = mapping.map(RangeUtil.end(update.selection))
                val emptyText = TextSizing.emptyText
                val rect: FloatRect
                // An offset past the last character has no glyph of its own, so the rectangle of
                // the previous character is used instead.
                if (offset < layout.layoutInput.text.content.length)
                {
                    rect = layout.cursorRect(offset)
                }
                else if (offset != 0)
                {
                    offset--
                    rect = layout.cursorRect(offset)
                }
                else
                {
                    // Empty text has no glyph at all, so a 1-wide rectangle is used whose height
                    // is the low 32 bits of the measured empty-text size.
                    val size = TextSizing.computeSize(delegate.style, delegate.density, delegate.fontResolver)
                    rect = FloatRect(0.0f, 0.0f, 1.0f, (size and 4294967295L).toInt().toFloat())
                }
                val top = rect.top
                val left = rect.left
                val rootPosition = coordinates.toRoot((java.lang.Float.floatToRawIntBits(left).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(top).toLong() and 4294967295L))
                val rootX = java.lang.Float.intBitsToFloat((rootPosition shr 32).toInt())
                val rootY = java.lang.Float.intBitsToFloat((rootPosition and 4294967295L).toInt())
                val xBits = java.lang.Float.floatToRawIntBits(rootX).toLong()
                val packedPosition = (java.lang.Float.floatToRawIntBits(rootY).toLong() and 4294967295L) or (xBits shl 32)
                val width = rect.right - left
                val height = rect.bottom - top
                val bounds = PointerUtil.rectFromOffsetAndSize(packedPosition, (java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(height).toLong() and 4294967295L))
                // Only the session that is still current may push a rectangle, so a replaced
                // session cannot move the focus rect.
                if (Utils.areEqual(session.service.currentSession.get() as InputSessionRef, session)) session.controller.notifyFocusedRect(bounds)
            }
        }

        // Truncates the file and copies the stream into it. The stream is read but never closed
        // here. On an IOException it returns false and may leave a partly written file.
        fun copyStreamToFile(file: File, stream: InputStream): Boolean
        {
            // The disk-write allowance is restored in finally on every path, including the early
            // return at end of stream.
            val policy = StrictMode.allowThreadDiskWrites()
            var out: FileOutputStream? = null
            try
            {
                out = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                while (true)
                {
                    val bytesRead = stream.read(buffer)
                    if (bytesRead == -1) return true
                    out.write(buffer, 0, bytesRead)
                }
            }
            catch (e: IOException)
            {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            }
            finally
            {
                if (out != null)
                {
                    try
                    {
                        out.close()
                    }
                    catch (e: IOException)
                    {
                    }
                }
                StrictMode.setThreadPolicy(policy)
            }
        }

        // Inserts into a max-heap stored in the list and sifts the element up. The parent of index
        // k is (k + 1) / 2 - 1, so index 4 has parent 1. A value equal to the root or to the last
        // element is dropped as a duplicate; equal values elsewhere are not detected.
        fun heapInsertInt(list: IntHeapList, element: Int)
        {
            if (list.size != 0 && (list.get(0) == element || list.get(list.size - 1) == element)) return
            var k = list.size
            list.add(element)
            while (k > 0)
            {
                val i = (k + 1 ushr 1) - 1
                val j = list.get(i)
                // Stops once the parent is at least as large; equal values do not swap.
                if (element <= j) break
                list.set(k, j)
                k = i
            }
            list.set(k, element)
        }

        // Removes the root value and every copy of it that surfaces at the root, then returns it.
        // For the heap [9, 9, 4] one call returns 9 and leaves [4].
        fun popMinInt(list: IntHeapList): Int
        {
            val min = list.get(0)
            while (list.size != 0 && list.get(0) == min)
            {
                val i = list.size
                if (i == 0) throw NoSuchElementException("IntList is empty.")
                val elements = list.content
                val k = i - 1
                list.set(0, elements[k])
                list.removeAt(list.size - 1)
                val i2 = list.size
                var j = 0
                // Only indices below size / 2 have a child. The left child is 2j + 1 and the right
                // child is 2j + 2, and the larger child is swapped up.
                while (j < i2 ushr 1)
                {
                    val element = list.get(j)
                    val child = j + 1 shl 1
                    val i3 = child - 1
                    val element2 = list.get(i3)
                    // A missing right child (child >= size) falls back to the left child.
                    if (child >= i2 || list.get(child) <= element2)
                    {
                        if (element2 <= element) break
                        list.set(j, element2)
                        list.set(i3, element)
                        j = i3
                    }
                    else
                    {
                        val element3 = list.get(child)
                        if (element3 <= element) break
                        list.set(j, element3)
                        list.set(child, element)
                        j = child
                    }
                }
            }
            return min
        }

        // Copies ls[0..6] into ls1 starting at i, so ls1 needs at least i + 7 elements.
        fun copySevenLongs(i: Int, ls: LongArray, ls1: LongArray)
        {
            ls1[i] = ls[0]
            ls1[i + 1] = ls[1]
            ls1[i + 2] = ls[2]
            ls1[i + 3] = ls[3]
            ls1[i + 4] = ls[4]
            ls1[i + 5] = ls[5]
            ls1[i + 6] = ls[6]
        }

        // The pid and tid in the name keep concurrent threads and processes from choosing the same
        // name. createNewFile is atomic, so a name taken by someone else is skipped. After 100
        // taken or failing names, or with no cache dir, null is returned.
        fun createTempFontFile(context: Context): File?
        {
            val cacheDir = context.cacheDir ?: return null
            val name = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
            var i = 0
            while (i < 100)
            {
                val file = File(cacheDir, name + i)
                try
                {
                    if (file.createNewFile()) return file
                }
                catch (e: IOException)
                {
                }
                i++
            }
            return null
        }

        // Maps the whole file read-only. A mapping does not depend on its channel, so it stays
        // readable after the descriptor and stream are closed by use. Null means the provider gave
        // no descriptor or an IOException occurred.
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer?
        {
            try
            {
                context.contentResolver.openFileDescriptor(uri, "r", null)?.use(){fd->FileInputStream(fd.fileDescriptor).use{stream->return stream.channel.map(FileChannel.MapMode.READ_ONLY, 0L, stream.channel.size())}}
                return null
            }
            catch (e: IOException)
            {
                return null
            }
        }

        // Returns 0 when granted, -1 when the permission itself is denied or no package can be
        // found, and -2 when the permission is held but its app op is not allowed. Permissions
        // without an app op are granted once checkPermission passes.
        fun checkAppPermission(context: Context, permission: String): Int
        {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            if (context.checkPermission(permission, myPid, myUid) == -1) return -1
            val op = AppOpsManager.permissionToOp(permission) ?: return 0

            if (packageName == null)
            {
                val pkgs = context.packageManager.getPackagesForUid(myUid)
                if (pkgs == null || pkgs.isEmpty())
                {
                    return -1
                }
                packageName = pkgs[0]
            }

            val currentUid = android.os.Process.myUid()
            val currentPackageName = context.packageName
            // The proxy-note path is taken only when the package name had to be looked up from the
            // uid.
            val mode = if (currentUid != myUid || !Objects.equals(currentPackageName, packageName))
                context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
            else
            {
                // From API 29 the op must be allowed both for the binder calling uid and for this
                // uid under the op package name. A missing AppOpsManager counts as ignored.
                if (Build.VERSION.SDK_INT >= 29)
                {
                    val sys = context.getSystemService(AppOpsManager::class.java)
                    val callingUid = Binder.getCallingUid()
                    var m3 = if (sys == null) AppOpsManager.MODE_IGNORED else sys.checkOpNoThrow(op, callingUid, packageName)
                    if (m3 == AppOpsManager.MODE_ALLOWED)
                    {
                        val opPackage = ContextHelper.opPackageName(context)
                        m3 = sys?.checkOpNoThrow(op, myUid, opPackage) ?: AppOpsManager.MODE_IGNORED
                    }
                    m3
                }
                else
                {
                    context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
                }
            }
            return if (mode == AppOpsManager.MODE_ALLOWED) 0
            else -2
        }

        // Recodes a little-endian integer of values.size 32-bit words into signed odd digits at
        // most width bits wide. out[p] receives the digit whose lowest bit is at p. Positions
        // without a digit are never written, so out must hold values.size * 32 bytes and start
        // zeroed.
        fun encodeBitsToBytes(values: IntArray, width: Int, out: ByteArray)
        {
            val halfCount = values.size * 2
            val halves = IntArray(halfCount)
            // Each 16-bit half is stored with the 16 bits above it, so a window starting near bit
            // 15 still sees its upper bits. The top half is filled with the sign of the most
            // significant word.
            var carry = values[values.size - 1] shr 31
            var pos = halfCount
            for (k in values.size - 1 downTo 0)
            {
                val word = values[k]
                halves[pos - 1] = (carry shl 16) or (word ushr 16)
                pos -= 2
                halves[pos] = word
                carry = word
            }
            val shift = 32 - width
            var bit = 0
            var sign = 0
            for (k in 0 until halfCount)
            {
                val half = halves[k]
                while (bit < 16)
                {
                    val shifted = half ushr bit
                    // A digit is emitted only where the current bit differs from the pending
                    // borrow. With width 4 and window bits 1011, (shifted or 1) shl 28
                    // sign-extends back to -5. That sets sign to 1, which borrows into the next
                    // window.
                    if ((shifted and 1) != sign)
                    {
                        val digit = (shifted or 1) shl shift
                        out[(k shl 4) + bit] = (digit shr shift).toByte()
                        bit += width
                        sign = digit ushr 31
                    }
                    else bit++
                }
                // A window may run past bit 15; the overflow carries into the next half as a start
                // offset.
                bit -= 16
            }
        }

        // HKDF-style extract-then-expand over a 32-byte MAC, always returning 32 bytes. Inputs are
        // cloned before use, so the caller's arrays are not modified.
        fun deriveKeyMaterial(bs: ByteArray, bs2: ByteArray, bs3: ByteArray): ByteArray
        {
            val digest = FixedDigest()
            val kdf = Kdf()
            val mac = Expander(digest)
            kdf.mac = mac
            kdf.hashLength = 32
            val secret = Utils.cloneBytes(bs)
            val salt = if (bs2.size == 0) null else Utils.cloneBytes(bs2)
            val info = Utils.cloneBytes(bs3)
            val saltCopy = Utils.cloneBytes(salt)
            val secretCopy = Utils.cloneBytes(secret)
            // An empty salt is replaced by a hash-length block of zeros, as the extract step
            // requires.
            if (saltCopy == null)
            {
                val zeroSalt = ByteArray(32)
                mac.init(Block(32, zeroSalt))
            }
            else
            {
                val length = saltCopy.size
                mac.init(Block(length, saltCopy))
            }
            mac.update(secretCopy, 0, secretCopy.size)
            // Extracted pseudo-random key keys the expansion rounds
            val prk = ByteArray(32)
            mac.doFinal(prk)
            mac.init(Block(32, prk))
            kdf.info = Utils.cloneBytes(info)
            kdf.generatedBytes = 0
            kdf.currentBlock = ByteArray(32)
            val output = ByteArray(32)
            kdf.expandNext()
            // The first expansion block already yields all 32 bytes, since position is 0 and
            // copied is 32, so the loop below runs only if the output length grows.
            val position = kdf.generatedBytes % 32
            var copied = Math.min(32 - position, 32)
            System.arraycopy(kdf.currentBlock as ByteArray, position, output, 0, copied)
            kdf.generatedBytes += copied
            var remaining = 32 - copied
            while (remaining > 0)
            {
                kdf.expandNext()
                val chunk = Math.min(32, remaining)
                System.arraycopy(kdf.currentBlock as ByteArray, 0, output, copied, chunk)
                kdf.generatedBytes += chunk
                remaining -= chunk
                copied += chunk
            }
            return output
        }

        // A map value is either one stored value or an ActiveState set of values. The key is
        // removed when its set becomes empty or its single value equals value. Single values are
        // compared with ==, unlike the identity check in removeValueEverywhere.
        fun removeIfEqual(map: FieldMapDeserializer, key: Any?, value: Any?): Boolean
        {
            val stored = map.get(key) ?: return false
            if (stored is ActiveState)
            {
                val removed = stored.remove(value)
                if (removed && stored.isEmpty()) map.remove(key)
                return removed
            }
            if (stored == value)
            {
                map.remove(key)
                return true
            }
            return false
        }

        // Walks the open-addressing metadata, where each Long holds eight control bytes and a byte
        // below 128 marks an occupied slot. Removing during the walk is fine because bits is a
        // local copy of the group.
        fun removeValueEverywhere(map: FieldMapDeserializer, value: Any?)
        {
            val metadata = map.metadata
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0)
            {
                var w = 0
                while (true)
                {
                    var bits = metadata[w]
                    // Skip groups whose slots are all empty or deleted
                    if (((bits.inv() shl 7) and bits and -9187201950435737472L) != -9187201950435737472L)
                    {
                        // Every group scans 8 slots except the one at lastIndex. There w -
                        // lastIndex is 0, its inverse is -1, and -1 ushr 31 is 1, so only 7 slots
                        // are scanned.
                        val slotCount = 8 - ((w - lastIndex).inv() ushr 31)
                        for (slot in 0 until slotCount)
                        {
                            if ((bits and 255L) < 128L)
                            {
                                val cell = (w shl 3) + slot
                                val inner = map.values[cell]
                                val match = if (inner is ActiveState)
                                {
                                    inner.remove(value)
                                    inner.isEmpty()
                                }
                                else inner === value

                                if (match) map.removeValueAt(cell)
                            }
                            bits = bits shr 8
                        }

                        if (slotCount != 8) return
                    }
                    if (w == lastIndex) return
                    w++
                }
            }
        }

        // Least-squares fit of a polynomial of degree min(2, i - 1) to i points (fs, fs2), with
        // coefficients written lowest order first into fs3. fs3 needs degree + 1 entries. Two
        // points give a line, and one point gives a constant. Zero points are rejected.
        fun solveLeastSquares(fs: FloatArray, fs2: FloatArray, i: Int, fs3: FloatArray)
        {
            if (i == 0) ComposeChecks.illegalArgument("At least one point must be provided")
            var degree = 2
            if (2 >= i) degree = i - 1
            val size = degree + 1
            // powers[r][c] is fs[c] raised to r, and row 0 is all ones.
            val powers = Array(size) { FloatArray(i) }
            for (col in 0 until i)
            {
                powers[0][col] = 1.0f
                for (row in 1 until size)
                {
                    val power = powers[row - 1][col] * fs[col]
                    powers[row][col] = power
                }
            }
            val orthonormal = Array(size) { FloatArray(i) }
            val upper = Array(size) { FloatArray(size) }
            // Modified Gram-Schmidt: each row is orthogonalised against the already normalised
            // rows, building Q (orthonormal) and upper-triangular R.
            for (row in 0 until size)
            {
                val current = orthonormal[row]
                val source = powers[row]
                System.arraycopy(source, 0, current, 0, i)
                for (prev in 0 until row)
                {
                    val other = orthonormal[prev]
                    val dot = dotProduct(current, other)
                    for (k in 0 until i)
                    {
                        current[k] -= other[k] * dot
                    }
                }
                var norm = Math.sqrt(dotProduct(current, current).toDouble()).toFloat()
                // Flooring the norm avoids dividing by zero when x values repeat and a column
                // becomes dependent.
                if (norm < 1.0E-6f) norm = 1.0E-6f
                val inverse = 1.0f / norm
                for (k in 0 until i)
                {
                    current[k] *= inverse
                }
                val upperRow = upper[row]
                for (k in 0 until size)
                {
                    upperRow[k] = if (k < row) 0.0f else dotProduct(current, powers[k])
                }
            }
            // Back substitution solves R * coefficients = Q^T * y from the highest degree down.
            for (row in degree downTo 0)
            {
                var value = dotProduct(orthonormal[row], fs2)
                val upperRow = upper[row]
                val next = row + 1
                if (next <= degree)
                {
                    var k = degree
                    while (true)
                    {
                        value -= upperRow[k] * fs3[k]
                        if (k == next) break
                        k--
                    }
                }
                fs3[row] = value / upperRow[row]
            }
        }

        // Iterates over fs's length, so fs2 must be at least as long.
        fun dotProduct(fs: FloatArray, fs2: FloatArray): Float
        {
            var f = 0.0f
            for (i in fs.indices)
            {
                f += fs[i] * fs2[i]
            }
            return f
        }

        // Feeds pointer samples into the velocity trackers, shifted by offset into the caller's
        // coordinates. A press start clears both trackers, so velocity never mixes gestures.
        fun updateTimeline(wrapper: FlowWrapper, change: PointerChangeData, offset: Long)
        {
            val holder = wrapper.timeMarks as TimeMarkHolder
            val second = holder.secondTracker as SampleBuffer
            val first = holder.firstTracker as SampleBuffer
            val isReset = PointerUtil.isPressStart(change)
            val newestTimeMark = change.uptime
            if (isReset)
            {
                ArrayUtils.clearAll(first.samples)
                first.index = 0
                ArrayUtils.clearAll(second.samples)
                second.index = 0
                holder.lastEventTime = 0L
            }
            if (!PointerUtil.isRelease(change))
            {
                // Historical samples are added before the current position, so samples arrive
                // oldest first.
                val samples = change.history ?: EmptyItems.instance
                val size = samples.size
                for (k in 0 until size)
                {
                    val sample = samples[k] as HistoricalSample
                    holder.addPosition(sample.uptime, OffsetMath.plus(sample.position, offset))
                }

                holder.addPosition(newestTimeMark, OffsetMath.plus(change.position, offset))
            }
            // A release more than 40 uptime units after the previous event clears the samples. A
            // pointer that stopped before lifting therefore reports no fling velocity.
            if (PointerUtil.isRelease(change) && newestTimeMark - holder.lastEventTime > 40L)
            {
                ArrayUtils.clearAll(first.samples)
                first.index = 0
                ArrayUtils.clearAll(second.samples)
                second.index = 0
                holder.lastEventTime = 0L
            }

            holder.lastEventTime = newestTimeMark
        }

        @Suppress("UNCHECKED_CAST")
        fun decapsulate(privateKey: X25519PublicKey, ciphertext: ByteArray): ByteArray?
        {
            // 1088 bytes is the ML-KEM-768 ciphertext: 960 bytes of compressed u followed by 128
            // bytes of compressed v.
            if (ciphertext.size == 1088)
            {
                val engine = AgeCodec()
                val parts = arrayOf(privateKey.secretPolys, privateKey.publicPolys, privateKey.rho, privateKey.publicKeyHash, privateKey.rejectionSeed)
                var total = 0
                for (k in 0 until 5)
                {
                    total += parts[k].size
                }
                val concatenatedBytes = ByteArray(total)
                var offset = 0
                for (k in 0 until 5)
                {
                    val part = parts[k]
                    System.arraycopy(part, 0, concatenatedBytes, offset, part.size)
                    offset += parts[k].size
                }

                val hashedPublicKey = ByteArray(64)
                val sharedSecret = ByteArray(64)
                // The hash at 2336 and the rejection seed at 2368 are offsets that follow 1152 +
                // 1152 + 32 bytes and 1152 + 1152 + 32 + 32 bytes of earlier parts.
                val kemPublicKey = Utils.copyRange(concatenatedBytes, 1152, total)
                val indCpa = engine.indCpa
                val params = indCpa.owner
                val decryptor = ObjectParser(params)
                val polyVector = ObjectParser(params)
                val polyScratch = ShortArray(256)
                val compressedUPolyVec = IdentityKeySigner(params)
                val uvPolyVecBytes = params.polyVecCompressedBytes
                val compressedU = Utils.copyRange(ciphertext, 0, uvPolyVecBytes)
                val polyArr = decryptor.polys as Array<IdentityKeySigner>
                // 10-bit decompression: every 5 bytes hold four 10-bit values, each mapped to
                // round(x * 3329 / 1024). For example x = 512 gives (512 * 3329 + 512) shr 10 =
                // 1665.
                if (uvPolyVecBytes == 960)
                {
                    var pos = 0
                    for (poly in 0 until 3)
                    {
                        for (k in 0 until 64)
                        {
                            val s0 = compressedU[pos].toInt() and 255
                            val s1 = compressedU[pos + 1].toInt() and 255
                            val s2 = compressedU[pos + 2].toInt() and 255
                            val s3 = compressedU[pos + 3].toInt() and 255
                            val temp = shortArrayOf(
                                ((s1 shl 8) or s0).toShort(),
                                ((s2 shl 6) or (s1 shr 2)).toShort(),
                                ((s3 shl 4) or (s2 shr 4)).toShort(),
                                (((compressedU[pos + 4].toInt() and 255) shl 2) or (s3 shr 6)).toShort()
                            )
                            pos += 5
                            for (j in 0 until 4)
                            {
                                val target = polyArr[poly]
                                val value = (((temp[j].toInt() and 1023) * 3329 + 512) shr 10).toShort()
                                (target.coeffs as ShortArray)[k * 4 + j] = value
                            }
                        }
                    }
                }
                else
                {
                    // 11-bit variant: every 11 bytes hold eight 11-bit values, rounded as x * 3329
                    // / 2048.
                    if (uvPolyVecBytes != 1056)
                    {
                        throw RuntimeException("Kyber PolyVecCompressedBytes neither 320 * KyberK or 352 * KyberK!")
                    }
                    var pos = 0
                    for (poly in 0 until 3)
                    {
                        for (k in 0 until 32)
                        {
                            val t0 = compressedU[pos].toInt() and 255
                            val t1 = compressedU[pos + 1].toInt() and 255
                            val t2 = compressedU[pos + 2].toInt() and 255
                            val t23 = (t2 shr 6) or ((compressedU[pos + 3].toInt() and 255) shl 2)
                            val t4 = compressedU[pos + 4].toInt() and 255
                            val t5 = compressedU[pos + 5].toInt() and 255
                            val t6 = compressedU[pos + 6].toInt() and 255
                            val t67 = (t6 shr 7) or ((compressedU[pos + 7].toInt() and 255) shl 1)
                            val t8 = compressedU[pos + 8].toInt() and 255
                            val t9 = compressedU[pos + 9].toInt() and 255
                            val temp = shortArrayOf(
                                (t0 or (t1 shl 8)).toShort(),
                                ((t1 shr 3) or (t2 shl 5)).toShort(),
                                (t23 or (t4 shl 10)).toShort(),
                                ((t4 shr 1) or (t5 shl 7)).toShort(),
                                ((t5 shr 4) or (t6 shl 4)).toShort(),
                                (t67 or (t8 shl 9)).toShort(),
                                ((t8 shr 2) or (t9 shl 6)).toShort(),
                                ((t9 shr 5) or ((compressedU[pos + 10].toInt() and 255) shl 3)).toShort()
                            )
                            pos += 11
                            for (j in 0 until 8)
                            {
                                val target = polyArr[poly]
                                val value = (((temp[j].toInt() and 2047) * 3329 + 1024) shr 11).toShort()
                                (target.coeffs as ShortArray)[k * 8 + j] = value
                            }
                        }
                    }
                }

                val compressedV = Utils.copyRange(ciphertext, uvPolyVecBytes, ciphertext.size)
                val polyPackedBytes = params.polyCompressedBytes
                // 4-bit v: each byte holds two coefficients, low nibble first, each mapped to
                // round(x * 3329 / 16).
                if (polyPackedBytes == 128)
                {
                    var pos = 0
                    for (k in 0 until 128)
                    {
                        val index = k * 2
                        val packed = compressedV[pos]
                        polyScratch[index] = (((packed.toInt() and 15) * 3329 + 8) shr 4).toShort()
                        polyScratch[index + 1] = ((((packed.toInt() and 255) shr 4) * 3329 + 8) shr 4).toShort()
                        pos++
                    }
                }
                else
                {
                    if (polyPackedBytes != 160)
                    {
                        throw RuntimeException("PolyCompressedBytes is neither 128 or 160!")
                    }
                    // 5-bit v: every 5 bytes hold eight 5-bit values, each mapped to round(x *
                    // 3329 / 32).
                    var pos = 0
                    for (k in 0 until 32)
                    {
                        val d0 = compressedV[pos].toInt() and 255
                        val d1 = compressedV[pos + 1].toInt() and 255
                        val d2 = compressedV[pos + 2].toInt() and 255
                        val d3 = compressedV[pos + 3].toInt() and 255
                        val d4 = compressedV[pos + 4].toInt() and 255
                        val temp = byteArrayOf(
                            d0.toByte(),
                            ((d0 shr 5) or (d1 shl 3)).toByte(),
                            (d1 shr 2).toByte(),
                            ((d1 shr 7) or (d2 shl 1)).toByte(),
                            ((d2 shr 4) or (d3 shl 4)).toByte(),
                            (d3 shr 1).toByte(),
                            ((d3 shr 6) or (d4 shl 2)).toByte(),
                            (d4 shr 3).toByte()
                        )
                        pos += 5
                        for (j in 0 until 8)
                        {
                            polyScratch[k * 8 + j] = (((temp[j].toInt() and 31) * 3329 + 16) shr 5).toShort()
                        }
                    }
                }

                polyVector.fromBytes(concatenatedBytes)
                decryptor.ntt()
                ObjectParser.pointwiseAccumulate(compressedUPolyVec, polyVector, decryptor, params)
                compressedUPolyVec.inverseNtt()

                // m' = v - s^T u, computed coefficientwise into the same polynomial.
                for (k in 0 until 256)
                {
                    val scratch = polyScratch[k]
                    val coeffs = compressedUPolyVec.coeffs as ShortArray
                    coeffs[k] = (scratch - coeffs[k]).toShort()
                }

                compressedUPolyVec.reduce()
                val message = ByteArray(32)
                compressedUPolyVec.subtractQ()
                for (k in 0 until 32)
                {
                    message[k] = 0
                    for (j in 0 until 8)
                    {
                        val t = (compressedUPolyVec.coeffs as ShortArray)[k * 8 + j]
                        // The bit is 1 exactly when 833 <= t <= 2496, that is when t lies nearer
                        // 3329 / 2 than 0. Both differences are negative only inside that range.
                        // For example t = 1665 gives 1 and t = 3000 gives 0. The check is
                        // branch-free, so timing does not depend on the bit.
                        message[k] = (((((t - 2497) and (832 - t)) ushr 31) shl j).toByte().toInt() or message[k].toInt()).toByte()
                    }
                }

                System.arraycopy(message, 0, hashedPublicKey, 0, 32)
                System.arraycopy(concatenatedBytes, 2336, hashedPublicKey, 32, 32)

                val symmetric = engine.symmetric
                val hashG = symmetric.hashG as HashDigest
                // G(m' || h) gives the candidate key in bytes 0..31 and the re-encryption coins in
                // bytes 32..63.
                hashG.update(hashedPublicKey, 0, 64)
                hashG.finalizeInto(0, sharedSecret)

                val ciphertextBytes = engine.ciphertextBytes
                val rejectInputSize = ciphertextBytes + 32
                val rejectInput = ByteArray(rejectInputSize)
                // The rejection key is derived from the rejection seed followed by the ciphertext.
                // It is computed on every call so the work done does not depend on whether the
                // ciphertext is valid.
                System.arraycopy(concatenatedBytes, 2368, rejectInput, 0, 32)
                System.arraycopy(ciphertext, 0, rejectInput, 32, ciphertextBytes)
                val kdf = symmetric.kdf as HashDigest
                kdf.update(rejectInput, 0, rejectInputSize)
                kdf.output(rejectInput, 0, rejectInputSize)

                // Implicit rejection: a ciphertext that does not re-encrypt identically yields the rejection key
                if (!Utils.bytesEqual(ciphertext, indCpa.encrypt(kemPublicKey, Utils.copyRange(hashedPublicKey, 0, 32), Utils.copyRange(sharedSecret, 32, 64))))
                {
                    System.arraycopy(rejectInput, 0, sharedSecret, 0, 32)
                }
                else
                {
                    System.arraycopy(sharedSecret, 0, sharedSecret, 0, 32)
                }
                return Utils.copyRange(sharedSecret, 0, 32)
            }
            Errors.invalidSize(TextConcat.withNumber("ML-KEM ciphertext must be 1088 bytes, got ", ciphertext.size))
            return null
        }

        // Suspends until a Main-pass event whose type matches the 0x42 mask has every change down,
        // then returns the first change. Events of other types, or with any pointer up, are
        // skipped.
        suspend fun awaitMainResult(scope: PointerScope): Any?
        {
            while (true)
            {
                val event = scope.awaitEvent(PointerPass.Main) as PointerEventData
                val type = event.type
                val changes = event.changes
                if ((type and 0x42) != 0)
                {
                    val size = changes.size
                    var i = 0
                    while (true)
                    {
                        if (i >= size) return changes[0]
                        if (!PointerUtil.isDown(changes[i] as PointerChangeData)) break
                        i++
                    }
                }
            }
        }

        // transform, when given, takes priority and must return a CharSequence or null. Otherwise
        // null is written as "null".
        fun appendFormatted(builder: StringBuilder, value: Any?, transform: Callback2?)
        {
            if (transform != null) builder.append(transform.call(value) as CharSequence?)
            else when (value)
            {
                null -> builder.append("null")
                is CharSequence -> builder.append(value)
                is Char -> builder.append(value)
                else -> builder.append(value.toString())
            }
        }

        fun renderSheetContent(
            modifier: ModifierChain,
            state: ListState,
            padding: PaddingSpec,
            fling: FlingSpec,
            scrollEnabled: Boolean,
            overscroll: OverscrollSpec,
            alignment: HorizontalAlign,
            arrangement: VerticalArrangement,
            content: Callback2,
            composer: UiComposer,
            changed: Int,
            changed1: Int
        )
        {
            // Each parameter owns a 3-bit slot in changed/dirty. A slot the caller left as 0 is
            // resolved by asking the composer, giving a "different" or a "same" bit. The literal
            // false/true/0 values stand in for defaulted parameters and are compared the same way.
            composer.startRestartGroup(924924659)
            var dirty: Int
            if ((changed and 6) == 0)
            {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            }
            else
            {
                dirty = changed
            }
            if ((changed and 0x30) == 0) dirty = dirty or (if (composer.changed(state)) 32 else 16)
            if ((changed and 0x180) == 0) dirty = dirty or (if (composer.changed(padding)) 256 else 128)
            val unchangedFlag = 1024
            if ((changed and 0xc00) == 0) dirty = dirty or (if (composer.changedBool(false)) 2048 else 1024)
            if ((changed and 0x6000) == 0) dirty = dirty or (if (composer.changedBool(true)) 16384 else 8192)
            if ((0x30000 and changed) == 0) dirty = dirty or (if (composer.changed(fling)) 131072 else 65536)
            if ((changed and 0x180000) == 0) dirty = dirty or (if (composer.changedBool(scrollEnabled)) 1048576 else 524288)
            if ((changed and 0xc00000) == 0) dirty = dirty or (if (composer.changed(overscroll)) 8388608 else 4194304)
            if ((changed and 0x6000000) == 0) dirty = dirty or 0x2000000
            if ((changed and 0x30000000) == 0) dirty = dirty or (if (composer.changed(alignment)) 536870912 else 268435456)
            var dirty1 = (if ((changed1 and 6) == 0) changed1 or (if (composer.changed(arrangement)) 4 else 2) else changed1) or 0x1b0
            if ((changed1 and 0xc00) == 0) dirty1 = dirty1 or (if (composer.changedInstance(content)) 2048 else unchangedFlag)
            // The body may be skipped only when no force bit is set and every slot reports "same".
            if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x493) != 1170))
            {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) composer.skipToGroupEnd()
                val dirtyMasked = dirty and 0xf1ffffff.toInt()
                composer.endDefaults()
                val shifted = dirtyMasked shr 3
                val stateBits = shifted and 0xe
                val providerFlags = stateBits or ((dirty1 shr 6) and 0x70)
                val latestContent = StateUtil.rememberUpdated(content, composer)
                // Each "…Changed" test recomputes from a slot: it asks the composer when the slot
                // is uncertain, or trusts a slot already marked different. The remembered values
                // below must be read in the same order on every composition, or they land in the
                // wrong slots.
                val providerStateChanged = ((providerFlags and 0xe) xor 6) > 4 && composer.changed(state) || (providerFlags and 6) == 4
                var provider = composer.rememberedValue()
                val empty = RememberSentinel.empty
                if (providerStateChanged || provider === empty)
                {
                    // Both bounds start at Int.MAX_VALUE, so no range is recorded until the item
                    // provider sets one.
                    val range = IntervalRange()
                    range.firstBound = IntStateHolder(Int.MAX_VALUE)
                    range.secondBound = IntStateHolder(Int.MAX_VALUE)
                    val ownerClass = ReadableState::class.java
                    val policy = EqualityPolicies.defaultPolicy
                    val latestState = StateUtil.derivedState(ContentLambda(latestContent, 11), policy)
                    val itemProvider = StateUtil.derivedState(ItemProviderLambda(latestState, state, range, 10), policy)
                    provider = PropertyRef(0, 1, ownerClass, itemProvider, "value", "getValue()Ljava/lang/Object;")
                    composer.updateRememberedValue(provider)
                }
                val providerRef = provider as ItemProviderRef
                val shifted9 = dirtyMasked shr 9
                val semanticsFlags = stateBits or (shifted9 and 0x70)
                val semanticsStateChanged = ((semanticsFlags and 0xe) xor 6) > 4 && composer.changed(state) || (semanticsFlags and 6) == 4
                val semanticsChanged = ((((semanticsFlags and 0x70) xor 0x30) > 32 && composer.changedBool(true)) || (semanticsFlags and 0x30) == 32) or semanticsStateChanged
                var semanticsValue = composer.rememberedValue()
                if (semanticsChanged || semanticsValue === empty)
                {
                    semanticsValue = ListSemanticsState(state)
                    composer.updateRememberedValue(semanticsValue)
                }
                val semantics = semanticsValue as SemanticsStateInfo
                var scopeValue = composer.rememberedValue()
                // The coroutine scope is created once and kept for the lifetime of this call site.
                if (scopeValue === empty)
                {
                    scopeValue = EffectUtil.createScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val scope = scopeValue as ScopeHandle
                val density = composer.consume(UiLocals.localDensity) as DensityProvider
                // Inspection mode (previews) gets no modules.
                val modules = if (!(composer.consume(UiLocals.localInspectionMode) as Boolean)) DefaultModules.instance else null
                val shifted18 = dirty1 shl 18
                val policyFlags = (dirtyMasked and 0xfff0) or (shifted9 and 0x380000) or (shifted18 and 0x1c00000) or (shifted18 and 0xe000000) or ((dirty1 shl 27) and 0x70000000)
                val policyStateChanged = ((policyFlags and 0x70) xor 0x30) > 32 && composer.changed(state) || (policyFlags and 0x30) == 32
                val policyChanged1 = ((((policyFlags and 0x380) xor 0x180) > 256 && composer.changed(padding)) || (policyFlags and 0x180) == 256) or policyStateChanged or
                    ((((policyFlags and 0x1c00) xor 0xc00) > 2048 && composer.changedBool(false)) || (policyFlags and 0xc00) == 2048) or
                    ((((0xe000 and policyFlags) xor 0x6000) > 16384 && composer.changedBool(true)) || (policyFlags and 0x6000) == 16384) or composer.changedInt(0) or
                    ((((policyFlags and 0x380000) xor 0x180000) > 1048576 && composer.changed(alignment)) || (policyFlags and 0x180000) == 1048576) or
                    (((policyFlags and 0x1c00000) xor 0xc00000) > 8388608 && composer.changed(null))
                val policyChanged = (((policyFlags and 0xe000000) xor 0x6000000) > 67108864 && composer.changed(null)) or policyChanged1 or
                    ((((policyFlags and 0x70000000) xor 0x30000000) > 536870912 && composer.changed(arrangement)) || (policyFlags and 0x30000000) == 536870912) or
                    composer.changed(density) or composer.changed(modules)
                val cachedPolicy = composer.rememberedValue()
                val policyValue: Any?
                val enabledFlag: Boolean
                if (!policyChanged && cachedPolicy !== empty)
                {
                    policyValue = cachedPolicy
                    enabledFlag = true
                }
                else
                {
                    enabledFlag = true
                    policyValue = ListMeasurePolicy(state, padding, providerRef, arrangement, scope, density, modules, alignment)
                    composer.updateRememberedValue(policyValue)
                }
                val measurePolicy = policyValue as MeasurePolicyRef
                val axis = ScrollAxis.Vertical
                val scrollModifier: ModifierChain
                if (scrollEnabled)
                {
                    // Distinct replace-group keys keep the remembered slots of the scroll and
                    // no-scroll branches apart when scrollEnabled flips.
                    composer.startReplaceGroup(-2077147368)
                    val actionChanged = (if ((((shifted and 0xe) xor 6) <= 4 || !composer.changed(state)) && (shifted and 6) != 4) false else enabledFlag) or composer.changedInt(0)
                    var action = composer.rememberedValue()
                    if (actionChanged || action === empty)
                    {
                        action = ScrollAction(state)
                        composer.updateRememberedValue(action)
                    }
                    scrollModifier = Utils.dragModifier(action as ScrollAction, state.scrollSource, axis)
                    composer.endGroup(false)
                }
                else
                {
                    composer.startReplaceGroup(-2076718545)
                    composer.endGroup(false)
                    scrollModifier = EmptyModifier.instance
                }
                LazyLayoutHost.layout(
                    providerRef,
                    Utils.scrollableModifier(
                        LayoutModifiers.build(modifier.then(state.remeasureModifier).then(state.placementModifier), providerRef, semantics, axis, scrollEnabled)
                            .then(scrollModifier).then(state.animator.modifier),
                        state, axis, overscroll, scrollEnabled, fling, state.boundsInfo, null
                    ),
                    state.prefetchState, measurePolicy, composer, 0
                )
            }
            else
            {
                composer.skipToGroupEnd()
            }
            val restart = composer.endRestartGroup()
            if (restart != null)
            {
                // The restart lambda captures the same arguments so this group can be recomposed
                // on its own.
                restart.block = SheetContentRestart(modifier, state, padding, fling, scrollEnabled, overscroll, alignment, arrangement, content, changed, changed1)
            }
        }

        fun renderVaultScreen(
            model: VaultModel,
            request: ScreenRequest,
            onEvent: Callback2,
            onClose: Producer,
            composer: UiComposer,
            changed: Int
        )
        {
            composer.startRestartGroup(-1107520994)
            val dirty = changed or (if (composer.changedInstance(model)) 4 else 2) or (if (composer.changed(request)) 32 else 16) or
                (if (composer.changedInstance(onEvent)) 256 else 128) or (if (composer.changedInstance(onClose)) 2048 else 1024)
            val enabledFlag = true
            // Skippable only when model, request, onEvent and onClose all report "same".
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170))
            {
                val context = composer.consume(LocalContext) as Context
                val inputs = arrayOf<Any>()
                var factory = composer.rememberedValue()
                val empty = RememberSentinel.empty
                if (factory === empty)
                {
                    factory = StateFactory(8)
                    composer.updateRememberedValue(factory)
                }
                val uiState = SaveableStore.rememberSaved(inputs, factory as Producer, composer, 48) as ValueState
                // The effect is rebuilt when the saved UI state, the request or the context
                // changes. (dirty and 0x70) == 32 means request was marked different.
                val effectChanged = composer.changed(uiState) or (if ((dirty and 0x70) != 32) false else enabledFlag) or composer.changedInstance(context)
                var task = composer.rememberedValue()
                val effectState: ValueState
                if (!effectChanged && task !== empty)
                {
                    effectState = uiState
                }
                else
                {
                    effectState = uiState
                    val block = EffectTask(request, effectState, context, null, 7)
                    composer.updateRememberedValue(block)
                    task = block
                }
                // Keyed by request, so a new request cancels the running effect and starts the new
                // one.
                EffectUtil.launchedEffect(composer, task as SuspendBlock, request)
                ScaffoldLayout.scaffold(
                    null, null, null, null, null, 0, 0L, 0L, DefaultInsets(),
                    ComposableLambdas.remember(-1706638675, VaultContent(request, model, onClose, onEvent, effectState), composer),
                    composer, 805306368, 255
                )
            }
            else
            {
                composer.skipToGroupEnd()
            }
            val restart = composer.endRestartGroup()
            if (restart != null)
            {
                restart.block = VaultScreenRestart(model, request, onEvent, onClose, changed)
            }
        }

        // A negative index from findInsertIndex encodes the insertion slot as its bitwise inverse.
        // A single value is promoted to an ActiveState set when a different instance arrives.
        // Re-adding the same instance leaves the value unchanged.
        fun putMapping(map: FieldMapDeserializer, key: Any?, value: Any?)
        {
            val idx = map.findInsertIndex(key)
            val insert = idx < 0
            val existing = if (insert) null else map.values[idx]
            val result =
                if (existing != null)
                {
                    if (existing is ActiveState)
                    {
                        existing.add(value)
                        existing
                    }
                    else if (existing !== value)
                    {
                        val set = ActiveState()
                        set.add(existing)
                        set.add(value)
                        set
                    }
                    else
                    {
                        existing
                    }
                }
                else
                {
                    value
                }
            if (insert)
            {
                val index = idx.inv()
                map.keys[index] = key
                map.values[index] = result
            }
            else
            {
                map.values[idx] = result
            }
        }

        fun newObjectMap(): FieldMapDeserializer
        {
            val emptyMetadata = MapDefaults.emptyMetadata
            val result = FieldMapDeserializer()
            return result
        }

        // Uses the paragraph direction when a neighbouring offset lies on the same line. At a line
        // edge, or in empty text, the bidi run direction at the offset decides.
        fun directionAt(layout: TextLayoutResultHolder, offset: Int): TextDirectionKind
        {
            val input = layout.layoutInput
            val paragraphs = layout.paragraphs
            if (input.text.content.length != 0)
            {
                val line = paragraphs.lineForOffset(offset)
                if (offset != 0 && line == paragraphs.lineForOffset(offset - 1) || offset != input.text.content.length && line == paragraphs.lineForOffset(offset + 1))
                {
                    return layout.paragraphDirection(offset)
                }
            }
            return layout.bidiRunDirection(offset)
        }

        // The message m is 32 random bytes. The key must survive a decode/re-encode round trip,
        // because any unreduced coefficient would change when re-encoded. G(m || H(ek)) then
        // yields the shared secret in bytes 0..31 and the encryption coins in bytes 32..63.
        private fun encapsulateInternal(publicKey: ValueHolder, r: SecureRandom): EncapsulatedSecret?
        {
            val engine = AgeCodec()
            engine.random = r
            val message = ByteArray(32)
            r.nextBytes(message)
            val kemEncapsulationKeyBytes = Utils.concat(publicKey.encodedT, publicKey.rho)
            if (kemEncapsulationKeyBytes.size == 1184)
            {
                val decryptor = ObjectParser(engine)
                val indCpa = engine.indCpa
                val polyVecBytes = indCpa.polyVecBytes
                val rho = ByteArray(32)
                decryptor.fromBytes(kemEncapsulationKeyBytes)
                System.arraycopy(kemEncapsulationKeyBytes, polyVecBytes, rho, 0, 32)
                val reencoded = ByteArray(indCpa.publicKeyBytes)
                System.arraycopy(decryptor.toBytes(), 0, reencoded, 0, polyVecBytes)
                System.arraycopy(rho, 0, reencoded, polyVecBytes, 32)
                // A mismatch means the key failed the modulus check.
                if (Arrays.equals(reencoded, kemEncapsulationKeyBytes))
                {
                    val cipherKey = arrayOfNulls<ByteArray>(2)
                    val hashedPublicKey = ByteArray(64)
                    val hashedMessage = ByteArray(64)
                    System.arraycopy(message, 0, hashedPublicKey, 0, 32)
                    val symmetric = engine.symmetric
                    val hashH = symmetric.hashH as HashDigest
                    hashH.update(kemEncapsulationKeyBytes, 0, kemEncapsulationKeyBytes.size)
                    hashH.finalizeInto(32, hashedPublicKey)
                    val hashG = symmetric.hashG as HashDigest
                    hashG.update(hashedPublicKey, 0, 64)
                    hashG.finalizeInto(0, hashedMessage)
                    val kemCipherKey = indCpa.encrypt(kemEncapsulationKeyBytes, Utils.copyRange(hashedPublicKey, 0, 32), Utils.copyRange(hashedMessage, 32, 64))
                    val kemSharedSecret = ByteArray(32)
                    cipherKey[0] = kemSharedSecret
                    cipherKey[1] = kemCipherKey
                    System.arraycopy(hashedMessage, 0, kemSharedSecret, 0, 32)
                    val sharedSecret = cipherKey[0]
                    val cipherTxt = cipherKey[1]
                    val isCleared = AtomicBoolean(false)
                    val sharedSecretCopy = Utils.cloneBytes(sharedSecret)
                    if (!isCleared.get())
                    {
                        val cipherTxtCopy = Utils.cloneBytes(cipherTxt)
                        if (!isCleared.get())
                        {
                            return EncapsulatedSecret(sharedSecretCopy, cipherTxtCopy)
                        }
                        Errors.illegalState("data has been destroyed")
                        return null
                    }
                    Errors.illegalState("data has been destroyed")
                    return null
                }
                Errors.illegalArgument("Input validation: Modulus check failed for ml-kem encapsulation")
                return null
            }
            Errors.illegalArgument("Input validation Error: Type check failed for ml-kem encapsulation")
            return null
        }

        // Key generation draws the key seed first and the rejection seed second. The 64-byte seed
        // order in generateKeyPair relies on this.
        @Suppress("UNCHECKED_CAST")
        private fun generateKeyPairInternal(r: SecureRandom): KeyPairResult
        {
            val engine = AgeCodec()
            engine.random = r
            val keySeed = ByteArray(32)
            val rejectionSeed = ByteArray(32)
            r.nextBytes(keySeed)
            engine.random.nextBytes(rejectionSeed)
            val indCpa = engine.indCpa
            val params = indCpa.owner
            val secret = ObjectParser(params)
            val publicPolys = ObjectParser(params)
            val noise = ObjectParser(params)
            val buf = ByteArray(64)
            // Appending the rank 3 to the key seed domain-separates G for this parameter set.
            val domain = byteArrayOf(3)
            val symmetric = indCpa.symmetric
            val seedInput = Utils.concat(keySeed, domain)
            val hashG = symmetric.hashG as HashDigest
            hashG.update(seedInput, 0, seedInput.size)
            hashG.finalizeInto(0, buf)
            val publicSeed = ByteArray(32)
            val noiseSeed = ByteArray(32)
            System.arraycopy(buf, 0, publicSeed, 0, 32)
            System.arraycopy(buf, 32, noiseSeed, 0, 32)
            val matrix = arrayOfNulls<ObjectParser>(3)
            for (k in 0 until 3)
            {
                matrix[k] = ObjectParser(params)
            }
            indCpa.generateMatrix(matrix, publicSeed, false)
            // The secret takes noise nonces 0..2 and the error takes 3..5; all fit in one byte.
            var nonce = 0
            for (k in 0 until 3)
            {
                (secret.polys as Array<IdentityKeySigner>)[k].sampleNoise(noiseSeed, nonce.toByte())
                nonce++
                nonce = nonce.toByte().toInt()
            }
            for (k in 0 until 3)
            {
                (noise.polys as Array<IdentityKeySigner>)[k].sampleNoise(noiseSeed, nonce.toByte())
                nonce++
                nonce = nonce.toByte().toInt()
            }
            secret.ntt()
            noise.ntt()
            for (k in 0 until 3)
            {
                ObjectParser.pointwiseAccumulate((publicPolys.polys as Array<IdentityKeySigner>)[k], matrix[k], secret, params)
                val poly = (publicPolys.polys as Array<IdentityKeySigner>)[k]
                for (j in 0 until 256)
                {
                    // 1353 is 2^32 mod 3329. Montgomery reduction divides by 2^16, so the
                    // coefficient ends up multiplied by 2^16, its Montgomery form.
                    val value = KyberReduce.montgomeryReduce((poly.coeffs as ShortArray)[j] * 1353)
                    (poly.coeffs as ShortArray)[j] = value
                }
            }
            for (k in 0 until 3)
            {
                (publicPolys.polys as Array<IdentityKeySigner>)[k].addPoly((noise.polys as Array<IdentityKeySigner>)[k])
            }
            for (k in 0 until 3)
            {
                (publicPolys.polys as Array<IdentityKeySigner>)[k].reduce()
            }

            val keys = arrayOfNulls<ByteArray>(2)
            val publicKey = ByteArray(indCpa.publicKeyBytes)
            keys[0] = publicKey
            val publicBytes = publicPolys.toBytes()
            val polyVecBytes = indCpa.polyVecBytes
            System.arraycopy(publicBytes, 0, publicKey, 0, polyVecBytes)
            System.arraycopy(publicSeed, 0, publicKey, polyVecBytes, 32)
            keys[1] = secret.toBytes()

            // The private key keeps encodedT (1152 bytes), rho (32), the secret polys (1152),
            // H(ek) (32), the rejection seed (32), and the original 64-byte seed.
            val parts = arrayOfNulls<ByteArray>(6)
            val secretBytes = ByteArray(1152)
            System.arraycopy(keys[1], 0, secretBytes, 0, 1152)
            val publicKeyHash = ByteArray(32)
            val encodedPublic = keys[0]!!
            val hashH = engine.symmetric.hashH as HashDigest
            hashH.update(encodedPublic, 0, encodedPublic.size)
            hashH.finalizeInto(0, publicKeyHash)
            val fullPublic = ByteArray(1184)
            System.arraycopy(keys[0], 0, fullPublic, 0, 1184)
            parts[0] = Utils.copyRange(fullPublic, 0, 1152)
            parts[1] = Utils.copyRange(fullPublic, 1152, 1184)
            parts[2] = secretBytes
            parts[3] = publicKeyHash
            parts[4] = rejectionSeed
            parts[5] = Utils.concat(keySeed, rejectionSeed)
            val encodedT = parts[0]
            val rho = parts[1]
            val encodedTCopy = Utils.cloneBytes(encodedT)
            val rhoCopy = Utils.cloneBytes(rho)
            val privateKey = X25519PublicKey(parts[2], parts[3], parts[4], parts[0], parts[1], parts[5])
            // The returned public key is encodedT || rho, 1184 bytes, built from copies so the
            // private key's arrays are not shared.
            return KeyPairResult(Objects.requireNonNull(Utils.concat(encodedTCopy, rhoCopy)), 7, privateKey)
        }
    }
}
