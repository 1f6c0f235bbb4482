/*
 * A holder whose two text views start null; the code that binds the row must assign them, since
 * this constructor does not.
 */
package panna;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PannaViewHolder extends RecyclerView.ViewHolder {
    public TextView labelView;
    public TextView valueView;

    public PannaViewHolder(View view) {
        super(view);
    }
}
