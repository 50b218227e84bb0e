// Part of the in-memory stand-in for Cloud Firestore (for running the app here): maps objects to
// document fields and back, and copies stored values so callers cannot change the store.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Mapper {
    private Mapper() {
    }

    /** A stored copy of a value: maps and lists copied, plain values kept, other objects mapped. */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number
                || value instanceof Timestamp || value instanceof GeoPoint) {
            return value;
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Keys of any type are turned into strings with String.valueOf in this stub,
                // whereas Cloud Firestore's own mapper rejects maps whose keys are not strings.
                copy.put(String.valueOf(e.getKey()), toStored(e.getValue()));
            }
            return copy;
        }
        if (value instanceof Collection) {
            List<Object> copy = new ArrayList<>();
            // Any Collection, a Set included, is stored here as a list in its iteration order,
            // whereas Cloud Firestore's own mapper accepts only Lists and throws for other
            // collections.
            for (Object item : (Collection<?>) value) copy.add(toStored(item));
            return copy;
        }
        return toMap(value);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> map) {
        return map == null ? null : (Map<String, Object>) toStored(map);
    }

    /** The fields of an object: public getters and public fields, minus @Exclude; getters win. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object object) {
        if (object instanceof Map) return copy((Map<String, Object>) object);
        Class<?> type = object.getClass();
        Map<String, Object> fields = new LinkedHashMap<>();
        try {
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || isExcluded(type, field.getName())) continue;
                fields.put(field.getName(), toStored(field.get(object)));
            }
            for (Method method : type.getMethods()) {
                String name = getterProperty(method);
                if (name == null || isExcluded(type, name)) continue;
                fields.put(name, toStored(method.invoke(object)));
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException("Could not serialize object of class " + type.getName(), e);
        }
        return fields;
    }

    /**
     * A new T filled from the fields: through a public setter setX, else the field x anywhere in
     * the class hierarchy. Unknown fields are ignored.
     */
    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        T object;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Class " + type.getName() + " needs a no-argument constructor", e);
        }
        for (Map.Entry<String, Object> e : data.entrySet()) {
            String name = e.getKey();
            if (isExcluded(type, name)) continue;
            try {
                Method setter = findSetter(type, name);
                if (setter != null) {
                    Type target = setter.getGenericParameterTypes()[0];
                    Object value = convert(e.getValue(), target, name);
                    if (value != null || !rawClass(target).isPrimitive()) setter.invoke(object, value);
                    continue;
                }
                Field field = findField(type, name);
                if (field == null || Modifier.isStatic(field.getModifiers())) continue;
                Object value = convert(e.getValue(), field.getGenericType(), name);
                if (value == null && field.getType().isPrimitive()) continue;
                field.setAccessible(true);
                field.set(object, value);
            } catch (IllegalAccessException | InvocationTargetException ex) {
                throw new RuntimeException("Could not set " + name + " on " + type.getName(), ex);
            }
        }
        return object;
    }

    private static Object convert(Object value, Type target, String name) {
        if (value == null) return null;
        Class<?> raw = rawClass(target);
        if (raw == Object.class) return toStored(value);
        if (raw == String.class && value instanceof String) return value;
        if ((raw == boolean.class || raw == Boolean.class) && value instanceof Boolean) return value;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
        }
        if (raw.isInstance(value) && (value instanceof Timestamp || value instanceof GeoPoint)) return value;
        if (Map.class.isAssignableFrom(raw) && value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            Type valueType = typeArgument(target, 1);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), convert(e.getValue(), valueType, name));
            }
            return map;
        }
        if (Collection.class.isAssignableFrom(raw) && value instanceof List) {
            Collection<Object> list = new ArrayList<>();
            Type itemType = typeArgument(target, 0);
            for (Object item : (List<?>) value) list.add(convert(item, itemType, name));
            return list;
        }
        if (value instanceof Map && !raw.isPrimitive() && !raw.isInterface() && !raw.getName().startsWith("java.")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> fields = (Map<String, Object>) value;
            return toObject(fields, raw);
        }
        throw new RuntimeException("Could not convert field " + name + " of type "
                + value.getClass().getName() + " to " + raw.getName());
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return rawClass(((ParameterizedType) type).getRawType());
        if (type instanceof WildcardType) return rawClass(((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof TypeVariable) return rawClass(((TypeVariable<?>) type).getBounds()[0]);
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) return arguments[index];
        }
        return Object.class;
    }

    /**
     * "x" for a public non-static getX() or isX() with no parameters declared by an app class (not
     * by java.* or android.*, so not getClass()); null for anything else.
     */
    private static String getterProperty(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.isBridge()
                || method.getParameterTypes().length != 0 || method.getReturnType() == void.class) {
            return null;
        }
        String owner = method.getDeclaringClass().getName();
        if (owner.startsWith("java.") || owner.startsWith("android.")) return null; // e.g. getClass()
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3) return decapitalize(name.substring(3));
        if (name.startsWith("is") && name.length() > 2) return decapitalize(name.substring(2));
        return null;
    }

    private static Method findSetter(Class<?> type, String name) {
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers()) && !method.isBridge()) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) return field;
            }
        }
        return null;
    }

    /** Whether the property is marked @Exclude on its getter, its setter or its field. */
    private static boolean isExcluded(Class<?> type, String name) {
        if (name.isEmpty()) return true;
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(Exclude.class)) continue;
            if (name.equals(getterProperty(method))
                    || (method.getName().equals(setterName) && method.getParameterTypes().length == 1)) {
                return true;
            }
        }
        Field field = findField(type, name);
        return field != null && field.isAnnotationPresent(Exclude.class);
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}
