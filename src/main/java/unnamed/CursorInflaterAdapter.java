/*
 * Abstract CursorAdapter that inflates one layout resource for both list rows and drop-down rows,
 * leaving subclasses to bind cursor data to the views.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cursoradapter.widget.CursorAdapter;

public abstract class CursorInflaterAdapter extends CursorAdapter {

    public LayoutInflater inflater;
    public int layoutResId;
    public int dropDownLayoutResId;

    @Deprecated
    public CursorInflaterAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.layoutResId = layout;
        // Drop-down rows reuse the row layout unless a subclass changes dropDownLayoutResId.
        this.dropDownLayoutResId = layout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent for its layout parameters but not attached; the adapter view
        // adds it itself.
        return inflater.inflate(layoutResId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayoutResId, parent, false);
    }

}
