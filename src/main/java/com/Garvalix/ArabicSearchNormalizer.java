package com.Garvalix;

import java.text.Normalizer;

/**
 * Normalizes text for search: drops diacritics and invisible marks, folds letter
 * variants to one form, lower-cases and collapses whitespace, keeping for each
 * output char the raw index it came from.
 */
public final class ArabicSearchNormalizer {

    public static String normalize(String value) {
        // Null and empty input both give "".
        if (value == null || value.isEmpty()) {
            return "";
        }
        return normalizeWithMap(value).text;
    }

    /** Normalized text plus the raw index each output char came from. */
    public static final class NormalizedText {
        /** The normalized search text. */
        public final String text;
        /** Raw index of every char of {@link #text}. */
        public final int[] textToRaw;
        /** Length of the raw text. */
        public final int rawLength;

        public NormalizedText(String text, int[] textToRaw, int rawLength) {
            this.text = text;
            this.textToRaw = textToRaw;
            this.rawLength = rawLength;
        }

        /** Raw offset of the match starting at text index {@code start}. */
        public final int matchStart(int start) {
            // A negative start or an empty map gives 0. A start at or past the end of the map
            // gives rawLength.
            if (start >= 0) {
                int[] map = this.textToRaw;
                if (map.length != 0) {
                    if (start >= map.length) {
                        return rawLength;
                    }
                    return map[start];
                }
            }
            return 0;
        }

        /**
         * Raw offset just after a match of {@code length} chars starting at text
         * index {@code start}.
         */
        public final int matchEnd(int start, int length) {
            // A non-positive length is an empty match at matchStart. The end is one past the raw
            // index of the last matched char, so dropped marks after it fall outside. With "a  b",
            // start 2 and length 1 give [3, 4).
            if (length > 0) {
                int[] map = this.textToRaw;
                if (map.length != 0) {
                    int last = start + length - 1;
                    if (last >= map.length) {
                        return rawLength;
                    }
                    return Math.min(map[last] + 1, rawLength);
                }
            }
            return matchStart(start);
        }
    }

