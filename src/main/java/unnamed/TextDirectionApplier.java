/*
 * Sets a StaticLayout.Builder's text direction from the result of TextLayoutHelper.e, called with
 * the view, FIRSTSTRONG_LTR and the name getTextDirectionHeuristic, cast to
 * TextDirectionHeuristic.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionApplier extends TextLayoutBase {
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection((TextDirectionHeuristic) TextLayoutHelper.e(textView, TextDirectionHeuristics.FIRSTSTRONG_LTR, "getTextDirectionHeuristic"));
    }
}
