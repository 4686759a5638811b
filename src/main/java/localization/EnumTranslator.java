/*
 * Translates protobuf enum values through a bundle named Enums, or Enums.<namespace> when a
 * namespace is given, using keys of the form typeName.label. translate first asks the subclass's
 * isAllowed with this namespace and throws IllegalStateException on refusal. It then builds the
 * key from the enum type name and EnumLabels.getFieldLabel.
 */
package localization;

import com.badlogic.gdx.assets.AssetManager;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

public abstract class EnumTranslator extends Bundle {
	protected abstract boolean isAllowed(ProtocolMessageEnum value, String feature);

	private final String namespace;

	public EnumTranslator(AssetManager assets) {
		this(assets, "");
	}

	public EnumTranslator(AssetManager assets, String namespace) {
		super(assets, "Enums" + (namespace.isEmpty() ? "" : ("." + namespace)));
		this.namespace = namespace;
	}

	private String getEnumTypeName(Descriptors.EnumValueDescriptor field) {
		var enumType = field.getType();
		String name = enumType.getName();
		// Any enum type whose name is not Enum uses its own name directly.
		if(!name.equals("Enum")) return name;
		// e.g. Outer.Message.Enum -> Message
		String[] split = enumType.getFullName().split("\\.");
		return split[split.length - 2];
	}

	public String translate(ProtocolMessageEnum value) {
		if(!isAllowed(value, namespace)) throw new IllegalStateException("Enum is not allowed: " + value);
		Descriptors.EnumValueDescriptor descriptor = value.getValueDescriptor();
		String name = getEnumTypeName(descriptor);
		return get(name + "." + EnumLabels.getFieldLabel(descriptor));
	}
}
