package unnamed;

/**
 * Holds the language the texts are shown in: 0 DE, 1 EN, 2 FR, 3 IT, 4 ES.
 */
public final class LanguageSettings {
	public int language;

	public final void setLanguage(int language) {
		this.language = language;
	}
}
