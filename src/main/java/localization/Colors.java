package localization;

import com.badlogic.gdx.graphics.Color;

/**
 * The colours texts take.
 */
public class Colors {
	public static final Color NORMAL = new Color(Color.WHITE);
	public static final Color WARNING = new Color(1f, 0.35f, 0.3f, 1f);
}
