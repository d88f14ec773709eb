/*
 * Subclasses parse a JSON string into an UpdateInfo, throwing on failure.
 */
package unnamed;

/**
 * 创建MODEL数据的基类
 */
public abstract class ModelFactory {
  public abstract UpdateInfo createModel(String json) throws Exception;
}
