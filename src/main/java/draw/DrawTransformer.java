/*
 * Applies changes to the canvas of one DrawContext: translation, rotation and scaling about a
 * pivot, matrix concatenation, path and rectangle clipping, and insets that also shrink the
 * context's size. All operations accumulate on the shared canvas, so the order of calls matters.
 */
package draw;

import geometry.Offset;
import geometry.Size;

import graphics.ClipPath;
import graphics.PriceViewProperty;

import measure.SizeFactory;

public final class DrawTransformer {

    public final DrawContext context;

    public DrawTransformer(DrawContext context) {
        this.context = context;
    }


    public final void inset(
            float left,
            float top,
            float right,
            float bottom
    ) {
        DrawContext context = this.context;
        PriceViewProperty canvas = context.getCanvas();

        // A size of 100x80 with left 10, top 4, right 5 and bottom 6 becomes 85x70, and the canvas
        // then shifts by (10, 4).
        long adjustedSize = SizeFactory.create(
                Size.getWidth(context.getSize()) - (right + left),
                Size.getHeight(context.getSize()) - (bottom + top)
        );

        // Checked before any state changes, so a failing inset leaves both size and canvas
        // untouched.
        if (!(Size.getWidth(adjustedSize) >= 0.0f && Size.getHeight(adjustedSize) >= 0.0f)) {
            throw new IllegalArgumentException("Width and height must be greater than or equal to zero");
        }

        context.setSize(adjustedSize);

        canvas.translate(left, top);
    }


    public final void translate(@SuppressWarnings("SameParameterValue") float left, float top) {
        context.getCanvas().translate(left, top);
    }


    public final void rotate(
            long pivot,
            float degrees
    ) {
        PriceViewProperty canvas = context.getCanvas();

        // Moving to the pivot, rotating and moving back keeps the pivot fixed; without the two
        // translations the rotation would be about the origin.
        canvas.translate(
                Offset.getX(pivot),
                Offset.getY(pivot)
        );

        canvas.rotate(degrees);

        canvas.translate(
                -Offset.getX(pivot),
                -Offset.getY(pivot)
        );
    }


    public final void scale(
            float scaleX,
            float scaleY,
            long pivot
    ) {
        PriceViewProperty canvas = context.getCanvas();

        canvas.translate(
                Offset.getX(pivot),
                Offset.getY(pivot)
        );

        // Uses the same pivot steps as rotate, so the pivot stays in place while other points
        // scale away from it.
        canvas.scale(scaleX, scaleY);

        canvas.translate(
                -Offset.getX(pivot),
                -Offset.getY(pivot)
        );
    }


    public final void transform(
            float[] matrix
    ) {
        PriceViewProperty canvas = context.getCanvas();

        canvas.concat(matrix);
    }


    public final void drawPath(@SuppressWarnings("SameParameterValue") ClipPath path, int diffAlpha) {
        // Clips the canvas to the path and passes the int to clipPath unchanged.
        context.getCanvas().clipPath(path, diffAlpha);
    }


    public final void drawRect(
            @SuppressWarnings("SameParameterValue") float edgeTopY,
            float endIconX,
            @SuppressWarnings("SameParameterValue") float amountHalos,
            float colorBlend,
            int lengthBeforeStr
    ) {
        // Clips to the rectangle given by the four floats and passes the int through.
        context.getCanvas().clipRect(
                edgeTopY, endIconX,
                amountHalos, colorBlend,
                lengthBeforeStr
        );
    }
}
