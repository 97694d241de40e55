/*
 * RecyclerView adapter for the banner's ViewPager2 that makes a finite list look endless: it
 * reports Integer.MAX_VALUE items whenever the list has entries and maps each position back into
 * the list with a modulo. Each bound page shows the entry's title and subtitle and, when a main
 * picture is set, loads it through GlideUtils with a cache key and a per-region directory.
 */
package com.ixnenex.vod.widget.custombanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.BanSongCfgBean;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.GlideUtils;

import java.util.List;

public class BtnBannerAdapter extends RecyclerView.Adapter<BtnBannerAdapter.BannerViewHolder> {

    /**
     * Same list object the banner mutates, so the banner must call notifyDataSetChanged after
     * changing it.
     */
    private final List<BanSongCfgBean> mBannerList;
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    public BtnBannerAdapter(List<BanSongCfgBean> bannerList) {
        mBannerList = bannerList;
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero items, so onBindViewHolder is never asked to divide by a zero
        // size.
        if (mBannerList.size() > 0) {
            return MAX_VALUE;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // With 3 entries, position 1073741824 maps to entry 1.
        position = position % mBannerList.size();
        BanSongCfgBean bean = mBannerList.get(position);
        holder.titleTextView.setText(bean.title);
        holder.title2TextView.setText(bean.subTitle);
        // An empty or null picture path skips image loading entirely.
        if (!TextUtils.isEmpty(bean.mainPic)) {
            String key = CacheKeyUtils.getCacheKey(bean.mainPic);
            // The download URL comes from OkHttpTools, while the cache key is derived from the raw
            // path.
            GlideUtils.getInstance().loadPhotoUrlCache(holder.itemView.getContext(),
                    OkHttpTools.getInstance().getDownOtherUrl(bean.mainPic),
                    key,
                    Constant.APP_DIR_SKIN + bean.region + "/",
                    holder.imageView,
                    -1, 0, true);
        }
    }

    @Override
    @NonNull
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .img_item, parent, false);
        return new BannerViewHolder(view);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleTextView;
        TextView title2TextView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_image);
            titleTextView = itemView.findViewById(R.id.tv_item_title);
            title2TextView = itemView.findViewById(R.id.title_tv);
        }
    }
}
