/*
 * Compresses and decompresses a single byte chunk in a QuickLZ-style format: a 9-byte header, then
 * groups of one 4-byte control word and up to 31 tokens, each a literal byte or a back-reference.
 * Level 1 looks matches up in a 4096-entry hash of the last position seen per 3-byte prefix and
 * encodes them by hash bucket. decompress must therefore rebuild the same table from its own
 * output in the same order. Level 3 keeps 16 positions per bucket and encodes explicit distances.
 * Both sides stop matching 11 bytes before the end and code the tail as literals, and input that
 * does not shrink enough is stored raw with the compressed flag cleared.
 */
package unnamed;

/**
 * QuickLZ-style compression, levels 1 and 3.
 */
public final class QuickLz {
    /**
     * Written into bits 6 and 7 of the flag byte by writeHeader.
     */
    private static final int FORMAT_LEVEL_1 = 1;
    private static final int HASH_TABLE_SIZE = 4096;
    /**
     * Must stay a power of two, because chain slots are chosen with count & (CHAIN_LENGTH - 1).
     */
    private static final int CHAIN_LENGTH = 16;
    public static final int FLAG_COMPRESSED = 1;
    public static final int FORMAT_RAW = 0;
    public static final int FLAG_NONE = 0;
    private static final int FLAG_LONG_HEADER = 2;
    public static final int COMPRESSION_LEVEL_MIN = 0;
    public static final int COMPRESSION_LEVEL_MAX = 5;
    private static final int LONG_HEADER_SIZE = 9;
    /**
     * Together with the control word size this puts last_matchstart at length - 11 on both sides;
     * past it only literals are coded, which keeps the 3- and 4-byte look-ahead reads inside the
     * array.
     */
    private static final int END_MARGIN = 6;
    private static final int CONTROL_WORD_SIZE = 4;
    private static final int WORD_SIZE = 4;

