package unnamed;

/**
 * Internal class, the use of class in the form of byte and length
 *
 */
abstract class ByteHolder {
    public byte[] data;
    public int length;
}
