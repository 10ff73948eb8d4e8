/*
 * Holds two values in final fields and compares pairs by both values, with null fields treated as
 * equal to null.
 */
package unnamed;

import androidx.core.util.ObjectsCompat;

/**
 * @Desc 键值对
 */
public class Pair<F, S> {

	public final F first;
	public final S second;

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public static <A, B> Pair<A, B> of(A a, B b) {
		return new Pair<>(a, b);
	}

	public boolean equals(Object o) {
		if (!(o instanceof Pair)) {
			return false;
		} else {
			Pair other = (Pair) o;
			return ObjectsCompat.equals(other.first, this.first) && ObjectsCompat.equals(other.second, this.second);
		}
	}

	public int hashCode() {
		// XOR of the two hashes, with null counted as 0, so Pair(a, b) and Pair(b, a) hash alike.
		return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode());
	}

	public String toString() {
		return "Pai" +
				"r{"
				+ this.first + " " + this.second + "}";
	}
}
