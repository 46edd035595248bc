// Stand-in for a bean validation provider: checks @NotNull, @PositiveOrZero and @Pattern on an object's fields by reflection.
package com.calbetra.taxcalculation.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintTarget;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintValidator;
import javax.validation.Path;
import javax.validation.Payload;
import javax.validation.ValidationException;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.PositiveOrZero;
import javax.validation.metadata.ConstraintDescriptor;
import javax.validation.metadata.ValidateUnwrappedValue;

/**
 * One broken field constraint. Its descriptor hands out the annotation instance read from the
 * field, so callers can tell the constraint kind with instanceof.
 */
public final class FieldViolation<T> implements ConstraintViolation<T> {

	private final T bean;
	private final Field field;
	private final Object value;
	private final String message;
	private final Descriptor descriptor;

	private FieldViolation(T bean, Field field, Object value, Annotation constraint, String message) {
		this.bean = bean;
		this.field = field;
		this.value = value;
		this.message = message;
		this.descriptor = new Descriptor(constraint);
	}

	/** Checks every instance field of the bean's class and its superclasses, in declaration order. */
	public static <T> Set<FieldViolation<T>> check(T bean) {
		Set<FieldViolation<T>> violations = new LinkedHashSet<>();
		for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				Object value = read(field, bean);
				for (Annotation constraint : field.getAnnotations()) {
					String breach = breach(constraint, value);
					if (breach != null) {
						violations.add(new FieldViolation<>(bean, field, value, constraint, field.getName() + " " + breach));
					}
				}
			}
		}
		return violations;
	}

	/** What is wrong with the value under the constraint, or null when it holds (null passes all but @NotNull). */
	private static String breach(Annotation constraint, Object value) {
		if (constraint instanceof NotNull) {
			return value == null ? "must not be null" : null;
		}
		if (constraint instanceof PositiveOrZero) {
			return value instanceof Number && ((Number) value).doubleValue() < 0 ? "must be greater than or equal to 0" : null;
		}
		if (constraint instanceof Pattern pattern) {
			return value != null && !value.toString().matches(pattern.regexp()) ? "must match \"" + pattern.regexp() + "\"" : null;
		}
		return null;
	}

	private static Object read(Field field, Object bean) {
		try {
			field.setAccessible(true);
			return field.get(bean);
		}
		catch (IllegalAccessException e) {
			throw new ValidationException("cannot read field " + field.getName(), e);
		}
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String getMessageTemplate() {
		return descriptor.getMessageTemplate();
	}

	@Override
	public T getRootBean() {
		return bean;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class<T> getRootBeanClass() {
		return (Class<T>) bean.getClass();
	}

	@Override
	public Object getLeafBean() {
		return bean;
	}

	/** Null: the stand-in checks fields only, never method parameters. */
	@Override
	public Object[] getExecutableParameters() {
		return null;
	}

	/** Null: the stand-in checks fields only, never return values. */
	@Override
	public Object getExecutableReturnValue() {
		return null;
	}

	/** Null: the stand-in keeps no path; the message starts with the field name. */
	@Override
	public Path getPropertyPath() {
		return null;
	}

	@Override
	public Object getInvalidValue() {
		return value;
	}

	@Override
	public ConstraintDescriptor<?> getConstraintDescriptor() {
		return descriptor;
	}

	@Override
	public <U> U unwrap(Class<U> type) {
		return FieldViolation.unwrap(this, type);
	}

	@Override
	public String toString() {
		return field.getDeclaringClass().getSimpleName() + "." + message + " (was " + value + ")";
	}

	private static <U> U unwrap(Object object, Class<U> type) {
		if (type.isInstance(object)) {
			return type.cast(object);
		}
		throw new ValidationException(object.getClass().getName() + " is no " + type.getName());
	}

	/** The constraint annotation and its attributes, read from the annotation itself. */
	private static final class Descriptor implements ConstraintDescriptor<Annotation> {

		private final Annotation annotation;
		private final Map<String, Object> attributes = new LinkedHashMap<>();

		Descriptor(Annotation annotation) {
			this.annotation = annotation;
			for (Method attribute : annotation.annotationType().getDeclaredMethods()) {
				try {
					attributes.put(attribute.getName(), attribute.invoke(annotation));
				}
				catch (ReflectiveOperationException e) {
					throw new ValidationException("cannot read " + attribute, e);
				}
			}
		}

		@Override
		public Annotation getAnnotation() {
			return annotation;
		}

		@Override
		public String getMessageTemplate() {
			return (String) attributes.get("message");
		}

		@Override
		public Set<Class<?>> getGroups() {
			return Set.of((Class<?>[]) attributes.get("groups"));
		}

		@SuppressWarnings("unchecked")
		@Override
		public Set<Class<? extends Payload>> getPayload() {
			return new LinkedHashSet<>(Arrays.asList((Class<? extends Payload>[]) attributes.get("payload")));
		}

		@Override
		public ConstraintTarget getValidationAppliesTo() {
			return ConstraintTarget.IMPLICIT;
		}

		/** Empty: the stand-in checks the constraints itself, without validator classes. */
		@Override
		public List<Class<? extends ConstraintValidator<Annotation, ?>>> getConstraintValidatorClasses() {
			return Collections.emptyList();
		}

		@Override
		public Map<String, Object> getAttributes() {
			return Collections.unmodifiableMap(attributes);
		}

		@Override
		public Set<ConstraintDescriptor<?>> getComposingConstraints() {
			return Collections.emptySet();
		}

		@Override
		public boolean isReportAsSingleViolation() {
			return false;
		}

		@Override
		public ValidateUnwrappedValue getValueUnwrapping() {
			return ValidateUnwrappedValue.DEFAULT;
		}

		@Override
		public <U> U unwrap(Class<U> type) {
			return FieldViolation.unwrap(this, type);
		}
	}
}
