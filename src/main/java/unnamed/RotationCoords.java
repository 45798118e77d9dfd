package unnamed;

import com.renvozo.realtime.util.Rotation;

/**
 * 纹理坐标: 按旋转角度和翻转方向给出四个顶点的纹理坐标
 */
public class RotationCoords {

    private static final float[] TEXTURE_NO_ROTATION = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private static final float[] TEXTURE_ROTATED_90 = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };

    private static final float[] TEXTURE_ROTATED_180 = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };

    private static final float[] TEXTURE_ROTATED_270 = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    private RotationCoords() {
    }

    public static float[] getTextureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        switch (RotationSwitchMap.$SwitchMap$com$meitu$realtime$util$Rotation[rotation.ordinal()]) {
            case 1:
                coords = TEXTURE_ROTATED_90;
                break;
            case 2:
                coords = TEXTURE_ROTATED_180;
                break;
            case 3:
                coords = TEXTURE_ROTATED_270;
                break;
            default:
                coords = TEXTURE_NO_ROTATION;
                break;
        }
        if (flipHorizontal) {
            coords = new float[] {
                    flip(coords[0]), coords[1],
                    flip(coords[2]), coords[3],
                    flip(coords[4]), coords[5],
                    flip(coords[6]), coords[7],
            };
        }
        if (flipVertical) {
            coords = new float[] {
                    coords[0], flip(coords[1]),
                    coords[2], flip(coords[3]),
                    coords[4], flip(coords[5]),
                    coords[6], flip(coords[7]),
            };
        }
        return coords;
    }

    private static float flip(float value) {
        return value == 0.0f ? 1.0f : 0.0f;
    }
}
