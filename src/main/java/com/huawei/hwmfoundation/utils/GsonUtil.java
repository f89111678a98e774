package com.huawei.hwmfoundation.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hwmlogger.HCLog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * JSON helpers over one shared Gson.
 * Enums that carry an int code (an {@code int getValue()} method, like those of the native SDK)
 * are written as that code and read from it, or from their constant name.
 */
public class GsonUtil {
    private static final String TAG = "GsonUtil";

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new ValueEnumAdapterFactory())
            .create();

    private GsonUtil() {
    }

    /**
     * @param json JSON text
     * @param clazz target class
     * @param <T> target type
     * @return the object, or null when the text is empty or not valid for the class
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    /**
     * @param json JSON text
     * @param type target type, e.g. from a TypeToken
     * @param <T> target type
     * @return the object, or null when the text is empty or not valid for the type
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            HCLog.e(TAG, "fromJson failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * @param object object
     * @return its JSON text ("null" for null)
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    private static final class ValueEnumAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Class<? super T> rawType = typeToken.getRawType();
            if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
                return null;
            }
            Class<?> enumClass = rawType.isEnum() ? rawType : rawType.getSuperclass();
            Method getValue;
            try {
                getValue = enumClass.getMethod("getValue");
            } catch (NoSuchMethodException e) {
                return null;
            }
            if (getValue.getReturnType() != int.class) {
                return null;
            }
            @SuppressWarnings("unchecked")
            TypeAdapter<T> adapter = (TypeAdapter<T>) new ValueEnumAdapter(enumClass, getValue);
            return adapter;
        }
    }

    private static final class ValueEnumAdapter extends TypeAdapter<Object> {
        private final Object[] constants;

        private final Method getValue;

        ValueEnumAdapter(Class<?> enumClass, Method getValue) {
            this.constants = enumClass.getEnumConstants();
            this.getValue = getValue;
            this.getValue.setAccessible(true);
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(valueOf(value));
            }
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NUMBER) {
                return byValue(in.nextInt());
            }
            if (token == JsonToken.STRING) {
                String text = in.nextString();
                for (Object constant : constants) {
                    if (((Enum<?>) constant).name().equals(text)) {
                        return constant;
                    }
                }
                try {
                    return byValue(Integer.parseInt(text.trim()));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            in.skipValue();
            return null;
        }

        private Object byValue(int code) {
            for (Object constant : constants) {
                if (valueOf(constant) == code) {
                    return constant;
                }
            }
            return null;
        }

        private int valueOf(Object constant) {
            try {
                return (Integer) getValue.invoke(constant);
            } catch (ReflectiveOperationException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
