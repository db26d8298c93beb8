package dalsanex.tingshu.lib.aly.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Readable string form of a model: its class name and the values of its instance fields
 * (inherited ones included), e.g. {@code EntityPrice{priceType=1, price=100}}.
 */
public final class ModelFormatter {

	private ModelFormatter() {
	}

	public static String format(Object model) {
		if (model == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(model.getClass().getSimpleName()).append('{');
		boolean first = true;
		for (Class<?> c = model.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				Object value;
				try {
					field.setAccessible(true);
					value = field.get(model);
				} catch (Exception e) {
					value = "?";
				}
				sb.append(first ? "" : ", ").append(field.getName()).append('=').append(value);
				first = false;
			}
		}
		return sb.append('}').toString();
	}
}
