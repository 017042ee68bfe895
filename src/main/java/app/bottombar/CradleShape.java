/*
 * Draws a bottom bar's top edge as a flat run with a cutout around a floating button: a small
 * margin arc, then either one circular cradle arc or two rounded corner arcs joined by a line,
 * then a mirrored margin arc and a flat run to the end. Public fields set the button diameter,
 * margin, offsets and radii, and interpolation scales the margin and rounded corners. The edge
 * becomes a plain straight line when the diameter is zero or the computed cradle height reaches
 * the cradle's half size.
 */
package app.bottombar;

import anim.PathUtils;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public final class CradleShape extends EdgeTreatment implements Cloneable {

  public float horizontalOffset;
  public float cradleVerticalOffset;
  public float fabDiameter;
  public float cornerRadius;
  public float roundedCornerRadius;
  public float fabMargin;

  @Override
  public final void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
    float fabDiameter = this.fabDiameter;
    // With no button there is nothing to cut out, so the whole edge is one straight segment.
    if (fabDiameter == 0) {
      shapePath.lineTo(length, 0);
      return;
    }
    // Half the cradle width: the button radius plus one corner radius, e.g. diameter 56 and corner
    // radius 4 give 32.
    float cradleFabHalfSize = (cornerRadius * 2 + fabDiameter) / 2.0f;

    float newFrabMargin = interpolation * fabMargin;
    float fabOffset = center + horizontalOffset;
    float cradleHeight = PathUtils.lerp(1f, interpolation, cradleFabHalfSize, cradleVerticalOffset * interpolation);
    float cradleHeightRatio = cradleHeight / cradleFabHalfSize;
    // A cradle height at or beyond the half size leaves no cutout to draw, so the edge stays flat.
    if (cradleHeightRatio >= 1.0f) {
      shapePath.lineTo(length, 0);
      return;
    }
    float roundedCornerRadius = this.roundedCornerRadius;
    float roundedCornerSize = roundedCornerRadius * interpolation;
    // A single cradle arc is drawn when no rounded radius is set or it matches half the diameter.
    boolean cradleMode = roundedCornerRadius == -1 ||
        Math.abs(roundedCornerRadius * 2 - fabDiameter) < 0.1f;
    float arcOffset;
    // In rounded mode the cradle height is forced to zero and 1.75 degrees are added to the cradle
    // angle.
    if (!cradleMode) {
      arcOffset = 1.75f;
      cradleHeight = 0;
    } else {
      arcOffset = 0;
    }

    float outerRadius = cradleFabHalfSize + newFrabMargin;
    float innerHeight = cradleHeight + newFrabMargin;
    // Half the horizontal width of the cutout at the top edge, e.g. half size 32, margin 8 and
    // height 0 give sqrt(40*40 - 8*8) ≈ 39.19.
    float halfSpan = (float) Math.sqrt(outerRadius * outerRadius - innerHeight * innerHeight);
    float fromX = fabOffset - halfSpan;
    float toX = fabOffset + halfSpan;
    // With the numbers above, atan(39.19 / 8) ≈ 78.46 degrees, so the cradle angle is about 11.54
    // degrees plus any arc offset.
    float cornerAngle = (float) Math.toDegrees(Math.atan(halfSpan / innerHeight));
    float cradleAngle = 90.0f - cornerAngle + arcOffset;

    shapePath.lineTo(fromX, 0.0F);
    float cornerDiameter = newFrabMargin * 2.0f;
    // The left margin arc starts at 270 degrees and sweeps the corner angle, curving the flat edge
    // down into the cutout.
    shapePath.addArc(fromX - newFrabMargin,
        0,
        fromX + newFrabMargin,
        cornerDiameter,
        270.0F,
        cornerAngle);

    if (cradleMode) {
      // One arc of the full half-size circle, centred on the button and shifted up by the cradle
      // height, sweeping symmetrically about the bottom.
      shapePath.addArc(fabOffset - cradleFabHalfSize,
          -cradleFabHalfSize - cradleHeight,
          fabOffset + cradleFabHalfSize,
          cradleFabHalfSize - cradleHeight,
          180.0F - cradleAngle,
          cradleAngle * 2.0f - 180.0F);
    } else {
      float cornerRadius = this.cornerRadius;
      float roundedCornerDiameter = roundedCornerSize * 2.0F;
      float cradleLeft = fabOffset - cradleFabHalfSize;
      // Rounded mode: a left corner arc sweeping half the cradle sweep, a line across the bottom,
      // then a right corner arc starting at 90 degrees.
      shapePath.addArc(cradleLeft,
          -(roundedCornerSize + cornerRadius),
          cradleLeft + (cornerRadius + roundedCornerDiameter),
          cornerRadius + roundedCornerSize,
          180.0F - cradleAngle,
          (cradleAngle * 2.0F - 180.0F) / 2.0F);
      float cradleRight = fabOffset + cradleFabHalfSize;
      shapePath.lineTo(cradleRight - (cornerRadius / 2.0F + roundedCornerSize),
          cornerRadius + roundedCornerSize);
      shapePath.addArc(cradleRight - (roundedCornerDiameter + cornerRadius),
          -(roundedCornerSize + cornerRadius),
          cradleRight,
          cornerRadius + roundedCornerSize,
          90.0F,
          cradleAngle - 90.0F);
    }
    // Mirror of the left margin arc, ending back on the top edge at toX.
    shapePath.addArc(toX - newFrabMargin,
        0,
        toX + newFrabMargin,
        cornerDiameter,
        270.0F - cornerAngle,
        cornerAngle);
    shapePath.lineTo(length, 0.0F);
  }

  public final void setCradleVerticalOffset(float offset) {
    // Negative offsets are rejected; zero is accepted.
    if (offset < 0) {
      throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
    }
    cradleVerticalOffset = offset;
  }
}
