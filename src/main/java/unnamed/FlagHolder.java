/*
 * Turns an int into a boolean flag: any nonzero value, negative included, means enabled.
 */
package unnamed;

public final class FlagHolder {
  public final boolean enabled;

  public FlagHolder(int value) {
    this.enabled = value != 0;
  }
}
