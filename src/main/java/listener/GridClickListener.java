package listener;

import android.view.View;

import com.ixnenex.vod.adapter.AppViewHolder;
import com.ixnenex.vod.adapter.GridViewHolder;
import com.ixnenex.vod.adapter.LanguageViewHolder;

/**
 * Click listeners of three grids that the compiler merged into one class; kind picks the grid:
 * 1 apps, 2 serial protocol items (which also become the selected row), 3 languages. Each passes
 * the clicked position to its adapter's listener, when one is set.
 */
public final class GridClickListener implements View.OnClickListener {
    public final Object holder;
    public final int position;
    public final int kind;

    public GridClickListener(Object holder, int position, int kind) {
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                AppViewHolder app = (AppViewHolder) holder;
                if (app.adapter.listener != null) {
                    app.adapter.listener.onClickedItemClick(position);
                }
                break;
            case 2:
                GridViewHolder grid = (GridViewHolder) holder;
                grid.adapter.selectedPosition = position;
                grid.adapter.notifyDataSetChanged();
                if (grid.adapter.dialog != null) {
                    grid.adapter.dialog.onItemClick(position);
                }
                break;
            default:
                LanguageViewHolder language = (LanguageViewHolder) holder;
                if (language.adapter.itemClickListener != null) {
                    language.adapter.itemClickListener.onClickedItemClick(position);
                }
                break;
        }
    }
}
