/*
 * Derives small numbers from the last characters of an ad code string and of the device's fallback
 * OAID, and packs or unpacks a "digit, separator, segment" pair. getCheckDigit and getCurrentDigit
 * both pass a last character through charToDigit, which yields 1..8. getSegmentIndex reads the
 * last three characters as a 12-bit value and buckets it into blocks of 41. buildId goes the other
 * way, scanning one block for a value whose hex form ends in a character that maps to the wanted
 * digit. The separator text produced by buildCode must match the one that buildId and
 * matchesCurrentDigit split on.
 */
package unnamed;

import android.text.TextUtils;

public class AdCodeUtils {

    public static final int INVALID = -1;

    /**
     * An empty or null code gives 777, which charToDigit can never produce, so callers can tell it
     * apart from a real digit; getCurrentDigit uses INVALID (-1) for the same case instead.
     */
    public static int getCheckDigit(String adCode) {
        if (!TextUtils.isEmpty(adCode) && adCode.length() >= 1) {
            char adCheckCode = adCode.charAt(adCode.length() - 1);
            int adCheckDigit = charToDigit(adCheckCode);
            return adCheckDigit;
        } else {
            return 777;
        }
    }

    public static int getCurrentDigit() {
        // The device value is read from the application instance on every call, so the digit is
        // not cached here.
        String oaid = DeviceInfoBuilder.getFallbackOaid(AppHelper.getApplication());
        if (!TextUtils.isEmpty(oaid) && oaid.length() >= 1) {
            char currentCheckCode = oaid.charAt(oaid.length() - 1);
            int currentCheckDigit = charToDigit(currentCheckCode);
            return currentCheckDigit;
        } else {
            return INVALID;
        }
    }

    public static String buildCode(String adCode) {
        int checkDigit = getCheckDigit(adCode);
        int segment = getSegmentIndex(adCode);
        // The result is the check digit, then the decoded separator, then the segment, for example
        // "3" + separator + "11"; buildId expects exactly this two-part form.
        return checkDigit + StringDecoder.decode(new byte[] {}, new byte[] {}) + segment;
    }

    public static int getSegmentIndex(String adCode) {
        try {
            if (TextUtils.isEmpty(adCode) || adCode.length() < 3) {
                return 1;
            }
            char c1 = adCode.charAt(adCode.length() - 3);
            char c2 = adCode.charAt(adCode.length() - 2);
            char c3 = adCode.charAt(adCode.length() - 1);
            int num1 = charToHexNibble(c1);
            int num2 = charToHexNibble(c2);
            int num3 = charToHexNibble(c3);
            // Example "…1a7": nibbles 1, 10 and 7 give 256 + 160 + 7 = 423, and 423 / 41 = 10, so
            // the segment is 11. Values run from 0 to 4095, so segments run from 1 to 100.
            int value = num1 * 256 + num2 * 16 + num3;
            int segment = (value / 41) + 1;
            return segment;
        } catch (Exception e) {
            // Any failure gives segment 1, the same as a code shorter than three characters.
            return 1;
        }
    }

    public static String buildId(String payload) {
        // Stays empty when the payload is null, has fewer than two parts or non-numeric parts, or
        // when no value matches.
        String generatedId = "";
        try {
            String[] parts = payload.split(StringDecoder.decode(new byte[] {}, new byte[] {}));
            int targetDigit = Integer.parseInt(parts[0]);
            int segmentNumber = Integer.parseInt(parts[1]);
            // Segment 11 scans 410..450 (hex "19a".."1c2"). Any 41 consecutive values cover every
            // last hex character, and '0'..'f' map onto all of 1..8, so every target from 1 to 8
            // is found. Target 3 stops at once on "19a", because 'a' maps to 3.
            int startHex = (segmentNumber - 1) * 41;
            int endHex = startHex + 41 - 1;
            for (int i = startHex; i <= endHex; i++) {
                String hexStr = Integer.toHexString(i);
                char lastChar = hexStr.charAt(hexStr.length() - 1);
                int lastDigit = charToDigit(lastChar);
                if (lastDigit == targetDigit) {
                    // The id is the current time in milliseconds followed by the first matching
                    // hex string.
                    generatedId = System.currentTimeMillis() + hexStr;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return generatedId;
    }

    public static boolean matchesCurrentDigit(String inputCode) {
        if (TextUtils.isEmpty(inputCode)) {
            return false;
        }
        // When there is no device value, this becomes "-1", so only a literal "-1" candidate can
        // match.
        String currentDigitStr = String.valueOf(getCurrentDigit());
        try {
            String[] candidates = inputCode.split(StringDecoder.decode(new byte[] {}, new byte[] {}));
            for (String candidate : candidates) {
                if (currentDigitStr.equals(candidate)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static int charToDigit(char c) {
        // Lowercase letters are shifted so that 'a' becomes 10. Example: '0' (48) gives 48 % 8 + 1
        // = 1, '7' (55) gives 8, 'a' gives 10 % 8 + 1 = 3. Uppercase letters are not shifted, so
        // 'A' (65) gives 2.
        int val = c;
        if (val >= 97) { // 'a'
            val -= 87;
        }
        try {
            int digit = (val % 8) + 1;
            return digit;
        } catch (Exception e) {
        }
        return 1;
    }

    public static int charToHexNibble(char c) {
        int val = c;
        if (val >= 97) { // 'a'
            val -= 87;
        }
        try {
            // '0'..'9' give 0..9 because 48 % 16 = 0, and 'a'..'f' give 10..15; any other
            // character wraps modulo 16, so 'A' gives 1, not 10.
            int nibble = val % 16;
            return nibble;
        } catch (Exception e) {
        }
        return 1;
    }
}
