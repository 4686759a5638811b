/*
 * Enum translator that hides every protobuf enum value whose declared name begins with "UNKNOWN".
 */
package settings;

import com.google.protobuf.ProtocolMessageEnum;

import core.GameContext;
import localization.EnumTranslator;

/**
 * The translator the program uses: every value but the UNKNOWN placeholders, from the Enums bundle.
 */
public class EnumLabelerImpl extends EnumTranslator {
	public EnumLabelerImpl(GameContext ctx) {
		super(ctx.getAssets());
	}

	@Override
	protected boolean isAllowed(ProtocolMessageEnum value, String feature) {
		// The check reads the descriptor's constant name, so a value such as UNKNOWN_PACKAGE_TYPE
		// is refused too; the feature argument plays no part.
		return !value.getValueDescriptor().getName().startsWith("UNKNOWN");
	}
}
