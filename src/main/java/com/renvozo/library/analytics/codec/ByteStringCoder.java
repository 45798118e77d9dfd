package com.renvozo.library.analytics.codec;

/**
 * ByteString与字符串编码与解码操作抽象类。
 */
abstract class ByteStringCoder {

    /** 将字符串编码为字节数组。*/
    public abstract byte[] encode(String text);

    /** 将字节数组解码为字符串。*/
    public abstract String decode(byte[] bytes, int size);
}
