/*
 * Pages through a list of media items, creating a detail fragment for each position with a
 * state-saving fragment pager. Only the item itself is passed to the fragment, with no context.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryFragment.MediaDetailFragment;

import java.util.List;

public class MediaPagerAdapter extends FragmentStatePagerAdapter
{
   //data member
    private List<Media> mediaList;
    private Context context;

    //constructor
    public MediaPagerAdapter(FragmentManager fragmentManager, Context context, List mediaList)
    {
        super(fragmentManager);
        this.context = context;
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of a NullPointerException.
        return (null == mediaList) ? 0 : mediaList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return MediaDetailFragment.newInstance(mediaList.get(position));
    }


    @Override
    public int getItemPosition(Object object)
    {
        // -2 is PagerAdapter.POSITION_NONE: after notifyDataSetChanged each page counts as removed
        // and is rebuilt from the current list.
        return -2;
    }
}
