package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Function;
import kotlin.jvm.functions.*;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.markers.*;

public class TypeCasts {
    public static boolean isCollection(Object obj) {
        return obj instanceof Collection && (!(obj instanceof KMappedMarker) || (obj instanceof KMutableCollection));
    }

    public static Collection asMutableCollection(Object collection) {
        if ((collection instanceof KMappedMarker) && !(collection instanceof KMutableCollection)) {
            throwClassCast(collection, "kotlin.collections.MutableCollection");
        }
        return castToCollection(collection);
    }

    public static Iterator asMutableIteratorOrThrow(Object it, String msg) {
        if ((it instanceof KMappedMarker) && !(it instanceof KMutableIterator)) {
            throwCce(msg);
        }
        return castToIterator(it);
    }

    public static boolean isFunctionOfArity(Object obj, int arity) {
        return obj instanceof Function && getFunctionArity(obj) == arity;

    }

    public static List asMutableListOrThrow(Object obj, String message) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableList)) {
            throwCce(message);
        }
        return castToList(obj);
    }

    public static boolean isMutableMapEntry(Object obj) {
        return obj instanceof Map.Entry && (!(obj instanceof KMappedMarker) || obj instanceof KMutableMap.Entry);
    }


    public static ClassCastException rethrowAsClassCast(ClassCastException it) {
        throw enhanceException(it);
    }

    public static int getFunctionArity(Object obj) {
        int argLength = -1;
        if (obj instanceof FunctionBase) {
            return ((FunctionBase) obj).getArity();
        } else if (obj instanceof Function0) {
            argLength = 0;
        } else if (obj instanceof Function1) {
            argLength = 1;
        } else if (obj instanceof Function2) {
            argLength = 2;
        } else if (obj instanceof Function3) {
            argLength = 3;
        } else if (obj instanceof Function4) {
            argLength = 4;
        } else if (obj instanceof Function5) {
            argLength = 5;
        } else if (obj instanceof Function6) {
            argLength = 6;
        } else if (obj instanceof Function7) {
            argLength = 7;
        } else if (obj instanceof Function8) {
            argLength = 8;
        } else if (obj instanceof Function9) {
            argLength = 9;
        } else if (obj instanceof Function10) {
            argLength = 10;
        } else if (obj instanceof Function11) {
            argLength = 11;
        } else if (obj instanceof Function12) {
            argLength = 12;
        } else if (obj instanceof Function13) {
            argLength = 13;
        } else if (obj instanceof Function14) {
            argLength = 14;
        } else if (obj instanceof Function15) {
            argLength = 15;
        } else if (obj instanceof Function16) {
            argLength = 16;
        } else if (obj instanceof Function17) {
            argLength = 17;
        } else if (obj instanceof Function18) {
            argLength = 18;
        } else if (obj instanceof Function19) {
            argLength = 19;
        } else if (obj instanceof Function20) {
            argLength = 20;
        } else if (obj instanceof Function21) {
            argLength = 21;
        } else if (obj instanceof Function22) {
            argLength = 22;
        }
        return argLength;
    }

    private static <T extends Throwable> T enhanceException(T throwable) {
        return RuntimeChecks.sanitizeStackTrace(throwable, TypeCasts.class.getName());
    }

    public static List asMutableList(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableList)) {
            throwClassCast(obj, "kotlin.collections.MutableList");
        }
        return castToList(obj);
    }


    public static Map.Entry asMutableMapEntry(Object mapEntry) {
        if ((mapEntry instanceof KMappedMarker) && !(mapEntry instanceof KMutableMap.Entry)) {
            throwClassCast(mapEntry, "kotlin.collections.MutableMap.MutableEntry");
        }
        return castToMapEntry(mapEntry);
    }

    public static Map castToMap(Object map) {
        try {
            return (Map) map;
        } catch (ClassCastException e) {
            throw rethrowAsClassCast(e);
        }
    }

    public static Iterable asMutableIterable(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableIterable)) {
            throwClassCast(obj, "kotlin.collections.MutableIterable");
        }
        return castToIterable(obj);
    }

    public static boolean isIterator(Object obj) {
        return obj instanceof Iterator && (!(obj instanceof KMappedMarker) || obj instanceof KMutableIterator);
    }

    public static void throwCce(String msg) {
        throw rethrowAsClassCast(new ClassCastException(msg));
    }

    public static boolean isMap(Object obj) {
        return obj instanceof Map && (!(obj instanceof KMappedMarker) || obj instanceof KMutableMap);
    }

    public static Set castToSet(Object obj) {
        try {
            return (Set) obj;
        } catch (ClassCastException e) {
            throw rethrowAsClassCast(e);
        }
    }

    public static Iterable castToIterable(Object obj) {
        try {
            return (Iterable) obj;
        } catch (ClassCastException e) {
            throw rethrowAsClassCast(e);
        }
    }

    public static ListIterator asMutableListIterator(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableListIterator)) {
            throwClassCast(obj, "kotlin.collections.MutableListIterator");
        }
        return castToListIterator(obj);
    }

    public static List castToList(Object obj) {
        try {
            return (List) obj;
        } catch (ClassCastException e) {
            throw rethrowAsClassCast(e);
        }
    }

    public static Set asMutableSetOrThrow(Object obj, String message) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableSet)) {
            throwCce(message);
        }
        return castToSet(obj);
    }

    public static Iterator castToIterator(Object obj) {
        try {
            return (Iterator) obj;
        } catch (ClassCastException e) {
            throw rethrowAsClassCast(e);
        }
    }

    public static Iterable asMutableIterableOrThrow(Object obj, String message) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableIterable)) {
            throwCce(message);
        }
        return castToIterable(obj);
    }

    public static Collection asMutableCollectionOrThrow(Object obj, String message) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableCollection)) {
            throwCce(message);
        }
        return castToCollection(obj);
    }

    public static Object castNullableFunction(Object obj, int arity, String message) {
        if (obj != null && !isFunctionOfArity(obj, arity)) {
            throwCce(message);
        }
        return obj;
    }

    public static Collection castToCollection(Object obj) {
        try {
            return (Collection) obj;
        } catch (ClassCastException e) {
            throw rethrowAsClassCast(e);
        }
    }


    public static boolean isIterable(Object obj) {
        return obj instanceof Iterable && (!(obj instanceof KMappedMarker) || obj instanceof KMutableIterable);
    }

    public static void throwClassCast(Object obj, String typeName) {
        throwCce((obj == null ? "null" : obj.getClass().getName()) + " cannot be cast to " + typeName);
    }


    public static boolean isListIterator(Object obj) {
        return obj instanceof ListIterator && (!(obj instanceof KMappedMarker) || obj instanceof KMutableListIterator);
    }

    public static Set asMutableSet(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableSet)) {
            throwClassCast(obj, "kotlin.collections.MutableSet");
        }
        return castToSet(obj);
    }


    public static Object castToFunction(Object obj, int arity) {
        if (obj != null && !isFunctionOfArity(obj, arity)) {
            throwClassCast(obj, "kotlin.jvm.functions.Function" + arity);
        }
        return obj;
    }

    public static Map asMutableMap(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableMap)) {
            throwClassCast(obj, "kotlin.collections.MutableMap");
        }
        return castToMap(obj);
    }

    public static boolean isList(Object obj) {
        return obj instanceof List && (!(obj instanceof KMappedMarker) || obj instanceof KMutableList);
    }


    public static boolean isSet(Object obj) {
        return obj instanceof Set && (!(obj instanceof KMappedMarker) || obj instanceof KMutableSet);
    }


    public static ListIterator castToListIterator(Object obj) {
        try {
            return (ListIterator) obj;
        } catch (ClassCastException e) {
            throw rethrowAsClassCast(e);
        }
    }

    public static Map asMutableMapOrThrow(Object obj, String message) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableMap)) {
            throwCce(message);
        }
        return castToMap(obj);
    }

    public static ListIterator asMutableListIteratorOrThrow(Object obj, String message) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableListIterator)) {
            throwCce(message);
        }
        return castToListIterator(obj);
    }

    public static Iterator asMutableIterator(Object obj) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableIterator)) {
            throwClassCast(obj, "kotlin.collections.MutableIterator");
        }
        return castToIterator(obj);
    }


    public static Map.Entry castToMapEntry(Object obj) {
        try {
            return (Map.Entry) obj;
        } catch (ClassCastException e) {
            throw rethrowAsClassCast(e);
        }
    }

    public static Map.Entry asMutableMapEntryOrThrow(Object obj, String message) {
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableMap.Entry)) {
            throwCce(message);
        }
        return castToMapEntry(obj);
    }


}
