package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The languages a feed can be kept to. fullTag is the first Accept-Language entry, baseTag the
 * two-letter code used in headers, stored lists and matching.
 */
public enum Load {
    ENGLISH("en-US", "en"),
    SPANISH("es-ES", "es"),
    PORTUGUESE("pt-BR", "pt"),
    FRENCH("fr-FR", "fr"),
    GERMAN("de-DE", "de"),
    ITALIAN("it-IT", "it");

    /** Every language in declaration order; header and code lists follow this order. */
    public static final EnumEntries<Load> ALL = EnumEntriesKt.enumEntries(values());

    public final String fullTag;
    public final String baseTag;

    Load(String fullTag, String baseTag) {
        this.fullTag = fullTag;
        this.baseTag = baseTag;
    }
}
