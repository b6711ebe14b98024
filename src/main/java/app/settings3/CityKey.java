package app.settings3;

import java.text.Normalizer;
import java.util.Locale;

/**
 * The search form of a place name: lower case, without accents and marks, punctuation as spaces,
 * single spaces. "São Paulo" and "sao-paulo" both give "sao paulo". The bundled city database's
 * search keys are made the same way.
 */
public final class CityKey {
    private CityKey() {
    }

    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String s = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        s = s.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ");
        return s.trim();
    }
}
