package unnamed;

/**
 * The language a text is judged to be in. The first six match the Load constants by position;
 * OTHER is a language outside them, UNKNOWN means no judgement.
 */
public enum Script {
    ENGLISH,
    SPANISH,
    PORTUGUESE,
    FRENCH,
    GERMAN,
    ITALIAN,
    OTHER,
    UNKNOWN
}
