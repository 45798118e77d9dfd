/*
 * Holds only int constants naming part types, grouped in the nested PartTypeEnum with no methods
 * or checks. getPartType on ARKernelPartControlInterfaceJNI returns a plain int, and these
 * constants are the names to compare it with. Because they are not a Java enum, any int is
 * accepted and nothing maps an unknown value to a name. The numbering has gaps and, past 98, is
 * declared out of numeric order, so code should match on the named constants rather than on
 * position or ranges.
 */
package com.renvozo.mtlab.arkernelinterface.core;

public class ARKernelPartType {
    /**
     * Values 0 to 20 are consecutive; 21 and 23 have no constant, so 22 and 24 follow directly.
     */
    public static class PartTypeEnum{
        /**
         * 0 is PartType_None, so a zero part type maps to this name rather than to any concrete
         * part.
         */
        public static final int PartType_None = 0;
        public static final int PartType_Static = 1;//静态贴图
        public static final int PartType_Animation = 2;//动画贴图
        public static final int PartType_Filter = 3;//滤镜（包含滤镜、颜色调节、怀旧）
        public static final int PartType_3D = 4;//3D
        public static final int PartType_Facelift = 5;//大眼瘦脸
        public static final int PartType_Facebeauty = 6;//美颜
        public static final int PartType_3DA = 7;//3DA
        public static final int PartType_3DPaint = 8;//3D绘制
        public static final int PartType_InsertFilters = 9;//插入滤镜
        public static final int PartType_3DScene = 10;//3D场景
        public static final int PartType_3DSkyBox = 11;//天空盒
        public static final int PartType_RTFaceFuse = 12;//实时人脸融合
        public static final int PartType_FaceControl = 13;//人脸变形
        public static final int PartType_Lipstick = 14;//口红
        public static final int PartType_ARRule1 = 15;//AR规则一
        public static final int PartType_Figure = 16;//体型
        public static final int PartType_Stroke = 17;//描边
        public static final int PartType_Blur = 18;//模糊
        public static final int PartType_Motion = 19;//运动
        public static final int PartType_SplitEffect = 20;//分层特效
        /**
         * 22 and 24 skip the unused 21 and 23, so a switch over part types needs a default branch
         * for such values.
         */
        public static final int PartType_Puzzle = 22;//拼图
        public static final int PartType_Ghost = 24;//重影（影分身）
        public static final int PartType_Timer = 25;//摄像头录制
        public static final int PartType_FaceAnimated = 26;//人脸栓点动画
        public static final int PartType_TransferFeatures = 27;//仿妆
        public static final int PartType_SegmentAnimated = 28;//图片切割
        public static final int PartType_Collision = 29;//碰撞
        public static final int PartType_RTFitFace = 30;//实时人脸微调
        public static final int PartType_ChainAnimated = 31;//动画链
        public static final int PartType_Chain3DA  = 32;// 3DA 链
        public static final int PartType_RTMTL   = 33;// 实时MTL
        /**
         * After a blank line, 35 follows 34, and the run stays consecutive through 45.
         */
        public static final int PartType_Dyamic  = 34;// 带动态配置json的paster，颜色调节，滤镜，萌化的改色

        public static final int PartType_FitFaceAnimated  = 35;//栓点动画和静态图配合
        public static final int PartType_PickPair  = 36;// PickPair
        public static final int PartType_CommonFilter = 37;// 美图秀秀的Filter
        public static final int PartType_FreezePath = 38;//  fridge约束
        public static final int PartType_Scissor    = 39;//  剪影
        /**
         * SimpleGesture, 40, has no trailing comment; its value sits inside the consecutive run
         * from 35 to 45.
         */
        public static final int PartType_SimpleGesture  = 40;
        public static final int PartType_3DSlam = 41;//  3DSlam & 3DAR
        public static final int PartType_3DSlamFace = 42;//  SlamAR & 3DAR
        public static final int PartType_3DSlamPaint = 43;//  slam 绘制
        public static final int PartType_Font    = 44;//  桨果字体
        public static final int PartType_Composite    = 45;//  合成
        /**
         * 46 has no constant; values resume at 47 and run consecutively to 98.
         */
        public static final int PartType_SlamFont = 47;
        public static final int PartType_MagicPen = 48;//  魔法笔
        public static final int PartType_FaceDancy = 49;//  舞动人脸
        public static final int PartType_GroundDeform = 50;//  地面形变
        public static final int PartType_Walk  = 51;//  行走
        public static final int PartType_Physics = 52;//  物理
        public static final int PartType_IrrePolygon = 53;//  不规则多边形
        public static final int PartType_Scroll = 54;//  滚动
        public static final int PartType_NewReconstructor = 55;//  人脸改造2.0
        public static final int PartType_NewReconstructorAnimated = 56;//  人脸改造2.0 + 栓点动画
        public static final int PartType_FaceLimit = 57;//  人脸约束
        public static final int PartType_CutoutsFeatures = 58;// 贴纸抠
        public static final int PartType_Stash = 59;// 胖胖

