/*
 * Supplies the rows of a skin grid. Each row shows a skin's description, a preview picture and one
 * indicator chosen by its download state. getView inflates or reuses a row, caches its child views
 * in a SkinViewHolder stored as the row's tag, and hands the holder to bindViewHolder.
 * setProgress, setSkinState and refreshItem change a SkinInfo in the shared list and redraw just
 * that row through updateItem, which needs the grid passed to setGridView; without it the whole
 * adapter is notified instead. The constructor keeps the caller's list reference, so edits made
 * through getSkins are what the grid shows.
 */
package cn.com.landania.mbank.skin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.cache.ImageLoader;

import java.util.ArrayList;

public final class SkinAdapter extends BaseAdapter {
    /**
     * Raw list whose elements are cast to SkinInfo. Null is allowed and reads as an empty adapter.
     */
    private ArrayList skins;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set only through setGridView. While it is null, single-row updates fall back to redrawing
     * every row.
     */
    private GridView gridView;
    /**
     * Used to apply background resources to row views.
     */
    private CMBCActivity activity;
    public SkinAdapter(CMBCActivity activity, ArrayList skins){
        this.activity = activity;
        // The application context serves the inflater, the image loader and string lookups.
        context = activity.getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.skins = skins;
    }

    public final int getCount() {
        return skins == null ? 0 : skins.size();
    }

    public final Object getItem(int position) {
        return skins == null ? null : (SkinInfo) skins.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent) {
        SkinViewHolder viewHolder = null;
        // Rows are inflated once and then recycled. The holder saved as the tag lets a reused row
        // skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new SkinViewHolder();
            convertView = inflater.inflate(R.layout.skin_list_item, null);
            
            RelativeLayout listItem = (RelativeLayout)convertView.findViewById(R.id.list_item);
            activity.setViewBackgroundRes(listItem, R.drawable.listitem_background);
            ImageView skinBorder = (ImageView) convertView.findViewById(R.id.skin_default_bg);
            activity.setViewBackgroundRes(skinBorder, R.drawable.img_default);
            
            viewHolder.previewImage = (ImageView) convertView.findViewById(R.id.img_skin);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.txt_skin_name);
            viewHolder.downloadIcon = (ImageView) convertView.findViewById(R.id.skin_state);
            viewHolder.usingIcon = (ImageView) convertView.findViewById(R.id.skin_selected);
            viewHolder.downloadLayout = (ViewGroup) convertView.findViewById(R.id.skin_download);
            viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.skin_default_bg);
            viewHolder.sizeText = (TextView) convertView.findViewById(R.id.skin_size);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.downloading);
            viewHolder.pauseLayout = (ViewGroup) convertView.findViewById(R.id.skin_pause);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SkinViewHolder) convertView.getTag();
        }
        // Binding runs for new and reused rows alike, so a recycled row always takes this
        // position's skin.
        bindViewHolder(viewHolder, (SkinInfo) skins.get(position));
        return convertView;
    }

    /**
     * Redraws one row in place. GridView children are numbered from the first visible row, so
     * position 7 with first visible 4 maps to child 3. A row scrolled above the view gives a
     * negative index and is skipped. A row below it gives null from getChildAt and is skipped too,
     * since getView binds it when it scrolls in.
     */
    private void updateItem(int position, SkinInfo skin){
        if(gridView == null){
            notifyDataSetChanged();
        }else{
            position = position-gridView.getFirstVisiblePosition(); 
            if(position >= 0){
                View itemView = gridView.getChildAt(position);
                if(itemView!=null){
                    bindViewHolder((SkinViewHolder)itemView.getTag(), skin);
                }
            }
        }
    }
    /**
     * Hides every indicator before showing this skin's state, because recycled rows still show
     * another skin's indicators. A null skin leaves the row as it was.
     */
    private void bindViewHolder(SkinViewHolder viewHolder, SkinInfo skin) {
        if(skin == null){
            return ;
        }
        viewHolder.nameText.setVisibility(View.VISIBLE);
        viewHolder.nameText.setText(skin.imgDesc);
        
        viewHolder.downloadLayout.setVisibility(View.GONE);
        viewHolder.usingIcon.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.pauseLayout.setVisibility(View.GONE);
        viewHolder.downloadIcon.setVisibility(View.GONE);
        // Built-in skins use the bundled picture. Other skins load imgUrl, with that picture as
        // the placeholder.
        if(skin.builtIn){
            viewHolder.previewImage.setImageResource(R.drawable.default_pic);
        }else{
            ImageLoader.getInstance(context).displaySkinImage(skin.imgUrl, viewHolder.previewImage, R.drawable.default_pic);
        }
        // DOWNLOADED and UNZIPING have no case here, so those rows show only the name and preview.
        switch(skin.state){
            case USING:
                viewHolder.usingIcon.setVisibility(View.VISIBLE);
                activity.setViewBackgroundRes(viewHolder.usingIcon, R.drawable.using);
                break;
            case NOT_DOWNLOAD:
                viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                activity.setViewBackgroundRes(viewHolder.downloadIcon, R.drawable.download);
                viewHolder.sizeText.setVisibility(View.VISIBLE);
                viewHolder.downloadLayout.setVisibility(View.VISIBLE);
                viewHolder.sizeText.setText(skin.skinSize);
                break;
            case DOWNLOADING:
                viewHolder.progressBar.setProgress(skin.progress);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                break;
            case PAUSE:
                viewHolder.downloadLayout.setVisibility(View.VISIBLE);
                // A paused row reuses the download layout, with the size text replaced by the
                // pause string.
                viewHolder.sizeText.setText(context.getString(R.string.pause));
                break;
        }
    }
    public final SkinInfo getSkin(int position){
        // Out-of-range or negative positions give null, so setProgress, setSkinState and
        // refreshItem ignore them.
        return skins != null && position >= 0 && skins.size() > position ? (SkinInfo)skins.get(position) : null;
    }
    
    public final ArrayList getSkins(){
        return skins;
    }
    
    /**
     * The value is kept on the SkinInfo itself, so it survives the row being scrolled away and
     * later rebound by getView.
     */
    public final void setProgress(int position, int progress){
        SkinInfo skin = getSkin(position);
        if(skin != null){
            skin.progress = progress;
            updateItem(position, skin);
        }
    }
    /**
     * Same path as setProgress: the new state is kept on the SkinInfo and the row is redrawn only
     * if it is visible.
     */
    public final void setSkinState(int position, SkinState state){
        SkinInfo skin = getSkin(position);
        if(skin != null){
            skin.state = state;
            updateItem(position, skin);
        }
    }

    public final void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    /**
     * 重新设置数据源
     */
    public final void setSkins(ArrayList skins) {
        this.skins = skins;
        // Invalidation tells the grid the old data set is no longer valid, rather than merely
        // changed.
        notifyDataSetInvalidated();
    }
    
    /**
     * 点选某一项后重画该项，使其显示点击后的状态
     */
    public final void setSelectedPosition(int position){
        refreshItem(position);
    }

    /**
     * 刷新某一项
     * @param index:要刷新项的索引
     */
    public final void refreshItem(int index){
        SkinInfo skin = getSkin(index);
        if(skin != null){
            updateItem(index, skin);
        }
    }
}
