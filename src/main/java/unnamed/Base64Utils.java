package unnamed;

/**
 * Utility class for Base64 encoding and decoding
 *
 */
public class Base64Utils {

    private Base64Utils() {
    }

    /**
     * Decoding the base64 encoded data in byte []
     *
     * @return the Base64 decoded byte
     */
    public static byte[] decode(byte[] data, int flags) {
        return decodeRange(data, 0, data.length, flags);
    }

    /**
     * The byte [] data according to the specified range of base64 decoding
     */
    public static byte[] decodeRange(byte[] data, int offset, int len, int flags) {
        final Base64Decoder decoder = new Base64Decoder(flags, new byte[len * 3 / 4]);

        if (!decoder.process(data, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        if (decoder.length == decoder.data.length) {
            return decoder.data;
        } else {
            byte[] temp = new byte[decoder.length];
            System.arraycopy(decoder.data, 0, temp, 0, decoder.length);
            return temp;
        }
    }

    /**
     * The byte [] data for base64 encoding
     */
    public static byte[] encode(byte[] data, int flags) {
        return encodeRange(data, 0, data.length, flags);
    }

    /**
     * The byte [] data according to the specified range of base64 encoding
     */
    public static byte[] encodeRange(byte[] data, int offset, int len, int flags) {
        final Base64Encoder encoder = new Base64Encoder(flags, null);

        // 4/3 times the length of the input data for the output
        int output_len = len / 3 * 4;

        // Use padding
        if (encoder.usePadding) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else { // Without padding, only the characters actually needed are added
            switch (len % 3) {
                case 0:
                    break;
                case 1:
                    output_len += 2;
                    break;
                case 2:
                    output_len += 3;
                    break;
            }
        }

        // If you need a newline, and the input is not empty, then you must count the number of lines here (57 input bytes per line), as well as the length of the output array
        if (encoder.useNewline && len > 0) {
            int count = (len - 1) / 57 + 1;
            output_len += count * (encoder.useCrLf ? 2 : 1);
        }

        encoder.data = new byte[output_len];
        encoder.process(data, offset, len, true);

        assert encoder.length == output_len;

        return encoder.data;
    }
}
