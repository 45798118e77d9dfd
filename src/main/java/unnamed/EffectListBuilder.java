package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class EffectListBuilder {
	// set when the first material of the effect is of kind 1
	private static boolean materialNeedsAlong = false;

	public static FilterSource buildEffectList(Context context, EffectConfig effectConfig) {

		Log.i("EffectLog", "the effect id=" + effectConfig.getSampleSize() + " isNeedAlong=" + effectConfig.isFinished() + " isBeauty=" + effectConfig.isPrepared() + " isDarkCorner=" + effectConfig.isDirty());
		EffectItem effectInfo = effectConfig.getEffectInfo();
		if (effectInfo == null || effectInfo.getMaterials() == null || effectInfo.getMaterials().size() == 0 || effectInfo.getMaterials().get(0) == null) {
			materialNeedsAlong = false;
		} else {
			MaterialInfo item = (MaterialInfo) effectInfo.getMaterials().get(0);
			if (item.getKind() == 1) {
				materialNeedsAlong = true;
			} else {
				materialNeedsAlong = false;
			}
		}
		boolean flag = false;
		List<FilterSource> localLinkedList = new LinkedList();
		FilterSource localMvBaseFilter2 = new FilterSource();
		localLinkedList.add(localMvBaseFilter2);
		if (effectConfig.isFinished() || materialNeedsAlong) {
			localLinkedList.add(new GaussHorizontalFilter(context));
			localLinkedList.add(new GaussVerticalFilter(context));
			MultiStepFilter localMultiStepImageFilter = new MultiStepFilter(context);
			localLinkedList.add(localMultiStepImageFilter);
		} else if (effectConfig.isPrepared()) {
			localLinkedList.add(new GaussHorizontalFilter(context));
			localLinkedList.add(new GaussVerticalFilter(context));
			RenderHost thinFaceFilter = new RenderHost(context);
			localLinkedList.add(thinFaceFilter);
		}
		if (effectConfig.isDirty()) {
			if (effectInfo != null && effectInfo.getDarkBlend() != null && effectInfo.getDarkBlend().getState() == 0 && effectInfo.getDarkBlend().getAfterIndex() == 0) {
				flag = true;
				String materialPath = effectInfo.getDarkBlend().getMaterialPath();
				String stylePath = effectInfo.getDarkBlend().getStylePath();
				localLinkedList.add(new DarkCornerFilter(context, materialPath, stylePath, effectInfo.getDarkBlend().getAlpha()));
			}
			if (effectConfig.getNodes() != null && !flag) {
				for (int i = 0; i < effectConfig.getNodes().size(); i++) {
					FilterEntry filterEntry = (FilterEntry) effectConfig.getNodes().get(i);
					if (filterEntry != null && filterEntry.getId() == effectConfig.getSampleSize() && filterEntry.getDarkBlend().getState() == 0 && filterEntry.getDarkBlend().getAfterIndex() == 0) {
						localLinkedList.add(new DarkCornerFilter(context, filterEntry.getDarkBlend().getMaterialPath(), filterEntry.getDarkBlend().getStylePath(), filterEntry.getDarkBlend().getAlpha()));
						flag = true;
						break;
					}
				}
			}
		}
		switch (effectConfig.getSampleSize()) {
			case 0:
				FilterSource FilterSource1 = new FilterSource();
				localLinkedList.add(FilterSource1);
				break;
			case 1:
				FilterSource localMvBaseFilter1 = new FilterSource();
				localLinkedList.add(localMvBaseFilter1);
				break;
			case 134:
				StyleFilter styleFilter = new StyleFilter(context);
				localLinkedList.add(styleFilter);
				break;
			case 118:
				MapFilter mapFilter = new MapFilter(context, 1, "assets/style/118", 0.7F);
				localLinkedList.add(mapFilter);
				break;
			case 111:
				DaoFilter localDaoFilter = new DaoFilter(context);
				localLinkedList.add(localDaoFilter);
				break;
			case 161:
				LanDiaoFilter localClearWaterLakeFilter = new LanDiaoFilter(context);
				localLinkedList.add(localClearWaterLakeFilter);
				break;
			case 167:
				MapFilter mapFilter1 = new MapFilter(context, 1, "assets/style/167", 0.7F);
				localLinkedList.add(mapFilter1);
				break;
			case 435:
				ColorStyleFilter colorFilter03 = new ColorStyleFilter(context, "assets/style/435", "style/PSMultiple80.png", "style/A13.jpg", 0.7F);
				localLinkedList.add(colorFilter03);
				// falls through to case 108
			case 108:
				ReviveFilter reviveFilter = new ReviveFilter(context);
				localLinkedList.add(reviveFilter);
				break;
			case 102:
				LiuNianFilter localSpeedLaughFilter = new LiuNianFilter(context);
				localLinkedList.add(localSpeedLaughFilter);
				break;
			case 185:
				MapFilter mapFilter2 = new MapFilter(context, 1, "assets/style/185", 0.7F);
				localLinkedList.add(mapFilter2);
				break;
			case 186:
				MapFilter mapFilter3 = new MapFilter(context, 1, "assets/style/186", 0.7F);
				localLinkedList.add(mapFilter3);
				break;
			case 187:
				MapFilter mapFilter4 = new MapFilter(context, 1, "assets/style/187", 1.0F);
				localLinkedList.add(mapFilter4);
				break;
			case 101:
				LomoFilter localLoMoFilter = new LomoFilter(context);
				localLinkedList.add(localLoMoFilter);
				break;
			case 203:
				MapFilter mapFilter5 = new MapFilter(context, 1, "assets/style/203", 0.7F);
				localLinkedList.add(mapFilter5);
				break;
			case 150:
				NuanYangYangFilter localimage78Filter = new NuanYangYangFilter(context);
				localLinkedList.add(localimage78Filter);
				break;
			case 149:
				Image77Filter localimage77Filter = new Image77Filter(context);
				localLinkedList.add(localimage77Filter);
				break;
			case 179:
				Image30Filter localimage30Filter = new Image30Filter(context);
				localLinkedList.add(localimage30Filter);
				break;
			case 220:
				MapFilter mapFilter6 = new MapFilter(context, 1, "assets/style/220", 0.8F);
				localLinkedList.add(mapFilter6);
				break;
			case 359:
				MapFilter mapFilter7 = new MapFilter(context, 1, "assets/style/359", 0.8F);
				localLinkedList.add(mapFilter7);
				break;
			case 362:
				MapFilter mapFilter8 = new MapFilter(context, 1, "assets/style/362", 0.8F);
				localLinkedList.add(mapFilter8);
				break;
			case 426:
				MapFilter mapFilter9 = new MapFilter(context, 1, "assets/style/426", 0.8F);
				localLinkedList.add(mapFilter9);
				break;
			case 198:
				MapFilter mapFilter10 = new MapFilter(context, 1, "assets/style/198", 0.8F);
				localLinkedList.add(mapFilter10);
				break;
			case 104:
				YunDuanFilter localCloudColorFilter = new YunDuanFilter(context);
				localLinkedList.add(localCloudColorFilter);
				break;
			case 103:
				KuAiFilter kuaiFilter = new KuAiFilter(context);
				localLinkedList.add(kuaiFilter);
				break;
			case 106:
				JiaoPianFilter lightFilm90Filter = new JiaoPianFilter(context);
				localLinkedList.add(lightFilm90Filter);
				break;
			case 275:
				MapFilter mapFilter11 = new MapFilter(context, 1, "assets/style/275", 0.7F);
				localLinkedList.add(mapFilter11);
				break;
			case 365:
				MapFilter mapFilter12 = new MapFilter(context, 1, "assets/style/365", 0.7F);
				localLinkedList.add(mapFilter12);
				break;
			case 152:
				GlowFilter lightCompositeFilter = new GlowFilter(context);
				localLinkedList.add(lightCompositeFilter);
				break;
			case 213:
				MapFilter mapFilter13 = new MapFilter(context, 1, "assets/style/213", 0.7F);
				localLinkedList.add(mapFilter13);
				break;
			case 216:
				MapFilter mapFilter14 = new MapFilter(context, 1, "assets/style/216", 0.7F);
				localLinkedList.add(mapFilter14);
				break;
			case 284:
				MapFilter mapFilter15 = new MapFilter(context, 1, "assets/style/sucai44", 0.8F);
				localLinkedList.add(mapFilter15);
				break;
			case 357:
				MapFilter mapFilter16 = new MapFilter(context, 1, "assets/style/357", 0.7F);
				localLinkedList.add(mapFilter16);
				break;
			case 120:
				PicFilter picFilter01 = new PicFilter(context);
				localLinkedList.add(picFilter01);
				break;
			case 174:
				PicPortraitFilter picPortrait02 = new PicPortraitFilter(context);
				localLinkedList.add(picPortrait02);
				break;
			case 115:
				MosaicsFilter mosaicsFilter = new MosaicsFilter(context);
				localLinkedList.add(mosaicsFilter);
				break;
			case 110:
				LomoRiXiFilter localLomoRiXiFilter = new LomoRiXiFilter(context);
				localLinkedList.add(localLomoRiXiFilter);
				break;
			case 208:
				GeTeFengPhoneFilter localGeTeFengPhoneFilter = new GeTeFengPhoneFilter(context);
				localLinkedList.add(localGeTeFengPhoneFilter);
				break;
			case 126:
				PhoneRiXiFilter localPhoneRiXiFilter = new PhoneRiXiFilter(context);
				localLinkedList.add(localPhoneRiXiFilter);
				break;
			case 158:
				NuanNuanFilter localimage05Filter = new NuanNuanFilter(context);
				localLinkedList.add(localimage05Filter);
				break;
			case 217:
				MapFilter mapFilter17 = new MapFilter(context, 1, "assets/style/217", 0.7F);
				localLinkedList.add(mapFilter17);
				break;
			case 105:
				FuGuPhoneFilter fuGuPhoneFilter = new FuGuPhoneFilter(context);
				localLinkedList.add(fuGuPhoneFilter);
				break;
			case 223:
				MapFilter mapFilter18 = new MapFilter(context, 1, "assets/style/223", 0.8F);
				localLinkedList.add(mapFilter18);
				break;
			case 132:
				MapFilter abaoFilter = new MapFilter(context, 2, "assets/style/abao.png", 0.8F);
				localLinkedList.add(abaoFilter);
				break;
			case 160:
				BronzingFilter bronzingFilter = new BronzingFilter(context);
				localLinkedList.add(bronzingFilter);
				break;
			case 113:
				MoRanFilter localMoRanFilter = new MoRanFilter(context);
				localLinkedList.add(localMoRanFilter);
				break;
			case 225:
				MapFilter mapFilter19 = new MapFilter(context, 1, "assets/style/225", 0.8F);
				localLinkedList.add(mapFilter19);
				break;
			case 114:
				GorgeousSnowFilter gorgeousSnowFilter = new GorgeousSnowFilter(context);
				localLinkedList.add(gorgeousSnowFilter);
				break;
			case 214:
				MapFilter mapFilter20 = new MapFilter(context, 1, "assets/style/214", 0.7F);
				localLinkedList.add(mapFilter20);
				break;
			case 417:
				MapFilter mapFilter21 = new MapFilter(context, 1, "assets/style/417", 0.8F);
				localLinkedList.add(mapFilter21);
				break;
			case 119:
				PicSnowFilter picSnow01 = new PicSnowFilter(context);
				localLinkedList.add(picSnow01);
				break;
			case 396:
				MapFilter mapFilter22 = new MapFilter(context, 1, "assets/style/396", 0.8F);
				localLinkedList.add(mapFilter22);
				break;
			case 124:
				MapFilter mapFilter23 = new MapFilter(context, 1, "assets/style/124", 0.7F);
				localLinkedList.add(mapFilter23);
				break;
			case 116:
				FairyFilter fairyFilter = new FairyFilter(context);
				localLinkedList.add(fairyFilter);
				break;
			case 283:
				MapFilter mapFilter24 = new MapFilter(context, 1, "assets/style/sucai43", 0.7F);
				localLinkedList.add(mapFilter24);
				break;
			case 175:
				DandelionPortraitFilter dandelionPortraitFilter = new DandelionPortraitFilter(context);
				localLinkedList.add(dandelionPortraitFilter);
				break;
			case 196:
				MapFilter mapFilter25 = new MapFilter(context, 1, "assets/style/196", 0.6F);
				localLinkedList.add(mapFilter25);
				break;
			case 218:
				MapFilter mapFilter26 = new MapFilter(context, 1, "assets/style/218", 0.7F);
				localLinkedList.add(mapFilter26);
				break;
			case 415:
				MapFilter mapFilter27 = new MapFilter(context, 1, "assets/style/415", 0.7F);
				localLinkedList.add(mapFilter27);
				break;
			case 370:
				MapFilter mapFilter28 = new MapFilter(context, 1, "assets/style/370", 0.7F);
				localLinkedList.add(mapFilter28);
				break;
			case 157:
				GreenTealFilter greenTealFilter = new GreenTealFilter(context);
				localLinkedList.add(greenTealFilter);
				break;
			case 182:
				MapFilter mapFilter29 = new MapFilter(context, 1, "assets/style/182", 0.8F);
				localLinkedList.add(mapFilter29);
				break;
			case 434:
				ColorStyleFilter colorFilter02 = new ColorStyleFilter(context, "assets/style/434", "style/PSMultiple60.png", "style/A17.jpg", 1.0F);
				localLinkedList.add(colorFilter02);
				break;
			case 344:
				ColorStyleFilter colorFilter04 = new ColorStyleFilter(context, "assets/style/344", "style/PSMultiple.png", "style/BeautyDarkCorner.png", 0.6F);
				localLinkedList.add(colorFilter04);
				break;
			case 436:
				ColorStyleFilter colorFilter05 = new ColorStyleFilter(context, "assets/style/436", "style/PSMultiple60.png", "style/A17.jpg", 1.0F);
				localLinkedList.add(colorFilter05);
				break;
			case 342:
				ColorStyleFilter colorFilter01 = new ColorStyleFilter(context, "assets/style/342", "style/PSMultiple.png", "style/A13.jpg", 1.0F);
				localLinkedList.add(colorFilter01);
				break;
			case 360:
				ColorStyleFilter colorFilter06 = new ColorStyleFilter(context, "assets/style/360", "style/PSMultiple.png", "style/BeautyDarkCorner.png", 0.6F);
				localLinkedList.add(colorFilter06);
				break;
			case 181:
				MapFilter mapFilter30 = new MapFilter(context, 1, "assets/style/181", 0.8F);
				localLinkedList.add(mapFilter30);
				break;
			case 363:
				int[] arrayOfInt = new int[1];
				arrayOfInt[0] = 2;
				PsBlendStyleFilter localimage31Filter = new PsBlendStyleFilter(context, "assets/style/363.2.png", "assets/style/363.2sc.jpg", "assets/style/PSScreen60.png", arrayOfInt, 1.0F);
				localLinkedList.add(localimage31Filter);
				break;
			case 130:
				BeautyMaterialFilter localBeautyMaterialFilter = new BeautyMaterialFilter(context);
				localLinkedList.add(localBeautyMaterialFilter);
				break;
			case 358:
				ColorStyleFilter colorFilter07 = new ColorStyleFilter(context, "assets/style/358", "style/PSMultiple.png", "style/BeautyDarkCorner.png", 0.6F);
				localLinkedList.add(colorFilter07);
				break;
			default:
				if (effectInfo != null && effectInfo.getMaterials() != null && effectInfo.getMaterials().size() > 0) {
					if (localLinkedList.size() % 2 == 0) {
						FilterSource localMvBaseFilter3 = new FilterSource();
						localLinkedList.add(localMvBaseFilter3);
					}
					int i = 0;
					if (effectInfo.getMaterials().size() == 1) {
						i = 0;
					} else {
						ExtendedEffectConfig templateEffectConfig = (ExtendedEffectConfig) effectConfig;
						Log.i("EffectLog", "random =" + templateEffectConfig.getVersion());
						if (templateEffectConfig.getVersion() < effectInfo.getMaterials().size()) {
							i = templateEffectConfig.getVersion();
						} else {
							i = 0;
						}
					}
					MaterialFilter materialFilter = new MaterialFilter(context, effectInfo, i);
					localLinkedList.add(materialFilter);
				}
				break;
		}
		if (effectConfig.isDirty() && !flag) {
			if (effectInfo != null && effectInfo.getDarkBlend() != null && effectInfo.getDarkBlend().getState() == 0 && effectInfo.getDarkBlend().getAfterIndex() == 1) {
				flag = true;
				String strDarkCornerMaskPath = effectInfo.getDarkBlend().getMaterialPath();
				String strDarkCornerAlphaPath = effectInfo.getDarkBlend().getStylePath();
				DarkCornerFilter blurFilter = new DarkCornerFilter(context, strDarkCornerMaskPath, strDarkCornerAlphaPath, effectInfo.getDarkBlend().getAlpha());
				localLinkedList.add(blurFilter);
			}
			if (effectConfig.getNodes() != null && !flag) {
				for (int i = 0; i < effectConfig.getNodes().size(); i++) {
					FilterEntry filterEntry = (FilterEntry) effectConfig.getNodes().get(i);
					if (filterEntry != null && filterEntry.getId() == effectConfig.getSampleSize() && filterEntry.getDarkBlend().getState() == 0 && filterEntry.getDarkBlend().getAfterIndex() == 1) {
						DarkCornerFilter localBlurFilter3 = new DarkCornerFilter(context, filterEntry.getDarkBlend().getMaterialPath(), filterEntry.getDarkBlend().getStylePath(), filterEntry.getDarkBlend().getAlpha());
						localLinkedList.add(localBlurFilter3);
						break;
					}
				}
			}
		}
		if (effectConfig.isEnabled()) {
			RuiHuaFilter localimage19Filter = new RuiHuaFilter(context);
			localLinkedList.add(localimage19Filter);
		} else {
			FilterSource localMvBaseFilter4 = new FilterSource();
			localLinkedList.add(localMvBaseFilter4);
		}
		for (FilterSource mvBaseFilter : localLinkedList) {
			mvBaseFilter.setFilterCount(localLinkedList.size());
		}
		AlongFilter mAlongFilter = new AlongFilter(localLinkedList);
		return mAlongFilter;
	}
}
