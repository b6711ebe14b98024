/*
 * Immutable value holder for a review post with twelve fields, of which only the resource name is
 * required. toString, equals and hashCode each cover all twelve fields. equals accepts any
 * ReviewPost and reads the other side through its getters, so this class can equal another
 * ReviewPost implementation that holds the same values. Because hashCode mixes the same fields
 * that equals compares, equal objects always hash alike.
 */
package app.place;

public abstract class ReviewPostValue extends ReviewPost {
  public final String reviewPostResourceName;
  public final Author author;
  public final Integer rating;
  public final String text;
  public final String textLanguageCode;
  public final String originalText;
  public final String originalTextLanguageCode;
  public final String lastUpdateTime;
  public final String lastUpdateTimeLanguageCode;
  public final String googleMapsUrl;
  public final String flagContentUrl;
  public final VisitDate visitDate;

  public ReviewPostValue(
      String reviewPostResourceName,
      Author author,
      Integer rating,
      String text,
      String textLanguageCode,
      String originalText,
      String originalTextLanguageCode,
      String lastUpdateTime,
      String lastUpdateTimeLanguageCode,
      String googleMapsUrl,
      String flagContentUrl,
      VisitDate visitDate) {
    // Rejecting a null name here is what lets toString, equals and hashCode dereference
    // reviewPostResourceName with no further check. Every other field may be null.
    if (reviewPostResourceName == null) {
      throw new NullPointerException("Null reviewPostResourceName");
    }
    this.reviewPostResourceName = reviewPostResourceName;
    this.author = author;
    this.rating = rating;
    this.text = text;
    this.textLanguageCode = textLanguageCode;
    this.originalText = originalText;
    this.originalTextLanguageCode = originalTextLanguageCode;
    this.lastUpdateTime = lastUpdateTime;
    this.lastUpdateTimeLanguageCode = lastUpdateTimeLanguageCode;
    this.googleMapsUrl = googleMapsUrl;
    this.flagContentUrl = flagContentUrl;
    this.visitDate = visitDate;
  }

  @Override
  public final String getReviewPostResourceName() {
    return reviewPostResourceName;
  }

  @Override
  public final Author getAuthor() {
    return author;
  }

  @Override
  public final Integer getRating() {
    return rating;
  }

  @Override
  public final String getText() {
    return text;
  }

  @Override
  public final String getTextLanguageCode() {
    return textLanguageCode;
  }

  @Override
  public final String getOriginalText() {
    return originalText;
  }

  @Override
  public final String getOriginalTextLanguageCode() {
    return originalTextLanguageCode;
  }

  @Override
  public final String getLastUpdateTime() {
    return lastUpdateTime;
  }

  @Override
  public final String getLastUpdateTimeLanguageCode() {
    return lastUpdateTimeLanguageCode;
  }

  @Override
  public final String getGoogleMapsUrl() {
    return googleMapsUrl;
  }

  @Override
  public final String getFlagContentUrl() {
    return flagContentUrl;
  }

  @Override
  public final VisitDate getVisitDate() {
    return visitDate;
  }

