/*
 * Builds the HTML and CSS strings for the Hajj and umrah guide pages. It also has two small
 * helpers: one maps a step number to its group label, and one finds the n-th match in a string.
 * buildStyles produces the stylesheet whose class names (dua, aud, cta, si, bdg, ar, leg, rtl) the
 * card and button builders emit, so renaming a class on one side needs the other side changed too.
 * Text read from the activity's string resources goes through escapeHtml before insertion, and no
 * method keeps state between calls.
 */
package com.Zalbero;

import android.text.TextUtils;

import com.SydaTro.IslamicCalFree.R;

import app.hajj.BaseHajjActivity;
import app.ramadan.listeners.TrackerStore;

import java.util.Locale;

/**
 * Stateless HTML/CSS builders for the Hajj guide pages.
 */
public final class HajjHtml {

    /**
     * All styles of a guide page. dark = night palette, senior = larger text without uppercase
     * kickers. The page font size is given in px.
     */
    public static String buildStyles(int pageFontSize, boolean dark, boolean senior) {
        // Senior mode enlarges body text by 14/13, so a page size of 13 becomes 14.0 and 26
        // becomes 28.0. This value is appended with "px" directly, unlike the fixed sizes, which
        // go through formatPx and its 1.3 factor.
        float font = senior ? pageFontSize * 14f / 13f : pageFontSize;
        // These six palette values feed many rules below, so one colour change here carries
        // through cards, headings and links together.
        String bg = dark ? "#121212" : "#FFFFFF";
        String fg = dark ? "#E0E0E0" : "#1B1B1B";
        String muted = dark ? "#9AA39C" : "#6B7280";
        String accent = dark ? "#6FD39A" : "#1F7A48";
        String cardBg = dark ? "#1C1F1D" : "#FFFFFF";
        String cardBd = dark ? "#2f5a40" : "#CFE6D8";

        StringBuilder styles = new StringBuilder();
        // The font is loaded by a relative URL, so it resolves against whatever base URL the page
        // is loaded with; the .ar.q rule names this family first.
        styles.append("@font-face{font-family:'HajjNaskh';src:url('fonts/kfgqpc_uthman_taha_naskh.ttf')}");
        // A text-size-adjust of 100% stops the WebView from resizing text on its own, so sizes
        // stay as computed here.
        styles.append("html,body{margin:0;padding:0;background:").append(bg).append(";color:").append(fg)
                .append(";-webkit-text-size-adjust:100%;word-wrap:break-word;overflow-wrap:break-word}");
        styles.append("body{padding-bottom:").append(formatPx(14)).append("}");
        // The custom properties are declared only under .night, so an illustration needs that
        // class on an ancestor to pick up the night colours; nothing is emitted for the light
        // palette.
        if (dark) {
            // Night palette for the illustration colours.
            styles.append(".night{--sand:#1C1F1D;--sand2:#232825;--orbit:#6FD39A;--wall:#4a4f4b;"
                    + "--pin:#2E9A5E;--arch:#2A2E2B;--ceil:#202422;--greenz:#1d3a29;--rock:#4a4436;"
                    + "--muted2:#cdbb86;--sea:#1f3440;--mint:#16241c;--sky2:#1d2a30;--kst:#6b6f6c}");
        }
        // Illustrations: SVGs fill a box whose 62.5% padding-top fixes the aspect ratio.
        styles.append(".artbox{margin:")
                .append(formatPx(10)).append(" ").append(formatPx(12)).append(" 0;height:0;padding-top:62.5%;")
                .append("border-radius:").append(formatPx(14))
                .append(";overflow:hidden;position:relative;direction:ltr}");
        styles.append(".artwrap{max-width:").append(formatPx(300)).append(";margin:0 auto}");
        styles.append(".artbox svg{display:block;position:absolute;top:0;left:0;width:100%;height:100%}");
        // The step counter pill sits in the bottom-left corner of the position:relative artbox,
        // and the .rtl rule after it moves the pill to the bottom-right.
        styles.append(".cnt{position:absolute;bottom:").append(formatPx(8)).append(";left:").append(formatPx(8))
                .append(";background:rgba(0,0,0,.6);color:#fff;font-size:").append(formatPx(10))
                .append(";font-weight:700;border-radius:99px;padding:").append(formatPx(2)).append(" ")
                .append(formatPx(8)).append("}");
        styles.append(".rtl .cnt{left:auto;right:").append(formatPx(8)).append("}");
        // Legend with numbered dots
        styles.append(".leg{display:flex;flex-wrap:wrap;padding:").append(formatPx(6)).append(" ")
                .append(formatPx(14)).append(" 0;font-size:").append(formatPx(10.5f)).append(";color:")
                .append(dark ? "#C9CFCB" : "#374151").append("}");
        styles.append(".leg span{display:flex;align-items:center}");
        // Legend numbers are fixed green circles of 16 css px, or 20.8px after scaling. Setting
        // flex:none stops long labels from squeezing them.
        styles.append(".leg i{font-style:normal;width:").append(formatPx(16)).append(";height:")
                .append(formatPx(16)).append(";border-radius:50%;background:#1F7A48;color:#fff;font-size:")
                .append(formatPx(9.5f)).append(";font-weight:800;display:flex;align-items:center;justify-content:center;flex:none}");
        // In left-to-right pages the gap goes on the right. Each .rtl rule repeats its selector
        // with the margins swapped and wins through its extra class, not through its position in
        // the sheet.
        styles.append(".leg span{margin:0 ").append(formatPx(10)).append(" ").append(formatPx(4)).append(" 0}");
        styles.append(".leg i{margin-right:").append(formatPx(4)).append("}");
        styles.append(".rtl .leg span{margin:0 0 ").append(formatPx(4)).append(" ").append(formatPx(10)).append("}");
        styles.append(".rtl .leg i{margin-right:0;margin-left:").append(formatPx(4)).append("}");
        // Icon margins, mirrored for right-to-left pages
        styles.append(".dua .h .si,.cta .si{margin-right:").append(formatPx(6)).append("}");
        styles.append(".rtl .dua .h .si,.rtl .cta .si{margin-right:0;margin-left:").append(formatPx(6)).append("}");
        styles.append(".aud .pl{margin-right:").append(formatPx(10)).append("}");
        styles.append(".rtl .aud .pl{margin-right:0;margin-left:").append(formatPx(10)).append("}");
        styles.append(".sr .bdg{margin:").append(formatPx(2)).append(" ").append(formatPx(3)).append("}");
        styles.append(".leg .nts{color:").append(muted).append(";font-style:italic}");

        // This is the step title. Its small child is the kicker, which keeps its accent colour for
        // senior readers but loses the letter-spacing and uppercase.
        styles.append(".st{padding:").append(formatPx(10)).append(" ").append(formatPx(16))
                .append(" 0;font-size:").append(formatPx(19)).append(";font-weight:800;color:")
                .append(fg).append(";line-height:1.25}");
        styles.append(".st small{display:block;font-size:").append(formatPx(10.5f)).append(";font-weight:700;color:")
                .append(accent).append(";").append(senior ? "" : "letter-spacing:.04em;text-transform:uppercase;")
                .append("margin-bottom:").append(formatPx(2)).append("}");
        // Body text uses the unscaled page size, with a looser 1.9 line height for senior readers.
        // Images and tables are capped at the column width.
        styles.append(".p{padding:").append(formatPx(6)).append(" ").append(formatPx(16)).append(" 0;font-size:")
                .append(font).append("px;line-height:").append(senior ? "1.9" : "1.62").append(";color:")
                .append(dark ? "#D4D8D5" : "#262A28").append("}");
        styles.append(".p p{margin:0}.p img{max-width:100%;height:auto}.p a{color:").append(accent)
                .append("}.p table{max-width:100%}");
        // The negative horizontal margin, formatPx(4) giving -5.2px, lets dua and audio cards
        // reach slightly past the text column on each side.
        styles.append(".dua,.aud{margin:").append(formatPx(10)).append(" -").append(formatPx(4)).append(" ")
                .append(formatPx(10)).append(";border-radius:").append(formatPx(16)).append(";padding:")
                .append(formatPx(10)).append(" ").append(formatPx(12)).append(";line-height:1.5}");
        styles.append(".dua{background:").append(cardBg).append(";border:1px solid ").append(cardBd)
                .append(";box-shadow:0 1px 0 rgba(0,0,0,.03)}");
        styles.append(".dua .h{display:flex;align-items:center;font-size:").append(formatPx(10)).append(";font-weight:800;color:")
                .append(accent).append(";").append(senior ? "" : "letter-spacing:.05em;text-transform:uppercase;").append("}");
        styles.append(".si{width:").append(formatPx(14)).append(";height:").append(formatPx(14))
                .append(";flex:none;fill:none;stroke:currentColor;stroke-width:1.8;stroke-linecap:round;stroke-linejoin:round}");
        styles.append(".dua .w{font-size:").append(formatPx(10.5f)).append(";color:").append(muted)
                .append(";margin-top:").append(formatPx(2)).append("}");
        // Intention text runs at 92% of the body size, about 11.96px for a 13px page. Its br tags
        // are hidden, and paragraph margins give the spacing instead.
        styles.append(".dua .iv{font-size:").append(0.92f * font).append("px;margin-top:")
                .append(formatPx(6)).append(";color:").append(fg).append("}");
        styles.append(".dua .iv p{margin:0 0 ").append(formatPx(6)).append("}.dua .iv br{display:none}");
        // The .ar.q selector outranks .ar by specificity, so Quran passages get the bundled font
        // even though .ar is declared later.
        styles.append(".ar.q{font-family:'HajjNaskh','Noto Naskh Arabic',serif}");
        styles.append(".ar{font-family:'Noto Naskh Arabic',serif;font-size:").append(formatPx(18))
                .append(";text-align:center;color:").append(dark ? "#EDEFEC" : "#111111")
                .append(";margin-top:").append(formatPx(6)).append(";line-height:1.9}");
        styles.append(".dua .tl{font-size:").append(formatPx(10.5f)).append(";color:").append(muted)
                .append(";text-align:center;font-style:italic}");
        styles.append(".dua .tr{font-size:").append(formatPx(11.5f)).append(";color:").append(fg)
                .append(";text-align:center;margin-top:").append(formatPx(4)).append("}");
        styles.append(".sr{display:flex;justify-content:center;margin-top:").append(formatPx(6))
                .append(";flex-wrap:wrap}");
        styles.append(".bdg{font-size:").append(formatPx(9)).append(";font-weight:800;border-radius:99px;padding:")
                .append(formatPx(2)).append(" ").append(formatPx(8)).append("}");
        // The q and h suffixes match the first element of each badge row in buildDuaCard, giving
        // the class bq or bh.
        styles.append(".bdg.bq{background:").append(dark ? "#16301f" : "#E4F3EA").append(";color:").append(accent).append("}");
        styles.append(".bdg.bh{background:").append(dark ? "#2a2412" : "#FBF6E6").append(";color:")
                .append(dark ? "#e9d9a6" : "#8A6A10").append("}");
        // The audio card keeps one dark gradient in both palettes. The .aud .ar and .aud .tr rules
        // override the dua text colours and sizes through their extra class.
        styles.append(".aud{background:linear-gradient(135deg,#132B25,#1d4a3d);color:#fff}");
        styles.append(".aud .r{display:flex;align-items:center}");
        styles.append(".aud .pl{width:").append(formatPx(40)).append(";height:").append(formatPx(40))
                .append(";border-radius:50%;background:#E7B550;display:flex;align-items:center;justify-content:center;flex:none;-webkit-tap-highlight-color:transparent}");
        styles.append(".fi{width:").append(formatPx(17)).append(";height:").append(formatPx(17)).append(";fill:#2B2208}");
        styles.append(".aud b{font-size:").append(formatPx(13)).append("}.aud small{display:block;font-size:")
                .append(formatPx(10)).append(";color:#B0C8C0}");
        styles.append(".aud .tk{height:").append(formatPx(4)).append(";border-radius:99px;background:rgba(255,255,255,.18);margin-top:")
                .append(formatPx(8)).append(";overflow:hidden}");
        styles.append(".aud .tk i{display:block;height:100%;width:0;background:#E7B550}");
        styles.append(".aud .ar{font-size:").append(formatPx(17)).append(";color:#fff;margin-top:")
                .append(formatPx(8)).append("}");
        styles.append(".aud .tr{font-size:").append(formatPx(10.5f)).append(";text-align:center;color:#D5E6DE}");
        // This is the pill-shaped call-to-action used by buildCounterButton: a centred flex row
        // holding an icon and a label.
        styles.append(".cta{margin:").append(formatPx(10)).append(" 0;border:1.5px solid ")
                .append(dark ? "#6FD39A" : "#3EA564").append(";color:").append(accent)
                .append(";border-radius:99px;padding:").append(formatPx(9)).append(" 0;text-align:center;font-weight:800;font-size:")
                .append(formatPx(12.5f)).append(";display:flex;align-items:center;justify-content:center;text-decoration:none;-webkit-tap-highlight-color:transparent}");
        styles.append(".cta .si{width:").append(formatPx(16)).append(";height:").append(formatPx(16)).append("}");
        return styles.toString();
    }

