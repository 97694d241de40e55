/*
 * Shows LanguageBean entries as tiles with a flag image and a title. Each tile's container is
 * wired to a GridClickListener of type 3. Tile size comes from itemWidth and itemHeight, which
 * LanguageViewHolder reads when each holder is created.
 */
package com.ixnenex.vod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.entity.LanguageBean;

import java.util.List;

import listener.GridClickListener;

/**
 * Desc 语言菜单选择
 *
 * <p> 切换语言菜单 </p>
 */
public class LanguageAdapter extends RecyclerView.Adapter {

    /**
     * Both sizes are read only when a holder is created, so they must be set before the list first
     * lays out. Changing them later doesn't affect existing holders.
     */
    public int itemWidth;
    public int itemHeight;
    public List<LanguageBean> items;
    public LanguageAdapter$ClickedItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LanguageViewHolder itemHolder = (LanguageViewHolder) holder;
        // Reads the list through the holder's adapter, which is this adapter, since
        // onCreateViewHolder passes this.
        LanguageBean bean = itemHolder.adapter.items.get(position);
        // 设置语言图标
        itemHolder.flagView.setImageResource(bean.resId);
        // 设置语言标题
        itemHolder.titleView.setText(bean.langTitle);
        // 设置点击监听
        itemHolder.container.setOnClickListener(new GridClickListener(itemHolder, position, 3));
    }

}
