/*
 * Holds one folder row's root view together with its cover image and name label, found once by id
 * and kept in fields so the folder adapter can fill them directly.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;

class FolderViewHolder {
    final FolderAdapter adapter;
    public ImageView firstPhoto;
    public TextView folderName;
    public View itemView;

    public FolderViewHolder(FolderAdapter adapter, View view) {
        this.adapter = adapter;
        this.itemView = view;
        this.firstPhoto = (ImageView) view.findViewById(R.id.first_photo);
        this.folderName = (TextView) view.findViewById(R.id.folder_name);
    }
}
