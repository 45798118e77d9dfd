package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryEvent.CountEvent;
import com.renvozo.cloudphotos.galleryEvent.FlagEvent;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;
import com.renvozo.cloudphotos.galleryUtil.greendao.UploadItem;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadManager;

import java.util.List;

import com.bumptech.glide.Glide;
import de.greenrobot.event.EventBus;

/**
 * 上传任务列表：进行中的上传（ReadyUploadItem）和最近上传完成的文件（UploadItem），各有一行标题
 */
public class UploadTaskAdapter extends SwipeItemAdapter {
    List<ReadyUploadItem> uploadItems;
    List<UploadItem> completeItems;
    Context context;
    private LayoutInflater inflater;

    public UploadTaskAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        completeItems = DBHelperUpload.getAllItem();
        uploadItems = DBHelperUpload.getAllReadyUploadItem();
    }

    // 进行中的上传都已停止（暂停或失败）：批量菜单显示“全部开始”
    public boolean hasPendingUploads() {
        if (uploadItems.isEmpty()) {
            return false;
        }
        for (ReadyUploadItem item : uploadItems) {
            if (item.getStatus() != 4 && item.getStatus() != 5) {
                return false;
            }
        }
        return true;
    }

    // 没有进行中的上传
    public boolean isAllPaused() {
        return uploadItems.isEmpty();
    }

    // 没有上传完成的记录
    public boolean hasFailedUploads() {
        return completeItems.isEmpty();
    }

    // 列表为空
    public boolean isAllCompleted() {
        return isEmpty();
    }

    public boolean hasPendingItems() {
        for (ReadyUploadItem item : uploadItems) {
            if (item.getStatus() == 0 || item.getStatus() == 2) {
                return true;
            }
        }
        return false;
    }

    public void onActionEvent(CountEvent event) {
        switch (event.getCount()) {
            case 0:
                if (hasPendingUploads()) {
                    resumeUploads();
                } else {
                    showTimedDialog();
                    pauseAll();
                }
                break;
            case 1:
                EventBus.getDefault().post(new FlagEvent(true));
                DBHelperUpload.deleteAllReadyUploadItems();
                uploadItems.clear();
                notifyDataSetChanged();
                break;
            case 2:
                DBHelperUpload.deleteAllUploadItems();
                completeItems.clear();
                notifyDataSetChanged();
                break;
        }
    }

    public void resumeUploads() {
        UploadManager.startAllUploads(context);
        cancelAll();
    }

    // 上传服务已重新开始全部任务：按数据库刷新列表
    public void cancelAll() {
        uploadItems = DBHelperUpload.getAllReadyUploadItem();
        notifyDataSetChanged();
    }

    // 放弃未完成的上传：等待中和上传中的任务改为暂停
    public void abandonUploads() {
        for (ReadyUploadItem item : uploadItems) {
            if (item.getStatus() == 0 || item.getStatus() == 2) {
                item.setStatus(4);
            }
        }
        DBHelperUpload.updateReadyUploadItem(uploadItems);
        notifyDataSetChanged();
    }

    public void pauseAll() {
        EventBus.getDefault().post(new FlagEvent(true));
        abandonUploads();
    }

    public void onItemUpdated(ReadyUploadItem event) {
        if (event.getId() == null) {
            return;
        }
        for (int i = 0; i < uploadItems.size(); i++) {
            if (event.getId().equals(uploadItems.get(i).getId())) {
                if (event.getStatus() == 3) {
                    uploadItems.remove(i);
                } else {
                    uploadItems.set(i, event);
                }
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void onItemUpdated(UploadItem item) {
        completeItems.add(0, item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int titles = (uploadItems.isEmpty() ? 0 : 1) + (completeItems.isEmpty() ? 0 : 1);
        return titles + uploadItems.size() + completeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 0 进行中的上传，1 上传完成，2 标题
    @Override
    public int getItemViewType(int position) {
        int completeTitle = uploadItems.isEmpty() ? 0 : uploadItems.size() + 1;
        if (position == completeTitle || (position == 0 && !uploadItems.isEmpty())) {
            return 2;
        }
        return position < completeTitle ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 2) {
            convertView = inflater.inflate(R.layout.cloudphotos_item_upload_title, parent, false);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            if (position == 0 && !uploadItems.isEmpty()) {
                title.setText(R.string.cloudphotos_on_going);
            } else {
                title.setText(R.string.cloudphotos_recent_complete_in_seven_days);
            }
        } else if (type == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cloudphotos_item_upload, parent, false);
                swipeHelper.initialize(convertView, position);
                convertView.setTag(new UploadViewHolder(convertView));
            } else {
                swipeHelper.updateConvertView(convertView, position);
            }
            UploadViewHolder holder = (UploadViewHolder) convertView.getTag();
            final ReadyUploadItem item = uploadItems.get(position - 1);
            Glide.with(context).load(item.getPath()).centerCrop().into(holder.thumbnail);
            holder.nameText.setText(item.getAlbumName());
            holder.statusText.setText(ReadyUploadItem.getUploadStatus(item.getStatus()));
            holder.progressWheel.setProgress(item.getProgress());
            holder.videoIcon.setVisibility(isVideoFile(item.getPath()) ? View.VISIBLE : View.INVISIBLE);
            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DBHelperUpload.deleteReadyUploadItem(item);
                    uploadItems.remove(item);
                    closeAllItems();
                    notifyDataSetChanged();
                }
            });
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cloudphotos_item_complete, parent, false);
                convertView.setTag(new DownloadViewHolder(convertView));
            }
            DownloadViewHolder holder = (DownloadViewHolder) convertView.getTag();
            UploadItem item = completeItems.get(position - (uploadItems.isEmpty() ? 1 : uploadItems.size() + 2));
            Glide.with(context).load(item.getThumb()).centerCrop().into(holder.thumbnail);
            holder.nameText.setText(item.getFilename());
            holder.albumText.setText(item.getAlbumName());
            holder.sizeText.setText(android.text.format.Formatter.formatFileSize(context, item.getSize()));
            holder.videoIcon.setVisibility(isVideoFile(item.getPath()) ? View.VISIBLE : View.INVISIBLE);
        }
        return convertView;
    }

    private boolean isVideoFile(String path) {
        return path != null && (path.toLowerCase().endsWith("mp4") || path.toLowerCase().endsWith("mov"));
    }

    @Override
    protected Context getContext() {
        return context;
    }
}
