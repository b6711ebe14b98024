/*
 * Declares a parcelable summary with a required total count, score and details, plus a nullable
 * timestamp and two nullable optional counts; subclasses supply every value, since each accessor
 * is abstract.
 */
package app.place;

import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import java.time.Instant;

public abstract class PlaceSummary implements Parcelable {
  /** Returns the timestamp. This might be null. */
  @RecentlyNullable
  public abstract Instant getTimestamp();

  @RecentlyNullable
  public abstract Integer getOptionalCount();

  @RecentlyNonNull
  public abstract Integer getTotalCount();

  @RecentlyNonNull
  public abstract Double getScore();

  @RecentlyNullable
  public abstract Integer getOptionalCount2();

  @RecentlyNonNull
  public abstract SummaryDetails getDetails();
}
