/*
 * A fastjson pre-filter that, for objects of the given AbstractStub subclass, keeps only
 * properties whose names equal a @JSONField name declared on that class. Null objects and objects
 * of other types pass unfiltered. Everything passes when the class declares no such annotations.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {

    private final Set<String> includes = new HashSet<>();
    private final Set<String> excludeNames = new HashSet<>();
    private final Class<?> targetClass;

    public JsonFieldFilter(Class<? extends AbstractStub> targetClass) {
        this.targetClass = targetClass;
        // getDeclaredFields sees only this class's own fields, so annotated fields from
        // superclasses add no names.
        Field[] fields = targetClass.getDeclaredFields();
        for (Field field : fields) {
            JSONField annotation = field.getAnnotation(JSONField.class);
            if (annotation != null) {
                excludeNames.add(annotation.name());
            }
        }
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Set<String> getIncludes() {
        return excludeNames;
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        if (object == null) {
            return true;
        }
        if (targetClass != null && !targetClass.isInstance(object)) {
            return true;
        }
        // Names added to the set returned by getExcludes are dropped first, even if they also
        // match an annotation name.
        if (includes.contains(name)) {
            return false;
        }
        if (excludeNames.size() == 0) {
            return true;
        }
        return excludeNames.contains(name);
    }

    public Set<String> getExcludes() {
        return includes;
    }
}
