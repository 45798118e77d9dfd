/*
 * A tile for one camera effect: an icon, a name strip with a background colour, and two overlay
 * views whose alpha marks the selected tile, all inflated from layout_effect. applyEffects keeps a
 * shared list of tiles in step with an EffectGroup. It grows the list and resets each tile's size,
 * then builds each tile's content on the worker scheduler. That content comes either from parallel
 * resource arrays (types 1 to 5) or from the group's EffectData items (type 6). It applies the
 * content on the UI scheduler and finally enlarges the chosen tile. resetSize, setSelectedSize and
 * animateSize move a tile between the normal and bigger dimensions held in static fields.
 */
package com.renvozo.boxxcam.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.app.BoxxCam;

import java.util.List;

import unnamed.AppConfig;
import unnamed.BitmapPool;
import unnamed.ColorUtil;
import unnamed.EffectClickListener;
import unnamed.EffectData;
import unnamed.EffectGroup;
import unnamed.EffectInfo;
import unnamed.EventStream;
import unnamed.Func;
import unnamed.LocaleUtil;
import com.renvozo.realtimefilter.util.MeituDebug;
import unnamed.StreamSubscriber;
import unnamed.UiScheduler;
import unnamed.WorkerScheduler;

public class EffectLyt extends FrameLayout {

    private static final boolean DEBUG = AppConfig.debug;
    /**
     * Taken from the application instance at class load, so the pixel sizes below are resolved
     * once per process and stay fixed afterwards.
     */
    private static Resources resources
            = BoxxCam.getInstance().getResources();

    private static final int nameBgNormalHeight
            = resources.getDimensionPixelSize(R.dimen.effect_name_bg_normal_height);
    private static final int nameBgCheckedHeight
            = resources.getDimensionPixelSize(R.dimen.effect_name_bg_checked_height);
    private static final int iconWidth
            = resources.getDimensionPixelSize(R.dimen.effect_icon_width);
    private static final int biggerIconWidth
            = resources.getDimensionPixelSize(R.dimen.effect_bigger_icon_width);
    private static final int iconHeight
            = resources.getDimensionPixelSize(R.dimen.effect_icon_height);
    private static final int biggerIconHeight
            = resources.getDimensionPixelSize(R.dimen.effect_bigger_icon_height);

    private TextView nameView;
    private View effectLayout;
    private ImageView icon;
    private View alphaIconView;
    private View alphaView;
    /**
     * Holds the group's selected index after applyEffects binds this tile, or the info type after
     * bindInfo; applyEffects skips a tile whose value already equals the current selected index.
     */
    private int effectType;
    /**
     * True only while the displayed icon is a bitmap this tile decoded itself in bindEffectData;
     * it is set after each bind, so it describes the old image when the next bind decides whether
     * to recycle it.
     */
    private boolean recycleBitmaps;

    private Interpolator interpolator = new DecelerateInterpolator();

    public EffectLyt(Context context) {
        super(context);
        inflate(context, R.layout.layout_effect, this);

        // 寻找控件并初始化
        initViews();
    }

