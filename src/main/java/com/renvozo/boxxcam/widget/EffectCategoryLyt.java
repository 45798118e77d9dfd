/*
 * Renders one effect-category card: either a placeholder view (category 0) or a content view with
 * an icon, a name, a colour block, badges and a download progress bar. setCategory fills built-in
 * categories 1 to 5, from the XML category attribute or from code. setEffect fills the card from
 * an EffectGroup's files and setMaterial from an EffectPackage; both set category to 6. The shared
 * category field decides placeholder behaviour and is checked again by setMarkExceptNew. Badge and
 * progress methods switch overlapping views on and off, and setChosenOrNot resizes the selection
 * frame and the name label.
 */
package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.boxxcam.R;

import unnamed.EffectGroup;
import unnamed.ColorParser;
import unnamed.AppConfig;
import unnamed.EffectCloudManager;
import unnamed.Logger;
import unnamed.BitmapPool;
import unnamed.EffectPackage;

public class EffectCategoryLyt extends FrameLayout {

    /**
     * Gates the warning logged in setEffect when a colour string fails to parse.
     */
    private final static boolean debug = AppConfig.debug;

    /**
     * 0 means placeholder, 1 to 5 a built-in category, and 6 a card filled by setEffect or
     * setMaterial.
     */
    public int category;

    private View emptyView;

    private View contentView;

    private ImageView iconView;

    private View colorView;

    private View chosenFrameView;

    private TextView nameView;

    private ImageView newBadgeView;

    private View hotBadgeView;

    private View progressTrackView;

    private View progressFillView;

    private View progressBadgeView;