    /**
     * Compresses the given data at level 1 or 3.
     *
     * @param source        source to compress
     * @param compressionLevel 1 or 3
     * @return byte array with compressed data, including a 9-byte header
     */
    public static byte[] compress(final byte[] source, int compressionLevel) {
        int src = 0;
        // Output starts after the 9-byte header and the first control word, whose slot at offset 9
        // is kept in cword_ptr.
        int dst = CONTROL_WORD_SIZE + 9;
        // Bit 31 is a sentinel: each token shifts the word right and a match also sets bit 31, so
        // after 31 tokens the sentinel reaches bit 0 and the word is full.
        long cword_val = 0x80000000L;
        int cword_ptr = 9;
        byte[] destination = new byte[source.length + 400];
        int[] hashtable = new int[HASH_TABLE_SIZE];
        byte[] cachetable = new byte[HASH_TABLE_SIZE];

        int[][] hash_counter;

        int fetch = 0;

        int matchLen;
        int index;
        // For a 100-byte input this is 89; inputs shorter than 11 bytes give a negative bound,
        // skip the main loop and go entirely through the literal tail loop.
        int last_matchstart = source.length - END_MARGIN - CONTROL_WORD_SIZE - 1;

        int lits = 0;

        if (1 != compressionLevel && 3 != compressionLevel) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (1 == compressionLevel) {
            hash_counter = new int[HASH_TABLE_SIZE][1];
        } else {
            hash_counter = new int[HASH_TABLE_SIZE][CHAIN_LENGTH];
        }

        // Checked after the level test, so an empty input still needs level 1 or 3; it returns
        // zero bytes with no header.
        if (source.length == 0) {
            return new byte[0];
        }

        if (src <= last_matchstart) {
            fetch = (int) readLittleEndian(source, src, 3);
        }

        while (src <= last_matchstart) {
            if ((cword_val & 1) == 1) {
                // data does not compress well: store it uncompressed
                if (src > (source.length >> 2) * 3 &&
                        dst > src - (src >> 5)) {
                    // Past three quarters of the input, output longer than src - src/32 triggers
                    // the raw copy: at src 1000 that is any dst above 969, since 1000 >> 5 is 31.
                    // The raw form is the input plus the 9-byte header.
                    byte[] data = new byte[source.length + 9];
                    writeHeader(data, compressionLevel, false,
                            source.length, data.length);
                    System.arraycopy(source, 0, data, 9, source.length);
                    return data;
                }

                // Shifting out the sentinel puts the first token's flag at bit 0 and the 31st at
                // bit 30, and bit 31 is set so decompress sees control == 1 once all 31 flags are
                // consumed.
                writeLittleEndian(destination, cword_ptr, cword_val >>> 1 | 0x80000000L, CONTROL_WORD_SIZE);
                cword_val = 0x80000000L;
                cword_ptr = dst;
                dst += CONTROL_WORD_SIZE;
            }

            if (1 == compressionLevel) {
                // 12-bit hash of the three little-endian bytes held in fetch.
                final int hash = ((fetch >>> 12) ^ fetch) & 0xfff;

                final int o = hash_counter[hash][0];
                // hashtable stores the 3 bytes last seen under this hash, so cached means the
                // prefix really matches rather than merely colliding; hash_counter[hash][0] holds
                // where it was seen.
                final boolean cached = (hashtable[hash] ^ fetch) == 0;
                hashtable[hash] = fetch;
                hash_counter[hash][0] = src;

                // Emit a literal when there is no verified match, the bucket is not yet marked, or
                // the match lies 1 or 2 bytes back; distance 1 is still allowed inside a run, when
                // at least three literals preceded and the bytes from src - 3 to src + 2 are all
                // equal.
                if (!cached || cachetable[hash] == 0 || (src - o <= 2 &&
                        !(src == o + 1 && lits >= 3 && src > 3 && source[src] == source[src - 3] && source[src] == source[src - 2] && source[src] == source[src - 1] && source[src] == source[src + 1] &&
                                source[src] == source[src + 2]))) {


                    lits++;
                    cachetable[hash] = 1;
                    destination[dst] = source[src];
                    src++;
                    dst++;
                    // Rolls fetch forward one byte: the low byte drops out and source[src + 2]
                    // becomes the new high byte.
                    fetch = (fetch >>> 8 & 0xffff) | (source[src + 2] & 0xff) << 16;
                    cword_val = cword_val >>> 1;
                    continue;
                }

                // Flag bit 1 marks this token as a match.
                cword_val = cword_val >>> 1 | 0x80000000L;

                // Fourth bytes differ, so this is a 3-byte match coded in two bytes: low nibble 1
                // (length 3 - 2) and the hash in bits 4 to 15; the decoder finds the position
                // through its own hash table.
                if (source[o + 3] != source[src + 3]) {
                    final int f = 3 - 2 | hash << 4;
                    destination[dst + 0] = (byte) (f >>> 0);
                    destination[dst + 1] = (byte) (f >>> 8);
                    dst += 2;
                    src += 3;
                } else {
                    final int remaining = source.length - 4 - src + 1 - 1;

                    // Capped at 255 so the length fits the single length byte of the three-byte
                    // form.
                    matchLen = remaining > 255 ? 255 : remaining;

                    int end = src + 4;
                    if (source[o + end - src] == source[end]) {
                        end++;
                        if (source[o + end - src] == source[end]) {
                            end++;
                            while (source[o + (end - src)] == source[end] && end - src < matchLen) {
                                end++;
                            }
                        }
                    }

                    final int f = hash << 4;
                    final int length = end - src;
                    // Lengths 4 to 17 go in the low nibble as length - 2; longer ones leave the
                    // nibble 0 and put the length in a third byte, e.g. length 40 with hash 0x123
                    // writes bytes 0x30, 0x12, 0x28.
                    if (length < 18) {
                        int f1 = length - 2 | f;
                        destination[dst + 0] = (byte) (f1 >>> 0);
                        destination[dst + 1] = (byte) (f1 >>> 8);
                        dst += 2;
                    } else {
                        writeLittleEndian(destination, dst, length << 16 | f, 3);
                        dst += 3;
                    }
                    // Positions inside the match are not hashed; decompress skips the same
                    // positions by setting last_hashed to the match end.
                    src = end;
                }

                lits = 0;
                fetch = (int) readLittleEndian(source, src, 3);
            } else {
                fetch = (int) readLittleEndian(source, src, 3);
                final int remaining = source.length - 4 - src + 1 - 1;

                matchLen = remaining > 255 ? 255 : remaining;

                final int hash = ((fetch >>> 12) ^ fetch) & 0xfff;
                // In level 3 cachetable is a per-bucket insertion counter; as a byte it turns
                // negative past 127, and the loop then scans all 16 slots.
                int count = cachetable[hash];
                int matchofs = 0;
                int matchlen = 0;

                // the hash entry records the last CHAIN_LENGTH places with this hash; keep the longest match
                for (index = 0; index < CHAIN_LENGTH && (count > index || count < 0); index++) {
                    final int c = hash_counter[hash][index];
                    // A candidate must share the 3-byte prefix and lie at least 3 bytes back;
                    // among candidates a tie in length goes to the later, nearer position.
                    if ((byte) fetch == source[c] && (byte) (fetch >>> 8) == source[c + 1] && (byte) (fetch >>> 16) == source[c + 2]
                            && c < src - 2) {
                        int len;
                        for (len = 3; source[c + len] == source[src + len] && len < matchLen; len++) { }
                        if (len > matchlen || (len == matchlen && c > matchofs)) {
                            matchlen = len;
                            matchofs = c;
                        }
                    }
                }
                // Ring insertion: the 17th position recorded for a bucket overwrites slot 0.
                hash_counter[hash][count & (CHAIN_LENGTH - 1)] = src;
                count++;
                cachetable[hash] = (byte) count;

                int distance;
                // Distances below 131071 fit the 17-bit offset field of the three- and four-byte
                // codes.
                if (matchlen >= 3 && (distance = src - matchofs) < 131071) {
                    // Each position inside the match joins its chain so later data can refer into
                    // it.
                    for (int x = 1; x < matchlen; x++) {
                        final int pos = src + x;
                        fetch = (int) readLittleEndian(source, pos, 3);
                        final int f1 = ((fetch >>> 12) ^ fetch) & 0xfff;
                        hash_counter[f1][(cachetable[f1]++) & (CHAIN_LENGTH - 1)] = pos;
                    }
                    src += matchlen;
                    cword_val = cword_val >>> 1 | 0x80000000L;

                    // The low two bits select the code form that decompress reads back; e.g.
                    // length 3 at distance 40 becomes the single byte 160 (40 << 2).
                    if (matchlen == 3 && distance <= 63) {
                        // one byte: length 3, near distance
                        writeLittleEndian(destination, dst, distance << 2, 1);
                        dst++;
                    } else if (matchlen == 3 && distance <= 16383) {
                        // two bytes: length 3
                        writeLittleEndian(destination, dst, distance << 2 | 1, 2);
                        dst += 2;
                    } else if (matchlen <= 18 && distance <= 1023) {
                        // two bytes: length 4 to 18
                        writeLittleEndian(destination, dst, distance << 6 | (matchlen - 3) << 2 | 2, 2);
                        dst += 2;
                    } else if (matchlen <= 33) {
                        // three bytes
                        writeLittleEndian(destination, dst, distance << 7 | (matchlen - 2) << 2 | 3, 3);
                        dst += 3;
                    } else {
                        // four bytes
                        writeLittleEndian(destination, dst, distance << 15 | (matchlen - 3) << 7 | 3, 4);
                        dst += 4;
                    }
                } else {
                    // No match found, emit a literal

                    destination[dst] = source[src];
                    src++;
                    dst++;
                    cword_val = cword_val >>> 1;
                }
            }
        }

        // Bytes past last_matchstart are coded only as literals.
        while (src <= source.length - 1) {
            // control word full: flush it and reserve room for the next one
            if ((cword_val & 1) == 1) {
                writeLittleEndian(destination, cword_ptr, cword_val >>> 1 | 0x80000000L, CONTROL_WORD_SIZE);
                cword_ptr = dst;
                dst += CONTROL_WORD_SIZE;
                cword_val = 0x80000000L;
            }

            destination[dst] = source[src];
            src++;
            dst++;
            cword_val = cword_val >>> 1;
        }

        // Moves the sentinel of a partly filled word down to bit 0, so after the shift below the
        // recorded flags start at bit 0 as in a full word.
        while ((cword_val & 1) != 1) {
            cword_val = cword_val >>> 1;
        }

        writeLittleEndian(destination, cword_ptr, cword_val >>> 1 | 0x80000000L, CONTROL_WORD_SIZE);
        // The header gets the compressed flag and dst, the whole output length including the
        // header.
        writeHeader(destination, compressionLevel, true, source.length, dst);
        byte[] data = new byte[dst];
        System.arraycopy(destination, 0, data, 0, dst);
        return data;
    }

