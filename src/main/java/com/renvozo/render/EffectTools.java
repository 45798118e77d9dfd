/*
 * Builds an ordered chain of image filters for one effect request and returns it wrapped in a
 * single group filter. getFilterByEffectId reads an EffectParam and always starts the list with a
 * pass-through GPUImageFilter. It then optionally appends a blur pair and a beauty stage, followed
 * by either one filter built from online material data or the filters picked by the numeric effect
 * id. It always ends with the RuiHua filter. The integer constants are the ids that drive that
 * choice, so a new effect needs both a constant and a matching case. Once the list is complete,
 * every member is given the final list length before the group is built.
 */
package com.renvozo.render;

import android.content.Context;
import android.util.Log;

import com.renvozo.filter.MeituFilterABC;
import com.renvozo.filter.MeituFilterDackcorner;
import com.renvozo.filter.MeituFilterDackcorner2;
import com.renvozo.filter.MeituFilterDianYa;
import com.renvozo.filter.MeituFilterEarlybird;
import com.renvozo.filter.MeituFilterFenHongJiaRen;
import com.renvozo.filter.MeituFilterFenNenXi;
import com.renvozo.filter.MeituFilterFuGu;
import com.renvozo.filter.MeituFilterGauss9HValue;
import com.renvozo.filter.MeituFilterGauss9VValue;
import com.renvozo.filter.MeituFilterGeTeFeng;
import com.renvozo.filter.MeituFilterGeTeFeng115;
import com.renvozo.filter.MeituFilterGroup;
import com.renvozo.filter.MeituFilterGuDianSuMiao;
import com.renvozo.filter.MeituFilterGuTongSe;
import com.renvozo.filter.MeituFilterHudson;
import com.renvozo.filter.MeituFilterHuiYi;
import com.renvozo.filter.MeituFilterJiaoPian;
import com.renvozo.filter.MeituFilterKuAi;
import com.renvozo.filter.MeituFilterLaBi;
import com.renvozo.filter.MeituFilterLanDiao;
import com.renvozo.filter.MeituFilterLaoDianYing;
import com.renvozo.filter.MeituFilterLiangHong;
import com.renvozo.filter.MeituFilterLiuNian;
import com.renvozo.filter.MeituFilterLomo;
import com.renvozo.filter.MeituFilterLouGuang;
import com.renvozo.filter.MeituFilterManHua2;
import com.renvozo.filter.MeituFilterMapy;
import com.renvozo.filter.MeituFilterMeiYan;
import com.renvozo.filter.MeituFilterMoRan;
import com.renvozo.filter.MeituFilterMystical;
import com.renvozo.filter.MeituFilterNingXia;
import com.renvozo.filter.MeituFilterNuanNuan;
import com.renvozo.filter.MeituFilterNuanYangYang;
import com.renvozo.filter.MeituFilterOnline;
import com.renvozo.filter.MeituFilterParticle;
import com.renvozo.filter.MeituFilterQingLiang;
import com.renvozo.filter.MeituFilterRiXi_Lomo;
import com.renvozo.filter.MeituFilterRiXi_RenXiang;
import com.renvozo.filter.MeituFilterRuiHua;
import com.renvozo.filter.MeituFilterScaleBeauty;
import com.renvozo.filter.MeituFilterSliver;
import com.renvozo.filter.MeituFilterSuMiao;
import com.renvozo.filter.MeituFilterTianMei;
import com.renvozo.filter.MeituFilterValencia;
import com.renvozo.filter.MeituFilterYeJing;
import com.renvozo.filter.MeituFilterYiZhou;
import com.renvozo.filter.MeituFilterYouGe;
import com.renvozo.filter.MeituFilterYouHua;
import com.renvozo.filter.MeituFilterYunDuan;
import com.renvozo.filter.MeituFilterZiRan;
import com.renvozo.filter.MeituFilterZiRan116;
import com.renvozo.realtimefilter.util.EffectParam;
import com.renvozo.realtimefilter.util.MeituDebug;
import com.renvozo.realtimefilter.util.OnlineMaterialsParam;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds only static constants and one static factory method, so no state is shared between calls,
 * and every call constructs fresh filter objects.
 */