    /** Scales a CSS size by 1.3 and formats it as px, e.g. 10 gives {@code "13.0px"}. */
    public static String formatPx(float cssPx) {
        // Every fixed size in the stylesheet passes through this 1.3 factor; for example, 14 gives
        // "18.2px". Locale.US keeps a dot as the decimal separator, so the CSS still parses on
        // devices whose locale uses a comma.
        float sp = cssPx * 1.3f;
        return String.format(Locale.US, "%.1fpx", sp);
    }

    /** Escapes &amp;, &lt;, &gt; and &quot; for HTML; null gives an empty string. */
    public static String escapeHtml(String value) {
        if (value == null) {
            return "";
        }
        // Ampersands are replaced first, because doing them later would turn the &lt; produced
        // here into &amp;lt;. Single quotes are left unchanged.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    // Label of the group a step belongs to, for the umrah or the hajj guide.
    public static int getGroupLabelRes(int day, String variant) {
        // Any variant other than "umrah", null included, uses the hajj ranges. For umrah, day 5
        // gives the ihram group and day 9 the finish group. For hajj, day 9 gives makkah, day 12
        // the days group, and day 15 or more leaving. Days of zero or below fall in the before
        // group.
        if ("umrah".equals(variant)) {
            if (day <= 2) return R.string.hj2_grp_before;
            if (day <= 6) return R.string.hj2_grp_ihram;
            if (day <= 8) return R.string.hj2_grp_makkah;
            return R.string.hj2_grp_finish;
        }
        if (day <= 3) return R.string.hj2_grp_before;
        if (day <= 8) return R.string.hj2_grp_ihram;
        if (day <= 10) return R.string.hj2_grp_makkah;
        if (day <= 14) return R.string.hj2_grp_days;
        return R.string.hj2_grp_leaving;
    }

    // Index of the n-th (0-based) occurrence of needle in haystack, or -1.
    public static int indexOfNth(int n, String haystack, String needle) {
        // Null and empty needles give -1 before the loop starts. The haystack must not be null,
        // since indexOf is called on it.
        if (TextUtils.isEmpty(needle)) {
            return -1;
        }
        int from = 0;
        int found = -1;
        // The loop runs n+1 times, so a negative n skips it and returns the initial -1. Each
        // search resumes one character past the last match, so overlapping matches count: "aaa"
        // with needle "aa" and n = 1 gives 1.
        for (int i = 0; i <= n; i++) {
            found = haystack.indexOf(needle, from);
            if (found < 0) {
                return -1;
            }
            from = found + 1;
        }
        return found;
    }

    /** Button that opens the tawaf or sa'i counter through the page's JavaScript bridge. */
    public static String buildCounterButton(BaseHajjActivity gex, String type) {
        // Any type other than "tawaf" gets the walking icon and the walks label.
        boolean tawaf = "tawaf".equals(type);
        StringBuilder b = new StringBuilder();
        // The type is written into the onclick call to the HajjApp JavaScript interface, and
        // "return false" keeps the href "#" from being followed.
        b.append("<a class=\"cta\" role=\"button\" href=\"#\" onclick=\"HajjApp.counter('").append(type).append("');return false;\">");
        b.append(tawaf
                ? "<svg viewBox=\"0 0 24 24\" class=\"si\"><path d=\"M19 12a7 7 0 1 1-2.05-4.95M19.5 4.5V8H16\"/></svg>"
                : "<svg viewBox=\"0 0 24 24\" class=\"si\"><path d=\"M13 2.7a1.8 1.8 0 1 1 0 3.6a1.8 1.8 0 1 1 0-3.6M11 21l2-6-2.5-2.5 1-5 3.5 3.5 3 1M10.5 7.5L7 9.5 6 13M13 15l3 6\"/></svg>");
        b.append(HajjHtml.escapeHtml(gex.getString(tawaf ? R.string.hj2_count_rounds : R.string.hj2_count_walks))).append("</a>");
        return b.toString();
    }

    /**
     * Card for a dua: kicker, Arabic text, transliteration and translation (left out when grouped)
     * and source badges.
     */
    public static String buildDuaCard(BaseHajjActivity gex, DuaRepository.Dua dua, boolean grouped) {
        StringBuilder b = new StringBuilder();
        b.append("<div class=\"dua\"><div class=\"h\">");
        b.append("<svg viewBox=\"0 0 24 24\" class=\"si\"><path d=\"M9 21v-5.5L5.5 11V6.2a1.4 1.4 0 0 1 2.8 0V10M15 21v-5.5l3.5-4.5V6.2a1.4 1.4 0 0 0-2.8 0V10M8.3 10.5l1.9 2.3M15.7 10.5l-1.9 2.3\"/></svg>");
        int kickerRes;
        // Keys not listed fall back to the general duas heading.
        switch (dua.key) {
            case "arafah":
                kickerRes = R.string.hj2_dua_arafah;
                break;
            case "masjid":
                kickerRes = R.string.hj2_dua_masjid;
                break;
            case "nabdau":
                kickerRes = R.string.hj2_dua_nabdau;
                break;
            case "talbiyah":
                kickerRes = R.string.hj2_talbiyah;
                break;
            case "riya":
                kickerRes = R.string.hj2_dua_riya;
                break;
            case "safa_dhikr":
                kickerRes = R.string.hj2_dua_safa_dhikr;
                break;
            case "safa_verse":
                kickerRes = R.string.hj2_dua_safa_verse;
                break;
            case "intention":
                kickerRes = R.string.hj2_dua_intention;
                break;
            case "rabbana":
                kickerRes = R.string.hj2_dua_rabbana;
                break;
            default:
                kickerRes = R.string.hj2_duas;
                break;
        }
        b.append(HajjHtml.escapeHtml(gex.getString(kickerRes))).append("</div>");
        // The intention card takes a different shape: a note that scholars differ, followed by
        // dua.cut. It returns early, skipping the Arabic, transliteration, translation and badges,
        // and it closes both open divs itself.
        if ("intention".equals(dua.key)) {
            b.append("<div class=\"w\">").append(HajjHtml.escapeHtml(gex.getString(R.string.hj2_scholars_differ))).append("</div>");
            b.append("<div class=\"iv\">").append(dua.cut).append("</div></div>");
            return b.toString();
        }
        // The rabbana and safa_verse keys add the q class, which switches the Arabic to the
        // bundled Quran font.
        if (!TextUtils.isEmpty(dua.arabic)) {
            b.append("<div class=\"ar").append("rabbana".equals(dua.key) || "safa_verse".equals(dua.key) ? " q" : "")
                    .append("\" dir=\"rtl\" lang=\"ar\">").append(HajjHtml.escapeHtml(dua.arabic)).append("</div>");
        }
        // Grouped cards drop both the transliteration and the translation, and an empty field is
        // skipped in either mode, so no empty div is written.
        if (!grouped && !TextUtils.isEmpty(dua.transliteration)) {
            b.append("<div class=\"tl\">").append(dua.transliteration).append("</div>");
        }
        if (!grouped && !TextUtils.isEmpty(dua.translation)) {
            b.append("<div class=\"tr\">").append(dua.translation).append("</div>");
        }
        // Each badge row holds a class suffix, a string resource that takes one format argument,
        // and the reference passed as that argument. Keys without an entry get no sr row at all.
        Object[][] badges;
        switch (dua.key) {
            case "rabbana":
                badges = new Object[][]{{"q", R.string.hj2_src_quran, "2:201"}, {"h", R.string.hj2_src_abudawud, "1892"}};
                break;
            case "safa_verse":
                badges = new Object[][]{{"q", R.string.hj2_src_quran, "2:158"}};
                break;
            case "safa_dhikr":
                badges = new Object[][]{{"h", R.string.hj2_src_muslim, "1218"}};
                break;
            default:
                badges = new Object[0][];
                break;
        }
        if (badges.length > 0) {
            b.append("<div class=\"sr\">");
            for (Object[] badge : badges) {
                // The reference goes through TrackerStore.toLocalDigits before it is formatted
                // into the resource, and the (int) cast unboxes the Integer stored in the Object
                // array.
                b.append("<span class=\"bdg b").append(badge[0]).append("\">")
                        .append(HajjHtml.escapeHtml(gex.getString((int) badge[1], TrackerStore.toLocalDigits((String) badge[2]))))
                        .append("</span>");
            }
            b.append("</div>");
        }
        b.append("</div>");
        return b.toString();
    }
}
