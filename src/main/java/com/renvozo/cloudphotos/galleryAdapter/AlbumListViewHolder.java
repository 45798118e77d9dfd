package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;

class  AlbumListViewHolder
{
  final AlbumListAdapter adapter;

  //data member
  public View            itemView;
  public ImageView       albumImage;
  public ImageView       albumImageTwo;
  public ImageView       albumImageThree;
  public TextView        albumNameLabel;
  public TextView        photoCountLabel;
  public RadioButton     toggleButton;

  //the buttons layout
  public LinearLayout    toolLayout;
  public View            firstDivider;
  public View            secondDivider;
  public RelativeLayout  topButton;
  public RelativeLayout  deleteButton;
  public RelativeLayout  renameButton;
  public TextView        topText;
  public TextView        deleteText;
  public TextView        renameText;

  //initialize
  public AlbumListViewHolder(AlbumListAdapter adapter, View itemView)
  {
        this.adapter = adapter;
        this.itemView = itemView;
        albumImage = ((ImageView)itemView.findViewById(R.id.album_image));
        albumImageTwo = ((ImageView)itemView.findViewById(R.id.album_image_two));
        albumImageThree = ((ImageView)itemView.findViewById(R.id.album_image_three));
        albumNameLabel = ((TextView)itemView.findViewById(R.id.label_album_name));
        photoCountLabel = ((TextView)itemView.findViewById(R.id.label_photo_count));
        toggleButton = ((RadioButton)itemView.findViewById(R.id.btn_up_and_down));
        toolLayout = ((LinearLayout)itemView.findViewById(R.id.tool_layout));
        firstDivider = itemView.findViewById(R.id.first_divider);
        secondDivider = itemView.findViewById(R.id.second_divider);
        toolLayout.measure(-1, 0);
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)toolLayout.getLayoutParams();
        localLayoutParams.bottomMargin = (-toolLayout.getMeasuredHeight());
        toolLayout.setLayoutParams(localLayoutParams);
        toolLayout.setVisibility(View.GONE);
        topButton = ((RelativeLayout)itemView.findViewById(R.id.btn_top));
        deleteButton = ((RelativeLayout)itemView.findViewById(R.id.btn_delete));
        renameButton = ((RelativeLayout)itemView.findViewById(R.id.btn_rename));
        topText = ((TextView)itemView.findViewById(R.id.tv_top));
        deleteText = ((TextView)itemView.findViewById(R.id.tv_delete));
        renameText = ((TextView)itemView.findViewById(R.id.tv_renmae));
  }
}