public class EffectTools {

    /**
     * Ids 0 and 1 lead to the same extra pass-through filter in the switch, so the id alone never
     * turns on beauty processing; that depends only on the EffectParam flags.
     */
    public static final int MT_EFFECT_ORIGINAL = 0;
    public static final int MT_EFFECT_ORIGINAL_BEAUTY = 1;
    /**
     * Every constant here and below is used as a case label in getFilterByEffectId, so a duplicate
     * value would make the switch fail to compile. The declarations are not in numeric order (125
     * precedes 124, 150 precedes 149, and 415 and 275 sit after 436), so check the whole list
     * before choosing a value for a new effect.
     */
    public static final int MT_EFEECT_JingDianLomo = 101;
    public static final int MT_EFFECT_LiuNian = 102;
    public static final int MT_EFFECT_KuAi = 103;
    public static final int MT_EFFECT_YunDuan = 104;
    public static final int MT_EFFECT_FuGu_Phone = 105;
    public static final int MT_EFFECT_JiaoPian = 106;
    public static final int MT_EFFECT_YouGe = 108;
    public static final int MT_EFFECT_RiXi_Lomo = 110;
    public static final int MT_EFFECT_FenHongJiaRen_Phone = 111;
    public static final int MT_EFFECT_HuiYi = 112;
    public static final int MT_EFFECT_MoRan = 113;
    public static final int MT_EFFECT_GuTongSe = 114;
    public static final int MT_EFFECT_GeTeFeng_115 = 115;
    public static final int MT_EFFECT_ZiRan_116 = 116;
    public static final int MT_EFFECT_WeiMei = 118;
    public static final int MT_EFFECT_ZiRan = 119;
    public static final int MT_EFFECT_FenNenXi = 120;
    public static final int MT_EFFECT_Sliver = 125;
    public static final int MT_EFFECT_WeiMei_124 = 124;
    public static final int MT_EFFECT_RiXi_RenXiang = 126;
    public static final int MT_EFFECT_GuDianSuMiao = 127;
    public static final int MT_EFFECT_YeJing = 128;
    public static final int MT_EFFECT_YouHua = 129;
    public static final int MT_EFFECT_QingLiang = 130;
    public static final int MT_EFFECT_ABaoSe = 132;
    public static final int MT_EFFECT_LiangHong_Phone = 134;
    public static final int MT_EFFECT_LaBi = 143;

    public static final int MT_EFFECT_NuanYangYang_Phone = 150;
    public static final int MT_EFFECT_TianMei_Phone = 149;
    public static final int MT_EFFECT_LouGuang = 152;
    public static final int MT_EFFECT_SuMiao = 154;
    public static final int MT_EFFECT_ManHua = 155;
    public static final int MT_EFFECT_LaoDianYing = 156;
    public static final int MT_EFFECT_YiZhou = 157;
    public static final int MT_EFFECT_NuanNuan = 158;
    public static final int MT_EFFECT_DianYa = 160;
    public static final int MT_EFFECT_LanDiao = 161;
    public static final int MT_EFFECT_NaTie = 167;
    public static final int MT_EFFECT_Earlybird = 174;
    public static final int MT_EFFECT_Valencia = 175;
    public static final int MT_EFFECT_Hudson = 179;
    public static final int MT_EFFECT_FeiCui = 181;
    public static final int MT_EFFECT_P7 = 182;
    public static final int MT_EFFECT_QingShan = 185;
    public static final int MT_EFFECT_A3 = 186;
    public static final int MT_EFFECT_B1 = 187;
    public static final int MT_EFFECT_G2 = 196;
    public static final int MT_EFFECT_H2 = 198;
    public static final int MT_EFFECT_JiaoLuo = 203;

