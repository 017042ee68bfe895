package word.office.pelrevik.document.docx.reader.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class AddFunctionGuideTriangleView extends View {
    public View anchorView;
    public int startColor = -12632833;
    public int endColor = -16746753;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final int[] locationView = new int[2];
    public final int[] locationAnchor = new int[2];

    public AddFunctionGuideTriangleView(Context context) {
        super(context);
    }

    public AddFunctionGuideTriangleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AddFunctionGuideTriangleView(Context context, AttributeSet attributeSet, int restored) {
        super(context, attributeSet, restored);
    }

    // Interpolates each ARGB channel between the two colors by the given fraction.
    public static int interpolateColor(float fraction, int startColor, int endColor) {
        int startA = (startColor >>> 24) & 255;
        int startR = (startColor >>> 16) & 255;
        int startG = (startColor >>> 8) & 255;
        int startB = startColor & 255;
        return Math.round((((float) ((endColor & 255) - startB)) * fraction) + ((float) startB)) | ((Math.round((((float) (((endColor >>> 24) & 255) - startA)) * fraction) + ((float) startA)) << 24) | (Math.round((((float) (((endColor >>> 16) & 255) - startR)) * fraction) + ((float) startR)) << 16) | (Math.round((((float) (((endColor >>> 8) & 255) - startG)) * fraction) + ((float) startG)) << 8));
    }

    public final void setAnchorView(View view) {
        this.anchorView = view;
        invalidate();
    }

    public final void swapColors() {
        this.startColor = -16746753;
        this.endColor = -12632833;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            float f = 1.0f;
            int rightColor = this.endColor;
            int leftColor = rightColor;
            if (this.anchorView != null && this.anchorView.getWidth() > 0) {
                getLocationInWindow(this.locationView);
                this.anchorView.getLocationInWindow(this.locationAnchor);
                float width2 = ((float) (this.locationView[0] - this.locationAnchor[0])) / ((float) this.anchorView.getWidth());
                float f2 = 0.0f;
                if (width2 < 0.0f) {
                    width2 = 0.0f;
                } else if (width2 > 1.0f) {
                    width2 = 1.0f;
                }
                float width3 = ((float) ((this.locationView[0] + getWidth()) - this.locationAnchor[0])) / ((float) this.anchorView.getWidth());
                if (width3 < 0.0f) {
                    f = 0.0f;
                } else if (width3 <= 1.0f) {
                    f = width3;
                }
                f2 = f;
                leftColor = interpolateColor(width2, this.startColor, this.endColor);
                rightColor = interpolateColor(f2, this.startColor, this.endColor);
            }
            this.paint.setShader(new LinearGradient(0.0f, 0.0f, (float) width, 0.0f, leftColor, rightColor, Shader.TileMode.CLAMP));
            float f3 = ((float) width) / 16.0f;
            float f4 = ((float) height) / 9.0f;
            this.path.reset();
            this.path.moveTo(0.0f, 1.0f * f4);
            this.path.lineTo(6.5f * f3, 7.5f * f4);
            this.path.cubicTo(7.5f * f3, 8.6f * f4, f3 * 8.5f, 8.6f * f4, f3 * 9.5f, 7.5f * f4);
            this.path.lineTo(16.0f * f3, 1.0f * f4);
            this.path.lineTo(16.0f * f3, 0.0f);
            this.path.lineTo(0.0f, 0.0f);
            this.path.close();
            canvas.drawPath(this.path, this.paint);
        }
    }
}
