/*
 * Drawing surface contract built on Density. It exposes the current size, centre, layout direction
 * and draw context, plus primitives for arcs, circles, images, lines, paths, painters and
 * rectangles. Positions and sizes are packed long values read through Offset and Size. Most
 * primitives end with a style, a color filter and an int, which DrawScopeDefaults sets to 3 or 0.
 */
package draw;

import androidx.activity.u_2;

import graphics.AdvertiserViewProperty;
import graphics.Brush;
import graphics.HeadlineViewProperty;
import graphics.Path;

import unit.Density;
import unit.LayoutDirection;

// Скоуп, предоставляющий методы рисования, примитивы рисования, размер холста.
public interface DrawScope extends Density {
    /**
     * Evaluated once, when the interface is initialized; the value is 0.
     */
    int DefaultFilterQuality = initDefaultFilterQuality();

    static int initDefaultFilterQuality() {
        return 0;
    }

    // Рисуем дугу
    void drawArc(
            long color,
            float startAngle,
            float sweepAngle,
            long topLeft,
            long size,
            float alpha,
            PlayerViewModel2 style,
            AdvertiserViewProperty colorFilter,
            int blendMode

    );


    /**
     * When the matching flags are set, DrawScopeDefaults.drawCircle passes half of getSize()'s
     * smaller side as the second argument and getCenter() as the third.
     */
    void drawCircle(
            long color,
            float alpha,
            long capTouchHeight,
            float hotContentOffsetX,
            PlayerViewModel2 hotContentOffsetY,
            AdvertiserViewProperty first,
            int second

    );


    /**
     * DrawScopeDefaults always passes Offset.ZERO, alpha 1.0, Fill and 3 here.
     */
    void drawImageAtOrigin(
            HeadlineViewProperty alpha,
            long alignBlend,
            float hotContentOffsetX,
            PlayerViewModel2 hotContentOffsetY,
            AdvertiserViewProperty first,
            int second

    );


    /**
     * DrawScopeDefaults passes, in order, the image, source offset, source size, destination
     * offset, destination size, alpha, style, color filter, the 3-or-0 int and the filter quality.
     */
    void drawImageRect(
            HeadlineViewProperty alpha,
            long alignBlend,
            long bannerSideSelected,
            long chipSize,
            long blockAlt,
            float headlineRowHeight,
            PlayerViewModel2 chipColor,
            AdvertiserViewProperty start,
            int sweepAngle,
            int chipEnd
    );


    void drawImageWithSize(
            Brush alpha,
            long headlineAltColor,
            long headlineRowVisibility,
            float subtextTint,
            int bannerCellWidth,
            u_2 bannerCellLeft,
            float computeBody,
            AdvertiserViewProperty contentDescription,
            int contentGroup
    );


    /**
     * DrawScopeDefaults can derive the third long as getSize() minus the start, so with the start
     * at zero it equals the full size.
     */
    void drawLine(
            long color,
            long blockAlt,
            long endX,
            float headlineRowHeight,
            PlayerViewModel2 capTouchHeight,
            AdvertiserViewProperty hotContentOffsetX,
            int hotContentOffsetY
    );


    void drawPath(
            Brush alshBlockStart,
            long cardBodyRadius,
            long outcomePayoutMultiplier,
            float chromeBaselinePlayer,
            PlayerViewModel2 desiredHeight,
            AdvertiserViewProperty contentDescription,
            int horizontalPadding
    );


    void drawPathOffset(
            Brush alshBlockStart,
            long cardBodyRadius,
            long outcomePayoutMultiplier,
            long subtextTint,
            float chromeBaselinePlayer,
            PlayerViewModel2 desiredHeight,
            AdvertiserViewProperty contentDescription,
            int horizontalPadding
    );


    void drawPathWithPainter(
            Path channelFeeten,
            Brush alshBlockStart,
            float chromeBaselinePlayer,
            PlayerViewModel2 desiredHeight,
            AdvertiserViewProperty contentDescription,
            int horizontalPadding
    );


    void drawPainter(
            Path channelFeeten,
            long alpha,
            float hotContentOffsetX,
            PlayerViewModel2 hotContentOffsetY,
            AdvertiserViewProperty first,
            int second
    );


    void drawRect(
            long color,
            long blockAlt,
            long size,
            long alpha,
            PlayerViewModel2 chipColor,
            float headlineRowHeight,
            AdvertiserViewProperty capTouchHeight,
            int hotContentOffsetX
    );


    /**
     * DrawScopeDefaults.drawCircle uses this as the default centre.
     */
    long getCenter();


    CanvasScope.ScopeContext getDrawContext();


    /**
     * DrawScopeDefaults subtracts offsets from this packed size to derive default extents.
     */
    long getSize();


    LayoutDirection getLayoutDirection();
}
