/*
 * Holds the switches and values that control camera beauty and filter processing as public mutable
 * fields, plus two static tables of per-effect weights. The no-arg constructor sets the defaults
 * and fills skinAlpha with an evenly spaced ramp. The copy constructor duplicates another instance
 * field by field, so the copy can be changed without touching the source. getSkinWeight and
 * getAlternateWeight look up an effect id in their tables and return 1 for ids not listed.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Arrays;

public class CameraParams implements Cloneable {
    public boolean isEffectEnable = false;
    public boolean isAutoSlimFace = false;
    public boolean autoCleanFleck = false;
    public boolean skinTune = false;
    public boolean along = false;
    public boolean isSkinEnabled = false;
    public boolean isAddLighten = false;
    public boolean isRemoveBlackCircles = false;
    public boolean isSharpen = false;

    /**
     * isBeautyEnabled is final and always true, so no instance can turn it off and the copy
     * constructor has nothing to copy for it.
     */
    public final boolean isBeautyEnabled = true;
    public int filterId = 0;
    public float filterAlpha = 1f;

    public int maxWidth = 1024;
    public int maxHeight = 1024;

    public int beautyLevel = 0;
    /**
     * The array is final, so skinAlpha always has seven entries; the constructors write into it
     * instead of replacing it.
     */
    public final float[] skinAlpha = new float[7];
    public float skinAdjustTone = 0.5f;
    public EffectItem filterData;

    public boolean selfieFlip = false;
    public boolean darkCorner = false;
    public boolean slimFace = false;
    public boolean slimJaw = false;
    public boolean slimMode = false;
    public boolean autoBeauty = false;
    public float beautyAlpha = 1f;
    public boolean effectIntensity = false;
    public boolean zoomLocked = false;
    public boolean previewEnabled = true;
    public boolean originalEnabled = true;

    public CameraParams() {
        // Each entry is 0.2 plus i times 0.1333…, spreading seven values evenly from 0.2 to 1.0:
        // index 0 gives 0.2, index 3 gives 0.6 and index 6 gives 0.2 + 0.8 = 1.0.
        for (int i = 0; i < skinAlpha.length; i++) {
            skinAlpha[i] = (float) (0.2 + 0.13333333333333333 * i);
        }
    }

    public CameraParams(CameraParams param) {
        // Entries are copied one by one into this instance's own array, so later edits to either
        // skinAlpha do not show in the other.
        for (int i = 0; i < skinAlpha.length; i++) {
            skinAlpha[i] = param.skinAlpha[i];
        }
        this.along = param.along;
        this.autoCleanFleck = param.autoCleanFleck;
        this.beautyLevel = param.beautyLevel;
        this.filterId = param.filterId;
        this.isAddLighten = param.isAddLighten;
        this.isSkinEnabled = param.isSkinEnabled;
        this.isAutoSlimFace = param.isAutoSlimFace;
        this.isEffectEnable = param.isEffectEnable;
        this.isRemoveBlackCircles = param.isRemoveBlackCircles;
        this.maxWidth = param.maxWidth;
        this.maxHeight = param.maxHeight;
        // Only the reference is copied, so both instances point at one EffectItem and a change to
        // it is seen through both.
        this.filterData = param.filterData;
        this.skinAdjustTone = param.skinAdjustTone;
        this.skinTune = param.skinTune;
        this.filterAlpha = param.filterAlpha;
        this.selfieFlip = param.selfieFlip;
        this.darkCorner = param.darkCorner;
        this.slimFace = param.slimFace;
        this.slimJaw = param.slimJaw;
        this.slimMode = param.slimMode;
        this.autoBeauty = param.autoBeauty;
        this.beautyAlpha = param.beautyAlpha;
        this.effectIntensity = param.effectIntensity;
        this.zoomLocked = param.zoomLocked;
        this.isSharpen = param.isSharpen;
        this.previewEnabled = param.previewEnabled;
        this.originalEnabled = param.originalEnabled;
    }

    /**
     * The static block below fills this map once, when the class loads; getSkinWeight treats any
     * id that was not put in it as weight 1.
     */
    private static final SparseArray<Float> skinWeights = new SparseArray<>();

    static {
        skinWeights.put(104, 0.7f);
        skinWeights.put(179, 1f);
        skinWeights.put(102, 0.7f);
        skinWeights.put(101, 0.6f);
        skinWeights.put(111, 0.6f);
        skinWeights.put(174, 0.8f);
        skinWeights.put(108, 0.8f);
        skinWeights.put(157, 0.7f);
        skinWeights.put(182, 0.8f);
        skinWeights.put(217, 0.7f);
        skinWeights.put(198, 0.8f);
        skinWeights.put(218, 0.7f);
        skinWeights.put(213, 0.7f);
        skinWeights.put(216, 0.7f);
        skinWeights.put(214, 0.7f);
        skinWeights.put(116, 0.7f);
        skinWeights.put(118, 0.7f);
        skinWeights.put(357, 0.7f);
        skinWeights.put(124, 0.7f);
        skinWeights.put(283, 0.7f);
        skinWeights.put(161, 0.7f);
        skinWeights.put(365, 0.7f);
        skinWeights.put(415, 0.7f);
        skinWeights.put(187, 1f);
        skinWeights.put(196, 0.6f);
        skinWeights.put(181, 0.8f);
        skinWeights.put(185, 0.7f);
        skinWeights.put(130, 0.7f);
        skinWeights.put(106, 0.8f);
        skinWeights.put(167, 0.7f);
        skinWeights.put(203, 0.7f);
        skinWeights.put(186, 0.7f);
        skinWeights.put(223, 0.8f);
        skinWeights.put(114, 0.8f);
        skinWeights.put(434, 0.8f);
        skinWeights.put(275, 0.7f);
        skinWeights.put(435, 0.7f);
        skinWeights.put(370, 0.7f);
        skinWeights.put(115, 0.8f);
    }

    /**
     * This table lists fewer ids than skinWeights and often gives an id a different weight: 213 is
     * 0.7 in skinWeights but 0.5 here. Ids that appear only in skinWeights, such as 104, read as 1
     * from this table.
     */
    private static final SparseArray<Float> alternateWeights = new SparseArray<>();

    static {
        alternateWeights.put(182, 0.7f);
        alternateWeights.put(217, 0.7f);
        alternateWeights.put(198, 0.8f);
        alternateWeights.put(218, 0.7f);
        alternateWeights.put(213, 0.5f);
        alternateWeights.put(216, 0.7f);
        alternateWeights.put(214, 0.7f);
        alternateWeights.put(116, 0.7f);
        alternateWeights.put(118, 0.7f);
        alternateWeights.put(357, 0.5f);
        alternateWeights.put(124, 0.5f);
        alternateWeights.put(283, 0.8f);
        alternateWeights.put(161, 0.6f);
        alternateWeights.put(365, 0.7f);
        alternateWeights.put(415, 0.8f);
        alternateWeights.put(187, 0.8f);
        alternateWeights.put(196, 0.7f);
        alternateWeights.put(181, 0.8f);
        alternateWeights.put(185, 0.8f);
        alternateWeights.put(130, 0.8f);
        alternateWeights.put(106, 0.7f);
        alternateWeights.put(167, 0.8f);
        alternateWeights.put(203, 0.7f);
        alternateWeights.put(186, 0.5f);
        alternateWeights.put(223, 0.5f);
        alternateWeights.put(114, 0.8f);
        alternateWeights.put(275, 0.5f);
        alternateWeights.put(370, 0.7f);
        alternateWeights.put(115, 0.5f);
    }

    /**
     * SparseArray.get returns null for a missing id, and that case is mapped to 1: 179 returns
     * 1.0, 104 returns 0.7 and an unlisted id returns 1.0.
     */
    public static float getSkinWeight(int effectId) {
        Float weights = skinWeights.get(effectId);
        if (weights == null) {
            return 1f;
        } else {
            return weights;
        }
    }


    /**
     * Uses the same lookup and fallback against alternateWeights: 283 returns 0.8 here, while
     * getSkinWeight(283) returns 0.7.
     */
    public static float getAlternateWeight(int effectId) {
        Float weights = alternateWeights.get(effectId);
        if (weights == null) {
            return 1f;
        } else {
            return weights;
        }
    }

    @Override
    public String toString() {
        // The label and the isFilterState value are fixed text, and only some fields are printed;
        // the selfie, slimming, sharpen and preview flags are left out.
        return "BitmapProcessOption {" +
                "isEffectEnable=" + isEffectEnable +
                ", isAutoSlimFace=" + isAutoSlimFace +
                ", autoCleanFleck=" + autoCleanFleck +
                ", skinTune=" + skinTune +
                ", along=" + along +
                ", isAddLighten=" + isAddLighten +
                ", isRemoveBlackCircles=" + isRemoveBlackCircles +
                ", isFilterState=" + true +
                ", filterId=" + filterId +
                ", filterAlpha=" + filterAlpha +
                ", skinAlpha=" + Arrays.toString(skinAlpha) +
                ", beautyLevel=" + beautyLevel +
                ", skinAdjustTone=" + skinAdjustTone +
                '}';
    }
}
