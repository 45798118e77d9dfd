package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryFragment.MediaDetailFragment;

import java.util.List;

import unnamed.BaseFragmentPagerAdapter;
import unnamed.FragmentManagerBridge;

public class MediaPagerAdapter extends BaseFragmentPagerAdapter
{
   //data member
    private List<Media> mediaList;
    private Context context;

    //constructor
    public MediaPagerAdapter(FragmentManagerBridge fragmentManager, Context context, List mediaList)
    {
        super(fragmentManager);
        this.context = context;
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        return (null == mediaList) ? 0 : mediaList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return MediaDetailFragment.newInstance(mediaList.get(position));
    }


    @Override
    public int getItemPosition(Object object)
    {
        return -2;
    }
}
