/*
 * Shared text colours. `NORMAL` is a copy, so changing it leaves `Color.WHITE` as it was, though
 * all users share each instance.
 */
package localization;

import com.badlogic.gdx.graphics.Color;

/**
 * The colours texts take.
 */
public class Colors {
	public static final Color NORMAL = new Color(Color.WHITE);
	public static final Color WARNING = new Color(1f, 0.35f, 0.3f, 1f);
	public static final Color DISABLED = new Color(0.5f, 0.5f, 0.5f, 1f);
	public static final Color HIGHLIGHT = new Color(1f, 0.84f, 0.3f, 1f);
}
