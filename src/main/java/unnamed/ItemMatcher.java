/*
 * Single-method test that decides whether an arbitrary object counts as a match.
 */
package unnamed;

public interface ItemMatcher {
    boolean matches(Object item);
}
