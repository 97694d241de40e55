/*
 * Shows NewSongCfgBean entries as horizontal menu tiles, each with a name and a cover image. The
 * name comes from the names list when it has an entry at that position; otherwise it comes from
 * the bean, in Chinese or English depending on LanguageUtil.LanguageId. The cover is loaded
 * through GlideUtils with a cache key derived from the picture file. Tile clicks go to a
 * HorizontalAdapter$1 listener built from this adapter and the position.
 */
package com.ixnenex.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.NewSongCfgBean;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.GlideUtils;
import com.ixnenex.vod.utils.LanguageUtil;

import java.util.List;

/**
 * Desc 横向菜单适配器
 */
public class HorizontalAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount reads the size of this list directly, so it must be set before the list lays
     * out.
     */
    public List<NewSongCfgBean> beans;
    /**
     * Used to inflate tiles instead of the parent's context, so it must be set before any holder
     * is created.
     */
    public Context context;
    /**
     * Optional names by position. For example, with two names, positions 0 and 1 use them and
     * position 2 falls back to the bean.
     */
    public List<String> names;
    public HorizontalAdapter$ItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_newsong_horizontal, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HorizontalViewHolder itemHolder = (HorizontalViewHolder) holder;
        NewSongCfgBean bean = beans.get(position);
        // 如果有外部赋值的名称，以外部赋值为准
        if (names != null && !names.isEmpty() && position < names.size()) {
            itemHolder.nameView.setText(names.get(position));
        } else {
            // Only the exact id "zh_cn" picks cnName; any other id, such as "en", picks enName.
            if (LanguageUtil.LanguageId.equals("zh_cn")) {
                itemHolder.nameView.setText(bean.cnName);
            } else {
                itemHolder.nameView.setText(bean.enName);
            }
        }
        boolean isCache = true;
        // 图片缓存名称
        String dbName = CacheKeyUtils.getCacheKey(bean.picFile);
        GlideUtils.getInstance().loadPhotoUrlCache(itemHolder.itemView.getContext(), OkHttpTools.getInstance().getDownOtherUrl(bean.picFile), dbName, Constant.APP_DIR_DBNEW, itemHolder.imageView, -1, 0, isCache);
        HorizontalAdapter$1 listener = new HorizontalAdapter$1(this, position);
        itemHolder.container.setOnClickListener(listener);
    }
}
