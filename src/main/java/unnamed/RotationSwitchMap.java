package unnamed;

import com.renvozo.realtime.util.Rotation;

class RotationSwitchMap {
	static final int[] $SwitchMap$com$meitu$realtime$util$Rotation = new int[Rotation.values().length];

	static {
		try {
			$SwitchMap$com$meitu$realtime$util$Rotation[Rotation.ROTATION_90.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$meitu$realtime$util$Rotation[Rotation.ROTATION_180.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$meitu$realtime$util$Rotation[Rotation.ROTATION_270.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$meitu$realtime$util$Rotation[Rotation.NORMAL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
