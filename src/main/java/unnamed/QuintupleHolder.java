/*
 * Holds five public strings, read and written directly, with no logic.
 */
package unnamed;

public final class QuintupleHolder {

  public String first;
  public String second;
  public String third;
  public String fourth;
  public String fifth;
}
