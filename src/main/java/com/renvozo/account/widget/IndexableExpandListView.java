package com.renvozo.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 可按字母索引快速滚动的分组列表: 适配器实现 SectionIndexer 时,
 * 快速滚动条按分组字母定位并显示当前字母
 */
public class IndexableExpandListView extends ExpandableListView {

    public IndexableExpandListView(Context context) {
        super(context);
        setFastScrollEnabled(true);
    }

    public IndexableExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFastScrollEnabled(true);
    }

    public IndexableExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFastScrollEnabled(true);
    }
}