    /** Normalizes {@code raw} and records the raw index of every output char. */
    public static NormalizedText normalizeWithMap(String raw) {
        if (raw == null || raw.isEmpty()) {
            return new NormalizedText("", new int[0], 0);
        }
        StringBuilder out = new StringBuilder(raw.length());
        // One slot per raw char is enough, because every output char consumes at least one raw
        // char.
        int[] rawMap = new int[raw.length()];
        boolean lastWasSpace = false;
        for (int i = 0; i < raw.length(); i++) {
            int c = raw.charAt(i);
            // Dropped chars get no map entry, so a mapped offset never starts on one. They fall
            // inside a raw range only when they lie between matched chars.
            if ((c >= 0x0610 && c <= 0x061A) // Arabic honorific signs
                    || (c >= 0x064B && c <= 0x065F) // tashkeel marks
                    || c == 0x0640               // tatweel
                    || c == 0x0670               // dagger alif
                    || (c >= 0x06D6 && c <= 0x06ED) // Quranic annotation marks
                    || (c >= 0x200B && c <= 0x200F) // invisible formatting controls
                    || (c >= 0x0300 && c <= 0x036F) // combining marks
                    || c == 0x093C               // Devanagari nukta
                    || c == 0x0D4D               // Malayalam virama
                    || c == 0xFEFF) {            // byte order mark
                continue;
            }
            // A whitespace run becomes one space, mapped to the first char of the run, and leading
            // whitespace is dropped. For example, "a  b" gives "a b" with map [0, 1, 3].
            if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\u00a0'
                    || c == '\u2007' || c == '\u202f' || Character.isSpaceChar((char) c)) {
                if (out.length() != 0 && !lastWasSpace) {
                    rawMap[out.length()] = i;
                    out.append(' ');
                    lastWasSpace = true;
                }
                continue;
            }
            // The index is recorded before folding, so a two-char Tamil pair maps to the index of
            // its first char.
            rawMap[out.length()] = i;
            int consumed = 1;
            int mapped = 0;
            // Tamil two-part vowel signs fold to their single code points.
            if (i + 1 < raw.length()) {
                char next = raw.charAt(i + 1);
                if (c == 0x0BC6 && next == 0x0BBE) {
                    mapped = 0x0BCA;
                } else if (c == 0x0BC7 && next == 0x0BBE) {
                    mapped = 0x0BCB;
                } else if (c == 0x0BC6 && next == 0x0BD7) {
                    mapped = 0x0BCC;
                }
                if (mapped != 0) {
                    consumed = 2;
                }
            }
            char folded;
            if (mapped != 0) {
                folded = (char) mapped;
            } else {
                switch (c) {
                    case 0x0181: // Ɓ
                    case 0x0253: // ɓ
                        folded = 'b';
                        break;
                    case 0x018A: // Ɗ
                    case 0x0257: // ɗ
                        folded = 'd';
                        break;
                    case 0x0198: // Ƙ
                    case 0x0199: // ƙ
                        folded = 'k';
                        break;
                    case 0x01B3: // Ƴ
                    case 0x01B4: // ƴ
                        folded = 'y';
                        break;
                    case 0x0622:
                    case 0x0623:
                    case 0x0625:
                    case 0x0671:
                    case 0x0672:
                    case 0x0673:
                    case 0x0675:
                        folded = '\u0627';
                        break;
                    case 0x0624:
                    case 0x06C6:
                    case 0x06C7:
                    case 0x06C8:
                        folded = '\u0648';
                        break;
                    case 0x0626:
                    case 0x0649:
                    case 0x06CC:
                    case 0x06D0:
                    case 0x06D2:
                    case 0x06D3:
                        folded = '\u064a';
                        break;
                    case 0x0629:
                    case 0x06C1:
                    case 0x06C2:
                    case 0x06C3:
                        folded = '\u0647';
                        break;
                    case 0x06A9:
                    case 0x06AA:
                        folded = '\u0643';
                        break;
                    // Devanagari candrabindu and nukta letters fold to their base forms.
                    case 0x0901: folded = '\u0902'; break;
                    case 0x0958: folded = '\u0915'; break;
                    case 0x0959: folded = '\u0916'; break;
                    case 0x095A: folded = '\u0917'; break;
                    case 0x095B: folded = '\u091c'; break;
                    case 0x095C: folded = '\u0921'; break;
                    case 0x095D: folded = '\u0922'; break;
                    case 0x095E: folded = '\u092b'; break;
                    case 0x095F: folded = '\u092f'; break;
                    // Tamil letter variants.
                    case 0x0BA3:
                        folded = '\u0ba9';
                        break;
                    case 0x0BB1:
                        folded = '\u0bb0';
                        break;
                    case 0x0BB3:
                    case 0x0BB4:
                        folded = '\u0bb2';
                        break;
                    // Malayalam dot reph and chillu letters fold to their base consonants.
                    case 0x0D4E:
                    case 0x0D7C:
                        folded = '\u0d30';
                        break;
                    case 0x0D7A:
                        folded = '\u0d23';
                        break;
                    case 0x0D7B:
                        folded = '\u0d28';
                        break;
                    case 0x0D7D:
                        folded = '\u0d32';
                        break;
                    case 0x0D7E:
                        folded = '\u0d33';
                        break;
                    case 0x0D7F:
                        folded = '\u0d15';
                        break;
                    case 0x2018: // left single quote
                    case 0x2019: // right single quote
                        folded = '\'';
                        break;
                    default:
                        if (c >= 0x00C0 && c <= 0x024F) {
                            folded = LATIN_FOLD[c - 0x00C0];
                        } else if (c >= 0x1E00 && c <= 0x1EFF) {
                            folded = LATIN_EXT_FOLD[c - 0x1E00];
                        } else {
                            // Chars outside the Basic Multilingual Plane arrive here as surrogate
                            // halves and pass through unchanged.
                            folded = Character.toLowerCase((char) c);
                        }
                        break;
                }
            }
            out.append(folded);
            lastWasSpace = false;
            // This skips the second char of a folded pair, and the loop adds the final 1.
            i += consumed - 1;
        }
        int end = out.length();
        // Trailing spaces can only come from collapsed whitespace. They are cut from both text and
        // map, so the two keep the same length.
        while (end > 0 && out.charAt(end - 1) == ' ') {
            end--;
        }
        int[] trimmed = new int[end];
        System.arraycopy(rawMap, 0, trimmed, 0, end);
        return new NormalizedText(out.substring(0, end), trimmed, raw.length());
    }

    // Fold tables: a letter whose NFD form is an ASCII letter followed only by
    // combining marks folds to that lower-case letter; any other char folds to
    // its lower case.

    /** Fold table for U+00C0..U+024F. */
    public static final char[] LATIN_FOLD = buildFoldTable(0x00C0, 0x024F);

    /** Fold table for U+1E00..U+1EFF. */
    public static final char[] LATIN_EXT_FOLD = buildFoldTable(0x1E00, 0x1EFF);

    public static char[] buildFoldTable(int first, int last) {
        // Entries are indexed by code point minus first, matching the lookups in normalizeWithMap.
        char[] table = new char[last - first + 1];
        for (int i = 0; i < table.length; i++) {
            char c = (char) (first + i);
            char folded = Character.toLowerCase(c);
            String decomposed = Normalizer.normalize(
                    String.valueOf(c), Normalizer.Form.NFD);
            // É (U+00C9) decomposes to E plus U+0301 and folds to 'e'. ǖ (U+01D6) carries two
            // marks and still folds to 'u'. A letter without such a decomposition, such as Ø, is
            // only lower-cased.
            if (decomposed.length() >= 2 && decomposed.charAt(0) < 0x80
                    && Character.isLetter(decomposed.charAt(0))) {
                boolean pure = true;
                for (int j = 1; j < decomposed.length(); j++) {
                    char m = decomposed.charAt(j);
                    if (m < 0x0300 || m > 0x036F) {
                        pure = false;
                        break;
                    }
                }
                if (pure) {
                    folded = Character.toLowerCase(decomposed.charAt(0));
                }
            }
            table[i] = folded;
        }
        return table;
    }
}