    public static final int MT_EFFECT_GeTeFeng_Phone = 208;
    public static final int MT_EFFECT_NingXia = 211;

    public static final int MT_EFFECT_P1 = 213;
    public static final int MT_EFFECT_P2 = 214;
    public static final int MT_EFFECT_P4 = 216;
    public static final int MT_EFFECT_P5 = 217;
    public static final int MT_EFFECT_P6 = 218;
    public static final int MT_EFFECT_RouGuang = 220;
    public static final int MT_EFFECT_S4 = 223;
    public static final int MT_EFFECT_SE2 = 225;
    public static final int MT_EFFECT_GROUP = 230;
    public static final int MT_EFFECT_newLiuNian = 344;
    public static final int MT_EFFECT_Iridescent = 357;
    public static final int MT_EFFECT_Elegant = 358;
    public static final int MT_EFFECT_Juicy = 359;
    public static final int MT_EFFECT_Charm = 360;
    public static final int MT_EFFECT_ShangYe = 365;
    public static final int MT_EFFECT_FUGU = 370;
    public static final int MT_EFFECT_CaiHong = 396;
    public static final int MT_EFFECT_Lip = 417;
    public static final int MT_EFFECT_YUEGUANG = 426;
    public static final int MT_EFFECT_BLKL = 434;
    public static final int MT_EFFECT_HongJiu = 435;
    public static final int MT_EFFECT_NO1 = 436;
    /**
     * Several of these later ids map to asset paths that do not follow the id number; see the
     * cases for G1 and SE3.
     */
    public static final int MT_EFFECT_YingTian=415;
    public static final int MT_EFFECT_1970 = 275;
    public static final int MT_EFFECT_Bibo = 342;
    public static final int MT_EFFECT_G1 = 283;
    public static final int MT_EFFECT_SE3 = 284;
    public static final int MT_EFFECT_Mystical = 361;
    /**
     * The particle ids skip 807. In the switch, each of them maps to a pair of filters that read
     * numbered files from ParticleEmitter.bundle.
     */
    public static final int MT_PARTICLE_TAOXIN = 800;
    public static final int MT_PARTICLE_YINGHUA = 801;
    public static final int MT_PARTICLE_PIAOXUE = 802;
    public static final int MT_PARTICLE_GUANGYUN = 803;
    public static final int MT_PARTICLE_AIXIN = 804;
    public static final int MT_PARTICLE_YINGHUOCHONG = 805;
    public static final int MT_PARTICLE_WUJIAOXIN = 806;
    public static final int MT_PARTICLE_XUEHUA = 808;



