package unnamed;

/**
 * Turns the device orientation into one of four types: 1 and 3 are the landscape ones (device turned by 270
 * and 90 degrees), 2 and 4 the portrait ones (0 and 180 degrees); -1 before the first reading.
 */
public class RotationHelper {
    private int currentType = -1;
    private ControlCallback callback;

    public void setCallback(ControlCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes a device orientation in degrees and tells the callback when the type changes.
     */
    public void onOrientationChanged(int degrees) {
        int type;
        int d = ((degrees % 360) + 360) % 360;
        if (d >= 315 || d < 45) {
            type = 2;
        } else if (d < 135) {
            type = 3;
        } else if (d < 225) {
            type = 4;
        } else {
            type = 1;
        }
        if (type != currentType) {
            int previous = currentType;
            currentType = type;
            if (callback != null) {
                callback.onRotationChanged(type, previous);
            }
        }
    }

    public int getCurrentOrientation() {
        return currentType;
    }

    public boolean isPortrait() {
        return currentType == -1 || currentType == 2 || currentType == 4;
    }

    /**
     * The device rotation in degrees (0, 90, 180 or 270) of the current type.
     */
    public int getOrientationType() {
        switch (currentType) {
            case 1:
                return 270;
            case 3:
                return 90;
            case 4:
                return 180;
            default:
                return 0;
        }
    }

    /**
     * The rotation that keeps the controls upright for an orientation type.
     */
    public static int toDegrees(int type) {
        switch (type) {
            case 1:
                return 90;
            case 3:
                return 270;
            case 4:
                return 180;
            default:
                return 0;
        }
    }
}
