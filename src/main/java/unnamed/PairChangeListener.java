/*
 * Callback for an int position pair on move and a size pair on resize.
 */
package unnamed;

public interface PairChangeListener {
    void onMove(int x, int y);

    void onResize(int w, int h);
}
