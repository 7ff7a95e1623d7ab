/*
 * Fills in default arguments for DrawScope primitives. Each helper takes a flags bitmask, and each
 * set bit swaps one caller argument for a fixed value or for one derived from the scope's size or
 * centre, while clear bits keep the caller's value. The resolved arguments are then forwarded in
 * one call to the matching DrawScope method. The color filter is usually fixed to null, and the
 * last int is set to 3 or 0 by its own bit. minusOffset supplies the derived extents.
 */
package draw;

import androidx.appcompat.widget.m_2;

import geometry.CornerRadius;
import geometry.Offset;
import geometry.Size;

import graphics.AdvertiserViewProperty;
import graphics.Brush;
import graphics.HeadlineViewProperty;
import graphics.Path;

import measure.SizeFactory;

import unit.IntOffset;

public final class DrawScopeDefaults {
    /**
     * Assigned 0 in the static block, the same value as DrawScope.DefaultFilterQuality.
     */
    public static final int DefaultFilterQuality;

    static {
        DefaultFilterQuality = 0;
        // reading the constant makes sure DrawScope is initialized
        int scopeFilterQuality = DrawScope.DefaultFilterQuality;
    }

    public static void drawArc(
            DrawScope drawScope,
            long color,
            float startAngle,
            float sweepAngle,
            long topLeft,
            long size,
            float alpha,
            Stroke style,
            int flags
    ) {
        // topLeft is resolved first because flag 32 derives the size from it: with flags 16|32 the
        // arc spans the whole scope, and with only 32, a topLeft of (10, 20) in a 100x50 scope
        // gives a size of 90x30.
        if ((flags & 16) != 0) {
            topLeft = Offset.ZERO;
        }

        drawScope.drawArc(
                color,
                startAngle,
                sweepAngle,
                topLeft,
                (flags & 32) != 0 ? minusOffset(drawScope.getSize(), topLeft) : size,
                (flags & 64) != 0 ? 1.0f : alpha,
                (flags & 128) != 0 ? Fill.INSTANCE : style,
                null,
                (flags & 512) != 0 ? 3 : 0
        );
    }

    public static void drawCircle(
            DrawScope receiver,
            // Заливка круга
            long color,
            float size,
            long start,
            PlayerViewModel2 style,
            int flags
    ) {
        // Flag 2 makes the second argument half the smaller side, so a 100x60 scope yields 30;
        // flag 4 takes getCenter() as the third.
        receiver.drawCircle(
                color,
                (flags & 2) != 0 ? Size.getMinDimension(receiver.getSize()) / 2f : size,
                (flags & 4) != 0 ? receiver.getCenter() : start,
                (flags & 8) != 0 ? 1.0f : 0.0f,
                (flags & 16) != 0 ? Fill.INSTANCE : style,
                null,
                (flags & 64) != 0 ? 3 : 0
        );
    }

    public static void drawImageAtOrigin(
            DrawScope drawScope,
            HeadlineViewProperty image,
            AdvertiserViewProperty colorFilter
    ) {
        // No flags here: only the image and the color filter come from the caller.
        drawScope.drawImageAtOrigin(
                image,
                Offset.ZERO,
                1.0f,
                Fill.INSTANCE,
                colorFilter,
                3
        );
    }


    public static void drawImageRect(
            DrawScope receiver,
            HeadlineViewProperty image,
            long srcOffset,
            long srcSize,
            long dstSize,
            float alpha,
            AdvertiserViewProperty colorFilter,
            int filterQuality,
            int flags
    ) {

        long srcOffset2 = (flags & 2) != 0 ? IntOffset.ZERO : srcOffset;

        // Computed before the call because flag 16 reuses it as the destination size, so flags
        // 4|16 make the destination match the size m_2.a derives from the image's width and
        // height.
        long srcSize2 = (flags & 4) != 0 ? m_2.a(image.getWidth(), image.getHeight()) : srcSize;

        receiver.drawImageRect(
                image,
                srcOffset2,
                srcSize2,
                (flags & 8) != 0 ? IntOffset.ZERO : 0L,
                (flags & 16) != 0 ? srcSize2 : dstSize,
                (flags & 32) != 0 ? 1.0f : alpha,
                (flags & 64) != 0 ? Fill.INSTANCE : null,
                (flags & 128) != 0 ? null : colorFilter,
                (flags & 256) != 0 ? 3 : 0,
                (flags & 512) != 0 ? 1 : filterQuality
        );
    }


