package app.analytics;

/**
 * getUserId returns a boxed Long, so callers must allow for null.
 */
public interface TrackingInfo {
  public boolean isVip();
  public String getKey();
  public Long getUserId();
}
