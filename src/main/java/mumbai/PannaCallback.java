package mumbai;

import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnenia.app.model.PannaListResponse;
import com.belnenia.app.ui.betting.mumbai.MumbaiPannaActivity;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the pannas for the activity's pannaType and builds one numeric input per panna. A failed
 * call only shows a toast.
 */
public final class PannaCallback implements Callback {
    public final MumbaiPannaActivity activity;

    public PannaCallback(MumbaiPannaActivity mumbaiPannaActivity) {
        this.activity = mumbaiPannaActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        MumbaiPannaActivity mumbaiPannaActivity = this.activity;
        Toast.makeText(mumbaiPannaActivity, mumbaiPannaActivity.getString(2131755223), 0).show();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        List<PannaListResponse.PannaItem> list;
        if (response.isSuccessful() && response.body() != null) {
            PannaListResponse pannaListResponse = (PannaListResponse) response.body();
            MumbaiPannaActivity mumbaiPannaActivity = this.activity;
            // pannaType must be non-null here. Any value other than "double" or "triple" reads the
            // single panna list.
            String str = mumbaiPannaActivity.pannaType;
            if (!str.equals("double")) {
                if (!str.equals("triple")) {
                    list = pannaListResponse.singlePannaList;
                } else {
                    list = pannaListResponse.triplePannaList;
                }
            } else {
                list = pannaListResponse.doublePannaList;
            }
            // A missing list leaves the current inputs untouched. Otherwise all old views and
            // their map entries are dropped before rebuilding, so none are left stale.
            if (list != null) {
                mumbaiPannaActivity.inputLayout.removeAllViews();
                mumbaiPannaActivity.pannaInputs.clear();
                // Screen density converts dp to pixels. For example, 4dp at density 2.0 gives 8px.
                float f = mumbaiPannaActivity.getResources().getDisplayMetrics().density;
                int i = 0;
                if ("triple".equals(mumbaiPannaActivity.pannaType)) {
                    // Triple pannas go into a single five-column grid
                    GridLayout gridLayout = new GridLayout(mumbaiPannaActivity);
                    gridLayout.setColumnCount(5);
                    for (PannaListResponse.PannaItem pannaItem : list) {
                        LinearLayout linearLayout = new LinearLayout(mumbaiPannaActivity);
                        linearLayout.setOrientation(1);
                        linearLayout.setGravity(17);
                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                        // A zero width plus column weight 1 makes the cells share each row
                        // equally. Integer.MIN_VALUE is GridLayout.UNDEFINED, so each cell takes
                        // the next free column.
                        layoutParams.width = 0;
                        layoutParams.height = -2;
                        layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1, 1.0f);
                        int i2 = (int) (f * 4.0f);
                        int i3 = (int) (8.0f * f);
                        layoutParams.setMargins(i2, i3, i2, i3);
                        linearLayout.setLayoutParams(layoutParams);
                        TextView textView = new TextView(mumbaiPannaActivity);
                        textView.setText(pannaItem.number);
                        textView.setGravity(17);
                        textView.setTextSize(13.0f);
                        textView.setTextColor(-15066578);
                        textView.setTypeface(null, 1);
                        textView.setPadding(0, 0, 0, i2);
                        EditText editText = new EditText(mumbaiPannaActivity);
                        editText.setInputType(2);
                        editText.setHint("");
                        editText.setTextSize(14.0f);
                        editText.setTypeface(null, 1);
                        editText.setGravity(17);
                        int i4 = (int) (6.0f * f);
                        editText.setBackgroundResource(2131165313);
                        editText.setPadding(i2, i4, i2, i4);
                        editText.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (f * 40.0f)));
                        // i stays 0 for every triple cell. Both PannaTextWatcher modes call
                        // updateTotal, so the value has no effect.
                        editText.addTextChangedListener(new PannaTextWatcher(mumbaiPannaActivity, i));
                        // Inputs are keyed by panna number, so numbers in one list are expected to
                        // be distinct.
                        mumbaiPannaActivity.pannaInputs.put(pannaItem.number, editText);
                        linearLayout.addView(textView);
                        linearLayout.addView(editText);
                        gridLayout.addView(linearLayout);
                    }
                    mumbaiPannaActivity.inputLayout.addView(gridLayout);
                    return;
                }
                // Single and double pannas are grouped by digit, each group under its own header
                int i5 = "double".equals(mumbaiPannaActivity.pannaType) ? 9 : 12;
                Iterator<PannaListResponse.PannaItem> it = list.iterator();
                GridLayout gridLayout2 = null;
                int i6 = i5;
                while (it.hasNext()) {
                    PannaListResponse.PannaItem next = it.next();
                    // Every group-size-th item starts a new header and grid. The list must arrive
                    // grouped by digit in order, with exactly that many per digit, or items land
                    // under the wrong header.
                    if (i6 % i5 == 0) {
                        if (gridLayout2 != null) {
                            // The previous grid is added only when the next header starts, which
                            // keeps each header directly above its grid.
                            mumbaiPannaActivity.inputLayout.addView(gridLayout2);
                        }
                        // The header digit is counter / group size. For single, counter 12..23
                        // gives 1 and counter 120 gives 10, shown as 0. Headers therefore run 1
                        // through 9 and then 0.
                        int i7 = i6 / i5;
                        if (i7 == 10) {
                            i7 = 0;
                        }
                        TextView textView2 = new TextView(mumbaiPannaActivity);
                        textView2.setText(String.valueOf(i7));
                        textView2.setTypeface(null, 1);
                        textView2.setTextSize(14.0f);
                        textView2.setTextColor(-1);
                        textView2.setGravity(17);
                        int i8 = (int) (12.0f * f);
                        int i9 = (int) (8.0f * f);
                        textView2.setBackgroundResource(2131165349);
                        textView2.setPadding(i8, i9, i8, i9);
                        // The header is 100dp wide, and gravity 1 centers it horizontally in the
                        // column.
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (100.0f * f), -2);
                        layoutParams2.gravity = 1;
                        int i10 = (int) (2.0f * f);
                        layoutParams2.setMargins(i10, (int) (14.0f * f), i10, i9);
                        textView2.setLayoutParams(layoutParams2);
                        mumbaiPannaActivity.inputLayout.addView(textView2);
                        gridLayout2 = new GridLayout(mumbaiPannaActivity);
                        gridLayout2.setColumnCount(4);
                    }
                    LinearLayout linearLayout2 = new LinearLayout(mumbaiPannaActivity);
                    linearLayout2.setOrientation(1);
                    linearLayout2.setGravity(17);
                    GridLayout.LayoutParams layoutParams3 = new GridLayout.LayoutParams();
                    layoutParams3.width = 0;
                    layoutParams3.height = -2;
                    layoutParams3.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1, 1.0f);
                    int i11 = (int) (4.0f * f);
                    layoutParams3.setMargins(i11, i11, i11, i11);
                    linearLayout2.setLayoutParams(layoutParams3);
                    TextView textView3 = new TextView(mumbaiPannaActivity);
                    textView3.setText(next.number);
                    textView3.setGravity(17);
                    textView3.setTextSize(13.0f);
                    textView3.setTextColor(-15066578);
                    textView3.setTypeface(null, 1);
                    textView3.setPadding(0, 0, 0, i11);
                    EditText editText2 = new EditText(mumbaiPannaActivity);
                    editText2.setInputType(2);
                    editText2.setHint("");
                    editText2.setTextSize(14.0f);
                    editText2.setTypeface(null, 1);
                    editText2.setGravity(17);
                    int i12 = (int) (6.0f * f);
                    editText2.setBackgroundResource(2131165313);
                    editText2.setPadding(i11, i12, i11, i12);
                    editText2.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (f * 40.0f)));
                    editText2.addTextChangedListener(new PannaTextWatcher(mumbaiPannaActivity, 1));
                    mumbaiPannaActivity.pannaInputs.put(next.number, editText2);
                    linearLayout2.addView(textView3);
                    linearLayout2.addView(editText2);
                    gridLayout2.addView(linearLayout2);
                    i6++;
                }
                // The last grid has no following header to flush it, so it is added here. It is
                // null only when the list was empty.
                if (gridLayout2 != null) {
                    mumbaiPannaActivity.inputLayout.addView(gridLayout2);
                    return;
                }
                return;
            }
            return;
        }
    }
}
