/*
 * Stand-in for the support library's RecyclerView, which no registry here serves: a GridView that
 * shows an Adapter's items in as many columns as its GridLayoutManager gives.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This stub ignores the flag, unlike RecyclerView, which keeps it to skip relayout when the
	 * adapter's items change.
	 */
	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void setLayoutManager(GridLayoutManager layout) {
		setNumColumns(layout.spanCount);
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(final Adapter adapter) {
		setAdapter(new BaseAdapter() {
			public int getCount() {
				return adapter.getItemCount();
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return position;
			}

			// This stub creates and binds a new holder on each call, always with view type 0,
			// unlike RecyclerView, which reuses holders.
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
				adapter.onBindViewHolder(holder, position);
				return holder.itemView;
			}
		});
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}
}
