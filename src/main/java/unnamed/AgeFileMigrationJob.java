/*
 * Re-encrypts one age file for a new recipient and saves it in a destination folder under its
 * original display name. The coroutine body runs straight through with no suspension point: it
 * looks up the name, reads the bytes, dearmors and decrypts them (identities first, then the
 * passphrase), detects armor, re-encrypts to keySource and writes the result. create and invoke
 * only rebind the captured values to a new continuation before invokeSuspend runs. Each handled
 * failure returns a MigrateItem with false and a localized message; success returns true with the
 * done message.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velnovia.app.R;

import java.io.InputStream;
import java.util.List;

import androidx.compose.runtime.MutableState;
import com.velnovia.app.ui.files.MigrateItem;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Re-encrypts one age file for the new recipient and saves it under the same name in the destination folder.
 *
 * Binary/ASCII armor mode matches what the source uses.
 */
public final class AgeFileMigrationJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Uri destinationUri;
    public final List identities;
    public final ParserSource keySource;
    public final Uri sourceUri;
    /**
     * Read once, at the start of invokeSuspend, and cast to String, so later changes to the state
     * do not affect a run already started.
     */
    public final MutableState passphraseProvider;

    public AgeFileMigrationJob(Context context, Uri uri, List list, ParserSource parserSource, Uri uri2, MutableState stateHolder, Continuation continuation) {
        // The 2 is the lambda's arity, matching Function2.
        super(2, continuation);
        this.context = context;
        this.sourceUri = uri;
        this.identities = list;
        this.keySource = parserSource;
        this.destinationUri = uri2;
        this.passphraseProvider = stateHolder;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Copies every captured value into a fresh instance bound to the new continuation, so each
        // run has its own frame.
        return new AgeFileMigrationJob(this.context, this.sourceUri, this.identities, this.keySource, this.destinationUri, this.passphraseProvider, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope taskScope = (CoroutineScope) scope;
        return ((AgeFileMigrationJob) create(taskScope, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // If the coroutine was resumed with a failure result, this rethrows it before any work
            // starts.
            ResultKt.throwOnFailure(obj);
            List identities = this.identities;
            ParserSource keySource = this.keySource;
            String passphrase = (String) this.passphraseProvider.getValue();
            Uri targetTreeUri = this.destinationUri;
            Context ctx = this.context;
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri resolved = this.sourceUri;
            Cursor cursor = contentResolver.query(resolved, null, null, null, null);
            // Used both as the output file name and as the label of every result; it stays as is
            // when the provider gives no usable name.
            String fallback = "file.age";
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex("_display_name");
                    // A missing column (index -1), an empty cursor or a null name all leave the
                    // fallback in place.
                    if (cursor.moveToFirst() && index >= 0) {
                        String displayName = cursor.getString(index);
                        if (displayName != null) {
                            fallback = displayName;
                        }
                    }
                } catch (Throwable th) {
                    // Closes the cursor while keeping th as the primary exception, then rethrows
                    // it.
                    CloseableKt.closeFinally(cursor, th);
                    throw th;
                }
                cursor.close();
            }

            byte[] byteArray;
            try {
                // A null stream gives the open-failed result. An exception while opening or
                // reading is caught below and gives the read-failed result instead.
                InputStream openInputStream = ctx.getContentResolver().openInputStream(resolved);
                if (openInputStream == null) {
                    return new MigrateItem(fallback, false, ctx.getString(R.string.files_migrate_open_failed));
                }
                try {
                    byteArray = ByteStreamsKt.readBytes(openInputStream);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(openInputStream, th);
                    throw th;
                }
                openInputStream.close();
            } catch (Exception e) {
                return new MigrateItem(fallback, false, ctx.getString(R.string.files_migrate_read_failed));
            }

            byte[] dearmored;
            try {
                // Any parse failure here is reported as "not an age file" before decryption is
                // attempted.
                dearmored = AgeCodec.dearmor(byteArray);
            } catch (Exception e) {
                return new MigrateItem(fallback, false, ctx.getString(R.string.files_migrate_not_age));
            }

            byte[] decrypted;
            try {
                decrypted = AgeCodec.decryptToBytes(dearmored, identities);
            } catch (NoMatchingIdentityException e) {
                // No identity matched: fall back to the old passphrase, if one was given
                if (StringsKt.isBlank(passphrase)) {
                    // An empty or whitespace-only passphrase counts as absent, so the item fails
                    // with the no-match message.
                    return new MigrateItem(fallback, false, ctx.getString(R.string.files_migrate_no_match));
                }
                try {
                    decrypted = AgeCodec.decryptPassphraseBytes(passphrase, dearmored);
                } catch (Exception e1) {
                    // A DecryptionException means the passphrase did not open the file, which gets
                    // its own message; any other error is described generically.
                    if (e1 instanceof DecryptionException) {
                        return new MigrateItem(fallback, false, ctx.getString(R.string.files_migrate_other_passphrase));
                    }
                    return new MigrateItem(fallback, false, ErrorMessages.describeErrorText(ctx, e1, R.string.files_decrypt_failed));
                }
            } catch (Exception e) {
                return new MigrateItem(fallback, false, ErrorMessages.describeErrorText(ctx, e, R.string.files_decrypt_failed));
            }

            // The check runs on the original bytes, not the dearmored ones. It stays false if
            // decoding fails. Example: a file starting with a newline and then "-----BEGIN AGE
            // ENCRYPTED FILE-----" is armored, because the text is trimmed first. The match is
            // case-sensitive.
            boolean armored = false;
            armorCheck:
            {
                String text;
                try {
                    text = new String(byteArray, kotlin.text.Charsets.UTF_8);
                } catch (Exception e) {
                    break armorCheck;
                }
                armored = StringsKt.startsWith(StringsKt.trim((CharSequence) text).toString(), "-----BEGIN AGE ENCRYPTED FILE-----", false);
            }

            byte[] reencrypted;
            try {
                // The single recipient is keySource. The armored flag is passed through, so the
                // output keeps the source's binary or ASCII form.
                reencrypted = AgeCodec.encryptToBytes(decrypted, CollectionsKt.listOf(keySource), null, armored, 18);
            } catch (Exception e) {
                return new MigrateItem(fallback, false, ErrorMessages.describeErrorText(ctx, e, R.string.files_migrate_reencrypt_failed));
            }

            try {
                // Writes under the same display name that labels the result.
                StateUtils.writeFileToTree(ctx, targetTreeUri, fallback, reencrypted);
                return new MigrateItem(fallback, true, ctx.getString(R.string.files_migrate_item_done));
            } catch (Exception e) {
                return new MigrateItem(fallback, false, ErrorMessages.describeErrorText(ctx, e, R.string.files_migrate_save_failed));
            }
        } catch (Throwable th) {
            // Throwables not turned into a MigrateItem, such as those from the name query, leave
            // unwrapped.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so checked throwables pass through without wrapping; the
        // RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
