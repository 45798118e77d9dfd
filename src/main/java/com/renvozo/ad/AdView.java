/*
 * ViewPager whose paging by touch can be switched off: while canSlide is false, both touch hooks
 * return false without calling the pager, so a swipe neither starts nor continues a page drag.
 */
package com.renvozo.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdView extends ViewPager
{

    /**
     * Starts false, so a newly built view ignores swipes until setCanSlide(true) is called.
     */
    private boolean canSlide = false;

    public AdView(final Context context)
    {
        super(context);
    }

    public AdView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setCanSlide(boolean canSlide)
    {
        this.canSlide = canSlide;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (canSlide)
        {
            return super.onTouchEvent(ev);
        } else
        {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (canSlide)
        {
            return super.onInterceptTouchEvent(ev);
        } else
        {
            return false;
        }
    }
}
