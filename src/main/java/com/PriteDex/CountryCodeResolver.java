package com.PriteDex;

import java.text.Normalizer;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Turns a country name and/or an optional two-letter code into a two-letter code. The result is
 * never null: when nothing matches, the caller gets "IN".
 */
public final class CountryCodeResolver {
    /**
     * Keys compare with String.CASE_INSENSITIVE_ORDER, so "united states" and "UNITED STATES" both
     * hit "United States". Only case is ignored; accents, inner spacing and punctuation must match
     * a key exactly. The map is public and mutable, so entries added later take part in the first
     * lookup step.
     */
    public final TreeMap countryCodes = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    /**
     * Fills the table once per instance; a later put whose key is equal ignoring case replaces the
     * earlier value.
     */
    public CountryCodeResolver() {
        // Several keys carry suffixes such as ", Principality Of" or "(French)". A bare name like
        // "Andorra" misses this map and is resolved later by the ISO display-name scan instead.
        this.countryCodes.put("Andorra, Principality Of", "AD");
        this.countryCodes.put("United Arab Emirates", "AE");
        this.countryCodes.put("Afghanistan, Islamic State Of", "AF");
        this.countryCodes.put("Antigua And Barbuda", "AG");
        this.countryCodes.put("Anguilla", "AI");
        this.countryCodes.put("Albania", "AL");
        this.countryCodes.put("Armenia", "AM");
        this.countryCodes.put("Netherlands Antilles", "AN");
        this.countryCodes.put("Angola", "AO");
        this.countryCodes.put("Antarctica", "AQ");
        this.countryCodes.put("Argentina", "AR");
        this.countryCodes.put("American Samoa", "AS");
        this.countryCodes.put("Austria", "AT");
        this.countryCodes.put("Australia", "AU");
        this.countryCodes.put("Aruba", "AW");
        this.countryCodes.put("Azerbaidjan", "AZ");
        this.countryCodes.put("Bosnia-Herzegovina", "BA");
        this.countryCodes.put("Barbados", "BB");
        this.countryCodes.put("Bangladesh", "BD");
        this.countryCodes.put("Belgium", "BE");
        this.countryCodes.put("Burkina Faso", "BF");
        this.countryCodes.put("Bulgaria", "BG");
        this.countryCodes.put("Bahrain", "BH");
        this.countryCodes.put("Burundi", "BI");
        this.countryCodes.put("Benin", "BJ");
        this.countryCodes.put("Bermuda", "BM");
        this.countryCodes.put("Brunei Darussalam", "BN");
        this.countryCodes.put("Bolivia", "BO");
        this.countryCodes.put("Brazil", "BR");
        this.countryCodes.put("Bahamas", "BS");
        this.countryCodes.put("Bhutan", "BT");
        this.countryCodes.put("Bouvet Island", "BV");
        this.countryCodes.put("Botswana", "BW");
        this.countryCodes.put("Belarus", "BY");
        this.countryCodes.put("Belize", "BZ");
        this.countryCodes.put("Canada", "CA");
        this.countryCodes.put("Cocos (Keeling) Islands", "CC");
        this.countryCodes.put("Central African Republic", "CF");
        this.countryCodes.put("Congo, The Democratic Republic Of The", "CD");
        this.countryCodes.put("Congo", "CG");
        this.countryCodes.put("Switzerland", "CH");
        this.countryCodes.put("Ivory Coast (Cote D'Ivoire)", "CI");
        this.countryCodes.put("Cook Islands", "CK");
        this.countryCodes.put("Chile", "CL");
        this.countryCodes.put("Cameroon", "CM");
        this.countryCodes.put("China", "CN");
        this.countryCodes.put("Colombia", "CO");
        this.countryCodes.put("Costa Rica", "CR");
        this.countryCodes.put("Former Czechoslovakia", "CS");
        this.countryCodes.put("Cuba", "CU");
        this.countryCodes.put("Cape Verde", "CV");
        this.countryCodes.put("Christmas Island", "CX");
        this.countryCodes.put("Cyprus", "CY");
        this.countryCodes.put("Czech Republic", "CZ");
        this.countryCodes.put("Germany", "DE");
        this.countryCodes.put("Djibouti", "DJ");
        this.countryCodes.put("Denmark", "DK");
        this.countryCodes.put("Dominica", "DM");
        this.countryCodes.put("Dominican Republic", "DO");
        this.countryCodes.put("Algeria", "DZ");
        this.countryCodes.put("Ecuador", "EC");
        this.countryCodes.put("Estonia", "EE");
        this.countryCodes.put("Egypt", "EG");
        this.countryCodes.put("Western Sahara", "EH");
        this.countryCodes.put("Eritrea", "ER");
        this.countryCodes.put("Spain", "ES");
        this.countryCodes.put("Ethiopia", "ET");
        this.countryCodes.put("Finland", "FI");
        this.countryCodes.put("Fiji", "FJ");
        this.countryCodes.put("Falkland Islands", "FK");
        this.countryCodes.put("Micronesia", "FM");
        this.countryCodes.put("Faroe Islands", "FO");
        this.countryCodes.put("France", "FR");
        this.countryCodes.put("France (European Territory)", "FX");
        this.countryCodes.put("Gabon", "GA");
        // Both "Great Britain" and "United Kingdom" yield "UK", so values are not unique and the
        // table cannot be inverted into a code-to-name map without losing an entry.
        this.countryCodes.put("Great Britain", "UK");
        this.countryCodes.put("Grenada", "GD");
        this.countryCodes.put("Georgia", "GE");
        this.countryCodes.put("French Guyana", "GF");
        this.countryCodes.put("Ghana", "GH");
        this.countryCodes.put("Gibraltar", "GI");
        this.countryCodes.put("Greenland", "GL");
        this.countryCodes.put("Gambia", "GM");
        this.countryCodes.put("Guinea", "GN");
        this.countryCodes.put("Guadeloupe (French)", "GP");
        this.countryCodes.put("Equatorial Guinea", "GQ");
        this.countryCodes.put("Greece", "GR");
        this.countryCodes.put("S. Georgia & S. Sandwich Isls.", "GS");
        this.countryCodes.put("Guatemala", "GT");
        this.countryCodes.put("Guam (USA)", "GU");
        this.countryCodes.put("Guinea Bissau", "GW");
        this.countryCodes.put("Guyana", "GY");
        this.countryCodes.put("Hong Kong", "HK");
        this.countryCodes.put("Heard And McDonald Islands", "HM");
        this.countryCodes.put("Honduras", "HN");
        this.countryCodes.put("Croatia", "HR");
        this.countryCodes.put("Haiti", "HT");
        this.countryCodes.put("Hungary", "HU");
        this.countryCodes.put("Indonesia", "ID");
        this.countryCodes.put("Ireland", "IE");
        this.countryCodes.put("Israel", "IL");
        this.countryCodes.put("India", "IN");
        this.countryCodes.put("British Indian Ocean Territory", "IO");
        this.countryCodes.put("Iraq", "IQ");
        this.countryCodes.put("Iran", "IR");
        this.countryCodes.put("Iceland", "IS");
        this.countryCodes.put("Italy", "IT");
        this.countryCodes.put("Jamaica", "JM");
        this.countryCodes.put("Jordan", "JO");
        this.countryCodes.put("Japan", "JP");
        this.countryCodes.put("Kenya", "KE");
        this.countryCodes.put("Kyrgyz Republic (Kyrgyzstan)", "KG");
        this.countryCodes.put("Cambodia, Kingdom Of", "KH");
        this.countryCodes.put("Kiribati", "KI");
        this.countryCodes.put("Comoros", "KM");
        this.countryCodes.put("Saint Kitts & Nevis Anguilla", "KN");
        this.countryCodes.put("North Korea", "KP");
        this.countryCodes.put("South Korea", "KR");
        this.countryCodes.put("Kuwait", "KW");
        this.countryCodes.put("Cayman Islands", "KY");
        this.countryCodes.put("Kazakhstan", "KZ");
        this.countryCodes.put("Laos", "LA");
        this.countryCodes.put("Lebanon", "LB");
        this.countryCodes.put("Saint Lucia", "LC");
        this.countryCodes.put("Liechtenstein", "LI");
        this.countryCodes.put("Sri Lanka", "LK");
        this.countryCodes.put("Liberia", "LR");
        this.countryCodes.put("Lesotho", "LS");
        this.countryCodes.put("Lithuania", "LT");
        this.countryCodes.put("Luxembourg", "LU");
        this.countryCodes.put("Latvia", "LV");
        this.countryCodes.put("Libya", "LY");
        this.countryCodes.put("Morocco", "MA");
        this.countryCodes.put("Monaco", "MC");
        this.countryCodes.put("Moldavia", "MD");
        this.countryCodes.put("Madagascar", "MG");
        this.countryCodes.put("Marshall Islands", "MH");
        this.countryCodes.put("Macedonia", "MK");
        this.countryCodes.put("Mali", "ML");
        this.countryCodes.put("Myanmar", "MM");
        this.countryCodes.put("Mongolia", "MN");
        this.countryCodes.put("Macau", "MO");
        this.countryCodes.put("Northern Mariana Islands", "MP");
        this.countryCodes.put("Martinique (French)", "MQ");
        this.countryCodes.put("Mauritania", "MR");
        this.countryCodes.put("Montserrat", "MS");
        this.countryCodes.put("Malta", "MT");
        this.countryCodes.put("Mauritius", "MU");
        this.countryCodes.put("Maldives", "MV");
        this.countryCodes.put("Malawi", "MW");
        this.countryCodes.put("Mexico", "MX");
        this.countryCodes.put("Malaysia", "MY");
        this.countryCodes.put("Mozambique", "MZ");
        this.countryCodes.put("Namibia", "NA");
        this.countryCodes.put("New Caledonia (French)", "NC");
        this.countryCodes.put("Niger", "NE");
        this.countryCodes.put("Norfolk Island", "NF");
        this.countryCodes.put("Nigeria", "NG");
        this.countryCodes.put("Nicaragua", "NI");
        this.countryCodes.put("Netherlands", "NL");
        this.countryCodes.put("Norway", "NO");
        this.countryCodes.put("Nepal", "NP");
        this.countryCodes.put("Nauru", "NR");
        this.countryCodes.put("Neutral Zone", "NT");
        this.countryCodes.put("Niue", "NU");
        this.countryCodes.put("New Zealand", "NZ");
        this.countryCodes.put("Oman", "OM");
        this.countryCodes.put("Panama", "PA");
        this.countryCodes.put("Peru", "PE");
        this.countryCodes.put("Polynesia (French)", "PF");
        this.countryCodes.put("Papua New Guinea", "PG");
        this.countryCodes.put("Philippines", "PH");
        this.countryCodes.put("Pakistan", "PK");
        this.countryCodes.put("Poland", "PL");
        this.countryCodes.put("Saint Pierre And Miquelon", "PM");
        this.countryCodes.put("Pitcairn Island", "PN");
        this.countryCodes.put("Puerto Rico", "PR");
        this.countryCodes.put("Portugal", "PT");
        this.countryCodes.put("Palau", "PW");
        this.countryCodes.put("Paraguay", "PY");
        this.countryCodes.put("Qatar", "QA");
        this.countryCodes.put("Reunion (French)", "RE");
        this.countryCodes.put("Romania", "RO");
        this.countryCodes.put("Russian Federation", "RU");
        this.countryCodes.put("Rwanda", "RW");
        this.countryCodes.put("Saudi Arabia", "SA");
        this.countryCodes.put("Solomon Islands", "SB");
        this.countryCodes.put("Seychelles", "SC");
        this.countryCodes.put("Sudan", "SD");
        this.countryCodes.put("Sweden", "SE");
        this.countryCodes.put("Singapore", "SG");
        this.countryCodes.put("Saint Helena", "SH");
        this.countryCodes.put("Slovenia", "SI");
        this.countryCodes.put("Svalbard And Jan Mayen Islands", "SJ");
        this.countryCodes.put("Slovak Republic", "SK");
        this.countryCodes.put("Sierra Leone", "SL");
        this.countryCodes.put("San Marino", "SM");
        this.countryCodes.put("Senegal", "SN");
        this.countryCodes.put("Somalia", "SO");
        this.countryCodes.put("Suriname", "SR");
        this.countryCodes.put("Saint Tome (Sao Tome) And Principe", "ST");
        this.countryCodes.put("Former USSR", "SU");
        this.countryCodes.put("El Salvador", "SV");
        this.countryCodes.put("Syria", "SY");
        this.countryCodes.put("Swaziland", "SZ");
        this.countryCodes.put("Turks And Caicos Islands", "TC");
        this.countryCodes.put("Chad", "TD");
        this.countryCodes.put("French Southern Territories", "TF");
        this.countryCodes.put("Togo", "TG");
        this.countryCodes.put("Thailand", "TH");
        this.countryCodes.put("Tadjikistan", "TJ");
        this.countryCodes.put("Tokelau", "TK");
        this.countryCodes.put("Turkmenistan", "TM");
        this.countryCodes.put("Tunisia", "TN");
        this.countryCodes.put("Tonga", "TO");
        this.countryCodes.put("East Timor", "TP");
        this.countryCodes.put("Turkey", "TR");
        this.countryCodes.put("Trinidad And Tobago", "TT");
        this.countryCodes.put("Tuvalu", "TV");
        this.countryCodes.put("Taiwan", "TW");
        this.countryCodes.put("Tanzania", "TZ");
        this.countryCodes.put("Ukraine", "UA");
        this.countryCodes.put("Uganda", "UG");
        this.countryCodes.put("United Kingdom", "UK");
        this.countryCodes.put("USA Minor Outlying Islands", "UM");
        this.countryCodes.put("United States", "US");
        this.countryCodes.put("Uruguay", "UY");
        this.countryCodes.put("Uzbekistan", "UZ");
        this.countryCodes.put("Holy See (Vatican City State)", "VA");
        this.countryCodes.put("Saint Vincent & Grenadines", "VC");
        this.countryCodes.put("Venezuela", "VE");
        this.countryCodes.put("Virgin Islands (British)", "VG");
        this.countryCodes.put("Virgin Islands (USA)", "VI");
        this.countryCodes.put("Vietnam", "VN");
        this.countryCodes.put("Vanuatu", "VU");
        this.countryCodes.put("Wallis And Futuna Islands", "WF");
        this.countryCodes.put("Samoa", "WS");
        this.countryCodes.put("Yemen", "YE");
        this.countryCodes.put("Mayotte", "YT");
        this.countryCodes.put("Yugoslavia", "YU");
        this.countryCodes.put("South Africa", "ZA");
        this.countryCodes.put("Zambia", "ZM");
        this.countryCodes.put("Zaire", "ZR");
        this.countryCodes.put("Zimbabwe", "ZW");
    }

