package panna;

import android.view.View;

import g0.j0_2;

public final class HeaderViewHolder extends j0_2 {
    public HeaderViewHolder(View view) {
        super(view);
    }
}
