/*
 * Constants for two target kinds: Dialog and Page.
 */
package app.analytics;

public enum TargetType {
  Dialog,
  Page,
}