    public EffectCategoryLyt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views must be inflated and looked up before setCategory or setChosenOrNot touch them.
        inflate(context, R.layout.effect_category_layout, this);
        initViews();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.EffectCategoryLyt);
            // The default is -1, so a missing attribute or any negative value raises the exception
            // below.
            category = typedArray.getInt(R.styleable.EffectCategoryLyt_category, -1);
            typedArray.recycle();

            if (category < 0) {
                throw new RuntimeException("没有找到特效类别");
            }
            setCategory(category);

            // The attributes are read a second time for the chosen flag, which then sizes the
            // frame and the label.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.EffectCategoryLyt);
            setChosenOrNot(typedArray.getBoolean(R.styleable.EffectCategoryLyt_chosen, false));
            typedArray.recycle();
        }
    }

    public EffectCategoryLyt(Context context) {
        // A card created in code keeps category 0 and the inflated layout's default visibility
        // until a setter fills it.
        super(context);
        inflate(context, R.layout.effect_category_layout, this);
        initViews();

    }

    private void initViews() {
        emptyView = findViewById(R.id.id_category_empty_rootView);
        contentView = findViewById(R.id.id_category_real_content);
        iconView = (ImageView) findViewById(R.id.id_imgView_category_icon);
        newBadgeView = (ImageView) findViewById(R.id.id_imgView_category_newicon);
        hotBadgeView = findViewById(R.id.id_imgView_category_hoticon);
        progressBadgeView = findViewById(R.id.id_imgView_effect_check);
        colorView = findViewById(R.id.id_view_category_bottom_colorblock);
        chosenFrameView = findViewById(R.id.id_category_chosen_frame);
        progressTrackView = findViewById(R.id.id_layout_category_progress);
        progressFillView = findViewById(R.id.id_view_category_filled);
        nameView = (TextView) findViewById(R.id.id_category_name);

        progressTrackView.setVisibility(View.GONE);

        // Lets child views draw beyond this layout's bounds.
        setClipChildren(false);
    }

    /**
     * Category 0 shows only the placeholder. Only 1 to 5 set a name, icon and colour here. Any
     * other non-zero value passes resource id 0 to setText and leaves the previous icon and colour
     * in place.
     */
    public void setCategory(int category) {
        this.category = category;
        if (this.category == 0) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            int nameId = getBuiltInEffectNameResId();
            nameView.setText(nameId);
            switch (this.category) {
                case 1:
                    iconView.setImageResource(R.drawable.xmh_beauty_ic_cartoon);
                    setColor(getResources().getColor(R.color.colorPhoneEffectCartoon));
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.xmh_beauty_ic_retro);
                    setColor(getResources().getColor(R.color.colorPhoneEffectRetro));
                    break;
                case 3:
                    iconView.setImageResource(R.drawable.xmh_beauty_ic_film);
                    setColor(getResources().getColor(R.color.colorPhoneEffectFilm));
                    break;
                case 4:
                    iconView.setImageResource(R.drawable.xmh_beauty_ic_insta);
                    setColor(getResources().getColor(R.color.colorPhoneEffectInsta));
                    break;
                case 5:
                    iconView.setImageResource(R.drawable.xmh_beauty_ic_daily);
                    setColor(getResources().getColor(R.color.colorPhoneEffectDaily));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The name comes from the params map keyed by the current language tag and the colour from
     * parsing the style string. The icon is decoded synchronously from the material file path.
     */
    public void setEffect(EffectGroup effect) {
        category = 6;
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        String languageIndex = EffectCloudManager.getLanguageTag();
        nameView.setText((CharSequence) effect.getParams().get(languageIndex));
        int color;
        try {
            color = ColorParser.parseColor(effect.getStyleDir());
        } catch (Exception e) {
            if (debug) {
                Logger.warn("EffectCategoryLyt", "Unknown Color: " + effect.getStyleDir());
            }
            // A colour that fails to parse becomes fully transparent, so the bottom block and the
            // name background disappear.
            color = 0x00000000;
        }
        setColor(color);
        // decodeFile returns null for a file it cannot decode, which leaves the icon empty.
        Bitmap b = BitmapFactory.decodeFile(effect.getMaterialDir());
        iconView.setImageBitmap(b);
    }

    public void setMaterial(EffectPackage group) {
        category = 6;
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The label is the first element of the pair returned for the package's localized texts.
        nameView.setText((CharSequence) EffectCloudManager.getLocalized(group.localizedTexts).first);
        int color = group.color;
        // -1 marks no colour. Because opaque white (0xFFFFFFFF) is also -1 as an int, a white
        // package colour falls back to the default resource as well.
        if (color == -1) {
            color = getContext().getResources().getColor(R.color.colorCategoryMaterialDefault);
        }
        setColor(color);
        iconView.setTag(group.bannerImage);
        BitmapPool.getInstance().displayImage(iconView);
    }

    public void hideBadges() {
        newBadgeView.setVisibility(View.GONE);
        hotBadgeView.setVisibility(View.GONE);
        progressBadgeView.setVisibility(View.GONE);
    }

    /**
     * A chosen card uses the _h dimensions for the frame and the name height and 12dip text; an
     * unchosen one uses the _v dimensions and 11dip. The frame's layout params must be
     * MarginLayoutParams or the cast fails.
     */
    public void setChosenOrNot(boolean chosen) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) chosenFrameView
                .getLayoutParams();

        lp.width = chosenFrameView.getResources().getDimensionPixelSize(
                chosen ? R.dimen.xmh_camera_beauty_tab_ico_h : R.dimen.xmh_camera_beauty_tab_ico_v);
        lp.height = chosenFrameView.getResources().getDimensionPixelSize(
                chosen ? R.dimen.xmh_camera_beauty_tab_ico_h_w : R.dimen.xmh_camera_beauty_tab_ico_v_w);

        // Changing the params in place does not start a layout pass, so requestLayout is needed
        // for the new size to apply.
        chosenFrameView.requestLayout();

        ViewGroup.LayoutParams nameLp = nameView.getLayoutParams();
        nameLp.height = getResources().getDimensionPixelSize(chosen ? R.dimen.xmh_camera_beauty_tab_name_h
                : R.dimen.xmh_camera_beauty_tab_name_v);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, chosen ? 12f : 11f);
        nameView.requestLayout();
    }

    /**
     * Maps categories 1 to 5 to their string resources and returns 0 for any other value,
     * including 0 and 6.
     */
    public int getBuiltInEffectNameResId() {
        int result = 0;

        switch (this.category) {
            case 1:
                result = R.string.su_effect_category_name_cute_cartoon;
                break;
            case 2:
                result = R.string.su_effect_category_name_retro;
                break;
            case 3:
                result = R.string.su_effect_category_name_film;
                break;
            case 4:
                result = R.string.su_effect_category_name_insta;
                break;
            case 5:
                result = R.string.su_effect_category_name_daily;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Shows the given drawable in the new-badge slot and hides the hot and check badges.
     * Placeholder cards (category 0) reject this with a RuntimeException.
     */
    public void setMarkExceptNew(int resId) {
        if (category == 0) {
            throw new RuntimeException("“更多卡片”不能设置非“更多”标记");
        }
        newBadgeView.setImageResource(resId);
        newBadgeView.setVisibility(View.VISIBLE);
        hotBadgeView.setVisibility(View.GONE);
        progressBadgeView.setVisibility(View.GONE);
    }

    /**
     * showHotBadge, setMarkExceptNew and showCheckMark each hide the other two badges.
     */
    public void showHotBadge() {
        hotBadgeView.setVisibility(View.VISIBLE);
        newBadgeView.setVisibility(View.GONE);
        progressBadgeView.setVisibility(View.GONE);
    }

    /**
     * Shows the track and hides the check badge. progress is used directly as the fill's
     * LinearLayout weight, so its visible share depends on the weights of the track's other
     * children; at weight 0 the fill gets no extra space.
     */
    public void setProgress(int progress) {
        progressBadgeView.setVisibility(View.GONE);
        progressTrackView.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) progressFillView.getLayoutParams()).weight = progress;
        progressFillView.requestLayout();
    }

    /**
     * Always hides the track. When download is false the check badge appears; when it is true the
     * badge keeps its current visibility.
     */
    public void setProgressGone(boolean download) {
        progressTrackView.setVisibility(View.GONE);
        if (!download) {
            progressBadgeView.setVisibility(View.VISIBLE);
        }
    }

    public void showCheckMark() {
        hotBadgeView.setVisibility(View.GONE);
        newBadgeView.setVisibility(View.GONE);
        progressBadgeView.setVisibility(View.VISIBLE);
    }

    /**
     * The same colour backs the bottom block and the name label.
     */
    private void setColor(int color) {
        colorView.setBackgroundColor(color);
        nameView.setBackgroundColor(color);
    }

    /**
     * Going through setProgress also makes the progress track visible, not only zeroes the fill.
     */
    public void resetProgress() {
        setProgress(0);
    }

}
