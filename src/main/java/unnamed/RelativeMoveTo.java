/*
 * A Transformation holding a relative offset dx, dy, with value-based equality, hashing and text
 * form over both floats.
 */
package unnamed;

public final class RelativeMoveTo extends Transformation
{
	public final float dx;
	public final float dy;

	public RelativeMoveTo(float dx, float dy)
	{
		super(3);
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public final boolean equals(Object other)
	{
		if(this == other)
		{
			return true;
		}
		else if(!(other instanceof RelativeMoveTo))
		{
			return false;
		}
		else
		{
			RelativeMoveTo rhs = (RelativeMoveTo)other;
			// Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which
			// matches Float.hashCode. This keeps equal objects hashing alike.
			if(Float.compare(this.dx, rhs.dx) != 0)
			{
				return false;
			}
			else if(Float.compare(this.dy, rhs.dy) != 0)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}

	@Override
	public final int hashCode()
	{
		// The hash is 31 times the hash of dx plus the hash of dy, so swapping dx and dy usually
		// changes it.
		int dxHash = Float.hashCode(this.dx) * 31;
		return Float.hashCode(this.dy) + dxHash;
	}

	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("RelativeMoveTo(dx=");
		sb.append(this.dx);
		sb.append(", dy=");
		return StringUtil.close(sb, this.dy, ')');
	}
}
