/*
 * Constants for two product kinds: Coin and Vip.
 */
package app.analytics;

public enum ProductType {
  Coin,
  Vip,
}
