/*
 * Reads lenient JSON from one string with a single cursor, building org.json JSONObject and
 * JSONArray values. nextValue picks a reader from the first non-blank character: quotes go to
 * nextString, brackets to readArray, braces to readObject, and anything else to readLiteral. The
 * container readers call nextValue back for each element. nextClean skips whitespace and hash,
 * double-slash and block comments between tokens. Every reader advances the shared position, and
 * errors carry the position and full text through syntaxError.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTokener {

    private int position;
    private final String text;

    public JsonTokener(String s) {
        // Drops the first character when the text starts with the decoded marker. A null text is
        // kept and makes later reads throw.
        text = s != null && s.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) ? s.substring(1) : s;
    }

    /**
     * Returns the next significant character as an int, or -1 at the end of text, so callers can
     * tell end of input from a real character.
     */
    private int nextClean() throws JSONException {
        while (this.position < this.text.length()) {
            char charAt = this.text.charAt(this.position);
            this.position++;
            if (!(charAt == '\t' || charAt == '\n' || charAt == '\r' || charAt == ' ')) {
                if (charAt != '#') {
                    // A slash that doesn't start a comment, or that sits at the very end, is
                    // returned as an ordinary character.
                    if (charAt != '/') {
                        return charAt;
                    }
                    if (this.position == this.text.length()) {
                        return charAt;
                    }
                    char charAt2 = this.text.charAt(this.position);
                    if (charAt2 == '*') {
                        this.position++;
                        int indexOf = this.text.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}), this.position);
                        if (indexOf == -1) {
                            throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        // Jumps two characters past where the closing marker starts. An
                        // unterminated block comment throws instead.
                        this.position = indexOf + 2;
                    } else if (charAt2 != '/') {
                        return charAt;
                    } else {
                        this.position++;
                        skipLine();
                    }
                } else {
                    skipLine();
                }
            }
        }
        return -1;
    }

    /**
     * Consumes up to and including the first carriage return or line feed, or to the end of text.
     */
    private void skipLine() {
        while (this.position < this.text.length()) {
            char charAt = this.text.charAt(this.position);
            this.position++;
            if (charAt == '\r' || charAt == '\n') {
                return;
            }
        }
    }

    /**
     * Turns an unquoted token into a value. The token ends at a decoded stop character or a line
     * break, and three decoded words map case-insensitively to JSONObject.NULL, TRUE and FALSE.
     * Numbers are tried next, and anything else is returned as the raw string, so bare words are
     * accepted.
     */
    private Object readLiteral() throws JSONException {
        String readUntil = readUntil(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (readUntil.length() == 0) {
            throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(readUntil)) {
            return JSONObject.NULL;
        } else {
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(readUntil)) {
                return Boolean.TRUE;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(readUntil)) {
                return Boolean.FALSE;
            }
            // Only tokens without a '.' are tried as integers; "1.5" goes straight to Double.
            if (readUntil.indexOf(46) == -1) {
                // pick the radix from the literal's prefix
                String str = readUntil;
                int i = 10;
                if (readUntil.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || readUntil.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    str = readUntil.substring(2);
                    i = 16;
                } else if (readUntil.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && readUntil.length() > 1) {
                    str = readUntil.substring(1);
                    i = 8;
                }
                try {
                    long parseLong = Long.parseLong(str, i);
                    // Values in int range become Integer and larger ones Long: "123" gives Integer
                    // 123, and "3000000000" gives Long 3000000000.
                    if (parseLong <= 2147483647L && parseLong >= -2147483648L) {
                        return Integer.valueOf((int) parseLong);
                    }
                    return Long.valueOf(parseLong);
                } catch (NumberFormatException unused) {
                }
            }
            // Integer parse failures also fall through here, so "1e3" gives Double 1000.0.
            try {
                return Double.valueOf(readUntil);
            } catch (NumberFormatException unused2) {
                return new String(readUntil);
            }
        }
    }

    /**
     * Called with the cursor just after a backslash. Unknown escapes yield the character itself,
     * so an escaped quote gives a quote and an escaped backslash a backslash. A u escape needs
     * exactly four hex digits; u0041 after the backslash gives 'A', and too few characters or bad
     * digits throw.
     */
    private char readEscapeChar() throws JSONException {
        char charAt = this.text.charAt(this.position);
        this.position++;
        if (charAt == 'b') {
            return '\b';
        }
        if (charAt == 'f') {
            return '\f';
        }
        if (charAt == 'n') {
            return '\n';
        }
        if (charAt == 'r') {
            return '\r';
        }
        if (charAt == 't') {
            return '\t';
        }
        if (charAt != 'u') {
            return charAt;
        }
        if (this.position + 4 > this.text.length()) {
            throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String substring = this.text.substring(this.position, this.position + 4);
        this.position += 4;
        try {
            return (char) Integer.parseInt(substring, 16);
        } catch (NumberFormatException unused) {
            throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}) + substring);
        }
    }

    /**
     * Called after the opening brace is consumed. Keys come from nextValue and must be strings,
     * quoted or bare words; a numeric key such as 5 is an Integer and throws. A key is followed by
     * ':' or '=' with an optional '>', pairs are separated by ',' or ';', and '}' ends the object.
     * A repeated key replaces the earlier value through JSONObject.put.
     */
    private JSONObject readObject() throws JSONException {
        JSONObject jsonMap = new JSONObject();
        int nextClean = nextClean();
        if (nextClean == 125) {
            return jsonMap;
        } else {
            // Un-reads the peeked character so nextValue sees the first key. At end of text
            // nothing is un-read, and nextValue then throws.
            if (nextClean != -1) {
                back();
            }
            while (true) {
                Object nextValue = nextValue();
                if (nextValue instanceof String) {
                    int nextClean2 = nextClean();
                    if (nextClean2 == 58 || nextClean2 == 61) {
                        if (this.position < this.text.length() && this.text.charAt(this.position) == '>') {
                            this.position++;
                        }
                        jsonMap.put((String) nextValue, nextValue());
                        int nextClean3 = nextClean();
                        if (nextClean3 != 125) {
                            if (nextClean3 != 44 && nextClean3 != 59) {
                                throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        } else {
                            return jsonMap;
                        }
                    } else {
                        throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}) + nextValue);
                    }
                } else if (nextValue == null) {
                    throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}) + nextValue + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextValue.getClass().getName());
                }
            }
        }
    }

    /**
     * Returns text from the cursor up to, but not including, the first stop character or line
     * break, leaving the cursor on that character. With no stop it returns the rest of the text.
     */
    private String readUntil(String str) {
        int i = this.position;
        while (this.position < this.text.length()) {
            char charAt = this.text.charAt(this.position);
            if (charAt == '\r' || charAt == '\n' || str.indexOf(charAt) != -1) {
                return this.text.substring(i, this.position);
            }
            this.position++;
        }
        return this.text.substring(i);
    }

    /**
     * Called after the opening bracket is consumed. z records that a separator or element has been
     * seen, so an empty slot becomes null. "[]" gives an empty array, "[,]" gives two nulls, and
     * "[1,]" gives 1 and a trailing null. A missing closing bracket throws.
     */
    private JSONArray readArray() throws JSONException {
        JSONArray jsonList = new JSONArray();
        boolean z = false;
        while (true) {
            int nextClean = nextClean();
            if (nextClean == -1) {
                throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (nextClean != 44 && nextClean != 59) {
                if (nextClean == 93) {
                    if (z) {
                        jsonList.put(null);
                    }
                    return jsonList;
                }
                back();
                jsonList.put(nextValue());
                int nextClean2 = nextClean();
                if (!(nextClean2 == 44 || nextClean2 == 59)) {
                    if (nextClean2 == 93) {
                        return jsonList;
                    }
                    throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                jsonList.put(null);
            }
            z = true;
        }
    }

    /**
     * Steps the cursor back one character, never below zero, so calling back at the start is
     * harmless.
     */
    public void back() {
        this.position--;
        if (this.position == -1) {
            this.position = 0;
        }
    }

    /**
     * Returns exactly i characters and advances past them. When fewer remain it throws and the
     * cursor stays put.
     */
    public String next(int i) throws JSONException {
        if (this.position + i <= this.text.length()) {
            String substring = this.text.substring(this.position, i + this.position);
            this.position += i;
            return substring;
        }
        throw syntaxError(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns 0 at end of text instead of -1.
     */
    public char nextCleanChar() throws JSONException {
        int nextClean = nextClean();
        if (nextClean == -1) {
            return 0;
        }
        return (char) nextClean;
    }

    public Object nextValue() throws JSONException {
        int nextClean = nextClean();
        if (nextClean == -1) {
            throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (nextClean == 34 || nextClean == 39) {
            return nextString((char) nextClean);
        } else {
            if (nextClean == 91) {
                return readArray();
            }
            if (nextClean != 123) {
                back();
                return readLiteral();
            }
            return readObject();
        }
    }

    public boolean hasMore() {
        return this.position < this.text.length();
    }

    /**
     * Called after the opening quote c is consumed; the other quote kind and line breaks are kept
     * as text. A string without escapes is returned as one substring. On the first backslash a
     * builder starts collecting the plain runs and decoded escapes, so a, backslash-n, b, quote
     * yields a newline between a and b. A trailing backslash or a missing closing quote throws.
     */
    public String nextString(char c) throws JSONException {
        StringBuilder sb = null;
        int i = this.position;
        while (this.position < this.text.length()) {
            char charAt = this.text.charAt(this.position);
            this.position++;
            if (charAt == c) {
                if (sb == null) {
                    return new String(this.text.substring(i, this.position - 1));
                }
                sb.append(this.text, i, this.position - 1);
                return sb.toString();
            } else if (charAt == '\\') {
                if (this.position == this.text.length()) {
                    throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    if (sb == null) {
                        sb = new StringBuilder();
                    }
                    sb.append(this.text, i, this.position - 1);
                    sb.append(readEscapeChar());
                    i = this.position;
                }
            }
        }
        throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public JSONException syntaxError(String str) {
        return new JSONException(str + this);
    }

    /**
     * Returns 0 at end of text, which can't be told apart from a real NUL character.
     */
    public char nextChar() {
        if (this.position < this.text.length()) {
            int i = this.position;
            this.position = i + 1;
            return this.text.charAt(i);
        }
        return 0;
    }

    /**
     * Places the cursor just after the next occurrence of str, or at the end when there is none.
     */
    public void skipPast(String str) {
        int indexOf = this.text.indexOf(str, this.position);
        this.position = indexOf == -1 ? this.text.length() : str.length() + indexOf;
    }

    /**
     * Places the cursor on c, not past it, and returns c. When c is absent it returns 0 and leaves
     * the cursor unchanged.
     */
    public char skipTo(char c) {
        int indexOf = this.text.indexOf(c, this.position);
        if (indexOf == -1) {
            return 0;
        }
        this.position = indexOf;
        return c;
    }

    /**
     * Returns the trimmed text up to any character of str or a line break; the stop character is
     * not consumed.
     */
    public String nextTo(String str) {
        if (str != null) {
            return readUntil(str).trim();
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public String nextTo(char c) {
        return readUntil(String.valueOf(c)).trim();
    }

    /**
     * Consumes one character even when it doesn't match, so the cursor has already moved when this
     * throws.
     */
    public char expect(char c) throws JSONException {
        char nextChar = nextChar();
        if (nextChar == c) {
            return nextChar;
        }
        throw syntaxError(StringDecoder.decode(new byte[]{}, new byte[]{}) + c + StringDecoder.decode(new byte[]{}, new byte[]{}) + nextChar);
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.position + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.text;
    }

    /**
     * Maps a hex digit of either case to 0 to 15, for example 'c' to 12, and anything else to -1.
     */
    public static int hexValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'A' && c <= 'F') {
            return (c - 'A') + 10;
        }
        if (c < 'a' || c > 'f') {
            return -1;
        }
        return (c - 'a') + 10;
    }
}
