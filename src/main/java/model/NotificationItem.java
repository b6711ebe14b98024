package model;

import java.io.Serializable;

/**
 * One admin message or notification: its titles and texts (up to four sections, and the title
 * and subtitle in three languages), date, counters and read and favourite flags ("0" or "1").
 * Passed whole between screens as an intent extra.
 */
public class NotificationItem implements Serializable {
    public String id;
    public String title;
    public String subTitle;
    public String titleLanguage1, titleLanguage2, titleLanguage3;
    public String subTitleLanguage1, subTitleLanguage2, subTitleLanguage3;
    public String firstTitle, firstDetail;
    public String secondTitle, secondDetail;
    public String thirdTitle, thirdDetail;
    public String fourthTitle, fourthDetail;
    public String date;
    public String viewCount;
    public String youtubeText;
    public String readStatus = "0";
    public String favoriteStatus = "0";
    /** What the item opens (a numeric code), its link and its image. */
    public String actionType;
    public String linkUrl;
    public String imageUrl;
}
