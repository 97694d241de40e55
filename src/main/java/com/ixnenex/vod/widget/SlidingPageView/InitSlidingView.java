/*
 * Builds the reusable page views for a sliding singer browser and a sliding song browser. Each
 * init method inflates three copies of the same page layout and gives each page's RecyclerView a
 * grid manager with scrolling switched off and its own adapter. It tags both the page and its
 * RecyclerView with 0, 1 or 2, then appends the view-and-adapter pairs to the static lists in
 * SongControl. The nested adapters bind data copied in through setList to custom item views that
 * forward clicks to an OnPageListener. Their item heights are cut from the parent's height so that
 * one page holds a fixed number of rows.
 */
package com.ixnenex.vod.widget.SlidingPageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.SingerInfo;
import com.ixnenex.vod.entity.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class InitSlidingView {

    /**
     * Pages are appended in tag order, so if the shared list was empty beforehand each entry's
     * position equals its tag.
     */
    public void initCommonSingerLayout(Context ctx){
        View v1 = View.inflate(ctx, R.layout.fragment_sliding, null);
        View v2 = View.inflate(ctx, R.layout.fragment_sliding, null);
        View v3 = View.inflate(ctx, R.layout.fragment_sliding, null);
        RecyclerView recyclerView1 = (RecyclerView) v1.findViewById(R.id.recyclerView);
        RecyclerView recyclerView2 = (RecyclerView) v2.findViewById(R.id.recyclerView);
        RecyclerView recyclerView3 = (RecyclerView) v3.findViewById(R.id.recyclerView);

        SingerAdapter singerAdapter1 = new SingerAdapter(ctx);
        initSingerRecyclerView(recyclerView1, singerAdapter1, ctx);
        SingerAdapter singerAdapter2 = new SingerAdapter(ctx);
        initSingerRecyclerView(recyclerView2, singerAdapter2, ctx);
        SingerAdapter singerAdapter3 = new SingerAdapter(ctx);
        initSingerRecyclerView(recyclerView3, singerAdapter3, ctx);

        v1.setTag(0);
        v2.setTag(1);
        v3.setTag(2);

        recyclerView1.setTag(0);
        recyclerView2.setTag(1);
        recyclerView3.setTag(2);

        FragmentSingerView fragmentSingerView1 = new FragmentSingerView();
        fragmentSingerView1.view = v1;
        fragmentSingerView1.singerAdapter = singerAdapter1;
        FragmentSingerView fragmentSingerView2 = new FragmentSingerView();
        fragmentSingerView2.view = v2;
        fragmentSingerView2.singerAdapter = singerAdapter2;
        FragmentSingerView fragmentSingerView3 = new FragmentSingerView();
        fragmentSingerView3.view = v3;
        fragmentSingerView3.singerAdapter = singerAdapter3;

        // Only appends: calling this method twice leaves six singer pages in the shared list.
        SongControl.commonSingeLayoutList.add(fragmentSingerView1);
        SongControl.commonSingeLayoutList.add(fragmentSingerView2);
        SongControl.commonSingeLayoutList.add(fragmentSingerView3);
    }

    /**
     * Song counterpart of the singer build, using SongAdapter and the two-column setup in
     * initRecyclerView.
     */
    public void initCommonSongLayout(Context ctx) {
        View v1 = View.inflate(ctx, R.layout.fragment_sliding, null);
        View v2 = View.inflate(ctx, R.layout.fragment_sliding, null);
        View v3 = View.inflate(ctx, R.layout.fragment_sliding, null);
        RecyclerView recyclerView1 = (RecyclerView) v1.findViewById(R.id.recyclerView);
        RecyclerView recyclerView2 = (RecyclerView) v2.findViewById(R.id.recyclerView);
        RecyclerView recyclerView3 = (RecyclerView) v3.findViewById(R.id.recyclerView);

        SongAdapter songAdapter1 = new SongAdapter(ctx);
        initRecyclerView(recyclerView1, songAdapter1, ctx);
        SongAdapter songAdapter2 = new SongAdapter(ctx);
        initRecyclerView(recyclerView2, songAdapter2, ctx);
        SongAdapter songAdapter3 = new SongAdapter(ctx);
        initRecyclerView(recyclerView3, songAdapter3, ctx);

        v1.setTag(0);
        v2.setTag(1);
        v3.setTag(2);

        recyclerView1.setTag(0);
        recyclerView2.setTag(1);
        recyclerView3.setTag(2);

        FragmentSongView fragmentSongView1 = new FragmentSongView();
        fragmentSongView1.view = v1;
        fragmentSongView1.songAdapter = songAdapter1;
        FragmentSongView fragmentSongView2 = new FragmentSongView();
        fragmentSongView2.view = v2;
        fragmentSongView2.songAdapter = songAdapter2;
        FragmentSongView fragmentSongView3 = new FragmentSongView();
        fragmentSongView3.view = v3;
        fragmentSongView3.songAdapter = songAdapter3;

        SongControl.commonSongLayoutList.add(fragmentSongView1);
        SongControl.commonSongLayoutList.add(fragmentSongView2);
        SongControl.commonSongLayoutList.add(fragmentSongView3);
    }

    public final void initRecyclerView(RecyclerView recyclerView, SongAdapter songAdapter, Context ctx) {
        // No item animator, so rebinding shows no change animations. The RecyclerView itself takes
        // no focus, and fixed size tells it that adapter changes do not alter its own size.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(true);
        // Two columns; with item height set to a third of the parent, six songs make one page.
        SlidingGridLayoutManager slidingGridLayoutManager = new SlidingGridLayoutManager(ctx, 2, RecyclerView.VERTICAL, false);
        slidingGridLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(slidingGridLayoutManager);
        recyclerView.setAdapter(songAdapter);
        // Keeps up to eight detached item views cached for quick reuse.
        recyclerView.setItemViewCacheSize(8);
    }

    public final void initSingerRecyclerView(RecyclerView recyclerView, SingerAdapter singerAdapter, Context ctx) {
        // Four columns; with item height set to half the parent, eight singers make one page.
        // Animator, focus and fixed size keep their defaults here.
        SlidingGridLayoutManager slidingGridLayoutManager = new SlidingGridLayoutManager(ctx, 4, RecyclerView.VERTICAL, false);
        slidingGridLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(slidingGridLayoutManager);
        recyclerView.setAdapter(singerAdapter);
    }

    /**
     * Song grid adapter that owns its own list and remembers one song id to animate on its next
     * bind.
     */
    public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<SongInfo> mList = new ArrayList<>();
        /**
         * Holds the musicdbpk of the song whose item should animate; "-1" means none.
         */
        private String mAniIndex = "-1";
        private OnPageListener mOnPageListener;

        public SongAdapter(Context context) {
            mContext = context;
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            private SongItemView songItemView;

            private ItemHolder(View view) {
                super(view);
                // The inflated layout root must be a SongItemView, or this cast fails.
                this.songItemView = (SongItemView) view;
            }

            public void bind(int position) {
                SongInfo song = mList.get(position);
                // Any animation left on a recycled view is stopped first, so only the matching
                // song animates. mAniIndex is then reset to "-1", so the animation fires on one
                // bind only. The song's musicdbpk must be non-null.
                songItemView.stopAni();
                // 绑定view的数据
                this.songItemView.setInfo(song);

                // Views bound before setOnPageListener keep the listener value they were given
                // then.
                songItemView.setParameter(position, mOnPageListener);

                if (song.musicdbpk.equals(mAniIndex)) {
                    songItemView.startAni();
                    mAniIndex = "-1";
                }
            }
        }

        public void setOnPageListener(OnPageListener li) {
            this.mOnPageListener = li;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            itemHolder.bind(i);
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        /**
         * Returns the live backing list, not a copy.
         */
        public List<SongInfo> getList() {
            return mList;
        }

        @Override
        public int getItemViewType(int index) {
            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Chooses the TV or mobile layout, then sets the item height to a third of the
            // parent's height: a 600 px parent gives 200 px items. If the parent is not yet laid
            // out, h is 0 and the layout's own height is kept.
            View v;
            if (Constant.isTv)
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery_song_rec, viewGroup, false);
            else
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery_song_m0_123, viewGroup, false);
            int h2 = viewGroup.getHeight();
            int h = (int) (h2 / 3f);
            if (h > 0) {
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = h;
                v.setLayoutParams(layoutParams);
            }
            return new ItemHolder(v);
        }

        public void setList(List<SongInfo> newList) {
            // Copies newList (which must be non-null) and does not notify the RecyclerView.
            mList.clear();
            mList.addAll(newList);
        }

        public void setAniIndex(String newValue) {
            // Takes effect at the matching song's next bind, so a rebind must follow.
            mAniIndex = newValue;
        }
    }

    /**
     * Singer grid adapter built like SongAdapter, without the animation marker.
     */
    public class SingerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<SingerInfo> mList = new ArrayList<>();
        private OnPageListener mOnPageListener;

        public SingerAdapter(Context context) {
            mContext = context;
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            private SingerItemView singerItemView;

            private ItemHolder(View view) {
                super(view);
                this.singerItemView = (SingerItemView) view;
            }

            public void bind(int position) {
                SingerInfo singer = mList.get(position);
                // 绑定view的数据
                this.singerItemView.setInfo(singer);
                singerItemView.setParameter(position, mOnPageListener);

            }
        }

        public void setOnPageListener(OnPageListener li) {
            this.mOnPageListener = li;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            itemHolder.bind(i);
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        public List<SingerInfo> getList() {
            return mList;
        }

        @Override
        public int getItemViewType(int index) {
            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Items are half the parent's height: a 600 px parent gives 300 px items and two rows.
            // A parent that is not yet measured keeps the XML height.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery_singer_m0_1229, viewGroup, false);

            int h2 = viewGroup.getHeight();
            int h = h2 / 2;
            if (h > 0) {
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = h;
                v.setLayoutParams(layoutParams);
            }
            return new ItemHolder(v);
        }

        public void setList(List<SingerInfo> newList) {
            // Copies newList without notifying the RecyclerView.
            mList.clear();
            mList.addAll(newList);
        }

    }
}
