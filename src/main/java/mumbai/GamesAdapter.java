/*
 * Drives a RecyclerView in one of two modes set by the constructor. Mode 0 draws ten colored game
 * cards from static arrays on the games activity. Mode 1 shows a list of PannaRow items, and rows
 * without a value become bold headers. getItemViewType, onCreateViewHolder and onBindViewHolder
 * must agree on mode and view type, because binding casts the holder to the class that creation
 * built.
 */
package mumbai;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.GameClickListener;

import com.belnenia.app.ui.betting.mumbai.MumbaiGamesActivity;

import java.util.ArrayList;
import java.util.List;

import panna.HeaderViewHolder;
import panna.PannaRow;
import panna.PannaViewHolder;

public final class GamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: Mumbai game cards, 1: panna rows with section headers
    public int mode;
    /**
     * Holds the activity in mode 0 and the row list in mode 1. Every cast of it depends on the
     * mode matching the constructor used.
     */
    public final Object data;

    /**
     * The int argument is ignored. This delegates and yields the same mode 0 adapter.
     */
    public GamesAdapter(MumbaiGamesActivity mumbaiGamesActivity, int unused) {
        this(mumbaiGamesActivity);
        this.mode = 0;
    }

    public GamesAdapter(MumbaiGamesActivity mumbaiGamesActivity) {
        this.mode = 0;
        this.data = mumbaiGamesActivity;
    }

    public GamesAdapter(ArrayList arrayList) {
        this.mode = 1;
        this.data = arrayList;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                // Mode 0 always reports 10 cards. The static GAME_NAMES, GAME_RANGES, GAME_LABELS and GAME_COLORS
                // arrays each need at least 10 entries, or binding throws.
                return 10;
            default:
                return ((List) this.data).size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Mode 0 has a single view type, so onCreateViewHolder ignores viewType there.
        switch (this.mode) {
            case 1:
                // Rows without a value are headers (type 0)
                return ((PannaRow) ((List) this.data).get(position)).value == null ? 0 : 1;
            default:
                return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean isHeader = true;
        switch (this.mode) {
            case 0:
                GameViewHolder gameViewHolder = (GameViewHolder) viewHolder;
                gameViewHolder.title.setText(MumbaiGamesActivity.GAME_NAMES[position]);
                gameViewHolder.subtitle.setText(MumbaiGamesActivity.GAME_RANGES[position]);
                gameViewHolder.amount.setText(MumbaiGamesActivity.GAME_LABELS[position]);
                // A fresh drawable is built on every bind, so each card gets its own color. The
                // corner radius is 12dp turned into pixels, for example 12 × density 3.0 = 36px.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(MumbaiGamesActivity.GAME_COLORS[position]);
                gradientDrawable.setCornerRadius(((MumbaiGamesActivity) this.data).getResources().getDisplayMetrics().density * 12.0f);
                gameViewHolder.container.setBackground(gradientDrawable);
                GameClickListener gameClickListener = new GameClickListener(position, 2, this);
                gameViewHolder.itemView.setOnClickListener(gameClickListener);
                return;
            default:
                // Rows are read by position from the list given at construction. Changes to that
                // list show only after the usual RecyclerView notify calls.
                PannaRow pannaRow = (PannaRow) ((List) this.data).get(position);
                if (pannaRow.value != null) {
                    isHeader = false;
                }
                // Header rows must get the plain TextView holder built in onCreateViewHolder.
                // getItemViewType returns type 0 under the same null-value rule, so the two checks
                // must stay in step.
                if (isHeader) {
                    ((TextView) viewHolder.itemView).setText(pannaRow.label);
                    return;
                }
                // Value rows carry a PannaViewHolder whose label and value views were found in
                // onCreateViewHolder.
                PannaViewHolder pannaViewHolder = (PannaViewHolder) viewHolder;
                pannaViewHolder.labelView.setText(pannaRow.label);
                pannaViewHolder.valueView.setText(pannaRow.value);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (this.mode) {
            case 0:
                // Views are looked up once here and cached on the holder, so binding does no
                // findViewById calls.
                GameViewHolder gameViewHolder = new GameViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427428, parent, false));
                gameViewHolder.title = gameViewHolder.itemView.findViewById(2131231470);
                gameViewHolder.subtitle = gameViewHolder.itemView.findViewById(2131231471);
                gameViewHolder.amount = gameViewHolder.itemView.findViewById(2131231477);
                gameViewHolder.container = gameViewHolder.itemView.findViewById(2131231079);
                return gameViewHolder;
            default:
                // View type 0 comes from getItemViewType for rows without a value. These padding
                // values are raw pixels, not dp.
                if (viewType == 0) {
                    TextView textView = new TextView(parent.getContext());
                    textView.setPadding(12, 24, 12, 8);
                    textView.setTextSize(16.0f);
                    textView.setTypeface(null, Typeface.BOLD);
                    viewHolder = new HeaderViewHolder(textView);
                } else {
                    // Value rows inflate a layout and cache its label and value views on the
                    // holder.
                    View view = LayoutInflater.from(parent.getContext()).inflate(2131427426, parent, false);
                    PannaViewHolder pannaViewHolder = new PannaViewHolder(view);
                    viewHolder = pannaViewHolder;
                    pannaViewHolder.labelView = view.findViewById(2131231470);
                    pannaViewHolder.valueView = view.findViewById(2131231495);
                }
                return viewHolder;
        }
    }
}
