package com.renvozo.cloudphotos.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.base.BaseFragment;

/**
 * 首页的“我的”页: 进入我的相册
 */
public class MyselfFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mtdiary_myself_fragment, container, false);
        view.findViewById(R.id.tvAlbumList).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), AlbumListActivity.class));
    }
}
