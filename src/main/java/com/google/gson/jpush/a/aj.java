/*
 * Chooses at run time one of several reflective strategies and returns it as an aj whose a(Class)
 * yields a value of the requested type. a() tries three lookups in turn and returns on the first
 * that succeeds: a field and a method on a class found by name, giving an ak; an ObjectStreamClass
 * method called with Object.class and a second method taking a class and an int, giving an al; and
 * an ObjectInputStream method, giving an am. If every attempt throws, it returns an an. All member
 * and class names come from the string table z, which the static block fills once, in slot order 0
 * to 4, before any lookup can run.
 */
package com.google.gson.jpush.a;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class aj {
    /**
     * Filled by the static initializer; a() reads slots 0 to 4, and slot 1 is used by both the
     * second and third strategies.
     */
    private static final String[] z;

    // XOR-decodes the reflection lookup strings, cycling over a five-value key
    static {
        String[] values = new String[5];
        String encoded = "";
        int stage = -1;
        int slot = 0;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int decoding;
            if (length <= 1) {
                pos = 0;
                decoding = 1;
            } else {
                pos = 0;
                decoding = 0;
            }
            while (true) {
                if (decoding != 0) {
                    int index = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = index % 5;
                        // The key depends on the running index modulo 5; at index 7, 7 % 5 = 2
                        // selects 25.
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 125 : 60 : 25 : 31 : 82));
                        index++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = index;
                    decoding = 0;
                    continue;
                }
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    // The stage value chains the passes: starting at -1 fills slot 0, then stages
                    // 0, 1, 2 and 3 fill slots 1 to 4, and the last pass publishes the array to z.
                    if (stage != 0) {
                        if (stage != 1) {
                            if (stage != 2) {
                                if (stage != 3) {
                                    values[slot] = decoded;
                                    encoded = "";
                                    stage = 0;
                                    slot = 1;
                                    break;
                                }
                                values[slot] = decoded;
                                z = values;
                                break outer;
                            }
                            values[slot] = decoded;
                            slot = 4;
                            encoded = "";
                            stage = 3;
                            break;
                        }
                        values[slot] = decoded;
                        encoded = "";
                        stage = 2;
                        slot = 3;
                        break;
                    }
                    values[slot] = decoded;
                    encoded = "";
                    stage = 1;
                    slot = 2;
                    break;
                }
                decoding = 1;
            }
        }
    }

    /**
     * Implemented by each strategy; checked reflection failures are passed to the caller rather
     * than handled here.
     */
    public abstract <T> T a(Class<T> type) throws InvocationTargetException, IllegalAccessException;

    public static aj a() {
        try {
            // Any exception here, from a missing class, field or method or from refused access,
            // drops to the next strategy.
            Class<?> holderClass = Class.forName(aj.z[4]);
            Field instanceField = holderClass.getDeclaredField(aj.z[0]);
            instanceField.setAccessible(true);
            return new ak(holderClass.getMethod(aj.z[2], Class.class), instanceField.get(null));
        }
        catch(Exception e) {
            try {
                Method method = ObjectStreamClass.class.getDeclaredMethod(aj.z[3], Class.class);
                method.setAccessible(true);
                // The int returned for Object.class is kept and handed to the al together with the
                // two-argument method found next.
                int constructorId = ((Integer)method.invoke(null, Object.class)).intValue();
                method = ObjectStreamClass.class.getDeclaredMethod(aj.z[1], Class.class, Integer.TYPE);
                method.setAccessible(true);
                return new al(method, constructorId);
            }
            catch(Exception e1) {
                try {
                    Method method = ObjectInputStream.class.getDeclaredMethod(aj.z[1], Class.class, Class.class);
                    method.setAccessible(true);
                    return new am(method);
                }
                catch(Exception e2) {
                    // Reached only after all three reflective lookups have thrown, so a() itself
                    // never throws.
                    return new an();
                }
            }
        }
    }
}
