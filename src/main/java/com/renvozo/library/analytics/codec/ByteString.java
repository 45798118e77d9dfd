/*
 * Wraps a String together with its UTF-8 bytes so callers can use either form without converting
 * again. The constructor encodes the text once through a coder that is picked when the class
 * loads, and it keeps the original text so that toString normally needs no decode. Equality and
 * hashing work on the byte content. The CharSequence methods work on the String form.
 */
package com.renvozo.library.analytics.codec;

import java.nio.charset.Charset;

/**
 * 用于把String转换成byte数组，同时减少字符串与byte数组之间的转换次数。
 */
public final class ByteString implements CharSequence, Comparable {

    /** 空byte数组*/
    private static final byte[] EMPTY_BYTES = new byte[0];

    /** UTF8编码字符集*/
    static final Charset UTF8 = Charset.forName("UTF-8");

    /** ByteString与字符串转换的Coder */
    private static final ByteStringCoder CODER;

    /** byte数组*/
    private byte[] bytes;
    /** 字节数*/
    private int size;

    /** 字符串*/
    private String string;

    static {
        // Java 1.6 使用编码名称进行转换，其它版本使用Charset进行转换。
        if (System.getProperty("java.version").startsWith("1.6.")) {
            // This branch is taken when the java.version property starts with "1.6."; that coder
            // names the encoding as a string instead of passing a Charset.
            CODER = new Utf8ByteStringCoder();
        } else {
            CODER = new CharsetByteStringCoder();
        }
    }


    //region: Constructors

    public ByteString(String text) {
        this.bytes = EMPTY_BYTES;
        // Both coders call getBytes on text, so a null text throws here. After encoding, size
        // always equals the array length.
        this.bytes = CODER.encode(text);
        this.size = bytes.length;
        this.string = text;
    }
    //endregion


    //region: Methods

    public final byte[] getBytes() {
        // The internal array is returned, not a copy, so any write through it changes what equals
        // and hashCode see.
        return this.bytes;
    }

    public final int getSize() {
        return this.size;
    }


    //region: CharSequence

    @Override
    public final char charAt(int index) {
        // Indexes characters, not bytes, so index must be below length(), not getSize().
        return toString().charAt(index);
    }
    //endregion


    //region: Comparable

    @Override
    public final int compareTo(Object o) {
        // 该类没有实现比较方法，所以返回0。
        return 0;
    }
    //endregion


    //region: Object

    @Override
    public final boolean equals(Object o) {

        if (o == this) {
            return true;
        }

        if (!(o instanceof ByteString)) {
            return false;
        }

        ByteString other = (ByteString) o;
        // Differing byte counts decide at once; otherwise only the first size bytes of each array
        // are compared.
        if (this.size != other.size) {
            return false;
        }

        byte[] bytes = other.bytes;
        for (int i = 0; i < this.size; ++i) {
            if (this.bytes[i] != bytes[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Polynomial hash over the signed bytes, e.g. bytes {1, 2} give 31*(31*0+1)+2 = 33, and a
        // byte 0xFF contributes -1. Equal byte content always gives equal hashes, matching equals.
        int hashCode = 0;
        for (int i = 0; i < this.size; ++i) {
            hashCode = 31 * hashCode + bytes[i];
        }
        return hashCode;
    }
    //endregion


    //region: CharSequence

    @Override
    public final int length() {
        // Counts chars of the text, which can differ from getSize(): "é" has length 1 but takes 2
        // UTF-8 bytes.
        return toString().length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        return toString().subSequence(start, end);
    }
    //endregion


    //region: Object

    @Override
    public final String toString() {
        // With zero bytes the result is "" without consulting the cached text or the coder.
        if (this.size == 0) {
            return "";
        }

        // When no text is cached, the first size bytes are decoded once and the result is kept for
        // later calls.
        if (this.string == null) {
            this.string = CODER.decode(this.bytes, this.size);
        }

        return this.string;
    }
    //endregion
    //endregion
}
