/*
 * Wraps java.lang.reflect calls so that lookup and access failures come back as null or false,
 * after a stack trace or log line, rather than being thrown. Only the Class-and-name setFieldValue
 * overload turns failure into a ReflectException. A true accessFlag looks up public members,
 * including inherited ones, through getField and getMethod. A false flag uses getDeclared members
 * of this class only and calls setAccessible before invoke or set. Overloads without the flag pass
 * true.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
	public static class ReflectException extends Exception {
		public ReflectException(String message) {
			super(message);
		}
	}

	public static Class loadClass(String className) {
		Class targetClass = null;
		try {
			// Class.forName initializes the class; a missing class returns null after logging.
			targetClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			Logger2.log(e.toString());
		}
		return targetClass;
	}

	public static Object newInstanceOf(Class targetClass) {
		Object targetInstance = null;
		if (targetClass != null) {
			try {
				// Needs an accessible no-arg constructor; access and instantiation failures give
				// null.
				targetInstance = targetClass.newInstance();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return targetInstance;
	}

	public static Object invokeMethod(Object invokerInstance, Method method, boolean accessFlag, Object... paramValues) {
		Object invokeResult = null;
		// A null instance returns null without invoking, so static methods cannot be called here.
		// A null result cannot be told apart from a failure or a method that returns null.
		if (invokerInstance != null && method != null) {
			try {
				if (!accessFlag && !method.isAccessible()) {
					method.setAccessible(true);
				}
				invokeResult = method.invoke(invokerInstance, paramValues);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return invokeResult;
	}

	public static Object invokeMethod(Object invokerInstance, Method method, Object... paramValues) {
		return invokeMethod(invokerInstance, method, true, paramValues);
	}

	public static Field getFieldOf(Class theClass, String fieldName) {
		return getFieldOf(theClass, fieldName, true);
	}

	public static Field getFieldOf(Class theClass, String fieldName, boolean accessFlag) {
		Field resultField = null;
		// A null class or an empty name returns null without any lookup.
		if (theClass != null && !TextUtils.isEmpty(fieldName)) {
			try {
				if (accessFlag) {
					resultField = theClass.getField(fieldName);
				} else {
					resultField = theClass.getDeclaredField(fieldName);
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return resultField;
	}

	public static Method getMethodOf(Class theClass, String methodName, boolean accessFlag, Class... paramTypes) {
		Method resultMethod = null;
		if (theClass != null && !TextUtils.isEmpty(methodName)) {
			try {
				if (accessFlag) {
					resultMethod = theClass.getMethod(methodName, paramTypes);
				} else {
					resultMethod = theClass.getDeclaredMethod(methodName, paramTypes);
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		return resultMethod;
	}

	public static Method getMethodOf(Class theClass, String methodName, Class... paramTypes) {
		return getMethodOf(theClass, methodName, true, paramTypes);
	}

	public static boolean setFieldValue(Class fieldEntityClass, String fieldName, Object fieldEntity, boolean accessFlag, Object value) throws ReflectException {
		Field field = getFieldOf(fieldEntityClass, fieldName, accessFlag);
		// Two different messages separate "field not found" from "set failed", which includes a
		// null fieldEntity.
		if (field == null) {
			throw new ReflectException(Base64DecryptUtils.decrypt(new byte[]{}, 2));
		} else if (setFieldValue(field, fieldEntity, accessFlag, value)) {
			return true;
		} else {
			throw new ReflectException(HexDecryptUtils.decrypt(new byte[]{}, 248));
		}
	}

	public static boolean setFieldValue(Field field, Object fieldEntity, Object value) {
		return setFieldValue(field, fieldEntity, true, value);
	}

	public static boolean setFieldValue(Field field, Object fieldEntity, boolean accessFlag, Object value) {
		// A null receiver returns false, so static fields are not set through this path.
		// IllegalArgumentException from a type mismatch is not caught.
		if (field != null && fieldEntity != null) {
			try {
				if (!accessFlag && !field.isAccessible()) {
					field.setAccessible(true);
				}

				field.set(fieldEntity, value);
				return true;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