        /**
         * This group continues the run from 60 through 65 with no gaps.
         */
        public static final int PartType_BeautifyGather = 60;//  美颜汇集
        public static final int PartType_2DDoodle    = 61;//  2d 涂抹
        public static final int PartType_3DBrush     = 62;//  3d 笔刷
        public static final int PartType_ARSkip      = 63;//  ARSkip
        public static final int PartType_SlamParticle = 64;//  Slam 粒子
        public static final int PartType_3DLinearHat  = 65;//  线划3D帽子

        /**
         * 66 through 98 are consecutive below; 99 is never assigned.
         */
        public static final int PartType_GiphyWorld   = 66;//  giphy
        public static final int PartType_3DFace       = 67;//  3d face
        public static final int PartType_FaceReplaceS  = 68;//  FaceReplaceS
        public static final int PartType_FaceFont      = 69;//  人脸字体
        public static final int PartType_3DFaceReconstructor     = 70;//  三维人脸编辑
        public static final int PartType_3DSlamAtmosphere = 71;// 3Dslam 大气遮挡
        public static final int PartType_PbsSences = 72;// PbsSences Landmark
        public static final int PartType_LuaAR       = 73;// 脚本系统
        public static final int PartType_FacialVariant = 74;// 基于关键点的人脸变形
        public static final int PartType_3DCylinder   = 75;//  slam 3D圆筒
        public static final int PartType_SlamScene   = 76;//  slamscene
        public static final int PartType_SoulOut   = 77;//  SoulOut
        public static final int PartType_FacialVariantSPMLS = 78;// 基于关键点的人脸变形spmls
        public static final int PartType_FacialVariantSPWarp = 79;// 基于关键点的人脸变形spwarp
        /**
         * 80 sits in the run from 66 to 98 like its neighbours; nothing here limits which values
         * are valid beyond the names listed.
         */
        public static final int PartType_Debug = 80;//  Debug
        public static final int PartType_FlexibleAnimation = 81;//  FlexibleAnimation
        public static final int PartType_LightingFoundation = 82;//  LightingFoundation
        public static final int PartType_RealtimeFoundation = 83;//  RealtimeFoundation
        public static final int PartType_RandomAnimated = 84;//  RandomAnimated
        public static final int PartType_Kira = 85;// Kira (Sticker)
        public static final int PartType_FreezeObject = 86;// FreezeObject (Sticker)
        public static final int PartType_RotateOverlap = 87;// RotateOverlap
        public static final int PartType_GlassWaterDropFreezeObject = 88;// GlassWaterDropFreezeObject
        public static final int PartType_DoubleFaceReplace= 89;// DoubleFaceReplace
        public static final int PartType_GlowBrushPart= 90;// GlowBrushPart
        public static final int PartType_TextureFont = 91;// TextureFont
        public static final int PartType_Script = 92;// Script
        public static final int PartType_NewFaceAnimated = 93;// NewFaceAnimated
        public static final int PartType_Slim = 94;// Slim
        public static final int PartType_SegmentStrokeOBJ = 95;// SegmentStrokeOBJ
        public static final int PartType_OpenMouth = 96;// OpenMouth
        public static final int PartType_Wocan = 97;// Wocan
        /**
         * 98 is the last value of the consecutive run that starts at 66.
         */
        public static final int PartType_FacialChangeV3 = 98;// FacialChangeV3
        /**
         * Meimoji, 104, is declared here ahead of the lower values 100 to 103 that follow, so
         * declaration order does not match numeric order.
         */
        public static final int PartType_Meimoji = 104;// Meimoji


        /**
         * These four fill 100 to 103 in the order 103, 100, 102, 101; with 104 above and 105 to
         * 114 below, they complete a consecutive block from 100 to 114.
         */
        public static final int PartType_Callback = 103;
        public static final int PartType_FACELIFTV2 = 100;// FACELIFTV2
        public static final int PartType_3DEyeShadow = 102;// 3DEyeShadow
        public static final int PartType_FaceLighting3D = 101;// FaceLighting3D

        /**
         * Declared in descending order from 114 down to 105, ending at MeimojiAccessories.
         */
        public static final int PartTypeT_AdvancedBeauty = 114;//  AdvancedBeauty
        public static final int PartType_EyeBrowCleaner = 113;// 眉痣工具
        public static final int PartType_HalfFace = 112;// HalfFace
        public static final int PartType_MaskDaub  = 111;// 口罩柔焦
        public static final int PartType_MakeupHairDaub  = 110;// 彩妆发痕
        public static final int PartType_MakeupEraser  = 109;// 妆容橡皮

        /**
         * 108, 107 and 106 continue the descending run, each set apart by blank lines.
         */
        public static final int PartType_AutoRemoveSports   = 108;// sports

        public static final int PartType_SkinBeautiy   = 107;// skin_beautiy

        public static final int PartType_Scene            = 106;// scene
        /**
         * 105 is the smallest value in the final block, and 114 is the largest value defined
         * anywhere in PartTypeEnum.
         */
        public static final int PartType_MeimojiAccessories  = 105;// MeimojiAccessories
    }
}
