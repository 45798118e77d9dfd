/*
 * Converts between JPEG Exif orientation and rotation angles for captured pictures. getOrientation
 * scans the raw JPEG bytes for the Exif segment and reads the orientation entry of the first image
 * directory as degrees. getExifValue adds a model-specific correction and the per-camera
 * quarter-turn count stored in CameraSetting, then getExif turns the angle into an orientation
 * code, mirrored only for front-camera pictures. setExifOrientation writes a value back into a
 * saved file through ExifInterface.
 */
package com.renvozo.camera.util;

import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import com.renvozo.camera.model.CameraSetting;
import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;

public class ExifUtil {
    /**
     * Exif orientation codes. getExif returns the same numbers as literals: 1, 6, 3 and 8 for
     * plain rotations, and 2, 5, 4 and 7 for the mirrored forms.
     */
    public static final int kExif_270 = 8;
    public static final int kExif_90 = 6;
    public static final int kExif_90H = 5;
    public static final int kExif_90V = 7;
    public static final int kExif_H = 2;
    public static final int kExif_Normal = 1;
    public static final int kExif_V = 4;
    public static final int kExif_180 = 3;

    public static int getExifValue(byte[] data, boolean isFrontCamera, int screen_rotation) {
        // Defaults to a mirrored file, which only takes effect for the front camera.
        return getExifValue(data, isFrontCamera, true, screen_rotation);
    }

    public static int getExifValue(byte[] data, boolean isFrontCamera, boolean fileIsMirror, int screen_rotation) {
        // For example, Exif data of 90, no device correction and a stored front count of 1 give
        // 180, which getExif maps to 4 when mirrored.
        int orientation = getOrientation(data) + getSpecialDeviceOrientation(isFrontCamera, screen_rotation);
        if (isFrontCamera) {
            orientation = (orientation + CameraSetting.getFrontImageOritation() * 90) % 360;
        } else {
            orientation = (orientation + CameraSetting.getRearImageOritation() * 90) % 360;
            // Only front camera pictures can be mirrored
            fileIsMirror = false;
        }
        return getExif(orientation, fileIsMirror);
    }

    /**
     * Any angle other than exactly 0, 90, 180 or 270 is treated like 0.
     */
    public static int getExif(int orientation, boolean fileIsMirror) {
        switch (orientation) {
            case 0:
                return fileIsMirror ? 2 : 1;
            case 90:
                return fileIsMirror ? 5 : 6;
            case 180:
                if (fileIsMirror) {
                    return 4;
                }
                return 3;
            case 270:
                return fileIsMirror ? 7 : 8;
            default:
                if (fileIsMirror) {
                    return 2;
                }
                return 1;
        }
    }

    // Reads the orientation in degrees from the Exif (APP1) segment of a JPEG, 0 if absent.
    public static int getOrientation(byte[] jpeg) {
        // A null array reports 0, the same as a picture with no orientation.
        if (jpeg == null) {
            return 0;
        }
        int offset = 0;
        int length = 0;
        // Each step expects a byte of 255 before a marker. Any other byte stops the scan, and
        // repeated 255 bytes are skipped one at a time.
        while (offset + 3 < jpeg.length) {
            int offset2 = offset + 1;
            if ((jpeg[offset] & 255) != 255) {
                offset = offset2;
                break;
            }
            int marker = jpeg[offset2] & 255;
            if (marker == 255) {
                offset = offset2;
            } else {
                offset = offset2 + 1;
                // Markers 216 and 1 carry no length field, so only the marker bytes are stepped
                // over.
                if (marker != 216 && marker != 1) {
                    // Markers 217 and 218 end the search with length still 0, which leads to the
                    // not-found result below.
                    if (marker == 217 || marker == 218) {
                        break;
                    }
                    // The length is big-endian and counts its own two bytes, so anything under 2,
                    // or past the end of the array, is rejected.
                    length = readByteOrderedInt(jpeg, offset, 2, false);
                    if (length < 2 || offset + length > jpeg.length) {
                        Log.e("ExifUtil", "Invalid length");
                        return 0;
                    } else if (marker == 225 && length >= 8 && readByteOrderedInt(jpeg, offset + 2, 4, false) == 1165519206 && readByteOrderedInt(jpeg, offset + 6, 2, false) == 0) {
                        // APP1 segment with the "Exif\0\0" header
                        offset += 8;
                        length -= 8;
                        break;
                    } else {
                        // Skips this whole segment and resets length so a scan that ends here
                        // reports not found.
                        offset += length;
                        length = 0;
                    }
                }
            }
        }
        // Eight bytes of byte-order header and directory offset must exist before any entry can be
        // read.
        if (length <= 8) {
            Log.i("ExifUtil", "Orientation not found");
            return 0;
        }
        // One of the two accepted values selects little-endian reading and the other big-endian;
        // any other value aborts.
        int tag = readByteOrderedInt(jpeg, offset, 4, false);
        if (tag != 1229531648 && tag != 1296891946) {
            Log.e("ExifUtil", "Invalid byte order");
            return 0;
        }
        boolean littleEndian = tag == 1229531648;
        // The directory offset plus 2, so that offset lands just after the two-byte entry count,
        // which is read at offset - 2. Offsets under 8 would point into the header and are
        // rejected.
        int count = readByteOrderedInt(jpeg, offset + 4, 4, littleEndian) + 2;
        if (count >= 10 && count <= length) {
            offset += count;
            length -= count;
            count = readByteOrderedInt(jpeg, offset - 2, 2, littleEndian);
            while (true) {
                // Each directory entry is 12 bytes. The loop ends when the entry count runs out or
                // fewer than 12 bytes remain.
                if (count-- <= 0 || length < 12) {
                    Log.i("ExifUtil", "Orientation not found");
                    return 0;
                } else if (readByteOrderedInt(jpeg, offset, 2, littleEndian) == 274) {
                    // 274 is the Exif orientation tag
                    switch (readByteOrderedInt(jpeg, offset + 8, 2, littleEndian)) {
                        // The value sits 8 bytes into the entry. Only codes 1, 3, 6 and 8 map to
                        // angles, so mirrored codes report 0.
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                        default:
                            break;
                    }
                    Log.i("ExifUtil", "Unsupported orientation");
                    return 0;
                } else {
                    offset += 12;
                    length -= 12;
                }
            }
        } else {
            Log.e("ExifUtil", "Invalid offset");
            return 0;
        }
    }

