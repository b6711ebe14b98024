package app.config;

/**
 * Keys of the remotely configured values kept in PrefsStore; each value is stored under the
 * constant's name. The regions with a fallback (see HijriOffset.resolveOffset) come last.
 */
public enum ApiKeyNames {
    GOOGLE_API_BOOLEAN_KEY,
    GOOGLE_PLACED_SDK_KEY,
    MASJID_FINDER_KEY,
    DISTANCE_MASJID_FINDER_KEY,
    DISTANCE_NEW_LOCATION_CHANGE_KEY,
    INTERESTIAL_AD_KEY,
    MAKKAH_LIVE_URL,
    MAKKAH_LIVE_URL_BACKUP,
    MADINA_LIVE_URL,
    MADINA_LIVE_URL_BACKUP,
    GEONAMES_LAT,
    GEONAMES_LONG,
    CITYNAME,
    COUNTYCODE,
    askReviewPopupDays,
    nextMonthEng,
    mHijri,
    USAHijri,
    SaudiHijri,
    EuropeHijri,
    UnitedKingdomHijri,
    PakistanHijri,
    IndiaHijri,
    TurkeyHijri,
    MalashiyaHijri,
    BangladeshHijri,
    IranHijri,
    IndonesiaHijri,
    AustraliaHijri,
    NewZealandHijri,
    FranceHijri,
    GuineaHijri,
    NigeriaHijri,
    MaliHijri,
    GhanaHijri,
    IvoryCoastHijri
}
