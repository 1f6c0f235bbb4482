package mumbai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import g0.j0_2;

/**
 * Holds the views of one game card. GamesAdapter assigns these fields right after inflating, so
 * they are null only inside the constructor.
 */
public final class GameViewHolder extends j0_2 {
    public TextView amount;
    public FrameLayout container;
    public TextView subtitle;
    public TextView title;

    public GameViewHolder(View view) {
        super(view);
    }
}
