package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Reads what an ACTION_SEND or ACTION_SEND_MULTIPLE intent carries. */
public final class ShareTargetCompanion {
    /** Returns null when the intent carries neither files nor text. */
    public static ShareTarget fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            return uris == null || uris.isEmpty() ? null : new FileShare(uris);
        }
        if (!Intent.ACTION_SEND.equals(action)) {
            return null;
        }
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream != null) {
            List<Uri> uris = new ArrayList<>();
            uris.add(stream);
            return new FileShare(uris);
        }
        CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
        // The result can go back to a caller that started the share for a result.
        return text == null || text.length() == 0 ? null : new TextShare(text.toString(), false, true);
    }
}
