/*
 * Moves raw byte arrays between streams, files and memory, and holds private helpers that read
 * little-endian ints, floats and one-byte characters out of a byte array at a given offset. Stream
 * decoding reads the whole stream into memory and then closes it. Encoding writes the array to a
 * file path, first creating the file if it does not exist. I/O failures are printed and swallowed
 * rather than thrown, so callers see a null array or a file that was not written.
 */
package com.renvozo.filter;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MtDataTool {

    public static byte[] decodeMTDataFromFile(String filePath, Context context,
                                              boolean isMt) {
        byte[] filterInfo = null;
        return filterInfo;
    }

    public static byte[] decodeMTDataFromFile(InputStream instream) {
        byte[] filterInfo = null;
        // If reading throws an IOException, the stack trace is printed and null is returned.
        try {
            filterInfo = StreamUtils.streamToBytes(instream);
            instream.close();
        } catch (IOException e) {
        	e.printStackTrace();
        }
        return filterInfo;
    }

    /**
     * Writes the data to the given file, creating it if needed.
     *
     * @param datas
     * @param fileName
     * @return always false
     */
    public static boolean encodeMTDataToFile(byte[] datas, String fileName) {
    	// A failure to create the file is only printed; FileOutputStream below creates or
    	// truncates the file on its own.
    	File file = new File(fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        int i=datas.length;
        try {
            OutputStream fos = new FileOutputStream(file);
            DataOutputStream dos = new DataOutputStream(fos);
            try {
                // The bytes are written exactly as given, with no length prefix or header. Closing
                // dos also closes fos, so the second close has nothing left to do.
                dos.write(datas);
                dos.flush();
                dos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads len consecutive 4-byte values, starting at start; entry i comes from bytes start+4i to
     * start+4i+3.
     */
    private static int[] getIntArrayFromStream(byte[] datas, int start, int len) {
        int[] result = new int[len];
        byte[] intByte = new byte[4];
        for (int i = 0; i < len; i++) {
            arraycopy(datas, start, intByte, 4);
            start += 4;
            result[i] = bytesToInt(intByte);
        }
        return result;
    }

    /**
     * Float version of getIntArrayFromStream, also advancing 4 bytes per value.
     */
    private float[] getFloatArrayFromStream(byte[] datas, int start, int len) {
        float[] result = new float[len];
        byte[] itemByte = new byte[4];
        for (int i = 0; i < len; i++) {
            arraycopy(datas, start, itemByte, 4);
            start += 4;
            result[i] = bytesToFloat(itemByte);
        }
        return result;
    }

    /**
     * Each character takes one byte. The byte lands in charByte[0] with charByte[1] left at zero,
     * and after the swap in bytesToChar it becomes the low byte, so byte 0x41 gives char 0x0041.
     */
    private String getStringFromStream(byte[] datas, int start, int len) {
        char[] result = new char[len];
        for (int i = 0; i < len; i++) {
            byte[] charByte = new byte[2];
            arraycopy(datas, start, charByte, 1);
            start++;
            result[i] = bytesToChar(charByte);
        }
        return new String(result);
    }

    /**
     * Copies len bytes from srcPos into dest starting at index 0 and returns len. It returns -1
     * when the source is too short: a 10-byte src with srcPos 8 and len 4 returns -1 and leaves
     * dest unchanged.
     */
    private static int arraycopy(byte[] src, int srcPos, byte[] dest, int len) {
        try {
            if (src.length >= srcPos + len) {
                System.arraycopy(src, srcPos, dest, 0, len);
                return len;
            } else {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Reverses the four bytes in place and then reads them big-endian, which decodes a
     * little-endian int: bytes 01 00 00 00 become 00 00 00 01, giving 1. The caller's array is
     * left reversed.
     */
    private static int bytesToInt(byte[] b) {
        int ret = 0;
        byte temp;
        temp = b[0];
        b[0] = b[3];
        b[3] = temp;
        temp = b[1];
        b[1] = b[2];
        b[2] = temp;
        ByteArrayInputStream bs = new ByteArrayInputStream(b);
        DataInputStream ds = new DataInputStream(bs);
        try {
            ret = ds.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the same in-place byte reversal as bytesToInt, then reads the result as an IEEE 754
     * float bit pattern.
     */
    private float bytesToFloat(byte[] b) {
        float ret = 0;
        byte temp;
        temp = b[0];
        b[0] = b[3];
        b[3] = temp;
        temp = b[1];
        b[1] = b[2];
        b[2] = temp;
        ByteArrayInputStream bs = new ByteArrayInputStream(b);
        DataInputStream ds = new DataInputStream(bs);
        try {
            ret = ds.readFloat();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Swaps the two bytes and reads a big-endian char, so the pair is decoded little-endian: 41 00
     * gives 0x0041.
     */
    private char bytesToChar(byte[] b) {
        char ret = 0;
        byte temp;
        temp = b[0];
        b[0] = b[1];
        b[1] = temp;
        ByteArrayInputStream bs = new ByteArrayInputStream(b);
        DataInputStream ds = new DataInputStream(bs);
        try {
            ret = ds.readChar();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
