/*
 * Holds two public strings with no logic or checks.
 */
package unnamed;

public final class PairHolder {

  public String first;
  public String second;
}
