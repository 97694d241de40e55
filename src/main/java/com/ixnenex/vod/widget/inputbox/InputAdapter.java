/*
 * Shows a list of strings as buttons in a RecyclerView and reports clicks by position. Callers set
 * the item size, the data and the enabling string. Holders created later take the size, and each
 * bind sets text, visibility, enabled state and a click listener. A click goes from the button
 * through ItemHolderClickListener with kind 0 back to the holder, then on to the registered
 * ItemClickListener. Enabled state depends on the shared Constant.isT9 flag and on whether the
 * item text occurs inside disableString.
 */
package com.ixnenex.vod.widget.inputbox;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.widget.ScaleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 初始化字符列表
 */
public class InputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickListener mItemClickListener;
    /**
     * Backing list, filled in place by setSurplus; getItemCount reads its size directly.
     */
    private List<String> mSurplus = new ArrayList<>();
    private int mHeight;
    private int mWidth;
    private int mWidthSpace;
    private int mHeightSpace;
    /**
     * Outside T9 mode, items whose text occurs inside this string are enabled and all others are
     * disabled.
     */
    private String disableString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private Context mContext;
    private int mLayoutRes;


    public InputAdapter(Context context, int layoutRes) {
        this.mContext = context;
        this.mLayoutRes = layoutRes;
    }

    @Override
    public int getItemCount() {
        return mSurplus == null ? 0 : mSurplus.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
        return new ItemHolder(view);
    }


    /**
     * Replaces the enabling string and asks for every item to be rebound. Null becomes the empty
     * string, which disables every item outside T9 mode, since "".contains("A") is false.
     * Constant.isDisableString is true only while the change notification is being sent.
     */
    public void setDisableString(String disableString) {
        Constant.isDisableString = true;//告知需要禁止的字串发生了变化
        this.disableString = disableString;
        if(disableString == null)this.disableString = "";
        notifyItemRangeChanged(0, mSurplus.size());
        Constant.isDisableString = false;
    }

    /**
     * 设置每一个item的宽高
     */
    public void setItemSize(int itemWidth, int itemHeight, int widthSpace, int heightSpace) {
        this.mHeight = itemHeight;
        this.mWidth = itemWidth;
        this.mWidthSpace = widthSpace;
        this.mHeightSpace = heightSpace;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 设置数据
     */
    public void setSurplus(String[] data) {
        // Clears and refills the list without notifying the adapter, so bound items change only
        // after the caller sends a notification.
        this.mSurplus.clear();
        if (this.mSurplus != null) {
            this.mSurplus.addAll(Arrays.asList(data));
        }
    }

    /**
     * 设置数据
     */
    public void setSurplus(List<String> data) {
        // Same as the array overload; the given list's elements are copied, so later changes to
        // that list are not seen here.
        this.mSurplus.clear();
        if (this.mSurplus != null) {
            this.mSurplus.addAll(data);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private ScaleButton tvText;
        private LinearLayout bgText;
        private int index;
        private int state;

        public static void invokeItemClick(ItemHolder holder, int position, View view) {
            holder.notifyItemClick(position, view);
        }

        private ItemHolder(View itemView) {
            super(itemView);

            tvText = itemView.findViewById(R.id.text);
            bgText = itemView.findViewById(com.ixnenex.vod.R.id.llText);

            // Size is read when the holder is built, so setItemSize must come before the first
            // layout; holders built earlier keep their old size. Margins use widthSpace on the
            // left and right and heightSpace on the top and bottom. The cast needs the button's
            // parent to be a LinearLayout.
            if (mHeight > 0 || mWidth > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvText.getLayoutParams();
                layoutParams.height = mHeight;
                layoutParams.width = mWidth;
                layoutParams.setMargins(mWidthSpace, mHeightSpace, mWidthSpace, mHeightSpace);
                tvText.setLayoutParams(layoutParams);
            }
        }

        public void bind(final int position) {
            String str = mSurplus.get(position);

            // Null or empty text hides the button with INVISIBLE, so the cell keeps its space in
            // the grid.
            if (!TextUtils.isEmpty(str)) {
                this.index = position;

                tvText.setText(str);
                tvText.setVisibility(View.VISIBLE);
                // Example with the default string: "A" is enabled and "1" is disabled. A
                // multi-letter item such as "AB" is also enabled, because contains matches any
                // substring. In T9 mode every shown item is enabled.
                if (Constant.isT9) {
                    tvText.setEnabled(true);
                } else if (disableString.contains(str)) {
                    tvText.setEnabled(true);
                } else {
                    tvText.setEnabled(false);
                }


                // A new listener is made on each bind so the reported position matches the current
                // data; kind 0 routes the click back to this adapter's holder type.
                tvText.setOnClickListener(new ItemHolderClickListener(this, position, 0));
            } else {
                tvText.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Only the position reaches the listener; the clicked view goes no further.
         */
        private void notifyItemClick(int position, View laybgView) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
            }
        }
    }
}
