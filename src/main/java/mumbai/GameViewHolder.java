/*
 * Holds the four views of one game card. The constructor only wraps the view, and GamesAdapter
 * fills the fields right after inflating.
 */
package mumbai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GameViewHolder extends RecyclerView.ViewHolder {
    public TextView amount;
    public FrameLayout container;
    public TextView subtitle;
    public TextView title;

    public GameViewHolder(View view) {
        super(view);
    }
}
