package unnamed;

import android.content.Context;

public class ChainChecker {

  private static ChainHandler handler;

  static {
    handler = new SuccessResponseChecker();
    ChainHandler responsibilityDisabled = new DisabledCheckPolicy();
    handler.setNext(responsibilityDisabled);

    ChainHandler checker = new ResultChecker();
    responsibilityDisabled.setNext(checker);

    ChainHandler handler = new JumpActionHandler();
    checker.setNext(handler);
  }

  public static boolean check(Context context, String data) {
    return handler.check(context, data);
  }

}
