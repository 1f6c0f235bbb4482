/*
 * Forwards a click by calling performClick on another view, so that view's own listener, sound and
 * accessibility event run as if it were tapped; a null card makes the click do nothing.
 */
package profileactions;

import android.view.View;

/** Passes a click on to a profile card (0 the bank card, 1 the UPI card). */
public final class CardClickForwarder implements View.OnClickListener {
    public final View card;
    public final int kind;

    public CardClickForwarder(View card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (card != null) card.performClick();
    }
}
