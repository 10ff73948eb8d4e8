/*
 * Contract for storing values and reading or removing them by integer index.
 */
package unnamed;

public interface KeyValueStore {

    <T> void put(T value);

    <T> T get(int index, Class<T> clazz);

    <T> T peek(int index, Class<T> clazz);

    void remove(int index);

    void clear();
}
