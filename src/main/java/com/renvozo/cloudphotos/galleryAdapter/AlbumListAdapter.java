/*
 * Binds album rows: up to three cover thumbnails, a media count, a width-ellipsized name, and a
 * tool bar with rename, delete and move-to-top buttons that a toggle arrow opens and closes. At
 * most one row is expanded, held in selectedPosition, while lastPosition remembers a row just
 * collapsed so that its next bind plays the closing slide once. The click listener classes receive
 * this adapter and the row position, and clearSelection collapses everything, re-enables scrolling
 * and rebinds. The row whose id matches albumId gets a highlighted background.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryBean.Preview_pics;
import com.renvozo.cloudphotos.galleryUtil.SlideAnimation;
import com.renvozo.cloudphotos.galleryWidget.ScrollControlListView;

import java.util.ArrayList;

import unnamed.ScreenUtils;
import com.bumptech.glide.Glide;

public class AlbumListAdapter extends BaseAdapter {

    /**
     * Index of the expanded row, or INVALID_POSITION when none is open.
     */
    int selectedPosition = ListView.INVALID_POSITION;
    /**
     * Starts as INVALID_POSITION; clearSelection sets it to the row that was open, and getView
     * resets it after playing that row's collapse.
     */
    int lastPosition = selectedPosition;

    /**
     * 用于加载item的布局
     */
    private LayoutInflater inflater;

    /**
     * 相册列表
     */
    private ArrayList<Album> albums;

    /**
     * 当前正在查看的相册ID，与之相同的相册会高亮显示
     */
    private String albumId = "0";

    /**
     * Set through setListView; clearSelection turns scrolling back on when it is present.
     */
    ScrollControlListView listView = null;

    boolean selectable = false;

    /**
     * While true, getView disables every row's toggle button; clearSelection resets it.
     */
    boolean animating = false;

    Context context;

    public AlbumListAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.albums = albums;
    }

    /**
     * The holder is stored in the view's tag, so a recycled row reuses it instead of building a
     * new one.
     */
    private AlbumListViewHolder getHolder(View view) {
        AlbumListViewHolder holder = (AlbumListViewHolder) view.getTag();
        if (holder == null) {
            holder = new AlbumListViewHolder(this, view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Sets the same enabled states as the expanded branch of getView, then starts the toggle's
     * half turn and the tool bar's slide together; ToggleAnimationListener receives the rotation's
     * callbacks along with the holder.
     */
    final void bindExpandState(final AlbumListViewHolder holder, boolean shouldTrans,
                               final int position) {
        // 指定是否有效
        if (position == 0) {
            holder.topButton.setEnabled(false);
            holder.topText.setEnabled(false);
        } else {
            holder.topButton.setEnabled(true);
            holder.topText.setEnabled(true);
        }
        // 默认相册屏蔽不可操作
        if (albums.get(position).getType() == 1) {
            holder.renameButton.setEnabled(false);
            holder.deleteButton.setEnabled(false);
            holder.renameText.setEnabled(false);
            holder.deleteText.setEnabled(false);
            holder.toolLayout.setEnabled(false);
        } else {
            holder.renameButton.setEnabled(true);
            holder.deleteButton.setEnabled(true);
            holder.renameText.setEnabled(true);
            holder.deleteText.setEnabled(true);
            holder.toolLayout.setEnabled(true);
        }
        // toggle旋转动画
        final RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f,
                                                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                                                    Animation.RELATIVE_TO_SELF,
                                                                    0.5f);
        // 折叠效果
        final SlideAnimation slideAnimation = new SlideAnimation(holder.toolLayout);
        // 设置动画基本属性
        rotateAnimation.setDuration(300);
        // The rotation turns 0 to 180 degrees about the button's own centre, and fillAfter keeps
        // the arrow at 180 after the 300 ms run instead of snapping back.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new ToggleAnimationListener(this, holder));
        // 执行动画
        holder.toggleButton.startAnimation(rotateAnimation);
        holder.toolLayout.startAnimation(slideAnimation);
    }

    /**
     * Cover slots without a picture are loaded with a null url, so each ImageView still gets a
     * fresh request rather than keeping one from a recycled row.
     */
    private void loadImage(String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.cloudphotos_load_pic_for_list).crossFade()
                   .into(imageView);
    }

    public void clearSelection() {
        // E.g. with row 3 open, lastPosition becomes 3 and selectedPosition INVALID_POSITION; the
        // rebind then slides row 3 shut.
        lastPosition = selectedPosition;
        selectedPosition = ListView.INVALID_POSITION;
        if (listView != null) {
            listView.setCanScroll(true);
        }
        animating = false;
        notifyDataSetChanged();
    }

    public void setListView(ScrollControlListView listView) {
        this.listView = listView;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem likewise returns null.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums == null ? null : albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when albums are reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.cloudphotos_item_album_list, null);
        }
        AlbumListViewHolder holder = getHolder(view);
        // 获取对应数据
        final Album album = albums.get(position);
        // Covers fill the slots in order: with two covers the first two images load and the third
        // gets null. Only the first cover's type decides the video badge, which is shown for type
        // "2".
        Preview_pics[] previewPics = album.getCovers();
        if (previewPics != null) {
            if (previewPics.length > 0) {
                loadImage(previewPics[0].getThumb().getS(), holder.albumImage);
                if (previewPics[0].getType().equals("2")) {
                    holder.itemView.findViewById(R.id.video_icon).setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.findViewById(R.id.video_icon).setVisibility(View.GONE);
                }
            } else {
                loadImage(null, holder.albumImage);
                holder.itemView.findViewById(R.id.video_icon).setVisibility(View.GONE);
            }
            if (previewPics.length > 1) {
                loadImage(previewPics[1].getThumb().getS(), holder.albumImageTwo);
            } else {
                loadImage(null, holder.albumImageTwo);
            }
            if (previewPics.length > 2) {
                loadImage(previewPics[2].getThumb().getS(), holder.albumImageThree);
            } else {
                loadImage(null, holder.albumImageThree);
            }
        } else {
            loadImage(null, holder.albumImage);
            loadImage(null, holder.albumImageTwo);
            loadImage(null, holder.albumImageThree);
            holder.itemView.findViewById(R.id.video_icon).setVisibility(View.GONE);
        }
        holder.photoCountLabel.setText(
                String.valueOf(album.getMedia_count()) + context.getString(
                        R.string.cloudphotos_number_classifier));

        // A row bound while animating is set shows its toggle disabled; clearSelection clears the
        // flag and rebinds.
        if (animating) {
            holder.toggleButton.setEnabled(false);
        } else {
            holder.toggleButton.setEnabled(true);
        }

        // Collapsed row: the arrow is reset and the tool bar hidden, with a slide only for the row
        // that was just closed.
        if (position != selectedPosition) {
            holder.albumNameLabel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(album.getName())) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // Label width is screen width minus ScreenUtils.dpToPx(135); e.g. 1080 px with
                // that call giving 405 leaves 675 px before the name is cut with an ellipsis.
                int labelWidth = metrics.widthPixels - ScreenUtils.dpToPx(135);
                String albumTitle = (String) TextUtils.ellipsize(
                        album.getName(),
                        holder.albumNameLabel.getPaint(),
                        labelWidth, TextUtils.TruncateAt.END);
                holder.albumNameLabel.setText(albumTitle);
            }
            holder.toggleButton.setChecked(false);
            // clearAnimation drops the filled-after rotation of a recycled view, so setRotation(0)
            // shows the arrow unturned.
            holder.toggleButton.clearAnimation();
            holder.toggleButton.setRotation(0);
            SlideAnimation slideAnimation = new SlideAnimation(holder.toolLayout);
            if (slideAnimation.animatable) {
                // The collapse slide plays once, for the row clearSelection just closed;
                // lastPosition is reset so later binds of that row do not replay it.
                if (lastPosition == position) {
                    holder.toolLayout.startAnimation(slideAnimation);
                    lastPosition = ListView.INVALID_POSITION;
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                            holder.toolLayout.getLayoutParams();
                    // Other collapsed rows hide the tool bar at once by pulling it up by its
                    // measured height.
                    params.bottomMargin = -holder.toolLayout.getMeasuredHeight();
                    holder.toolLayout.setLayoutParams(params);
                    holder.toolLayout.requestLayout();
                }
            } else {
                // When the slide is not animatable, the bar is simply removed from layout.
                holder.toolLayout.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(album.getName())) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                int labelWidth = metrics.widthPixels - ScreenUtils.dpToPx(135);
                String albumTitle = (String) TextUtils.ellipsize(
                        album.getName(),
                        holder.albumNameLabel.getPaint(),
                        labelWidth, TextUtils.TruncateAt.END);
                holder.albumNameLabel.setText(albumTitle);
            }
            SlideAnimation slideAnimation = new SlideAnimation(holder.toolLayout);
            // Expanded row: a non-animatable bar is opened by resetting its bottom margin to 0;
            // otherwise it is made visible.
            if (!slideAnimation.animatable) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        holder.toolLayout.getLayoutParams();
                params.bottomMargin = 0;
                holder.toolLayout.setLayoutParams(params);
                holder.toolLayout.requestLayout();
            } else {
                holder.toolLayout.setVisibility(View.VISIBLE);
            }
            holder.toggleButton.clearAnimation();
            // The arrow is set straight to its turned state, matching where the toggle rotation
            // ends; the rename, delete and top listeners below are rebuilt on each bind so they
            // carry this row's position.
            holder.toggleButton.setRotation(180);
            // 重命名
            holder.renameButton.setOnClickListener(
                    new AlbumItemClickListener(this, position, album));
            // 删除
            holder.deleteButton.setOnClickListener(new AlbumDeleteClickListener(this, position));
            // 置顶
            holder.topButton.setOnClickListener(new AlbumTopClickListener(this, position, holder));
            // 指定是否有效
            if (position == 0) {
                holder.topButton.setEnabled(false);
                holder.topText.setEnabled(false);
            } else {
                holder.topButton.setEnabled(true);
                holder.topText.setEnabled(true);
            }
            // 默认相册屏蔽不可操作
            if (albums.get(position).getType() == 1) {
                holder.renameButton.setEnabled(false);
                holder.deleteButton.setEnabled(false);
                holder.renameText.setEnabled(false);
                holder.deleteText.setEnabled(false);
                holder.toolLayout.setEnabled(false);
            } else {
                holder.renameButton.setEnabled(true);
                holder.deleteButton.setEnabled(true);
                holder.renameText.setEnabled(true);
                holder.deleteText.setEnabled(true);
                holder.toolLayout.setEnabled(true);
            }
        }

        // 进入相册
        holder.itemView.setOnClickListener(new AlbumOpenClickListener(this, position, album));
        // 高亮显示当前
        if (album.getId().equalsIgnoreCase(albumId)) {
            // The album whose id equals albumId, ignoring case, is drawn press_gray; others get
            // the normal row background, which also resets recycled rows.
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.press_gray));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.cloudphotos_bg_item_album_list);
        }
        // toggle监听
        holder.toggleButton.setOnClickListener(new AlbumToggleClickListener(this, holder, position));

        return view;
    }
}
