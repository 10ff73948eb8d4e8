/*
 * Immutable value pairing an integer index with a float gain and offset.
 */
package unnamed;

public class LevelTriple {
    public final int index;
    public final float gain;
    public final float offset;

    public LevelTriple(int index, float gain, float offset) {
        this.index = index;
        this.gain = gain;
        this.offset = offset;
    }
}
