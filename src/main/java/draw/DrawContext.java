/*
 * Exposes the canvas to draw on and a packed long size that can be replaced.
 */
package draw;

import graphics.PriceViewProperty;

// Оболочка для рисования
public interface DrawContext {

    PriceViewProperty getCanvas();


    long getSize();


    void setSize(long value);
}
