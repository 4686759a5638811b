/*
 * Builds sound asset paths: folder ui and key click give sound/ui/click.ogg off iOS, and index 2
 * makes it click_2.
 */
package audio;

public class SoundPaths {
	public static String path(String folder, String key) {
		return "sound/" + folder + "/" + key + "." + AudioFormats.extension();
	}

	public static String indexedPath(String folder, String key, int index) {
		return "sound/" + folder + "/" + key + "_" + index + "." + AudioFormats.extension();
	}
}
