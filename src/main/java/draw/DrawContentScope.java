package draw;

// Скоуп для рисования сразу поверх вызываемого контента.
public interface DrawContentScope extends DrawScope {


    /**
     * Draws the wrapped content, so later calls paint over it.
     */
    void drawContent();
}
