/*
 * RecyclerView adapter behind AutoScrollBanner's ViewPager2 that makes a finite banner list look
 * endless. It reports Integer.MAX_VALUE items whenever the list has content and maps each adapter
 * position back to a list entry with modulo, so the same bean repeats every list-size pages. The
 * list is kept by reference, so the owner's edits appear after notifyDataSetChanged. Each bound
 * page shows the bean's title, subtitle and main picture.
 */
package com.ixnenex.vod.widget.custombanner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.IdGenerator;

import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.BanSongCfgBean;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.GlideUtils;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    /**
     * Shared with the caller, not copied.
     */
    private final List<BanSongCfgBean> mBannerList;

    public BannerAdapter(List<BanSongCfgBean> bannerList) {
        mBannerList = bannerList;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_auto_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // The count is 0 for an empty list, so this modulo only runs with a nonzero size. With 3
        // banners, positions 5 and 8 both bind bean 2.
        int actualPosition = position % mBannerList.size();
        BanSongCfgBean bean = mBannerList.get(actualPosition);
        holder.titleTextView.setText(bean.title);
        holder.title2TextView.setText(bean.subTitle);

        // With an empty mainPic no image load is started and the image view is cleared.
        if (!TextUtils.isEmpty(bean.mainPic)) {
            // The picture is fetched from the address OkHttpTools builds from mainPic and cached
            // under a key derived from mainPic. It also gets an identifier that IdGenerator builds
            // from the bean's region, a slash and Constant.APP_DIR_SKIN. The last arguments are
            // GlideUtils options.
            String cacheKey = CacheKeyUtils.getCacheKey(bean.mainPic);
            StringBuilder skinDir = new StringBuilder().append(Constant.APP_DIR_SKIN);
            GlideUtils.getInstance()
                    .loadPhotoUrlCache(holder.itemView.getContext(), OkHttpTools.getInstance().getDownOtherUrl(bean.mainPic), cacheKey, IdGenerator.generate(bean.region, "/", skinDir), holder.imageView, -1, 0, true);
        } else {
            holder.imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // Return a large number to simulate infinite scrolling
        return mBannerList.size() > 0 ? MAX_VALUE : 0;
    }

    /**
     * Holds the image and two text views of one page, so binding skips repeated findViewById
     * calls.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleTextView;
        TextView title2TextView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_image_view);
            titleTextView = itemView.findViewById(R.id.banner_title_view);
            title2TextView = itemView.findViewById(R.id.banner_title2_view);
        }
    }
}
