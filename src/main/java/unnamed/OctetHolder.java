/*
 * Carries eight string values as a Serializable bean. Every field has a setter, but only first,
 * fourth, fifth, sixth and eighth have getters. Because the fields are package-private, classes in
 * this package can also read or write any of them directly.
 */
package unnamed;

import java.io.Serializable;

public final class OctetHolder implements Serializable {

  /**
   * The fields are declared out of order, so use their names, not their position, to find a value.
   */
  String eighth;
  String fifth;
  String first;

  String fourth;
  String second;
  String sixth;

  String third;

  String seventh;

  public final String getFirst() {
    return first;
  }

  public final void setFirst(String value) {
    first = value;
  }

  public final String getFourth() {
    return fourth;
  }

  public final void setSecond(String value) {
    second = value;
  }

  public final String getFifth() {
    return fifth;
  }

  public final void setThird(String value) {
    third = value;
  }

  public final String getSixth() {
    return sixth;
  }

  public final void setFourth(String value) {
    fourth = value;
  }

  public final String getEighth() {
    return eighth;
  }

  public final void setFifth(String value) {
    fifth = value;
  }

  public final void setSixth(String value) {
    sixth = value;
  }

  public final void setSeventh(String value) {
    seventh = value;
  }

  public final void setEighth(String value) {
    eighth = value;
  }
}
