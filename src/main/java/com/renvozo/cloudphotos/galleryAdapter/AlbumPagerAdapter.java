/*
 * Pages through a list of media models, building one preview fragment per position with a
 * state-saving fragment pager. Each fragment gets its media model and the stored context.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvozo.cloudphotos.galleryBean.MediaModel;
import com.renvozo.cloudphotos.galleryFragment.PhotoPreviewFragment;

import java.util.List;

public class AlbumPagerAdapter extends FragmentStatePagerAdapter
{
   //data member
    private List<MediaModel> mediaList;
    private Context context;

    //constructor
    public AlbumPagerAdapter(FragmentManager fragmentManager, Context context, List mediaList)
    {
        super(fragmentManager);
        this.context = context;
        this.mediaList = mediaList;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the pager shows no pages rather than throwing.
        return (null == mediaList) ? 0 : mediaList.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return PhotoPreviewFragment.newInstance(mediaList.get(position), context);
    }


    @Override
    public int getItemPosition(Object object)
    {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every existing page is
        // dropped and rebuilt from the current list instead of keeping stale previews.
        return -2;
    }
}
