package com.Garvalix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Quran search: the query and the verse text are matched without diacritics and extra spaces. */
public class ArabicSearchNormalizerTest {

    @Test
    public void tashkeelAndTatweelAreDroppedAndSpacesFolded() {
        // "bismi allahi" with its harakat and a tatweel, two spaces between the words.
        String voweled = "\u0628\u0650\u0633\u0652\u0645\u0640\u0650  \u0627\u0644\u0644\u0651\u064e\u0647\u0650";
        assertEquals("\u0628\u0633\u0645 \u0627\u0644\u0644\u0647", ArabicSearchNormalizer.normalize(voweled));
        assertEquals("", ArabicSearchNormalizer.normalize(null));
    }

    @Test
    public void normalizedOffsetsMapBackToTheRawText() {
        String raw = "  \u0628\u0650\u0633\u0652\u0645";
        ArabicSearchNormalizer.NormalizedText text = ArabicSearchNormalizer.normalizeWithMap(raw);
        assertEquals("\u0628\u0633\u0645", text.text);
        // A match of the whole word starts at the raw index of its first letter.
        assertEquals(2, text.matchStart(0));
        assertEquals(raw.length(), text.matchEnd(0, 3));
    }
}
