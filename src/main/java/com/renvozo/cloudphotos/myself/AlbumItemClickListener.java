package com.renvozo.cloudphotos.myself;

import android.content.Intent;
import android.view.View;

import com.renvozo.cloudphotos.bean.DayPhotoItem;
import com.renvozo.cloudphotos.preview.PreviewActivity;
import com.renvozo.cloudphotos.preview.PreviewDataHolder;

/**
 * 多选时点一张照片选中或取消, 否则打开大图预览
 */
class AlbumItemClickListener implements AlbumDetailAdapter.OnItemClickListener {
    private final AlbumDetailActivity activity;

    AlbumItemClickListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0 || position >= activity.photoItems.size()) {
            return;
        }
        DayPhotoItem item = activity.photoItems.get(position);
        if (activity.inSelectMode) {
            if (item.toggleSelected()) {
                activity.selectedCount++;
                activity.shareItems.add(item);
            } else {
                activity.selectedCount--;
                activity.shareItems.remove(item);
            }
            activity.photoAdapter.notifyItemChanged(position);
            activity.updateSelectCount();
        } else {
            PreviewDataHolder.setPhotos(activity.photoItems);
            Intent intent = new Intent(activity, PreviewActivity.class);
            intent.putExtra("selected", position);
            intent.putExtra("type", 1);
            intent.putExtra(AlbumDetailActivity.EXTRA_FROM_SELECT_ALBUM, activity.fromSelectAlbum);
            activity.startActivityForResult(intent, 14);
        }
    }
}