    public static void drawImageWithSize(
            DrawScope drawScope,
            Brush image,
            long srcOffset,
            long srcSize,
            float alpha,
            float rotation,
            int flags
    ) {
        // Only alpha, the second float and the final int depend on flags; the int, u_2 and color
        // filter arguments are always 0, null and null.
        drawScope.drawImageWithSize(
                image,
                srcOffset,
                srcSize,
                (flags & 8) != 0 ? 0f : alpha,
                0,
                null,
                (flags & 64) != 0 ? 1.0f : rotation,
                null,
                (flags & 256) != 0 ? 3 : 0
        );
    }

    public static void drawLine(
            DrawScope drawScope,
            long color,
            long start,
            long end,
            float strokeWidth,
            AdvertiserViewProperty colorFilter,
            int flags
    ) {
        // With flags 2|4 the start is zero and the end is the full scope size; with only flag 4,
        // the end is the size minus the given start.
        long start2 = (flags & 2) != 0 ? Offset.ZERO : start;

        drawScope.drawLine(
                color,
                start2,
                (flags & 4) != 0 ? minusOffset(drawScope.getSize(), start2) : end,
                (flags & 8) != 0 ? 1.0f : strokeWidth,
                (flags & 16) != 0 ? Fill.INSTANCE : null,
                (flags & 32) != 0 ? null : colorFilter,
                (flags & 64) != 0 ? 3 : 0
        );
    }

    public static void drawPath(
            DrawScope drawScope,
            Brush path,
            long bgColor,
            long alpha,
            float strokeWidth,
            PlayerViewModel2 style,
            int flags
    ) {
        // Resolved first, as in drawLine, because flag 4 subtracts it from the scope size to form
        // the third long.
        long color2 = (flags & 2) != 0 ? Offset.ZERO : bgColor;

        drawScope.drawPath(
                path,
                color2,
                (flags & 4) != 0 ? minusOffset(drawScope.getSize(), color2) : alpha,
                (flags & 8) != 0 ? 1.0f : strokeWidth,
                (flags & 16) != 0 ? Fill.INSTANCE : style,
                null,
                (flags & 64) != 0 ? 3 : 0
        );
    }

    public static void drawPathOffset(
            DrawScope drawScope,
            Brush path,
            long color,
            long drawScale,
            long size,
            Stroke style,
            int flags
    ) {
        // Flag 8 replaces the fourth long with CornerRadius.ZERO; the other derived values follow
        // drawPath.
        long color2 = (flags & 2) != 0 ? Offset.ZERO : color;

        drawScope.drawPathOffset(
                path,
                color2,
                (flags & 4) != 0 ? minusOffset(drawScope.getSize(), color2) : drawScale,
                (flags & 8) != 0 ? CornerRadius.ZERO : size,
                (flags & 16) != 0 ? 1.0f : 0.0f,
                (flags & 32) != 0 ? Fill.INSTANCE : style,
                null,
                (flags & 128) != 0 ? 3 : 0
        );
    }

    public static void drawPathWithPainter(
            DrawScope drawScope,
            Path painter,
            Brush path,
            float colorFilter,
            Stroke style,
            int flags
    ) {

        // Flag 4 forces the float to 1.0, flag 8 forces Fill, and flag 32 sets the final int to 3.
        drawScope.drawPathWithPainter(
                painter,
                path,
                (flags & 4) != 0 ? 1.0f : colorFilter,
                (flags & 8) != 0 ? Fill.INSTANCE : style,
                null,
                (flags & 32) != 0 ? 3 : 0
        );
    }

    /**
     * Flag 4 forces alpha to 1.0, and flag 8 passes Fill in place of null.
     */
    public static void drawPainter(
            DrawScope drawScope,
            Path source,
            long sourceOffset,
            float alpha,
            int flags
    ) {
        // Рисуем цвет
        drawScope.drawPainter(
                source,
                sourceOffset,
                (flags & 4) != 0 ? 1.0f : alpha,
                (flags & 8) != 0 ? Fill.INSTANCE : null,
                null,
                (flags & 32) != 0 ? 3 : 0
        );
    }

    /**
     * Subtracts the offset's x and y from the size's width and height, so 100x50 minus (10, 20)
     * gives 90x30; an offset larger than the size yields negative components.
     */
    public static long minusOffset(long size, long offset) {
        return SizeFactory.create(
                Size.getWidth(size) - Offset.getX(offset),
                Size.getHeight(size) - Offset.getY(offset)
        );
    }

}
