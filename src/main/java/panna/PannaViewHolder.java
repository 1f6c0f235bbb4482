package panna;

import android.view.View;
import android.widget.TextView;

import g0.j0_2;

public final class PannaViewHolder extends j0_2 {
    public TextView labelView;
    public TextView valueView;

    public PannaViewHolder(View view) {
        super(view);
    }
}
