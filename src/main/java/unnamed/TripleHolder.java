/*
 * Holds three strings behind getters and setters. Since every field is a String, Java
 * serialization can write the whole object.
 */
package unnamed;

import java.io.Serializable;

public final class TripleHolder implements Serializable {

  /**
   * These fields are package-private, so code in this package can bypass the setters.
   */
  String first;
  String second;
  String third;

  public final String getFirst() {
    return this.first;
  }

  public final void setFirst(String value) {
    this.first = value;
  }

  public final String getSecond() {
    return this.second;
  }

  public final void setSecond(String value) {
    this.second = value;
  }

  public final String getThird() {
    return this.third;
  }

  public final void setThird(String value) {
    this.third = value;
  }
}
