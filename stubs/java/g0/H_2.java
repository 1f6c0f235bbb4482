// Stand-in for RecyclerView's adapter under the shrunk name the app's code uses; it hands every
// call on to androidx's RecyclerView.Adapter.
package g0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class H_2 extends RecyclerView.Adapter<j0_2> {
    /** Item count. */
    public abstract int a();

    /** View type of a position. */
    public abstract int c(int position);

    /** Binds a holder. */
    public abstract void d(j0_2 holder, int position);

    /** Creates a holder. */
    public abstract j0_2 e(RecyclerView parent, int viewType);

    @Override public final int getItemCount() { return a(); }
    @Override public final int getItemViewType(int position) { return c(position); }
    @Override public final void onBindViewHolder(j0_2 holder, int position) { d(holder, position); }
    @Override public final j0_2 onCreateViewHolder(ViewGroup parent, int viewType) { return e((RecyclerView) parent, viewType); }
}
