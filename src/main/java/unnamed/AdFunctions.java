/*
 * Merges two interfaces into one type with a decoded string constant.
 */
package unnamed;

import com.yao.guang.base.services.function.FunctionInnerBuy;

public interface AdFunctions extends AppHost, FunctionInnerBuy {
    String functionName = StringDecoder.decode(new byte[]{}, new byte[]{});
}
