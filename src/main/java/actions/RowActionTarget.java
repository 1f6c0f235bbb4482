/*
 * Deletes one entry from the copy-paste screen's list, then redraws the rows and the total from
 * the shortened list.
 */
package actions;

import com.belnenia.app.ui.betting.delhi.DelhiCopyPasteActivity;

/** Kind 1: a copy-paste row's DELETE removes that entry and refreshes the rows and total. */
public final class RowActionTarget implements Runnable {
    public final int index;
    public final int kind;
    public final DelhiCopyPasteActivity activity;

    public RowActionTarget(int index, int kind, DelhiCopyPasteActivity activity) {
        this.index = index;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.entries.remove(index);
        // The rows are redrawn before the total is recounted, so both reflect the list after the
        // removal.
        activity.refreshRows();
        activity.updateTotal();
    }
}
