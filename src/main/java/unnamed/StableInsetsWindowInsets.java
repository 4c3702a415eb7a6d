/*
 * Wraps platform WindowInsets and caches the stable insets read from them, while consume calls and
 * the consumed check are forwarded to the platform object.
 */
package unnamed;

import android.view.WindowInsets;

public class StableInsetsWindowInsets extends BaseWindowInsetsImpl {

	public Insets stableInsets = null;

	public StableInsetsWindowInsets(WindowInsetsCompat host, WindowInsets insets) {
		super(host, insets);
	}

	public StableInsetsWindowInsets(WindowInsetsCompat host, StableInsetsWindowInsets other) {
		super(host, other);
		// The cached value is shared, so a copy does not need to read the stable insets from the
		// platform again.
		stableInsets = other.stableInsets;
	}

	@Override
	public WindowInsetsCompat consumeStableInsets() {
		// Returns a new compat wrapper around the platform's consumed insets; this object and its
		// cache stay unchanged.
		return WindowInsetsCompat.toWindowInsetsCompat(platformInsets.consumeStableInsets(), null);
	}

	@Override
	public WindowInsetsCompat consumeSystemWindowInsets() {
		return WindowInsetsCompat.toWindowInsetsCompat(platformInsets.consumeSystemWindowInsets(), null);
	}

	@Override
	public final Insets getStableInsets() {
		// The cache is built on the first call, and after setStableInsets(null) the next call
		// reads the platform values again.
		if (stableInsets == null) {
			stableInsets = Insets.of(platformInsets.getStableInsetLeft(), platformInsets.getStableInsetTop(),
					platformInsets.getStableInsetRight(), platformInsets.getStableInsetBottom());
		}
		return stableInsets;
	}

	@Override
	public boolean isConsumed() {
		return platformInsets.isConsumed();
	}

	@Override
	public void setStableInsets(Insets insets) {
		this.stableInsets = insets;
	}
}
