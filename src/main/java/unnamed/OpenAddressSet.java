package unnamed;

import io.reactivex.internal.util.Pow2;

public final class OpenAddressSet<T> {

    public final float loadFactor;

    public int mask;

    public int size;

    public int threshold;

    public T[] table;

    public OpenAddressSet() {
        this(16, 0.75f);
    }

    public OpenAddressSet(int capacity, float loadFactor) {
        this.loadFactor = loadFactor;
        int c = Pow2.roundToPowerOfTwo(capacity);
        mask = c - 1;
        threshold = (int) (loadFactor * c);
        @SuppressWarnings("unchecked")
        T[] a = (T[]) new Object[c];
        table = a;
    }

    // fibonacci hashing with let the lower bits dominate the hash result
    public static int hash(int idx) {
        idx *= 0x9E3779B9;
        return idx ^ (idx >>> 16);
    }

    public boolean add(T key) {
        // the local table reference won't change
        T[] a = table;
        int m = mask;
        // hash the current value
        int idx = hash(key.hashCode()) & m;

        // quick peek at the first index
        Object o = a[idx];
        // no value there?
        if (o == null) {
            // put the key there
            a[idx] = key;
        } else {
            // was it the same key?
            if (o.equals(key)) {
                // nothing to change
                return false;
            }
            // there is an almost certain collision
            idx = (idx + 1) & m;
            for (;;) {
                o = a[idx];
                // found an empty spot
                if (o == null) {
                    // put the key there
                    a[idx] = key;
                    break;
                }
                // or the same key?
                if (o.equals(key)) {
                    // so don't change anything
                    return false;
                }
                // try the next slot
                idx = (idx + 1) & m;
            }
        }
        // adjust the size and check if
        // resize is necessary
        if (++size >= threshold) {
            resize();
        }
        return true;
    }

    public Object[] toArray() {
        return table;
    }

    public void resize() {
        T[] a = table;
        int ol = a.length;
        int j = ol << 1;
        int m = j - 1;

        @SuppressWarnings("unchecked")
        T[] b = (T[]) new Object[j];

        int s = size;

        while (s-- != 0) {
            do {
                ol--;
            } while (a[ol] == null);

            int idx = hash(a[ol].hashCode()) & m;

            if (b[idx] != null) {
                idx = (idx + 1) & m;
                while (b[idx] != null) {
                    idx = (idx + 1) & m;
                }
            }

            b[idx] = a[ol];
        }

        mask = m;

        threshold = (int) (j * loadFactor);

        table = b;
    }

    public boolean remove(T key) {
        T[] a = table;
        int m = mask;

        int idx = hash(key.hashCode()) & m;

        T o = a[idx];

        if (o == null) {
            return false;
        }
        if (o.equals(key)) {
            return shiftDelete(idx, a, m);
        }
        for (;;) {
            idx = (idx + 1) & m;
            o = a[idx];
            if (o == null) {
                return false;
            }
            if (o.equals(key)) {
                return shiftDelete(idx, a, m);
            }
        }
    }

    public boolean shiftDelete(int idx, T[] a, int m) {
        size--;

        for (;;) {
            T o;
            int p;
            int pos = idx + 1;
            for (;;) {
                pos &= m;
                o = a[pos];

                if (o == null) {
                    a[idx] = null;
                    return true;
                }
                p = hash(o.hashCode()) & m;

                if (idx <= pos) {
                    if (idx >= p || p > pos) {
                        break;
                    }
                } else {
                    if (idx >= p && p > pos) {
                        break;
                    }
                }
                pos++;
            }
            a[idx] = o;
            idx = pos;
        }
    }


}
