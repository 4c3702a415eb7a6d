/*
 * Combines two intrinsic measurers by adding their answers. Each of the four intrinsic queries
 * asks first and then second, passing the same density and direction, and returns the sum.
 * Equality depends on both parts.
 */
package unnamed;

public final class SumMeasurePolicy implements IntrinsicPolicy
{
	public final IntrinsicPolicy first;
	public final IntrinsicMeasurer second;

	public SumMeasurePolicy(IntrinsicPolicy first, IntrinsicMeasurer second)
	{
		this.first = first;
		this.second = second;
	}

	@Override
	public final int minIntrinsicWidth(Density density)
	{
		int firstWidth = this.first.minIntrinsicWidth(density);
		// For example, a first width of 40 and a second of 25 give 65. The int addition wraps if
		// the sum overflows.
		return this.second.minIntrinsicWidth(density) + firstWidth;
	}

	@Override
	public final int minIntrinsicHeight(Density density)
	{
		int firstHeight = this.first.minIntrinsicHeight(density);
		return this.second.minIntrinsicHeight(density) + firstHeight;
	}

	@Override
	public final int maxIntrinsicWidth(Density density, IntrinsicDirection direction)
	{
		int firstWidth = this.first.maxIntrinsicWidth(density, direction);
		return this.second.maxIntrinsicWidth(density, direction) + firstWidth;
	}

	@Override
	public final int maxIntrinsicHeight(Density density, IntrinsicDirection direction)
	{
		int firstHeight = this.first.maxIntrinsicHeight(density, direction);
		return this.second.maxIntrinsicHeight(density, direction) + firstHeight;
	}

	@Override
	public final boolean equals(Object other)
	{
		if(this == other)
		{
			return true;
		}
		else if(!(other instanceof SumMeasurePolicy))
		{
			return false;
		}
		else
		{
			SumMeasurePolicy rhs = (SumMeasurePolicy)other;
			// Both parts must match. second is compared by calling equals on rhs.second, so a null
			// second there throws.
			if(!(ObjectsUtil.areEqual(rhs.first, this.first) && rhs.second.equals(this.second)))
			{
				return false;
			}

			return true;
		}
	}

	@Override
	public final int hashCode()
	{
		int firstHash = this.first.hashCode();
		// The hash is 31 times the hash of second's policy field plus first's hash, not a hash of
		// second itself.
		return this.second.policy.hashCode() * 31 + firstHash;
	}

	@Override
	public final String toString()
	{
		// Prints both parts joined by a plus sign inside parentheses, using each part's own
		// toString.
		return "(" + this.first + " + " + this.second + ")";
	}
}
