package app.analytics;

/**
 * getTime returns a boxed Long, so callers must allow for null.
 */
public interface TrackingInfo {
  public boolean isEnabled();
  public String getKey();
  public Long getTime();
}
