package checks;

/** Checks that treat 0 as a missing value and throw NullPointerException for it. */
public abstract class NullChecks {
  public static void checkNotNull(int value, String message) {
    if (value == 0) {
      throw new NullPointerException(message);
    }
  }

  /**
   * Zero counts as missing, so a zero value throws even when other is also zero.
   */
  public static boolean equalsNonNull(int value, int other) {
    if (value == 0) {
      throw null;
    }
    return value == other;
  }

  /**
   * A zero value throws before any subtraction happens.
   */
  public static int decrementNonNull(int value) {
    if (value == 0) {
      throw null;
    }
    return value - 1;
  }
}
