/*
 * Reads a field by reflection, returning null when the class is null or the lookup or read throws.
 */
package unnamed;

import java.lang.reflect.Field;

public class ReflectUtils2 {
    public static Object getFieldValue(Object obj, Class<?> clazz, String fieldName) {
        Object value = null;
        if (clazz == null) {
            return null;
        }
        try {
            // Only fields declared directly on clazz are found, not inherited ones.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            Object object = field.get(obj);
            value = object;
        } catch (Throwable e) {
        }
        return value;
    }
}
