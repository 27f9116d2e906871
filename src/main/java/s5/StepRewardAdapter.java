/*
 * Shows step reward items in a RecyclerView, inflating one row per item with its icon, title, coin
 * amount and a done or not-done badge. The list is held by reference and can be replaced whole
 * through setItems, which redraws every row.
 */
package s5;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import res.R;
import u5.StepItem;

public class StepRewardAdapter extends RecyclerView.Adapter<StepRewardAdapter.Holder> {
    public Context context;
    public List<StepItem> items;

    public StepRewardAdapter(Context context, List<StepItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<StepItem> items) {
        this.items = items;
        // The whole set is marked changed because no per-item difference is computed.
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView coins;
        public TextView state;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title);
            coins = itemView.findViewById(R.id.item_coins);
            state = itemView.findViewById(R.id.item_state);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, because RecyclerView
        // attaches rows itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_step_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StepItem item = items.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.title);
        // A coins value of 10 shows as "+10金币".
        holder.coins.setText("+" + item.coins + "金币");
        holder.state.setText(item.reached ? "已完成" : "未完成");
        // The colour is green when reached and grey otherwise, and it is set on every bind so a
        // recycled row never keeps an old colour.
        holder.state.setBackgroundColor(Color.parseColor(item.reached ? "#2DB84C" : "#9E9E9E"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
