/*
 * Turns a raw search string into AND groups of OR alternatives plus exclusion terms, then tests
 * text against them or emits SQL LIKE patterns. parseQuery moves word-initial minus terms into the
 * exclusion list, splits the rest into groups on spaced plus signs, splits each group on
 * per-language OR words, cleans each term and adds spelling variants. The constructor flattens the
 * groups so toLikePatterns can emit one pattern per alternative followed by one per exclusion.
 * matches checks every group, then every exclusion, through a caller-supplied Normalizer2.
 */
package com.Garvalix;

import dramerex.TrimAndAppend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SearchQuery {
    /**
     * Each row is a pair of spellings; parseQuery tries both directions, replacing either side
     * with the other inside a term.
     */
    public static final String[][] variantPairs = {
        {"\u0d28\u0d3f\u0d38\u0d4d\u0d15\u0d3e\u0d30", "\u0d28\u0d2e\u0d38\u0d4d\u0d15\u0d3e\u0d30"},
        {"\u0d28\u0d3f\u0d38\u0d4d\u0d15\u0d30\u0d3f", "\u0d28\u0d2e\u0d38\u0d4d\u0d15\u0d30\u0d3f"},
        {"\u0b9c\u0b95\u0bbe\u0ba4", "\u0bb8\u0b95\u0bbe\u0ba4"},
        {"\u0b9c\u0b95\u0bbe\u0ba4", "\u0b9c\u0b95\u0bcd\u0b95\u0bbe\u0ba4"},
        {"\u0c30\u0c2e\u0c1c\u0c3e\u0c28", "\u0c30\u0c2e\u0c26\u0c3e\u0c28"},
        {"\u0c35\u0c41\u0c1c\u0c42", "\u0c35\u0c41\u0c26\u0c42"},
        {"\u0c2f\u0c3e\u0c16\u0c42\u0c2c", "\u0c2f\u0c05\u0c16\u0c42\u0c2c"},
        {"\u0c15\u0c3e\u0c2c\u0c3e", "\u0c15\u0c05\u0c2c"},
        {"\u0c26\u0c48\u0c35\u0c26\u0c42\u0c24", "\u0c26\u0c47\u0c35\u0c26\u0c42\u0c24"},
        {"\u0cb0\u0cae\u0c9d\u0cbe\u0ca8", "\u0cb0\u0cae\u0ca6\u0cbe\u0ca8"},
        {"\u0cb5\u0cc1\u0c9d\u0cc2", "\u0cb5\u0cc1\u0ca6\u0cc2"},
        {"\u0cab\u0cbf\u0cb0\u0ccd\u200c\u0c94\u0ca8", "\u0cab\u0cb0\u0ccb\u0cb9"},
        {"\u0cab\u0cbf\u0cb0\u0ccd\u0c94\u0ca8", "\u0cab\u0cb0\u0ccb\u0cb9"},
        {"\u0c87\u0cb8\u0ccd\u0cb0\u0cbe\u0c88\u0cb2", "\u0c87\u0cb8\u0ccd\u0cb0\u0cbe\u0caf\u0cc7\u0cb2"}
    };

    /**
     * List of lists of strings: every inner list is one group, at least one of whose alternatives
     * must appear.
     */
    public final ArrayList required;
    /**
     * Plain strings; a text containing any one of them is rejected.
     */
    public final ArrayList excluded;
    // all alternatives of every required group, flattened
    public final ArrayList flatRequired;

    public SearchQuery(ArrayList required, ArrayList excluded) {
        this.required = required;
        this.excluded = excluded;
        ArrayList flat = new ArrayList();
        for (int i = 0; i < required.size(); i++) {
            flat.addAll((Collection) required.get(i));
        }
        flatRequired = flat;
    }

    /**
     * True only for the shape parseQuery builds from a blank or fully cleaned-away query: one
     * group holding one empty string and no exclusions, e.g. parseQuery(0, "   ").
     */
    public final boolean isMatchAll() {
        return flatRequired.size() == 1 &&
               ((String) flatRequired.get(0)).isEmpty() &&
               excluded.isEmpty();
    }

    /**
     * Only the keys are normalized here; normText is searched as passed, so it must already be in
     * the same normalized form for contains to line up.
     */
    public final boolean matches(String normText, Normalizer2 normalizer) {
        for (int oi = 0; oi < required.size(); oi++) {
            List group = (List) required.get(oi);
            boolean anyMatch = false;
            for (int i = 0; i < group.size(); i++) {
                String key = normalizer.normalize((String) group.get(i));
                // Empty keys never count as a hit, so a group whose alternatives all normalize to
                // empty fails; the match-all query from isMatchAll therefore yields false here.
                if (!key.isEmpty() && normText.contains(key)) {
                    anyMatch = true;
                    break;
                }
            }
            // Groups are ANDed: the first group with no hit ends the test.
            if (!anyMatch) return false;
        }
        for (int i = 0; i < excluded.size(); i++) {
            String key = normalizer.normalize((String) excluded.get(i));
            // An exclusion that normalizes to empty is ignored rather than rejecting everything.
            if (!key.isEmpty() && normText.contains(key)) return false;
        }
        return true;
    }

    // LIKE patterns for every required alternative and every excluded term
    public final String[] toLikePatterns() {
        // Required alternatives come first in group order, then exclusions, so a caller binding
        // these must split the array at flatRequired.size().
        String[] pats = new String[flatRequired.size() + excluded.size()];
        int idx = 0;
        for (Object t : flatRequired) {
            pats[idx++] = toLikePattern((String) t);
        }
        for (Object t : excluded) {
            pats[idx++] = toLikePattern((String) t);
        }
        return pats;
    }

    /**
     * Wraps the term in percent signs and backslash-escapes percent, underscore and backslash,
     * e.g. 50%_off gives %50\%\_off%; null gives %%, which matches any value.
     */
    public static String toLikePattern(String s) {
        if (s == null) s = "";
        StringBuilder sb = new StringBuilder(s.length() + 8);
        sb.append('%');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' || c == '_' || c == '\\') sb.append('\\');
            sb.append(c);
        }
        sb.append('%');
        return sb.toString();
    }

    public static SearchQuery parseQuery(int langIdx, String raw) {
        // normalize ideographic space to regular space
        String q = raw == null ? "" : raw.replace('\u3000', ' ').trim();
        ArrayList orTokens = new ArrayList();      // AND groups — each a list of alternatives
        ArrayList excluded = new ArrayList();   // minus terms

        // step 1: extract "-term" exclusions that start a word
        if (q.isEmpty()) {
            ArrayList<String> empty = new ArrayList<String>();
            empty.add("");
            orTokens.add(empty);
            return new SearchQuery(orTokens, excluded);
        }

        StringBuilder rest = new StringBuilder();
        int i = 0;
        while (i < q.length()) {
            char ch = q.charAt(i);

            // A minus only starts an exclusion at the start of the query or after whitespace, so a
            // hyphen inside a word stays text.
            boolean prevOk = (i == 0) || Character.isWhitespace(q.charAt(i - 1));

            // Four dash characters are accepted as the minus sign.
            boolean isMinus = ch == '-' || ch == '\u2013' || ch == '\u2014' || ch == '\u2212';

            // A minus followed by whitespace or ending the query stays in the text: "a - b"
            // excludes nothing, while "a -b" excludes b.
            if (isMinus && prevOk && i + 1 < q.length() && !Character.isWhitespace(q.charAt(i + 1))) {
                int j = i + 1;
                if (q.charAt(j) == '"') {
                    // quoted exclusion
                    j++;
                    while (j < q.length() && q.charAt(j) != '"') j++;
                    // An unclosed quote runs the exclusion to the end of the query.
                    if (j < q.length()) j++; // skip closing quote
                } else {
                    while (j < q.length() && !Character.isWhitespace(q.charAt(j))) j++;
                }
                // The slice still holds any quotes; cleanTerm handles them, and an exclusion that
                // cleans to empty is dropped.
                String exTerm = cleanTerm(q.substring(i + 1, j));
                if (!exTerm.isEmpty()) excluded.add(exTerm);
                // The exclusion is removed from rest but its surrounding spaces stay, so inner
                // double spaces can remain.
                i = j;
            } else {
                rest.append(ch);
                i++;
            }
        }

        String orPart = rest.toString().trim();

        // step 2: split into groups on a '+' surrounded by whitespace
        ArrayList<String> tokens = new ArrayList<String>();
        StringBuilder cur = new StringBuilder();
        for (int k = 0; k < orPart.length(); k++) {
            char ch = orPart.charAt(k);
            // A plus splits groups only with whitespace on both sides and non-blank text on both
            // sides: "a + b" gives "a " and " b", while "a+b" and "+ b" stay whole.
            if (ch == '+' && k > 0 && Character.isWhitespace(orPart.charAt(k - 1))
                    && k + 1 < orPart.length() && Character.isWhitespace(orPart.charAt(k + 1))
                    && cur.toString().trim().length() > 0
                    && orPart.substring(k + 1).trim().length() > 0) {
                tokens.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(ch);
            }
        }
        // The last group is always added, even blank; blank groups are dropped later at the
        // isEmpty check.
        tokens.add(cur.toString());

        // step 3: each token → OR list via locale separator
        String[] orSeps;
        // Every list holds OR; langIdx adds a second or third separator word, and unknown indices
        // get OR alone. regionMatches here is case-sensitive, so lowercase or never splits.
        switch (langIdx) {
            case 1: orSeps = new String[]{"OR", "\u0623\u0648"}; break;
            case 4: orSeps = new String[]{"OR", "\u09ac\u09be"}; break;
            case 7: orSeps = new String[]{"OR", "\u0418\u041b\u0418"}; break;
            case 8: case 9:
                orSeps = new String[]{"OR", "\u06cc\u0627", "\u064a\u0627"}; break;
            case 5: orSeps = new String[]{"OR", "VEYA"}; break;
            case 2: case 3: orSeps = new String[]{"OR", "ATAU"}; break;
            case 20: orSeps = new String[]{"OR", "\ub610\ub294"}; break;
            case 23: orSeps = new String[]{"OR", "\u6216"}; break;
            case 19: orSeps = new String[]{"OR", "\u307e\u305f\u306f"}; break;
            case 21: orSeps = new String[]{"OR", "\u0e2b\u0e23\u0e37\u0e2d"}; break;
            case 27: orSeps = new String[]{"OR", "\u0d05\u0d32\u0d4d\u0d32\u0d46\u0d19\u0d4d\u0d15\u0d3f\u0d7d"}; break;
            case 30: orSeps = new String[]{"OR", "\u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1"}; break;
            case 31: orSeps = new String[]{"OR", "\u0c32\u0c47\u0c26\u0c3e"}; break;
            case 32: orSeps = new String[]{"OR", "\u0c85\u0ca5\u0cb5\u0cbe"}; break;
            case 6: orSeps = new String[]{"OR", "OU"}; break;
            case 13: orSeps = new String[]{"OR", "OU"}; break;
            case 10: orSeps = new String[]{"OR", "ODER"}; break;
            case 26: orSeps = new String[]{"OR", "\u092f\u093e"}; break;
            case 18: orSeps = new String[]{"OR", "\u0410\u0411\u041e"}; break;
            case 17: orSeps = new String[]{"OR", "YOKI"}; break;
            case 24: orSeps = new String[]{"OR", "SAU"}; break;
            case 16: orSeps = new String[]{"OR", "ILI"}; break;
            case 15: orSeps = new String[]{"OR", "YAXUD"}; break;
            case 29: orSeps = new String[]{"OR", "AU"}; break;
            case 28: orSeps = new String[]{"OR", "KO"}; break;
            case 25: orSeps = new String[]{"OR", "LUB"}; break;
            case 22: orSeps = new String[]{"OR", "O"}; break;
            case 12: orSeps = new String[]{"OR", "O"}; break;
            case 11: orSeps = new String[]{"OR", "O"}; break;
            case 14: orSeps = new String[]{"OR", "OF"}; break;
            default: orSeps = new String[]{"OR"}; break;
        }

        for (String token : tokens) {
            ArrayList<String> synonyms = new ArrayList<String>();
            if (!token.isEmpty()) {
                StringBuilder word = new StringBuilder();
                int k = 0;
                while (k < token.length()) {
                    char ch = token.charAt(k);
                    int sepLen = -1;
                    // A separator must start a word, be followed by whitespace, and have non-blank
                    // words on both sides: "cat OR dog" splits into "cat " and " dog", but "OR
                    // dog" and "cat OR" stay single terms.
                    boolean prevOk = (k == 0) || Character.isWhitespace(token.charAt(k - 1));
                    if (prevOk) {
                        for (String s : orSeps) {
                            if (k + s.length() <= token.length()
                                    && token.regionMatches(k, s, 0, s.length())) {
                                int after = k + s.length();
                                boolean okAfter = after >= token.length() || Character.isWhitespace(token.charAt(after));
                                if (okAfter
                                        && word.toString().trim().length() > 0
                                        && after < token.length()
                                        && token.substring(after).trim().length() > 0) {
                                    sepLen = s.length();
                                    break;
                                }
                            }
                        }
                    }
                    if (sepLen > 0) {
                        synonyms.add(word.toString());
                        word.setLength(0);
                        k += sepLen;
                    } else {
                        word.append(ch);
                        k++;
                    }
                }
                // The text after the last separator, or the whole token when none matched, is the
                // final alternative.
                synonyms.add(word.toString());
            }
            ArrayList<String> clean = new ArrayList<String>();
            for (String s : synonyms) {
                String c = cleanTerm(s);
                if (!c.isEmpty()) clean.add(c);
            }

            // expand orthographic variants of each synonym (bidirectional)
            int origSize = clean.size();
            for (int ci = 0; ci < origSize; ci++) {
                String base = clean.get(ci);
                for (int vi = 0; vi < variantPairs.length; vi++) {
                    String[] pair = variantPairs[vi];
                    for (int side = 0; side < 2; side++) {
                        if (base.contains(pair[side])) {
                            String other = base.replace(pair[side], pair[1 - side]);
                            if (!clean.contains(other)) clean.add(other);
                        }
                    }
                }
            }

            // Groups left empty after cleaning are skipped, so they cannot force every match to
            // fail.
            if (!clean.isEmpty()) orTokens.add(clean);
        }

        // fallback: nothing survived → treat whole query as a single term
        if (orTokens.isEmpty() && excluded.isEmpty()) {
            String whole = cleanTerm(orPart);
            if (whole.isEmpty()) whole = cleanTerm(q);
            ArrayList<String> one = new ArrayList<String>();
            one.add(whole);
            orTokens.add(one);
        }

        return new SearchQuery(orTokens, excluded);
    }

    /**
     * Trims, then handles quotes: a term wrapped in quotes, at least 2 chars, goes through
     * TrimAndAppend.cutEnd; otherwise a stray leading quote is cut by substring and a trailing one
     * through cutEnd. Trailing asterisks are then handled in a loop until none remain, and the
     * result is trimmed again.
     */
    public static String cleanTerm(String s) {
        String t = s == null ? "" : s.trim();
        if (t.length() >= 2 && t.charAt(0) == '"' && t.charAt(t.length() - 1) == '"') {
            t = TrimAndAppend.cutEnd(1, 1, t);
        } else {
            if (t.startsWith("\"")) t = t.substring(1);
            if (t.endsWith("\"")) t = TrimAndAppend.cutEnd(1, 0, t);
        }
        while (t.endsWith("*")) t = TrimAndAppend.cutEnd(1, 0, t);
        return t.trim();
    }

    @Override
    public final String toString() {
        // Debug form only; the lists print in their own toString format.
        return "require=" + required + " exclude=" + excluded;
    }

    /**
     * Lets the caller choose how matches normalizes each key.
     */
    public interface Normalizer2 {
        String normalize(String s);
    }
}
