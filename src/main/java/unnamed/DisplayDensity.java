/*
 * Immutable Density value holding a density and a font scale, compared and hashed by both values.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public final class DisplayDensity implements Density {

  public final float density;

  public final float fontScale;

  public DisplayDensity(float f, float f2) {
    this.density = f;
    this.fontScale = f2;
  }

  @Override
  public final float getDensity() {
    return this.density;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof DisplayDensity)) {
      return false;
    }
    DisplayDensity densityImpl = (DisplayDensity) obj;
    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
    return Float.compare(this.density, densityImpl.density) == 0
        && Float.compare(this.fontScale, densityImpl.fontScale) == 0;
  }

  @Override
  public final int hashCode() {
    // Equals 31 * hash(density) + hash(fontScale), matching the fields equals compares.
    return Float.hashCode(this.fontScale) + ((Float.hashCode(this.density) + 0) * 31);
  }

  @Override
  public final float getFontScale() {
    return this.fontScale;
  }

  @Override
  public final String toString() {
    // The label printed is DensityImpl, not the class name.
    StringBuilder sb = new StringBuilder("DensityImpl(density=");
    sb.append(this.density);
    sb.append(", fontScale=");
    return sb.append(this.fontScale).append(')').toString();
  }
}
