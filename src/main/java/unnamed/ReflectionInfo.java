/*
 * Plain holder for a method's class, name, modifiers, return type and signature.
 */
package unnamed;

public class ReflectionInfo {
    public Class<?> targetClass;
    public int modifiers;
    public String methodName;
    public Class<?> returnType;
    public String signature;
}