    /**
     * Big-endian reads forward. Little-endian starts at the last byte and reads backward, so the
     * first byte ends up least significant. For example, bytes 1, 2 give 258 big-endian and 513
     * little-endian.
     */
    private static int readByteOrderedInt(byte[] buffer, int offset, int length, boolean littleEndian) {
        int sum = 0;
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }
        while (length-- > 0) {
            sum = (sum << 8) | (buffer[offset] & 255);
            offset += step;
        }
        return sum;
    }

    /**
     * Corrections for three specific model strings; every other model gets 0. The second model's
     * results can be 360 or more, for example 360 + 90 - 0 = 450 for its front camera before API
     * 19. Callers reduce the sum modulo 360.
     */
    public static int getSpecialDeviceOrientation(boolean isFrontCamera, int screen_rotation) {
        int orientation = 0;
        Debug.debugWithTag("ExifUtil", "isFrontCam : " + isFrontCamera + " screenRotation = " + screen_rotation);
        if (Build.MODEL.equals("M032")) {
            Debug.debugWithTag("ExifUtil", "M032");
            if (isFrontCamera && (screen_rotation == 90 || screen_rotation == 270)) {
                return 180;
            }
            return 0;
        } else if (Build.MODEL.equals("M040")) {
            if (Build.VERSION.SDK_INT >= 19) {
                if (isFrontCamera) {
                    if (!(screen_rotation == 90 || screen_rotation == 270)) {
                        orientation = 360 - screen_rotation;
                    }
                } else if (screen_rotation == 90 || screen_rotation == 270) {
                    orientation = 180 - screen_rotation;
                } else {
                    orientation = 360 - screen_rotation;
                }
            } else if (isFrontCamera) {
                orientation = 360 + 90 - screen_rotation;
            } else if (screen_rotation == 90 || screen_rotation == 270) {
                orientation = 270 - screen_rotation;
            } else {
                orientation = 360 + 90 - screen_rotation;
            }
            return orientation;
        } else if ("HTC Incredible S".equals(Build.MODEL) && isFrontCamera && (screen_rotation == 90 || screen_rotation == 270)) {
            return 180;
        } else {
            return 0;
        }
    }

    /**
     * Writes the integer unchanged as the Orientation attribute and rewrites the file. IO failures
     * are logged rather than thrown.
     */
    public static void setExifOrientation(String filepath, int degree) {
        try {
            ExifInterface exif = new ExifInterface(filepath);
            Debug.debugWithTag("ExifUtil", "new exif:" + degree);
            exif.setAttribute("Orientation", Integer.toString(degree));
            exif.saveAttributes();
        } catch (IOException ex) {
            Log.e("ExifUtil", "cannot read exif", ex);
        }
    }
}
