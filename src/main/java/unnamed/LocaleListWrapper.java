/*
 * Adapts an Android LocaleList to the vy interface by forwarding each call to it; a() gives its
 * language tags and b() gives the list itself. The constructor casts its argument, so anything
 * other than a LocaleList throws ClassCastException. equals accepts any vy whose b() equals the
 * wrapped list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements vy {
    public final LocaleList localeList;

    public LocaleListWrapper(Object localeList) {
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public String a() {
        return localeList.toLanguageTags();
    }

    @Override
    public Locale get(int index) {
        return localeList.get(index);
    }

    @Override
    public boolean isEmpty() {
        return localeList.isEmpty();
    }

    @Override
    public int size() {
        return localeList.size();
    }

    @Override
    public Object b() {
        return localeList;
    }

    @Override
    public String toString() {
        return localeList.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof vy)) {
            return false;
        }
        return localeList.equals(((vy) obj).b());
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }
}
