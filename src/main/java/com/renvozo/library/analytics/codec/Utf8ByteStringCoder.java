/*
 * Converts between text and UTF-8 bytes by naming the encoding as a string; ByteString uses this
 * coder on Java 1.6 runtimes. The by-name String APIs declare UnsupportedEncodingException, so
 * each method wraps it unchecked. UTF-8 is a charset every Java platform must support.
 */
package com.renvozo.library.analytics.codec;

import java.io.UnsupportedEncodingException;

/**
 * ByteString与字符串编码与解码操作UTF8实现类。
 */
final class Utf8ByteStringCoder extends ByteStringCoder {

    //region: Methods

    @Override
    public final String decode(byte[] bytes, int size) {

        String result = null;

        try {
            // Only the first size bytes are decoded, so the array may be longer than the content.
            result = new String(bytes, 0, size, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // 不支持UTF-8时抛出运行时异常。
            throw new RuntimeException(e);
        }

        return result;
    }

    @Override
    public final byte[] encode(String text) {

        byte[] result = null;

        try {
            result = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // 不支持UTF-8时抛出运行时异常。
            throw new RuntimeException(e);
        }

        return result;
    }
    //endregion
}
