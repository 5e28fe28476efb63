/*
 * Shows a list of WithItem or subclass entries, one mulist_item row each with its getName() in the
 * name view. The list is held by reference, so its owner must call a notify method after changing
 * it.
 */
package com.lorrilor.testlistview.With;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrilor.testlistview.R;

import java.util.List;

/**
 * Shows the name of each online album.
 */
public class WithAdapter extends RecyclerView.Adapter<WithAdapter.ViewHolder> {
    /**
     * The wildcard lets AudioListAdapter hand in a List<AudioItem>.
     */
    private List<? extends WithItem> items;
    private Context context;

    public WithAdapter(List<? extends WithItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent is given with attachToRoot false so the row's layout params come from parent
        // while RecyclerView attaches it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.mulist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
