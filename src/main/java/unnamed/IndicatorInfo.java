/*
 * Plain holder for one indicator's text, position and min/max flags; toString leaves the position
 * out.
 */
package unnamed;

public class IndicatorInfo {
    //指示器文本
    public String text;
    public float position;

    public boolean minReached;
    public boolean maxReached;

    @Override
    public String toString() {
        return "indicatorText: " + text
                + " ,isMin: " + minReached
                + " ,isMax: " + maxReached;
    }
}
