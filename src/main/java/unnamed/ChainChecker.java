/*
 * Builds a fixed chain of four Checker links once, when the class loads, and sends every check
 * call to its head, whose result check returns.
 */
package unnamed;

import android.content.Context;

public class ChainChecker {

  private static Checker handler;

  static {
    handler = new SuccessResponseChecker();
    Checker responsibilityDisabled = new DisabledCheckPolicy();
    handler.setNext(responsibilityDisabled);

    Checker checker = new ResultChecker();
    responsibilityDisabled.setNext(checker);

    // This local name hides the static field, which still holds the head of the chain.
    Checker handler = new JumpActionHandler();
    checker.setNext(handler);
  }

  public static boolean check(Context context, String data) {
    return handler.checkAvailable(context, data);
  }

}
