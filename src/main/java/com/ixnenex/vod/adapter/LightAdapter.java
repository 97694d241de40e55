/*
 * Binds a list of LightBean items into RecyclerView rows inflated from item_light, each showing a
 * title and an icon. onCreateViewHolder passes this adapter to every LightItemViewHolder, which
 * reads itemWidth and itemHeight when it is built. onBindViewHolder then reads the bean back
 * through that same adapter reference. Each row's root gets a tap listener built from its holder
 * and position.
 */
package com.ixnenex.vod.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.entity.LightBean;

import java.util.ArrayList;
import java.util.List;

/* 列表管理 */
public final class LightAdapter extends RecyclerView.Adapter {

    public final SelectLightAdapter$SelectTMClickListener clickListener;
    public int itemHeight;
    public int itemWidth;
    /**
     * Raw list expected to hold LightBean objects; a null list makes getItemCount report zero
     * rows.
     */
    public List items = new ArrayList<>();

    /**
     * RecyclerViewAdapter
     * @param clickListener 用户操作点击实例
     */
    public LightAdapter(SelectLightAdapter$SelectTMClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for that same
     * position.
     */
    @Override public final int getItemViewType(int position) {
        return position;
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LightItemViewHolder itemViewHolder = (LightItemViewHolder) holder;
        LightBean bean = (LightBean) itemViewHolder.adapter.items.get(position);
        // An empty or null title sets "" so the row never keeps text from an earlier bind.
        if (!TextUtils.isEmpty(bean.title)) {
            itemViewHolder.titleView.setText(bean.title);
        } else {
            itemViewHolder.titleView.setText("");
        }

        // A positive value is used as a drawable resource id; zero or less shows the default image
        // instead.
        if (bean.img > 0) {
            itemViewHolder.iconView.setImageResource(bean.img);
        } else {
            itemViewHolder.iconView.setImageResource(R.drawable.img_morentu_bg);
        }

        itemViewHolder.rootView.setOnClickListener(new SelectLightAdapter$ItemHolder$1(itemViewHolder, position));
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_light, parent, false);
        return new LightItemViewHolder(this, layoutView);
    }

}
