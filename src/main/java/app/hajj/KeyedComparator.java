/*
 * Comparator chosen by kind: kind 0 orders Dua entries by where a fixed key string falls in each
 * entry's cut text, and other kinds treat all elements as equal.
 */
package app.hajj;

import java.util.Comparator;

import com.Zalbero.DuaRepository;
import com.Zalbero.HajjHtml;

public final class KeyedComparator implements Comparator {
    public final int kind;
    public final Object value;

    public KeyedComparator(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
                final String key = (String) this.value;

                DuaRepository.Dua dua1 = (DuaRepository.Dua) a;
                DuaRepository.Dua dua2 = (DuaRepository.Dua) b;

                String cut1 = dua1.cut;
                int count1 = dua1.repeatCount;
                // HajjHtml.indexOfNth receives the entry's repeatCount, the key and the cut text;
                // the entry with the smaller result sorts first, and equal results leave the pair
                // tied.
                int idx1 = HajjHtml.indexOfNth(count1, key, cut1);

                String cut2 = dua2.cut;
                int count2 = dua2.repeatCount;
                int idx2 = HajjHtml.indexOfNth(count2, key, cut2);

                return idx1 - idx2;
            default:
                return 0;
        }
    }
}
