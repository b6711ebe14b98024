/*
 * Immutable value holder for a review summary: text and disclosure text with their language codes,
 * plus a flag-content URI and a reviews URI. Getters expose the fields, and toString lists all
 * six. equals accepts any ReviewSummaryValue and compares each field through the other object's
 * getters, treating two nulls as equal. hashCode folds in the same six fields in the same order,
 * which keeps it consistent with equals.
 */
package app.place;

import android.net.Uri;

public abstract class ReviewSummary extends ReviewSummaryValue {
  public final String text;
  public final String textLanguageCode;
  public final Uri flagContentUri;
  public final String disclosureText;
  public final String disclosureTextLanguageCode;
  public final Uri reviewsUri;

  /**
   * No argument is checked, so any field, and so any getter's result, may be null.
   */
  public ReviewSummary(
      String text,
      String textLanguageCode,
      Uri flagContentUri,
      String disclosureText,
      String disclosureTextLanguageCode,
      Uri reviewsUri) {
    this.text = text;
    this.textLanguageCode = textLanguageCode;
    this.flagContentUri = flagContentUri;
    this.disclosureText = disclosureText;
    this.disclosureTextLanguageCode = disclosureTextLanguageCode;
    this.reviewsUri = reviewsUri;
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
  public final Uri getFlagContentUri() {
    return flagContentUri;
  }

  @Override
  public final String getDisclosureText() {
    return disclosureText;
  }

  @Override
  public final String getDisclosureTextLanguageCode() {
    return disclosureTextLanguageCode;
  }

  @Override
  public final Uri getReviewsUri() {
    return reviewsUri;
  }

  @Override
  public final String toString() {
    return "ReviewSummary{"
        + "text=" + text
        + ", textLanguageCode=" + textLanguageCode
        + ", flagContentUri=" + flagContentUri
        + ", disclosureText=" + disclosureText
        + ", disclosureTextLanguageCode=" + disclosureTextLanguageCode
        + ", reviewsUri=" + reviewsUri
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparison is against the ReviewSummaryValue type, so a ReviewSummaryParcel can equal any
    // other ReviewSummaryValue implementation with matching values.
    if (o instanceof ReviewSummaryValue) {
      ReviewSummaryValue that = (ReviewSummaryValue) o;
      return ((this.text == null) ? (that.getText() == null) : this.text.equals(that.getText()))
           && ((this.textLanguageCode == null) ? (that.getTextLanguageCode() == null) : this.textLanguageCode.equals(that.getTextLanguageCode()))
           && ((this.flagContentUri == null) ? (that.getFlagContentUri() == null) : this.flagContentUri.equals(that.getFlagContentUri()))
           && ((this.disclosureText == null) ? (that.getDisclosureText() == null) : this.disclosureText.equals(that.getDisclosureText()))
           && ((this.disclosureTextLanguageCode == null) ? (that.getDisclosureTextLanguageCode() == null) : this.disclosureTextLanguageCode.equals(that.getDisclosureTextLanguageCode()))
           && ((this.reviewsUri == null) ? (that.getReviewsUri() == null) : this.reviewsUri.equals(that.getReviewsUri()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, using
    // 0 for null. With all six fields null, the result is 1000003 to the sixth power, truncated to
    // 32 bits.
    int h = 1;
    h *= 1000003;
    h ^= (text == null) ? 0 : text.hashCode();
    h *= 1000003;
    h ^= (textLanguageCode == null) ? 0 : textLanguageCode.hashCode();
    h *= 1000003;
    h ^= (flagContentUri == null) ? 0 : flagContentUri.hashCode();
    h *= 1000003;
    h ^= (disclosureText == null) ? 0 : disclosureText.hashCode();
    h *= 1000003;
    h ^= (disclosureTextLanguageCode == null) ? 0 : disclosureTextLanguageCode.hashCode();
    h *= 1000003;
    h ^= (reviewsUri == null) ? 0 : reviewsUri.hashCode();
    return h;
  }

}
