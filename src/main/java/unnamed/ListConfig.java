/*
 * Plain data holder for the blocked, extra and allowed string lists of a name-list config.
 */
package unnamed;

import java.util.List;

/**
 * 用于名单配置数据的 JavaBean
 */
public class ListConfig {
    public List<String> blockedList;
    public List<String> extraList;
    public List<String> allowedList;
}