    /**
     * Builds a loose comparison key. NFD splits accented letters into a base letter plus combining
     * marks, which \p{M} then removes. Locale.US keeps lowercasing independent of the device
     * locale, so there is no Turkish dotless i. Then "&" becomes "and", apostrophes and backticks
     * vanish, and whitespace runs shrink to one space. Example: "  Côte d’Ivoire " gives "cote
     * divoire", and "Bosnia & Herzegovina" gives "bosnia and herzegovina". A null argument throws
     * NullPointerException.
     */
    public static String normalizeName(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.US).replace("&", "and").replaceAll("[’'`]", "").replaceAll("\\s+", " ").trim();
    }

    /**
     * Resolution order is: exact table name, then a well-formed countryCode, then fixed aliases,
     * then a scan of ISO country names, then "IN". A table hit therefore beats a supplied code,
     * and a supplied code beats the aliases and the scan. Example: ("Russia", "de") returns "DE",
     * while ("Russia", null) returns "RU".
     */
    public final String resolveCountryCode(String countryName, String countryCode) {
        String code = null;
        // Only the ends are trimmed before lookup. A null name skips the table and falls through
        // to the code check.
        String mapped = countryName == null ? null : (String) this.countryCodes.get(countryName.trim());
        if (mapped != null) {
            return mapped;
        }
        // The code must be exactly two ASCII letters after trimming; "usa", "u1" or "" are ignored
        // rather than rejected. Accepted codes are uppercased but not checked against any list, so
        // "zz" returns "ZZ".
        if (countryCode != null && countryCode.trim().matches("[A-Za-z]{2}")) {
            return countryCode.trim().toUpperCase(Locale.US);
        }
        // An empty or blank name with no usable code goes straight to the "IN" default.
        if (countryName != null && !countryName.trim().isEmpty()) {
            String trimmed = countryName.trim();
            String normalized = normalizeName(trimmed);
            // Aliases compare the trimmed raw name, not the normalized one, so "  russia " matches
            // but "Russia." does not. "PS" and "XK" can only come out of here, since the table has
            // no entry for them.
            if (trimmed.equalsIgnoreCase("Russia")) {
                code = "RU";
            } else if (trimmed.equalsIgnoreCase("Türkiye") || trimmed.equalsIgnoreCase("Turkiye")) {
                code = "TR";
            } else if (trimmed.equalsIgnoreCase("Palestine") || trimmed.equalsIgnoreCase("Palestinian Territories")) {
                code = "PS";
            } else if (trimmed.equalsIgnoreCase("Kosovo")) {
                code = "XK";
            } else if (trimmed.startsWith("Myanmar")) {
                code = "MM";
            } else {
                // Match against the English display names of all ISO countries.
                for (String isoCode : Locale.getISOCountries()) {
                    // Both sides go through normalizeName, so accents, case, "&" and apostrophes
                    // do not block a match. The first ISO code whose English name matches wins.
                    // The code list and its spellings come from the runtime's locale data, so
                    // results can differ between platforms. Every call re-normalizes every display
                    // name in a linear pass.
                    if (normalizeName(new Locale("", isoCode).getDisplayCountry(Locale.ENGLISH)).equals(normalized)) {
                        code = isoCode;
                        break;
                    }
                }
            }
        }
        // Falls back to India when nothing matches.
        return code != null ? code : "IN";
    }
}
