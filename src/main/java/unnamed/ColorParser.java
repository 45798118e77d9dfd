/*
 * Turns a hex color string, with an optional '#', into a packed ARGB int.
 */
package unnamed;

public class ColorParser {

	public static int parseColor(String colorString) {
		colorString = colorString.trim();
		// An empty or all-blank string throws here, because charAt(0) has no character.
		if (colorString.charAt(0) == '#') {
			colorString = colorString.substring(1);
		}
		colorString = colorString.trim();
		long color;
		if (colorString.length() == 8) {
			color = Long.parseLong(colorString, 16);
		} else if (colorString.length() == 6) {
			// Six digits get an opaque alpha: "ff0000" becomes 0xffff0000 after the int cast.
			color = Long.parseLong(colorString, 16) | 0xffffffffff000000L;
		} else if (colorString.length() == 4) {
			// Four digits double each one and the first is alpha: "f0a8" becomes "ff00aa88".
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < colorString.length(); i++) {
				char cr = colorString.charAt(i);
				sb.append(cr);
				sb.append(cr);
			}
			color = Long.parseLong(sb.toString(), 16);
		} else if (colorString.length() == 3) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < colorString.length(); i++) {
				char cr = colorString.charAt(i);
				sb.append(cr);
				sb.append(cr);
			}
			color = Long.parseLong(sb.toString(), 16) | 0xffffffffff000000L;
		} else {
			throw new IllegalArgumentException("Unknown color");
		}

		return (int) color;
	}

}