    /**
     * Precondition: param must be non-null, because its getters are called before any check. The
     * result is never null, since a new group is always built. The list grows as 1 pass-through,
     * plus 0 or 3 blur/beauty filters, plus 0 to 2 effect filters, plus 1 RuiHua. For example, the
     * original id with both flags false gives 3 members, and a particle id with getBAlong true
     * gives 1 + 3 + 2 + 1 = 7.
     */
    public static GPUImageFilter getFilterByEffectId(Context context, EffectParam param) {

        // Logged before the online-material check, so the requested id is recorded even when
        // online material makes the id irrelevant.
        MeituDebug.d("dev_a", "EffectTools--->getFilter id=" + param.getEffectId());

        // Stays null only until the group is assigned at the end, so the null is never returned.
        GPUImageFilter filter = null;
        // A LinkedList keeps insertion order, and that order is what the group receives. Position
        // matters: the pass-through comes first and RuiHua must come last.
        List<GPUImageFilter> filterlist = new LinkedList<GPUImageFilter>();

        // Added unconditionally, so the list is never empty and always has at least two members,
        // this one and the final RuiHua filter, even for an id that matches no case.
        filterlist.add(new GPUImageFilter());

        // getBAlong takes priority: when it is true, getIsBeauty is never consulted and the chain
        // gets ScaleBeauty instead of MeiYan. Both branches add the horizontal Gauss9 filter
        // before the vertical one, and both put the blur pair ahead of their beauty stage.
        if (param.getBAlong()) {
            filterlist.add(new MeituFilterGauss9HValue(context));
            filterlist.add(new MeituFilterGauss9VValue(context));
            filterlist.add(new MeituFilterScaleBeauty(context));
        } else {
            // With both flags false, no blur or beauty filters are added, which makes the chain
            // three members shorter than with either flag set.
            if (param.getIsBeauty()) {
                filterlist.add(new MeituFilterGauss9HValue(context));
                filterlist.add(new MeituFilterGauss9VValue(context));
                filterlist.add(new MeituFilterMeiYan(context));
            }
        }
        // 判断是否是在线素材
        OnlineMaterialsParam omparam = param.getOnlineMaterialsParam();
        // Online material overrides the effect id. When this object is present, exactly one filter
        // is added and the switch is skipped entirely, so the id then affects only the debug log.
        if(omparam  != null ) {
            filterlist.add(new MeituFilterOnline(context, omparam)); // online filter
        } else {
            // Runs only on the id path, and it logs the two flags as well as the id.
            Log.i("dev_b", "the effect id=" + param.getEffectId() + " isNeedAlong=" + param.getBAlong() + " isBeauty=" + param.getIsBeauty());
            // An id with no matching case falls through to default and adds nothing, so no error
            // is raised. The chain is then only the pass-through, any blur and beauty stages, and
            // RuiHua.
            switch (param.getEffectId()) {
                // Adding a second pass-through keeps these two ids from adding any effect while
                // still going through the shared setup and the final RuiHua filter.
                case MT_EFFECT_ORIGINAL:
                    filterlist.add(new GPUImageFilter());
                    break;
                case MT_EFFECT_ORIGINAL_BEAUTY:
                    filterlist.add(new GPUImageFilter());
                    break;
                // Most cases below differ only in the path given to the Mapy filter. They pass 1
                // as the second argument and a path under assets/style whose last part matches the
                // id's number, e.g. id 118 reads assets/style/118. A new case of this kind can
                // follow the same pattern.
                case MT_EFFECT_WeiMei:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/118"));
                    break;
                case MT_EFEECT_JingDianLomo:
                    filterlist.add(new MeituFilterLomo(context));
                    break;
                case MT_EFFECT_LiuNian:
                    filterlist.add(new MeituFilterLiuNian(context));
                    break;
                case MT_EFFECT_KuAi:
                    filterlist.add(new MeituFilterKuAi(context));
                    break;
                case MT_EFFECT_YunDuan:
                    filterlist.add(new MeituFilterYunDuan(context));
                    break;
                case MT_EFFECT_FuGu_Phone:
                    filterlist.add(new MeituFilterFuGu(context));
                    break;
                case MT_EFFECT_JiaoPian:
                    filterlist.add(new MeituFilterJiaoPian(context));
                    break;
                case MT_EFFECT_YouGe:
                    filterlist.add(new MeituFilterYouGe(context));
                    break;
                case MT_EFFECT_RiXi_Lomo:
                    filterlist.add(new MeituFilterRiXi_Lomo(context));
                    break;
                case MT_EFFECT_FenHongJiaRen_Phone:
                    filterlist.add(new MeituFilterFenHongJiaRen(context));
                    break;
                case MT_EFFECT_HuiYi:
                    filterlist.add(new MeituFilterHuiYi(context));
                    break;
                case MT_EFFECT_MoRan:
                    filterlist.add(new MeituFilterMoRan(context));
                    break;
                case MT_EFFECT_GuTongSe:
                    filterlist.add(new MeituFilterGuTongSe(context));
                    break;
                case MT_EFFECT_GeTeFeng_115:
                    filterlist.add(new MeituFilterGeTeFeng115(context));
                    break;
                case MT_EFFECT_ZiRan_116:
                    filterlist.add(new MeituFilterZiRan116(context));
                    break;
                case MT_EFFECT_ZiRan:
                    filterlist.add(new MeituFilterZiRan(context));
                    break;
                case MT_EFFECT_FenNenXi:
                    filterlist.add(new MeituFilterFenNenXi(context));
                    break;
                case MT_EFFECT_Sliver:
                    filterlist.add(new MeituFilterSliver(context));
                    break;
                case MT_EFFECT_WeiMei_124:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/124"));
                    break;
                case MT_EFFECT_RiXi_RenXiang:
                    filterlist.add(new MeituFilterRiXi_RenXiang(context));
                    break;
                case MT_EFFECT_GuDianSuMiao:
                    filterlist.add(new MeituFilterGuDianSuMiao(context));
                    break;
                case MT_EFFECT_YeJing:
                    filterlist.add(new MeituFilterYeJing(context));
                    break;
                case MT_EFFECT_YouHua:
                    filterlist.add(new MeituFilterYouHua(context));
                    break;
                case MT_EFFECT_QingLiang:
                    filterlist.add(new MeituFilterQingLiang(context));
                    break;
                // The only case that passes 2 instead of 1. Its path names a .png file rather than
                // an entry without an extension like the other Mapy cases.
                case MT_EFFECT_ABaoSe:
                    filterlist.add(new MeituFilterMapy(context, 2, "assets/style/abao.png"));
                    break;
                case MT_EFFECT_LiangHong_Phone:
                    filterlist.add(new MeituFilterLiangHong(context));
                    break;
                // Unlike the other named effect filters in this switch, LaBi is constructed
                // without a Context.
                case MT_EFFECT_LaBi:
                    filterlist.add(new MeituFilterLaBi());
                    break;
                case MT_EFFECT_NuanYangYang_Phone:
                    filterlist.add(new MeituFilterNuanYangYang(context));
                    break;
                case MT_EFFECT_TianMei_Phone:
                    filterlist.add(new MeituFilterTianMei(context));
                    break;
                case MT_EFFECT_LouGuang:
                    filterlist.add(new MeituFilterLouGuang(context));
                    break;
                case MT_EFFECT_SuMiao:
                    filterlist.add(new MeituFilterSuMiao(context));
                    break;
                // The GROUP id further down builds this same ManHua2 filter, so ids 155 and 230
                // produce identical chains.
                case MT_EFFECT_ManHua:
                    filterlist.add(new MeituFilterManHua2(context));
                    break;
                case MT_EFFECT_YiZhou:
                    filterlist.add(new MeituFilterYiZhou(context));
                    break;
                case MT_EFFECT_LaoDianYing:
                    filterlist.add(new MeituFilterLaoDianYing(context));
                    break;
                case MT_EFFECT_NuanNuan:
                    filterlist.add(new MeituFilterNuanNuan(context));
                    break;
                case MT_EFFECT_DianYa:
                    filterlist.add(new MeituFilterDianYa(context));
                    break;
                case MT_EFFECT_LanDiao:
                    filterlist.add(new MeituFilterLanDiao(context));
                    break;
                case MT_EFFECT_NaTie:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/167"));
                    break;
                case MT_EFFECT_Earlybird:
                    filterlist.add(new MeituFilterEarlybird(context));
                    break;
                case MT_EFFECT_Valencia:
                    filterlist.add(new MeituFilterValencia(context));
                    break;
                case MT_EFFECT_Hudson:
                    filterlist.add(new MeituFilterHudson(context));
                    break;
                case MT_EFFECT_FeiCui:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/181"));
                    break;
                case MT_EFFECT_P7:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/182"));
                    break;
                case MT_EFFECT_QingShan:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/185"));
                    break;
                case MT_EFFECT_A3:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/186"));
                    break;
                case MT_EFFECT_B1:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/187"));
                    break;
                case MT_EFFECT_G2:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/196"));
                    break;
                case MT_EFFECT_H2:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/198"));
                    break;
                case MT_EFFECT_JiaoLuo:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/203"));
                    break;
                case MT_EFFECT_GeTeFeng_Phone:
                    filterlist.add(new MeituFilterGeTeFeng(context));
                    break;
                case MT_EFFECT_NingXia:
                    filterlist.add(new MeituFilterNingXia(context));
                    break;
                case MT_EFFECT_P1:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/213"));
                    break;
                case MT_EFFECT_P2:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/214"));
                    break;
                case MT_EFFECT_P4:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/216"));
                    break;
                case MT_EFFECT_P5:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/217"));
                    break;
                case MT_EFFECT_P6:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/218"));
                    break;
                case MT_EFFECT_RouGuang:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/220"));
                    break;
                case MT_EFFECT_S4:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/223"));
                    break;
                case MT_EFFECT_SE2:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/225"));
                    break;
                case MT_EFFECT_YingTian:
                    filterlist.add(new MeituFilterMapy(context,1,"assets/style/415"));
                    break;
                // The Dackcorner cases (344, 358, 360) take one assets/style path. The Dackcorner2
                // cases also take two image names under style/, written without the assets/
                // prefix, and a float that is 1 everywhere except HongJiu's 0.6f. Keep each
                // argument in the form the existing cases use.
                case MT_EFFECT_newLiuNian:
                    filterlist.add(new MeituFilterDackcorner(context, "assets/style/344"));
                    break;
                case MT_EFFECT_Bibo:
                    filterlist.add(new MeituFilterDackcorner2(context, "assets/style/342", "style/PSMultiple.png", "style/A13.jpg", 1));
                    break;
                case MT_EFFECT_BLKL:
                    filterlist.add(new MeituFilterDackcorner2(context, "assets/style/434", "style/PSMultiple60.png", "style/A17.jpg", 1));
                    break;
                // Apart from the particle ids, this is the only case that adds two filters. YouGe
                // is placed after the Dackcorner2 filter, so the chain is one member longer than
                // for other effects: with no flags set it has 4 members instead of 3.
                case MT_EFFECT_HongJiu:
                    filterlist.add(new MeituFilterDackcorner2(context, "assets/style/435", "style/PSMultiple80.png", "style/A13.jpg", 0.6f));
                    // HongJiu 叠加 YouGe filter
                    filterlist.add(new MeituFilterYouGe(context));
                    break;
                case MT_EFFECT_NO1:
                    filterlist.add(new MeituFilterDackcorner2(context, "assets/style/436", "style/PSMultiple60.png", "style/A17.jpg", 1));
                    break;
                // G1 and SE3 read sucai43 and sucai44 rather than paths matching their ids 283 and
                // 284, so the id-number pattern does not hold here.
                case MT_EFFECT_G1:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/sucai43"));
                    break;
                case MT_EFFECT_SE3:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/sucai44"));
                    break;
                case MT_EFFECT_1970:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/275"));
                    break;
                case MT_EFFECT_Iridescent:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/357"));
                    break;
                case MT_EFFECT_Elegant:
                    filterlist.add(new MeituFilterDackcorner(context, "assets/style/358"));
                    break;
                case MT_EFFECT_Juicy:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/359"));
                    break;
                case MT_EFFECT_Charm:
                    filterlist.add(new MeituFilterDackcorner(context, "assets/style/360"));
                    break;
                case MT_EFFECT_ShangYe:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/365"));
                    break;
                case MT_EFFECT_Mystical:
                    filterlist.add(new MeituFilterMystical(context));
                    break;
                case MT_EFFECT_FUGU:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/370"));
                    break;
                case MT_EFFECT_CaiHong:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/396"));
                    break;
                case MT_EFFECT_Lip:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/417"));
                    break;
                case MT_EFFECT_YUEGUANG:
                    filterlist.add(new MeituFilterMapy(context, 1, "assets/style/426"));
                    break;
                // Despite its name, this id adds a single filter, the same ManHua2 used for id
                // 155. No extra group is nested here.
                case MT_EFFECT_GROUP:
                    filterlist.add(new MeituFilterManHua2(context));

                    break;
                // Each particle case adds an ABC filter that reads a .mtdata file with the flag
                // true, then a Particle filter that reads the .mtpe file with the same number. Ids
                // 800 to 806 use files 1 to 7, and 808 uses 9. With no beauty flags, a particle id
                // gives 1 + 2 + 1 = 4 members.
                case MT_PARTICLE_TAOXIN:
                    filterlist.add(new MeituFilterABC(context, "ParticleEmitter.bundle/1.mtdata", true));
                    filterlist.add(new MeituFilterParticle(context, "ParticleEmitter.bundle/1.mtpe"));

                    break;
                case MT_PARTICLE_YINGHUA:
                    filterlist.add(new MeituFilterABC(context, "ParticleEmitter.bundle/2.mtdata", true));
                    filterlist.add(new MeituFilterParticle(context, "ParticleEmitter.bundle/2.mtpe"));
                    break;
                case MT_PARTICLE_PIAOXUE:
                    filterlist.add(new MeituFilterABC(context, "ParticleEmitter.bundle/3.mtdata", true));
                    filterlist.add(new MeituFilterParticle(context, "ParticleEmitter.bundle/3.mtpe"));
                    break;
                case MT_PARTICLE_GUANGYUN:
                    filterlist.add(new MeituFilterABC(context, "ParticleEmitter.bundle/4.mtdata", true));
                    filterlist.add(new MeituFilterParticle(context, "ParticleEmitter.bundle/4.mtpe"));
                    break;
                case MT_PARTICLE_AIXIN:
                    filterlist.add(new MeituFilterABC(context, "ParticleEmitter.bundle/5.mtdata", true));
                    filterlist.add(new MeituFilterParticle(context, "ParticleEmitter.bundle/5.mtpe"));
                    break;
                case MT_PARTICLE_YINGHUOCHONG:
                    filterlist.add(new MeituFilterABC(context, "ParticleEmitter.bundle/6.mtdata", true));
                    filterlist.add(new MeituFilterParticle(context, "ParticleEmitter.bundle/6.mtpe"));
                    break;
                case MT_PARTICLE_WUJIAOXIN:
                    filterlist.add(new MeituFilterABC(context, "ParticleEmitter.bundle/7.mtdata", true));
                    filterlist.add(new MeituFilterParticle(context, "ParticleEmitter.bundle/7.mtpe"));
                    break;
                case MT_PARTICLE_XUEHUA:
                    filterlist.add(new MeituFilterABC(context, "ParticleEmitter.bundle/9.mtdata", true));
                    filterlist.add(new MeituFilterParticle(context, "ParticleEmitter.bundle/9.mtpe"));
                    break;
                default:
                    break;
            }

        }
        // Appended after both branches, so it is present for every id, for unknown ids and for
        // online material alike.
        filterlist.add(new MeituFilterRuiHua(context)); // MeituFilterRuiHua 必须是最后一个filter

        // 设置filter的个数
        for (GPUImageFilter tfilter : filterlist) {
            // Counts are set only after the last add, so every member, including the first
            // pass-through, receives the final size. For example, HongJiu with getBAlong true
            // gives 1 + 3 + 2 + 1 = 7, and each of the seven filters gets 7. Moving this loop
            // above any add would leave earlier members with a count that is too small.
            tfilter.setmFilterCount(filterlist.size());
        }

        // Callers always get back one group object whatever the id, and its members are in the
        // order they were added above.
        filter = new MeituFilterGroup(filterlist);

        return filter;

    }

}
