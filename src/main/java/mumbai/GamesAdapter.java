package mumbai;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.GameClickListener;

import com.belnenia.app.ui.betting.mumbai.MumbaiGamesActivity;

import g0.H_2;
import g0.j0_2;

import java.util.ArrayList;
import java.util.List;

import panna.HeaderViewHolder;
import panna.PannaRow;
import panna.PannaViewHolder;

/**
 * This adapter has two modes. Mode 0 shows fixed game cards and data holds the activity. Mode 1
 * shows PannaRow items and data holds that list. Every method switches on mode, so data must match
 * it.
 */
public final class GamesAdapter extends H_2 {
    // 0: Mumbai game cards, 1: panna rows with section headers
    public int mode;
    public final Object data;

    /**
     * The int argument is ignored. The result is the same mode 0 adapter as the one-argument
     * constructor.
     */
    public GamesAdapter(MumbaiGamesActivity mumbaiGamesActivity, int i) {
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

    @Override // g0.H_2
    public final int a() {
        switch (this.mode) {
            case 0:
                String[] titles = MumbaiGamesActivity.GAME_NAMES;
                // Mode 0 always reports 10 cards. The static GAME_NAMES, GAME_RANGES, GAME_LABELS and GAME_COLORS
                // arrays each need at least 10 entries, or binding throws.
                return 10;
            default:
                return ((List) this.data).size();
        }
    }

    @Override // g0.H_2
    public final int c(int i) {
        switch (this.mode) {
            case 1:
                // Rows without a value are headers (type 0)
                return ((PannaRow) ((List) this.data).get(i)).value == null ? 0 : 1;
            default:
                return 0;
        }
    }

    @Override // g0.H_2
    public final void d(j0_2 viewHolder, int i) {
        boolean z = true;
        Object obj = this.data;
        switch (this.mode) {
            case 0:
                GameViewHolder gameViewHolder = (GameViewHolder) viewHolder;
                gameViewHolder.title.setText(MumbaiGamesActivity.GAME_NAMES[i]);
                gameViewHolder.subtitle.setText(MumbaiGamesActivity.GAME_RANGES[i]);
                gameViewHolder.amount.setText(MumbaiGamesActivity.GAME_LABELS[i]);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setColor(MumbaiGamesActivity.GAME_COLORS[i]);
                // The corner radius is 12dp converted to pixels. At density 3.0 that is 36px.
                gradientDrawable.setCornerRadius(((MumbaiGamesActivity) obj).getResources().getDisplayMetrics().density * 12.0f);
                gameViewHolder.container.setBackground(gradientDrawable);
                // Each card gets its own listener carrying its position, because views are
                // recycled across positions.
                GameClickListener gameClickListener = new GameClickListener(i, 2, this);
                View view = gameViewHolder.a;
                view.setOnClickListener(gameClickListener);
                return;
            default:
                PannaRow pannaRow = (PannaRow) ((List) obj).get(i);
                if (pannaRow.value != null) {
                    z = false;
                }
                String str = pannaRow.label;
                // Header rows must get the plain TextView holder built in e(). c() returns type 0
                // under the same null-value rule, so the two checks must stay in step.
                if (z) {
                    ((TextView) viewHolder.a).setText(str);
                    return;
                }
                PannaViewHolder pannaViewHolder = (PannaViewHolder) viewHolder;
                pannaViewHolder.labelView.setText(str);
                pannaViewHolder.valueView.setText(pannaRow.value);
                return;
        }
    }

    @Override // g0.H_2
    public final j0_2 e(RecyclerView recyclerView, int i) {
        j0_2 viewHolder;
        switch (this.mode) {
            case 0:
                GameViewHolder gameViewHolder = new GameViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(2131427428, recyclerView, false));
                gameViewHolder.title = (TextView) gameViewHolder.a.findViewById(2131231470);
                gameViewHolder.subtitle = (TextView) gameViewHolder.a.findViewById(2131231471);
                gameViewHolder.amount = (TextView) gameViewHolder.a.findViewById(2131231477);
                gameViewHolder.container = (FrameLayout) gameViewHolder.a.findViewById(2131231079);
                return gameViewHolder;
            default:
                // View type 0 comes from c() for rows without a value. These padding values are
                // raw pixels, not dp.
                if (i == 0) {
                    TextView textView = new TextView(recyclerView.getContext());
                    textView.setPadding(12, 24, 12, 8);
                    textView.setTextSize(16.0f);
                    textView.setTypeface(null, 1);
                    viewHolder = new HeaderViewHolder(textView);
                } else {
                    View view = LayoutInflater.from(recyclerView.getContext()).inflate(2131427426, recyclerView, false);
                    PannaViewHolder pannaViewHolder = new PannaViewHolder(view);
                    viewHolder = pannaViewHolder;
                    pannaViewHolder.labelView = (TextView) view.findViewById(2131231470);
                    pannaViewHolder.valueView = (TextView) view.findViewById(2131231495);
                }
                return viewHolder;
        }
    }
}
