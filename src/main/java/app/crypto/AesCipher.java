/*
 * Encrypts strings with AES in CBC mode, using a key and IV built from the two text fields, after
 * padding the input with zero bytes to a multiple of 16 because the cipher is requested without
 * padding. decrypt takes hex text, decrypts it and drops zero bytes from the result. encrypt
 * returns raw bytes, so text for decrypt comes from passing them through bytesToHex; the static
 * hex helpers do both conversions.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Indexed by a four-bit value from 0 to 15, giving lowercase hex output.
     */
    public static char[] HEX_DIGITS =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Its bytes become the IV; CBC needs exactly 16 bytes, otherwise cipher.init throws, which
     * encrypt and decrypt rethrow with their prefix.
     */
    public String ivText = "YOUR_AES_IV_16B_";
    /**
     * Its bytes become the key; AES accepts 16, 24 or 32 bytes.
     */
    public String keyText = "YOUR_AES_KEY_16B";
    /**
     * Built once from the text field during construction, so changing ivText afterwards does not
     * change the IV in use.
     */
    public IvParameterSpec iv = new IvParameterSpec(ivText.getBytes());
    /**
     * Like iv, built once from keyText in the platform default charset.
     */
    public SecretKeySpec key = new SecretKeySpec(keyText.getBytes(), "AES");
    /**
     * Shared by encrypt and decrypt, each of which calls init before use; since a Cipher keeps
     * state, one instance should not be used from two threads at once.
     */
    public Cipher cipher;

    /**
     * Constructor
     */
    public AesCipher() {
        // If the transformation is unavailable the exception is printed and cipher stays null, so
        // later encrypt and decrypt calls fail inside their try blocks and rethrow.
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Convert byte array to hex-decimal string
     */
    public static String bytesToHex(byte[] bytes) {
        // Two characters per byte, high nibble first; masking before the unsigned shift stops sign
        // extension, so byte -1 gives ff, and an empty array gives an empty string.
        char[] buf = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            buf[2 * i + 0] = HEX_DIGITS[(bytes[i] & 0xf0) >>> 4];
            buf[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(buf);
    }

    /**
     * Convert hex-decimal string to byte array
     */
    public static byte[] hexToBytes(String hex) {
        // Null and strings shorter than two characters both give null rather than an empty array.
        if (hex == null) {
            return null;
        } else if (hex.length() < 2) {
            return null;
        } else {
            // Integer division drops a trailing odd character, so abc decodes to the single byte
            // from ab.
            int len = hex.length() / 2;
            byte[] buffer = new byte[len];

            for (int i = 0; i < len; i++) {
                // parseInt accepts upper or lower case digits and throws NumberFormatException on
                // any other pair; the cast keeps the low eight bits, so ff becomes 255 and then
                // byte -1.
                buffer[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            return buffer;
        }
    }

    /**
     * Zero padding; a length that is already a multiple of 16 gets a full block of zeros
     */
    public static String zeroPad(String message) {
        // Counts bytes in the platform default charset, not characters, since the cipher sees the
        // encoded bytes.
        int messageLenBytes = message.getBytes().length;
        // Example: 5 bytes give remainder 11 and a padded length of 16; 20 bytes give 12 and 32.
        int remainder = 16 - messageLenBytes % 16;
        int blockLen;
        blockLen = messageLenBytes + remainder;
        for (int i = 0; i < (blockLen - messageLenBytes); i++) {
            // Each appended char 0 encodes as one byte in UTF-8, keeping the byte count a multiple
            // of 16.
            message += (char) 0x00;
        }
        return message;
    }

    /**
     * Get decrypted byte array from encrypted a hex-decimal string
     */
    public byte[] decrypt(String code) throws Exception {
        // Null and empty input are rejected before the cipher is touched.
        if (code == null || code.length() == 0) {
            throw new Exception("Empty string");
        }

        try {
            // Re-initialising before each call resets the cipher to the fixed key and IV, so the
            // result does not depend on earlier calls.
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // With NoPadding the decoded input must be a multiple of 16 bytes or doFinal throws;
            // hex of odd length or bad digits fails earlier in hexToBytes.
            byte[] cipherText = cipher.doFinal(hexToBytes(code));
            if (cipherText.length > 0) {
                // counts every zero byte and cuts that many bytes off the end
                int i = cipherText.length - 1;
                int zeroCount = 0;
                while (i >= 0) {
                    if (cipherText[i] == 0) {
                        zeroCount++;
                    }
                    i--;
                }
                if (zeroCount > 0) {
                    // Example: plaintext ab encrypted after padding to 16 bytes decrypts to 2
                    // bytes plus 14 zeros, zeroCount is 14, and the first 2 bytes are kept.
                    byte[] out = new byte[cipherText.length - zeroCount];
                    System.arraycopy(cipherText, 0, out, 0, cipherText.length - zeroCount);
                    cipherText = out;
                }
            }
            return cipherText;
        } catch (Exception e) {
            // Any failure is rethrown as a plain Exception with only the message and a prefix; the
            // original exception is not attached as the cause.
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }

    /**
     * Get encrypted byte array from input a string
     */
    public byte[] encrypt(String text) throws Exception {
        // Null and empty strings are rejected before padding.
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }

        byte[] encrypted = null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // Padding keeps the input a multiple of 16 bytes, so the output has the same length as
            // the padded input; 5 bytes of text give 16 bytes of output.
            encrypted = cipher.doFinal(zeroPad(text).getBytes());
        } catch (Exception e) {
            // As in decrypt, only the message survives, with an encrypt prefix.
            throw new Exception("[encrypt] " + e.getMessage());
        }

        return encrypted;
    }
}
