/*
 * Constants for four login types: Guest, Id, Mobile and Facebook.
 */
package app.analytics;

public enum LoginType {
  Guest,
  Id,
  Mobile,
  Facebook,
}