    public static int getHeaderSize(byte []source){
        // Bit 1 of the flag byte selects a 9-byte header, otherwise 3 bytes; compress always sets
        // it.
        return ((source[0] & 2) == 2)? 9 : 3;
    }

    private static void writeHeader(final byte[] destination, final int compressionLevel, final boolean compressible, final int decompressedSize, final int compressedSize) {
        // Flag byte layout: bit 0 compressed, bit 1 long header, bits 2 and 3 level, bits 6 and 7
        // format; level 3 compressed gives 2 | 1 | 12 | 64 = 79.
        int flags = FLAG_LONG_HEADER | (compressible ? FLAG_COMPRESSED : FLAG_NONE);

        destination[0] = (byte) flags;
        destination[0] = (byte) (destination[0] | ((compressionLevel << 2) & 0xff));
        destination[0] |= FORMAT_LEVEL_1 << 6;
        destination[0] |= FORMAT_RAW << 0;
        // Offset 1 receives compressedSize and offset 5 decompressedSize; decompress reads offset
        // 5 back through getCompressedLength.
        writeLittleEndian(destination, 1, compressedSize, 4);
        writeLittleEndian(destination, 5, decompressedSize, 4);
    }

    public static long readLittleEndian(byte[] v, int start, int length) {
        long result = 0;
        for (int i = 0; i < length; i++) {
            // Masking with 0xFFL prevents sign extension of negative bytes; bytes {0x34, 0x12}
            // read as 0x1234.
            result |= (0xFFL & v[start + i]) << (i * 8);
        }
        return result;
    }

