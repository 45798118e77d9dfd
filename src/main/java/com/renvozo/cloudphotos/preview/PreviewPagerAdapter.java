package com.renvozo.cloudphotos.preview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.bean.DayPhotoItem;
import com.renvozo.cloudphotos.galleryFragment.MediaDetailFragment;

import java.util.List;

/**
 * 大图预览的每一页是一张云端照片; 点图片显示或隐藏上下栏
 */
class PreviewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<DayPhotoItem> photos;

    PreviewPagerAdapter(FragmentManager fragmentManager, PreviewActivity activity, List<DayPhotoItem> photos) {
        super(fragmentManager);
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Fragment getItem(int position) {
        Page page = new Page();
        Bundle args = new Bundle();
        args.putParcelable("data", photos.get(position).getMedia());
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public static class Page extends MediaDetailFragment {
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            view.findViewById(R.id.imgToShow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PreviewActivity) getActivity()).toggleToolbar();
                }
            });
        }
    }
}
