/*
 * Allowlist check for a single SQL statement. It accepts begin or commit, and also drop table,
 * create table and insert into when the table is tbl_arabic or tbl_ plus two letters, an
 * underscore and more lowercase letters, digits or underscores. The table name may be quoted. A
 * first pass rejects text after the first semicolon that is outside quotes, so one string cannot
 * hold two statements.
 */
package app.quran.ui;

import java.util.Locale;
import java.util.regex.Pattern;

public final class SqlStatementValidator {
    /**
     * Flag 32 is Pattern.DOTALL, so the .* after a create or insert header also matches across
     * newlines.
     */
    public static final Pattern sqlPattern = Pattern.compile("^\\s*(?:begin(?:\\s+transaction)?\\s*;?|commit\\s*;?|drop\\s+table\\s+(?:if\\s+exists\\s+)?[`\"\\[]?(tbl_[a-z]{2}_[a-z0-9_]+|tbl_arabic)[`\"\\]]?\\s*;?|create\\s+table\\s+(?:if\\s+not\\s+exists\\s+)?[`\"\\[]?(tbl_[a-z]{2}_[a-z0-9_]+|tbl_arabic)[`\"\\]]?[\\s(].*|insert\\s+into\\s+[`\"\\[]?(tbl_[a-z]{2}_[a-z0-9_]+|tbl_arabic)[`\"\\]]?[\\s(].*)\\s*$", 32);

    public static boolean isAllowedStatement(String str) {
        if (str == null) {
            return false;
        }
        // Rejects anything after a semicolon that is outside quotes.
        char quote = 0;
        int index = 0;
        while (true) {
            if (index >= str.length()) {
                break;
            }
            char ch = str.charAt(index);
            // Inside quotes every character, semicolons included, is skipped until the same quote
            // character appears again.
            if (quote != 0) {
                if (ch == quote) {
                    quote = 0;
                }
            } else {
                if (ch == '\'' || ch == '\"' || ch == '`') {
                    quote = ch;
                } else if (ch == ';') {
                    if (str.substring(index + 1).trim().length() > 0) {
                        return false;
                    }
                    break;
                }
            }
            index++;
        }
        // Lowercasing with Locale.ROOT makes keywords and table names match regardless of case,
        // without locale-specific case rules.
        return sqlPattern.matcher(str.toLowerCase(Locale.ROOT)).matches();
    }
}