    public EffectLyt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_effect, this);

        // 寻找控件并初始化
        initViews();

        // From XML the styleable gives the group type (attribute 0) and a position (attribute 1),
        // both defaulting to -1; the position indexes three parallel arrays for that type, names,
        // colours and drawables, which therefore need matching order and length.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EffectLyt);
            int type = ta.getInt(0, -1);
            int index = ta.getInt(1, -1);
            ta.recycle();

            int nameArrayRes = getNameArrayRes(type);
            String[] names = resources.getStringArray(nameArrayRes);

            int colorArrayRes = getBgColorsRes(type);
            TypedArray colors = resources.obtainTypedArray(colorArrayRes);

            int drawableArrayRes = getDrawableRes(type);
            TypedArray drawables = resources.obtainTypedArray(drawableArrayRes);

            updateView(names[index], colors.getColor(index, 0), drawables.getDrawable(index));

            // The TypedArrays are handed back only after updateView has taken the colour and
            // drawable out of them.
            colors.recycle();
            drawables.recycle();
        }
    }

    private void initViews() {
        icon = (ImageView) findViewById(R.id.special_effect_icon_iv);
        nameView = (TextView) findViewById(R.id.special_effect_icon_name_tv);
        effectLayout = findViewById(R.id.special_effect_lyt);
        alphaView = findViewById(R.id.special_effect_alpha_iv);
        alphaIconView = findViewById(R.id.special_effect_alpha_icon_iv);
        // Lets children draw past this layout's bounds, as when the icon layout grows to its
        // bigger size.
        setClipChildren(false);
    }

    /**
     * index names the tile to enlarge once all updates are applied, and a negative index enlarges
     * none; callback, if not null, runs after that in onCompleted.
     */
    public static void applyEffects(
            final Context context, final List<EffectLyt> views, final EffectGroup group,
            final OnClickListener listener, final int index, final Runnable callback) {

        // 如果effect数目变化，需要创建新的EffectView
        final int count = group.count();
        int viewSize = views.size();
        // The list only ever grows: with 3 tiles and 5 effects two are created, while with 8 tiles
        // and 5 effects none are made or removed and only the first 5 are updated below.
        for (int i = 0; i < count - viewSize; i++) {
            EffectLyt view = new EffectLyt(context);
            view.setOnClickListener(listener);
            views.add(view);
            if (DEBUG) {
                MeituDebug.d("EffectLyt:effectView", "创建一个EffectLyt");
            }
        }

        EventStream<EffectUpdate> updates = null;
        EventStream<EffectBinding> bindings = null;
        // Group type 6 reads its content from group.source items; every other type reads from the
        // resource arrays picked by getNameArrayRes, getBgColorsRes and getDrawableRes.
        if (group.type != 6) {
            updates = EventStream.from(views.subList(0, group.count()))
                .subscribeOn(UiScheduler.get())
                .map(new Func<EffectLyt, EffectLyt>() {
                    @Override
                    public EffectLyt call(EffectLyt view) {
                        // Sizes are reset on the UI scheduler before switching to the worker,
                        // since layout params and alpha are view state that belongs to the UI
                        // thread.
                        view.resetSize();
                        return view;
                    }
                })
                .observeOn(WorkerScheduler.get())
                .filter(new Func<EffectLyt, Boolean>() {
                    @Override
                    public Boolean call(EffectLyt view) {
                        // A tile already bound for the current selected index is dropped here, so
                        // a call with an unchanged selection only resets sizes and re-enlarges the
                        // chosen tile.
                        return view.effectType != group.selectedIndex();
                    }
                })
                .map(new Func<EffectLyt, EffectUpdate>() {
                    @Override
                    public EffectUpdate call(EffectLyt view) {
                        // The tile's position in the shared list picks the matching entry of each
                        // array, which is why the names, colours and drawables must share one
                        // order.
                        int i = views.indexOf(view);
                        String[] names = resources.getStringArray(
                                getNameArrayRes(group.type));
                        TypedArray colors = resources.obtainTypedArray(
                                getBgColorsRes(group.type));
                        TypedArray drawables = resources.obtainTypedArray(
                                getDrawableRes(group.type));
                        EffectUpdate update = new EffectUpdate(
                                view,
                                names[i],
                                colors.getColor(i, 0),
                                drawables.getDrawable(i)
                        );

                        colors.recycle();
                        drawables.recycle();

                        return update;
                    }
                })
                .observeOn(UiScheduler.get());
        } else {
            bindings = EventStream.from(views.subList(0, group.count()))
                .subscribeOn(UiScheduler.get())
                .map(new Func<EffectLyt, EffectLyt>() {
                    @Override
                    public EffectLyt call(EffectLyt view) {
                        view.resetSize();
                        return view;
                    }
                })
                .observeOn(WorkerScheduler.get())
                .filter(new Func<EffectLyt, Boolean>() {
                    @Override
                    public Boolean call(EffectLyt view) {
                        return view.effectType != group.selectedIndex();
                    }
                })
                .map(new Func<EffectLyt, EffectBinding>() {
                    @Override
                    public EffectBinding call(EffectLyt view) {
                        int i = views.indexOf(view);
                        List<?> items = group.source.items();
                        // Items are cast to EffectData by position, so the type 6 source must
                        // supply EffectData at the same positions as the tiles.
                        EffectData d = (EffectData) items.get(i);
                        return new EffectBinding(view, d);
                    }
                })
                .observeOn(UiScheduler.get());
        }

        if (updates != null) {
            updates.subscribe(new StreamSubscriber<EffectUpdate>() {
                @Override
                public void onCompleted() {
                    // noAlphaView is true only for an EffectClickListener with a tile other than
                    // the first; e.g. index 0 enlarges the tile but leaves its overlays as they
                    // are, index 2 also shows them.
                    if (index >= 0) {
                        boolean noAlphaView = listener instanceof EffectClickListener
                                && index != 0;
                        views.get(index).setSelectedSize(noAlphaView);
                    }
                    if (callback != null) callback.run();
                }

                // Errors are swallowed: no tile is enlarged and callback does not run.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(EffectUpdate update) {
                    applyUpdate(update);
                }

                public void applyUpdate(EffectUpdate update) {
                    update.view.updateView(update.name, update.color, update.drawable);
                    // Recording the selected index is what lets the filter skip this tile next
                    // time; recycleBitmaps goes false because resource drawables can share bitmaps
                    // through the Resources cache and must not be recycled.
                    update.view.effectType = group.selectedIndex();
                    update.view.recycleBitmaps = false;
                }
            });
        }

        if (bindings != null) {
            bindings.subscribe(new StreamSubscriber<EffectBinding>() {
                @Override
                public void onCompleted() {
                    if (index >= 0) {
                        boolean noAlphaView = listener instanceof EffectClickListener
                                && index != 0;
                        views.get(index).setSelectedSize(noAlphaView);
                    }
                    if (callback != null) callback.run();
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(EffectBinding binding) {
                    applyBinding(binding);
                }

                public void applyBinding(EffectBinding binding) {
                    binding.view.bindEffectData(binding.data);
                    // After a data bind the icon is a bitmap from decodeFile that only this tile
                    // holds, so the next bind may recycle it.
                    binding.view.effectType = group.selectedIndex();
                    binding.view.recycleBitmaps = true;
                }
            });
        }
    }

    public String getName() {
        return nameView.getText().toString();
    }

    public void bindInfo(EffectInfo info) {
        effectType = info.type;

        // Both views stay hidden until the icon arrives; Volley can call onResponse first with a
        // null bitmap when the image is not cached, which the check below ignores, and on error
        // they remain hidden.
        nameView.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);

        nameView.setText(LocaleUtil.translate(info.nameKey));
        nameView.setBackgroundColor(info.bgColor);

        BitmapPool
                .getInstance().getImageLoader()
                .get(info.iconUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isCache) {
                        if (response != null && response.getBitmap() != null) {
                            nameView.setVisibility(View.VISIBLE);
                            icon.setVisibility(View.VISIBLE);
                            icon.setImageBitmap(response.getBitmap());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    private void updateView(String name, int bgColor, Drawable drawable) {
        nameView.setText(name);
        nameView.setBackgroundColor(bgColor);
        // The new drawable is set before the old bitmap is recycled, so the ImageView never holds
        // a recycled bitmap; recycling only happens when the previous image came from
        // bindEffectData.
        BitmapDrawable preDraw = null;
        if (recycleBitmaps && icon.getDrawable() != null &&
                icon.getDrawable() instanceof BitmapDrawable) {
            preDraw = (BitmapDrawable) icon.getDrawable();
        }

        icon.setImageDrawable(drawable);

        if (recycleBitmaps && preDraw != null) {
            Bitmap bitmap = preDraw.getBitmap();
            bitmap.recycle();
        }
    }

    public void bindEffectData(EffectData data) {
        // The names map is looked up with the current language code.
        nameView.setText((CharSequence) data.names().get(LocaleUtil.currentLanguage()));
        int color = 0;
        // An unparsable colour leaves 0, which as an Android colour int is fully transparent.
        try {
            color = ColorUtil.parse(data.colorValue());
        } catch (Exception e) {
            if (DEBUG) MeituDebug.w("EffectLyt", "Unknown Color: " + data.colorValue());
        }
        nameView.setBackgroundColor(color);
        BitmapDrawable preDraw = null;
        if (recycleBitmaps && icon.getDrawable() != null &&
                icon.getDrawable() instanceof BitmapDrawable) {
            preDraw = (BitmapDrawable) icon.getDrawable();
        }

        // decodeFile makes a new bitmap on each call, and this runs on the UI scheduler when
        // reached from applyEffects.
        Bitmap image = BitmapFactory.decodeFile(data.imagePath());
        icon.setImageBitmap(image);

        if (recycleBitmaps && preDraw != null) {
            Bitmap bitmap = preDraw.getBitmap();
            bitmap.recycle();
        }
    }

    private void resetSize() {
        // Layout params are rewritten only if any one of the three dimensions is at its selected
        // value, but the layout requests and the zero alpha on both overlays happen every time.
        if (nameView.getLayoutParams().height == nameBgCheckedHeight
                || effectLayout.getLayoutParams().height == biggerIconHeight
                || effectLayout.getLayoutParams().width == biggerIconWidth) {
            nameView.getLayoutParams().height = nameBgNormalHeight;
            effectLayout.getLayoutParams().height = iconHeight;
            effectLayout.getLayoutParams().width = iconWidth;
        }
        effectLayout.requestLayout();
        nameView.requestLayout();
        alphaView.setAlpha(0);
        alphaIconView.setAlpha(0);
    }

    /**
     * Jumps straight to the enlarged size without animation; overlays go to full alpha only when
     * noAlphaView is true, otherwise they keep their current alpha.
     */
    public void setSelectedSize(boolean noAlphaView) {
        nameView.getLayoutParams().height = nameBgCheckedHeight;
        nameView.requestLayout();
        effectLayout.getLayoutParams().height = biggerIconHeight;
        effectLayout.getLayoutParams().width = biggerIconWidth;
        effectLayout.requestLayout();
        if (noAlphaView) {
            alphaView.setAlpha(1);
            alphaIconView.setAlpha(1);
        }
    }

    public void animateSize(boolean scale, boolean withAlpha) {
        // scale true runs progress from 0 to 1 and grows the tile, false shrinks it; each
        // dimension is interpolated linearly, e.g. normal 40, bigger 60 and progress 0.5 give 50,
        // while the decelerate interpolator shapes how progress advances over 150 ms.
        ValueAnimator va = ValueAnimator.ofFloat(scale ? 0 : 1, scale ? 1 : 0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                nameView.getLayoutParams().height = (int) (nameBgNormalHeight
                        + (nameBgCheckedHeight - nameBgNormalHeight) * progress);
                nameView.requestLayout();
                effectLayout.getLayoutParams().width = (int) (iconWidth
                        + (biggerIconWidth - iconWidth) * progress);
                effectLayout.getLayoutParams().height = (int) (iconHeight
                        + (biggerIconHeight - iconHeight) * progress);
                nameView.requestLayout();
            }
        });
        va.setInterpolator(interpolator);
        va.setDuration(150);
        va.start();

        // Overlays fade in when scaling up and out when scaling down, over the same 150 ms.
        if (withAlpha) {
            animateAlpha(alphaView, scale, 150);
            animateAlpha(alphaIconView, scale, 150);
        }
    }

    private void animateAlpha(View view, boolean scale, long duration) {
        ViewPropertyAnimator pa = view.animate();
        pa.alpha(scale ? 1 : 0);
        pa.setInterpolator(interpolator);
        pa.setDuration(duration);
        pa.start();
    }

    /**
     * Types 1 to 5 map to name arrays and any other type, including 6, returns 0; the colour and
     * drawable lookups below use the same mapping and must stay in step so positions line up.
     */
    public static int getNameArrayRes(int type) {
        int arrayRes = 0;
        switch (type){
        case 4:
            arrayRes = R.array.effect_names_polaroid;
            break;
        case 5:
            arrayRes = R.array.effect_names_retro;
            break;
        case 1:
            arrayRes = R.array.effect_names_portrait;
            break;
        case 2:
            arrayRes = R.array.effect_names_film;
            break;
        case 3:
            arrayRes = R.array.effect_names_lomo;
            break;
        default:
        }
        return arrayRes;
    }

    private static int getBgColorsRes(int type) {
        int arrayRes = 0;
        switch (type){
        case 4:
            arrayRes = R.array.effect_bg_colors_polaroid;
            break;
        case 5:
            arrayRes = R.array.effect_bg_colors_retro;
            break;
        case 1:
            arrayRes = R.array.effect_bg_colors_portrait;
            break;
        case 2:
            arrayRes = R.array.effect_bg_colors_film;
            break;
        case 3:
            arrayRes = R.array.effect_bg_colors_lomo;
            break;
        default:
        }
        return arrayRes;
    }

    private static int getDrawableRes(int type) {
        int arrayRes = 0;
        switch (type){
        case 4:
            arrayRes = R.array.effect_drawable_polaroid;
            break;
        case 5:
            arrayRes = R.array.effect_drawable_retro;
            break;
        case 1:
            arrayRes = R.array.effect_drawable_portrait;
            break;
        case 2:
            arrayRes = R.array.effect_drawable_film;
            break;
        case 3:
            arrayRes = R.array.effect_drawable_lomo;
            break;
        default:
        }
        return arrayRes;
    }

    /**
     * Carries the name, colour and drawable read on the worker scheduler over to the UI scheduler,
     * where updateView applies them.
     */
    static class EffectUpdate {
        final EffectLyt view;
        final String name;
        final int color;
        final Drawable drawable;

        public EffectUpdate(EffectLyt view, String name, int color, Drawable drawable) {
            this.view = view;
            this.drawable = drawable;
            this.color = color;
            this.name = name;
        }
    }

    /**
     * Pairs a tile with its EffectData so bindEffectData can be called on the UI scheduler.
     */
    static class EffectBinding {
        final EffectLyt view;
        final EffectData data;

        public EffectBinding(EffectLyt view, EffectData data) {
            this.view = view;
            this.data = data;
        }
    }
}
