/*
 * Builds two static lookup tables when the class loads: one maps the name FRP256v1, passed through
 * x03.c, to curve n.a, and the other maps that curve to a parameter object.
 */
package unnamed;

import java.util.Hashtable;

public abstract class CurveRegistry {
	public static final Hashtable curvesByName;
	public static final Hashtable paramsByCurve;

	static {
		l params = new l(0);

		curvesByName = new Hashtable();
		paramsByCurve = new Hashtable();
		Hashtable namesByCurve = new Hashtable();
		d0 curve = n.a;

		curvesByName.put(x03.c("FRP256v1"), curve);
		namesByCurve.put(curve, "FRP256v1");
		paramsByCurve.put(curve, params);
	}
}
