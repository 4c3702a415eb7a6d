/*
 * Packs the string set classesToRestore into a Bundle under "classes_to_restore". The constructor
 * registers the object with the given registry under a fixed key, so the registry can later call
 * saveState to collect the set.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class ClassesToRestoreProvider implements StateBundleProvider {

    public final LinkedHashSet classesToRestore = new LinkedHashSet();

    public ClassesToRestoreProvider(StateRegistry registry) {
        registry.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        ValuePair[] pairs = new ValuePair[0];
        Bundle bundle = ContentPainter.bundleOf(Arrays.copyOf(pairs, pairs.length));
        List newList = ListUtils.toList(classesToRestore);
        // putStringArrayList needs an ArrayList, so any other List returned by toList is copied
        // into one, keeping the set's insertion order.
        ArrayList list = newList instanceof ArrayList ? (ArrayList) newList : new ArrayList(newList);
        bundle.putStringArrayList("classes_to_restore", list);
        return bundle;
    }
}