    public static void writeLittleEndian(byte yData[], int nIndex, long nValue, int nLen) {
        for (int i = 0; i < nLen; i++) {
            yData[nIndex + i] = (byte) (nValue >>> (i * 8));
        }
    }

    public static byte[] decompress(byte[] source) {
        int dst = 0;
        // Starts at the exhausted value 1 so the first pass loads the first control word.
        long control = 1;
        int size = (int) getCompressedLength(source);

        int src = getHeaderSize(source);
        // an uncompressed chunk stores its data as is; a compressed one expands each
        // payload byte to at most 85 bytes (a three-byte match code copies up to 255 bytes)
        long payload = source.length - src;
        long maxSize = (source[0] & 1) == 1 ? payload * 85 : payload;
        if (size < 0 || size > maxSize) {
            throw new RuntimeException("Corrupt compressed data");
        }
        byte[] destination = new byte[size];
        int[] hashtable = new int[4096];
        byte[] cachetable = new byte[4096];
        int last_hashed = -1;
        int last_matchstart = size - QuickLz.END_MARGIN - QuickLz.CONTROL_WORD_SIZE - 1;
        int fetch = 0;

        // Level comes from bits 2 and 3 of the flag byte.
        int level = (source[0] >>> 2) & 0x3;

        if (1 != level && 3 != level) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // With the compressed flag clear, the payload after the header is copied as is.
        if ((source[0] & 1) != 1) {
            byte[] d2 = new byte[size];
            System.arraycopy(source, getHeaderSize(source), d2, 0, size);
            return d2;
        }

        while (true) {
            if (control == 1) {
                control = readLittleEndian(source, src, WORD_SIZE);
                src += WORD_SIZE;
                // fetch is only loaded while matches can still occur; level 3 reads 4 bytes
                // because its longest code is 4 bytes.
                if (dst <= last_matchstart) {
                    if (level == 1) {
                        fetch = (int) readLittleEndian(source, src, 3);
                    } else {
                        fetch = (int) readLittleEndian(source, src, WORD_SIZE);
                    }
                }
            }

            if ((control & 1) == 1) {
                control = control >>> 1;
                int matchstart;
                int matchlen;

                if (level == 1) {
                    // The hash in bits 4 to 15 selects a position from the table rebuilt during
                    // decoding; a zero low nibble means the length is in the third byte.
                    int index = (fetch >>> 4) & 0xfff;
                    matchstart = hashtable[index];
                    matchlen = fetch & 0xf;

                    if (matchlen != 0) {
                        matchlen += 2;
                        src += 2;
                    } else {
                        matchlen = source[src + 2] & 0xff;
                        src += 3;
                    }
                } else {
                    if ((fetch & 3) == 0) {
                        // Code 00: one byte, length 3
                        int offset = (fetch & 0xff) >>> 2;
                        matchlen = 3;
                        src++;
                        matchstart = dst - offset;
                    } else if ((fetch & 2) == 0) {
                        // Code 01: two bytes, length 3
                        int offset = (fetch & 0xffff) >>> 2;
                        matchlen = 3;
                        src += 2;
                        matchstart = dst - offset;
                    } else if ((fetch & 1) == 0) {
                        // Code 10: two bytes, length 3 to 18
                        int offset = (fetch & 0xffff) >>> 6;
                        matchlen = ((fetch >>> 2) & 15) + 3;
                        src += 2;
                        matchstart = dst - offset;
                    } else if ((fetch & 127) != 3) {
                        // Code 11: three bytes
                        int offset = (fetch >>> 7) & 0x1ffff;
                        matchlen = ((fetch >>> 2) & 0x1f) + 2;
                        src += 3;
                        matchstart = dst - offset;
                    } else {
                        // four bytes
                        int offset;
                        offset = (fetch >>> 15);
                        matchlen = ((fetch >>> 7) & 0xff) + 3;
                        src += 4;
                        matchstart = dst - offset;
                    }
                }

                // Rejects references before the start, at or beyond the write position, or running
                // past the declared size.
                if (matchstart < 0 || matchstart >= dst || dst + matchlen > size) {
                    throw new RuntimeException("Corrupt compressed data");
                }

                destination[dst + 0] = destination[matchstart + 0];
                destination[dst + 1] = destination[matchstart + 1];
                destination[dst + 2] = destination[matchstart + 2];

                // The byte-by-byte forward copy lets an overlapping match repeat data: offset 1
                // with length 5 writes the previous byte five times.
                for (int i = 3; i < matchlen; i += 1) {
                    destination[dst + i] = destination[matchstart + i];
                }

                dst += matchlen;

                if (level == 1) {
                    // Catch-up hashing for level 1: each position from last_hashed + 1 through the
                    // match start is hashed, mirroring the compressor, which hashed every position
                    // it stopped at; positions inside the match are then skipped by setting
                    // last_hashed to dst - 1.
                    int f1 = (int) readLittleEndian(destination, last_hashed + 1, 3);
                    while (last_hashed < dst - matchlen) {
                        last_hashed++;
                        int f2 = ((f1 >>> 12) ^ f1) & 0xfff;
                        hashtable[f2] = last_hashed;
                        cachetable[f2] = 1;
                        f1 = (f1 >>> 8 & 0xffff) | (destination[last_hashed + 3] & 0xff) << 16;
                    }
                    fetch = (int) readLittleEndian(source, src, 3);
                } else {
                    fetch = (int) readLittleEndian(source, src, WORD_SIZE);
                }
                last_hashed = dst - 1;
            } else {
                if (dst <= last_matchstart) {
                    int readed = 1;

                    destination[dst] = source[src];
                    src += readed;
                    dst += readed;
                    control = control >>> 1;

                    if (level == 1) {
                        // Hashes each position whose three bytes are now all decoded, up to dst -
                        // 3; the rest wait until more output exists.
                        while (last_hashed < dst - 3) {
                            last_hashed++;
                            int f1 = (int) readLittleEndian(destination, last_hashed, 3);
                            int f2 = (f1 ^ (f1 >>> 12)) & 0xfff;
                            hashtable[f2] = last_hashed;
                            cachetable[f2] = 1;
                        }

                        // Rolls fetch forward one byte as the compressor does; level 3 keeps four
                        // bytes.
                        fetch = fetch >> 8 & 0xffff | (source[src + 2] & 0xff) << 16;
                    } else {
                        fetch = fetch >> 8 & 0xffff | (source[src + 2] & 0xff) << 16 | (source[src + 3] & 0xff) << 24;
                    }
                } else {
                    // Past last_matchstart all remaining tokens are literals, handled by the tail
                    // loop.
                    break;
                }
            }
        }

        // Tail literals: control words are skipped unread, and the 0x80000000 reset reaches 1
        // again after 31 bytes, where the compressor placed its next word.
        while (dst <= size - 1) {
            if (control == 1) {
                src += WORD_SIZE;
                control = 0x80000000L;
            }

            destination[dst] = source[src];
            dst++;
            src++;
            control = control >>> 1;
        }

        return destination;
    }

    /**
     * Reads the size field that follows the header's flag byte: four bytes in a long header,
     * one byte in a short one.
     *
     * @param source
     *            compressed chunk
     * @return the stored size
     */
    public static long getDecompressedLength(byte[] source) {
        // compress writes its whole output length, header included, at offset 1.
        if (getHeaderSize(source) == 9) {
            return readLittleEndian(source, 1, 4);
        }
        return readLittleEndian(source, 1, 1);
    }

    /**
     * Reads the second size field of the header: four bytes at offset 5 in a long header,
     * one byte at offset 2 in a short one. {@link #decompress(byte[])} uses it as the output size.
     *
     * @param src
     *            compressed chunk
     * @return the stored size
     */
    public static long getCompressedLength(byte[] src) {
        // compress writes the original input length at offset 5.
        if (getHeaderSize(src) == 9) {
            return readLittleEndian(src, 5, 4);
        }
        return readLittleEndian(src, 2, 1);
    }
}
