/*
 * Converts between text and UTF-8 bytes using the shared Charset from ByteString, so no checked
 * encoding exception arises, and decode reads only the first size bytes.
 */
package com.renvozo.library.analytics.codec;

/**
 * ByteString与字符串编码与解码操作Charset实现类。
 */
final class CharsetByteStringCoder extends ByteStringCoder {

    //region: Methods

    @Override
    public final String decode(byte[] bytes, int size) {

        return new String(bytes, 0, size, ByteString.UTF8);
    }

    @Override
    public final byte[] encode(String text) {

        return text.getBytes(ByteString.UTF8);
    }
    //endregion
}
