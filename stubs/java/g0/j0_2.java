// Stand-in for RecyclerView's view holder under the shrunk name the app's code uses; field a is
// the item view.
package g0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class j0_2 extends RecyclerView.ViewHolder {
    public final View a;

    public j0_2(View view) {
        super(view);
        a = view;
    }
}
