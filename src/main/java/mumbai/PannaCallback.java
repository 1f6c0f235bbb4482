/*
 * Builds the panna betting grid from the server's panna lists. It picks the single, double or
 * triple list by the activity's pannaType, clears the old inputs, and adds a labeled number field
 * for each panna to inputLayout. Each field is registered in pannaInputs under its panna number
 * and gets a PannaTextWatcher, so typing refreshes the activity's total. Triple pannas go into one
 * five-column grid, and the others into four-column grids, one per group, each with a digit header
 * above it.
 */
package mumbai;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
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

public final class PannaCallback implements Callback {
    public final MumbaiPannaActivity activity;

    public PannaCallback(MumbaiPannaActivity mumbaiPannaActivity) {
        this.activity = mumbaiPannaActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        MumbaiPannaActivity mumbaiPannaActivity = this.activity;
        Toast.makeText(mumbaiPannaActivity, mumbaiPannaActivity.getString(2131755223),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        List<PannaListResponse.PannaItem> list;
        // An unsuccessful status or an empty body leaves the screen as it was.
        if (response.isSuccessful() && response.body() != null) {
            PannaListResponse pannaListResponse = (PannaListResponse) response.body();
            MumbaiPannaActivity mumbaiPannaActivity = this.activity;
            String pannaType = mumbaiPannaActivity.pannaType;
            // Any pannaType other than "double" or "triple" uses the single list.
            if (!pannaType.equals("double")) {
                if (!pannaType.equals("triple")) {
                    list = pannaListResponse.singlePannaList;
                } else {
                    list = pannaListResponse.triplePannaList;
                }
            } else {
                list = pannaListResponse.doublePannaList;
            }
            // A missing list also keeps the old grid, because clearing happens only past this
            // check.
            if (list != null) {
                // Both the views and the map are cleared, so a repeated response rebuilds rather
                // than appends. pannaInputs must stay in step with the fields on screen.
                mumbaiPannaActivity.inputLayout.removeAllViews();
                mumbaiPannaActivity.pannaInputs.clear();
                // Sizes below are dp times density, truncated to int. For example, at density
                // 2.75, 4dp is 11px and 40dp is 110px.
                float density = mumbaiPannaActivity.getResources().getDisplayMetrics().density;
                int watcherMode = 0;
                if ("triple".equals(mumbaiPannaActivity.pannaType)) {
                    // Triple pannas go into a single five-column grid
                    GridLayout gridLayout = new GridLayout(mumbaiPannaActivity);
                    gridLayout.setColumnCount(5);
                    for (PannaListResponse.PannaItem pannaItem : list) {
                        LinearLayout linearLayout = new LinearLayout(mumbaiPannaActivity);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setGravity(Gravity.CENTER);
                        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                        // A zero width plus column weight 1 makes the cells share each row
                        // equally. GridLayout.UNDEFINED lets each cell take the next free
                        // column.
                        layoutParams.width = 0;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
                        int px4 = (int) (density * 4.0f);
                        int px8 = (int) (8.0f * density);
                        layoutParams.setMargins(px4, px8, px4, px8);
                        linearLayout.setLayoutParams(layoutParams);
                        TextView textView = new TextView(mumbaiPannaActivity);
                        textView.setText(pannaItem.number);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(13.0f);
                        textView.setTextColor(-15066578);
                        textView.setTypeface(null, Typeface.BOLD);
                        textView.setPadding(0, 0, 0, px4);
                        // The field takes a number-only keyboard, and the blank hint leaves it
                        // empty until the user types.
                        EditText editText = new EditText(mumbaiPannaActivity);
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        editText.setHint("");
                        editText.setTextSize(14.0f);
                        editText.setTypeface(null, Typeface.BOLD);
                        editText.setGravity(Gravity.CENTER);
                        int px6 = (int) (6.0f * density);
                        editText.setBackgroundResource(2131165313);
                        editText.setPadding(px4, px6, px4, px6);
                        editText.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, (int) (density * 40.0f)));
                        // watcherMode stays 0 for every triple cell. Both PannaTextWatcher modes
                        // call updateTotal, so the value has no effect.
                        editText.addTextChangedListener(
                                new PannaTextWatcher(mumbaiPannaActivity, watcherMode));
                        // The map is keyed by panna number. If two items share a number, the map
                        // keeps only the later field, though both are shown.
                        mumbaiPannaActivity.pannaInputs.put(pannaItem.number, editText);
                        linearLayout.addView(textView);
                        linearLayout.addView(editText);
                        gridLayout.addView(linearLayout);
                    }
                    // Triple mode ends here. All of its cells sit in the one grid, which is added
                    // once after the loop.
                    mumbaiPannaActivity.inputLayout.addView(gridLayout);
                    return;
                }
                // Single and double pannas are grouped by digit, each group under its own header
                int groupSize = "double".equals(mumbaiPannaActivity.pannaType) ? 9 : 12;
                Iterator<PannaListResponse.PannaItem> it = list.iterator();
                GridLayout groupGrid = null;
                // counter starts at groupSize, so the first item opens a group with header 1.
                // counter / groupSize then gives the group number: for doubles, 9 gives 1, 18
                // gives 2, and so on up to 90, which gives 10 and is shown as 0.
                int counter = groupSize;
                while (it.hasNext()) {
                    PannaListResponse.PannaItem pannaItem = it.next();
                    // A new group starts every groupSize items. The previous grid is added first,
                    // so each grid lands right after its own header.
                    if (counter % groupSize == 0) {
                        if (groupGrid != null) {
                            mumbaiPannaActivity.inputLayout.addView(groupGrid);
                        }
                        // The header comes from the group's position in the list, not from the
                        // panna numbers. Labels therefore match only when the list arrives sorted
                        // in groups of exactly groupSize. A group past the tenth would show 11, 12
                        // and so on.
                        int digit = counter / groupSize;
                        if (digit == 10) {
                            digit = 0;
                        }
                        TextView headerView = new TextView(mumbaiPannaActivity);
                        headerView.setText(String.valueOf(digit));
                        headerView.setTypeface(null, Typeface.BOLD);
                        headerView.setTextSize(14.0f);
                        headerView.setTextColor(Color.WHITE);
                        headerView.setGravity(Gravity.CENTER);
                        int px12 = (int) (12.0f * density);
                        int px8 = (int) (8.0f * density);
                        headerView.setBackgroundResource(2131165349);
                        headerView.setPadding(px12, px8, px12, px8);
                        // The header is 100dp wide, and its gravity centers it horizontally in the
                        // column.
                        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                                (int) (100.0f * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                        headerParams.gravity = Gravity.CENTER_HORIZONTAL;
                        int px2 = (int) (2.0f * density);
                        headerParams.setMargins(px2, (int) (14.0f * density), px2, px8);
                        headerView.setLayoutParams(headerParams);
                        mumbaiPannaActivity.inputLayout.addView(headerView);
                        // With four columns, 12 singles fill three rows, and 9 doubles fill two
                        // rows plus one cell.
                        groupGrid = new GridLayout(mumbaiPannaActivity);
                        groupGrid.setColumnCount(4);
                    }
                    // These cells match the triple cells except that their margins are 4dp on
                    // every side.
                    LinearLayout cell = new LinearLayout(mumbaiPannaActivity);
                    cell.setOrientation(LinearLayout.VERTICAL);
                    cell.setGravity(Gravity.CENTER);
                    GridLayout.LayoutParams cellParams = new GridLayout.LayoutParams();
                    cellParams.width = 0;
                    cellParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    cellParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
                    int px4 = (int) (4.0f * density);
                    cellParams.setMargins(px4, px4, px4, px4);
                    cell.setLayoutParams(cellParams);
                    TextView numberView = new TextView(mumbaiPannaActivity);
                    numberView.setText(pannaItem.number);
                    numberView.setGravity(Gravity.CENTER);
                    numberView.setTextSize(13.0f);
                    numberView.setTextColor(-15066578);
                    numberView.setTypeface(null, Typeface.BOLD);
                    numberView.setPadding(0, 0, 0, px4);
                    EditText amountInput = new EditText(mumbaiPannaActivity);
                    amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    amountInput.setHint("");
                    amountInput.setTextSize(14.0f);
                    amountInput.setTypeface(null, Typeface.BOLD);
                    amountInput.setGravity(Gravity.CENTER);
                    int px6 = (int) (6.0f * density);
                    amountInput.setBackgroundResource(2131165313);
                    amountInput.setPadding(px4, px6, px4, px6);
                    amountInput.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) (density * 40.0f)));
                    amountInput.addTextChangedListener(new PannaTextWatcher(mumbaiPannaActivity, 1));
                    mumbaiPannaActivity.pannaInputs.put(pannaItem.number, amountInput);
                    cell.addView(numberView);
                    cell.addView(amountInput);
                    groupGrid.addView(cell);
                    counter++;
                }
                // The last group's grid is added here. groupGrid is null only when the list was
                // empty, and then inputLayout stays empty.
                if (groupGrid != null) {
                    mumbaiPannaActivity.inputLayout.addView(groupGrid);
                    return;
                }
                return;
            }
            return;
        }
    }
}
