// Stand-in of Forge 36 (stubs/): a config's entries, read from and written back to its TOML file with night-config.
// A missing entry, or one failing its validator, gets its default.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
	private final List<ConfigValue<?>> values;

	private ForgeConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	public void load(Path file) {
		try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
			config.load();
			for (ConfigValue<?> value : values)
				value.read(config);
			// Saves on every load here; Forge writes the file back only when it had to correct a
			// missing or invalid entry.
			config.save();
		}
	}

	public static class Builder {
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private String comment;

		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public BooleanValue define(String path, boolean defaultValue) {
			return add(new BooleanValue(Arrays.asList(path.split("\\.")), defaultValue));
		}

		public <T> ConfigValue<T> define(String path, T defaultValue) {
			return add(new ConfigValue<>(Arrays.asList(path.split("\\.")), () -> defaultValue, defaultValue.getClass()::isInstance));
		}

		/** An empty list fails validation here. */
		public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
			return add(new ConfigValue<>(Arrays.asList(path.split("\\.")), () -> defaultValue,
					value -> value instanceof List && !((List<?>) value).isEmpty() && ((List<?>) value).stream().allMatch(elementValidator)));
		}

		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier,
				Predicate<Object> elementValidator) {
			return add(new ConfigValue<>(path, defaultSupplier, value -> value instanceof List && ((List<?>) value).stream().allMatch(elementValidator)));
		}

		private <V extends ConfigValue<?>> V add(V value) {
			value.comment = comment;
			comment = null;
			values.add(value);
			return value;
		}

		public ForgeConfigSpec build() {
			return new ForgeConfigSpec(new ArrayList<>(values));
		}
	}

	public static class ConfigValue<T> {
		private final List<String> path;
		private final Supplier<T> defaultSupplier;
		private final Predicate<Object> validator;
		String comment;
		private T value;

		ConfigValue(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
			this.path = path;
			this.defaultSupplier = defaultSupplier;
			this.validator = validator;
		}

		public T get() {
			if (value == null)
				throw new IllegalStateException("Cannot get config value before config is loaded");
			return value;
		}

		@SuppressWarnings("unchecked")
		private void read(CommentedConfig config) {
			Object found = config.get(path);
			if (found == null || !validator.test(found)) {
				found = defaultSupplier.get();
				config.set(path, found);
			}
			config.setComment(path, comment);
			value = (T) found;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, boolean defaultValue) {
			super(path, () -> defaultValue, Boolean.class::isInstance);
		}
	}
}