  @Override
  public final String toString() {
    // String.valueOf gives the text "null" for absent fields, so each of these strings has a
    // length that can be added up to size the builder.
    String authorStr = String.valueOf(author);
    String visitDateStr = String.valueOf(visitDate);
    String ratingStr = String.valueOf(rating);
    String textStr = String.valueOf(text);
    String textLanguageCodeStr = String.valueOf(textLanguageCode);
    String originalTextStr = String.valueOf(originalText);
    String originalTextLanguageCodeStr = String.valueOf(originalTextLanguageCode);
    String lastUpdateTimeStr = String.valueOf(lastUpdateTime);
    String lastUpdateTimeLanguageCodeStr = String.valueOf(lastUpdateTimeLanguageCode);
    String googleMapsUrlStr = String.valueOf(googleMapsUrl);
    String flagContentUrlStr = String.valueOf(flagContentUrl);
    // 212 is the total length of the fixed labels appended below, from
    // "ReviewPost{reviewPostResourceName=" through the closing brace. The capacity therefore
    // equals the final length exactly, and the builder never has to grow. If a label is added or
    // renamed, this constant must change with it.
    StringBuilder result = new StringBuilder(212 + authorStr.length() + ratingStr.length() + textStr.length() + textLanguageCodeStr.length() + originalTextStr.length() + originalTextLanguageCodeStr.length() + lastUpdateTimeStr.length() + lastUpdateTimeLanguageCodeStr.length() + googleMapsUrlStr.length() + flagContentUrlStr.length() + visitDateStr.length() + reviewPostResourceName.length());
    result.append("ReviewPost{reviewPostResourceName=");
    result.append(reviewPostResourceName);
    result.append(", author=");
    result.append(authorStr);
    result.append(", rating=");
    result.append(ratingStr);
    result.append(", text=");
    result.append(textStr);
    result.append(", textLanguageCode=");
    result.append(textLanguageCodeStr);
    result.append(", originalText=");
    result.append(originalTextStr);
    result.append(", originalTextLanguageCode=");
    result.append(originalTextLanguageCodeStr);
    result.append(", lastUpdateTime=");
    result.append(lastUpdateTimeStr);
    result.append(", lastUpdateTimeLanguageCode=");
    result.append(lastUpdateTimeLanguageCodeStr);
    result.append(", googleMapsUrl=");
    result.append(googleMapsUrlStr);
    result.append(", flagContentUrl=");
    result.append(flagContentUrlStr);
    result.append(", visitDate=");
    result.append(visitDateStr);
    result.append("}");
    return result.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ReviewPost qualifies, not only this class. Each nullable field matches when both sides
    // are null or when equals holds. The name needs no guard because the constructor has already
    // ruled out null.
    if (o instanceof ReviewPost) {
      ReviewPost that = (ReviewPost) o;
      return (this.reviewPostResourceName.equals(that.getReviewPostResourceName()))
           && ((this.author == null) ? (that.getAuthor() == null) : this.author.equals(that.getAuthor()))
           && ((this.rating == null) ? (that.getRating() == null) : this.rating.equals(that.getRating()))
           && ((this.text == null) ? (that.getText() == null) : this.text.equals(that.getText()))
           && ((this.textLanguageCode == null) ? (that.getTextLanguageCode() == null) : this.textLanguageCode.equals(that.getTextLanguageCode()))
           && ((this.originalText == null) ? (that.getOriginalText() == null) : this.originalText.equals(that.getOriginalText()))
           && ((this.originalTextLanguageCode == null) ? (that.getOriginalTextLanguageCode() == null) : this.originalTextLanguageCode.equals(that.getOriginalTextLanguageCode()))
           && ((this.lastUpdateTime == null) ? (that.getLastUpdateTime() == null) : this.lastUpdateTime.equals(that.getLastUpdateTime()))
           && ((this.lastUpdateTimeLanguageCode == null) ? (that.getLastUpdateTimeLanguageCode() == null) : this.lastUpdateTimeLanguageCode.equals(that.getLastUpdateTimeLanguageCode()))
           && ((this.googleMapsUrl == null) ? (that.getGoogleMapsUrl() == null) : this.googleMapsUrl.equals(that.getGoogleMapsUrl()))
           && ((this.flagContentUrl == null) ? (that.getFlagContentUrl() == null) : this.flagContentUrl.equals(that.getFlagContentUrl()))
           && ((this.visitDate == null) ? (that.getVisitDate() == null) : this.visitDate.equals(that.getVisitDate()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // For each field in a fixed order, the hash is multiplied by the prime 1000003 and then XORed
    // with that field's hash, with null counting as 0. This makes field order matter, and int
    // overflow simply wraps. Example: when every optional field is null, h is 1000003 XOR the
    // name's hash, then multiplied by 1000003 eleven more times.
    int h = 1;
    h *= 1000003;
    h ^= reviewPostResourceName.hashCode();
    h *= 1000003;
    h ^= (author == null) ? 0 : author.hashCode();
    h *= 1000003;
    h ^= (rating == null) ? 0 : rating.hashCode();
    h *= 1000003;
    h ^= (text == null) ? 0 : text.hashCode();
    h *= 1000003;
    h ^= (textLanguageCode == null) ? 0 : textLanguageCode.hashCode();
    h *= 1000003;
    h ^= (originalText == null) ? 0 : originalText.hashCode();
    h *= 1000003;
    h ^= (originalTextLanguageCode == null) ? 0 : originalTextLanguageCode.hashCode();
    h *= 1000003;
    h ^= (lastUpdateTime == null) ? 0 : lastUpdateTime.hashCode();
    h *= 1000003;
    h ^= (lastUpdateTimeLanguageCode == null) ? 0 : lastUpdateTimeLanguageCode.hashCode();
    h *= 1000003;
    h ^= (googleMapsUrl == null) ? 0 : googleMapsUrl.hashCode();
    h *= 1000003;
    h ^= (flagContentUrl == null) ? 0 : flagContentUrl.hashCode();
    h *= 1000003;
    h ^= (visitDate == null) ? 0 : visitDate.hashCode();
    return h;
  }

}
