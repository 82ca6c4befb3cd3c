/*
 * Converts sets of Load languages to header and code strings and back, and decides whether a piece
 * of text should be excluded given the set of languages to keep. Each string helper walks Load.ALL
 * with EntryIterator and keeps members of the given set, so its output follows that walk rather
 * than the set's own order. isLanguageExcluded trusts a usable declared language tag first. Only
 * without one does it score the text itself: first by letter blocks and diacritics, then by hits
 * in the stop-word sets declared here, taking the top scorer. The only shared state is the static
 * patterns and word sets, which isLanguageExcluded reads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptySet;

/**
 * Holds only static members; callers use the methods directly.
 */
public abstract class LanguageDetector {
    /**
     * Matches http or https links and @-prefixed handles up to the next whitespace;
     * isLanguageExcluded deletes these matches before scoring so their text adds no words or
     * letters.
     */
    public static final TextRegex urlPattern = new TextRegex("https?://\\S+|@\\S+");
    /**
     * A word is a run of letters and apostrophes, so contractions like don't or c'est stay one
     * token and can match the stop-word entries that contain an apostrophe.
     */
    public static final TextRegex wordPattern = new TextRegex("[\\p{L}']+");
    public static final Set genericHashtagWords = RegexUtil.setOf(new String[]{"fyp", "foryou", "foryoupage", "viral",
            "trending", "shorts", "short", "reels", "reel", "tiktok", "instagram", "facebook", "youtube", "video",
            "videos", "music", "edit", "edits", "meme", "memes", "pov", "asmr", "diy", "ootd", "grwm", "ai", "lol",
            "omg", "wtf", "bro"});
    /**
     * Each token is looked up in all seven stop-word sets. A token found in exactly one set adds 2
     * to that language, while one found in several adds 1 to each. Entries shared across sets,
     * such as como (Spanish and Portuguese), therefore weigh less than unique ones.
     */
    public static final Set englishStopWords = RegexUtil.setOf(new String[]{"the", "and", "you", "that", "this",
            "with", "for", "are", "was", "were", "have", "has", "had", "not", "but", "what", "when", "where", "who",
            "why", "how", "they", "them", "their", "your", "our", "from", "into", "about", "just", "like", "would",
            "could", "should", "will", "can", "don't", "doesn't", "didn't", "can't", "won't", "it's", "i'm", "you're",
            "we're", "they're", "been", "being", "there", "here", "which", "more", "some", "very", "really", "because",
            "before", "after", "while", "never", "always", "every", "only", "still", "back", "even", "know", "think",
            "want", "need", "make", "watch", "look", "wait", "best", "first", "people", "time", "today", "life",
            "story", "funny", "english", "she", "him", "her", "his", "my", "myself", "yourself", "going", "doing",
            "getting", "trying", "made", "did", "does", "out", "over", "under", "again", "then", "than", "now", "way",
            "new", "good", "great", "right", "wrong", "everything", "nothing", "something", "someone", "everyone",
            "actually"});
    /**
     * Accented and unaccented spellings are both listed, so a word matches whether or not the
     * accent was typed. An ñ or ¡/¿ in the text scores separately through the mark counters.
     */
    public static final Set spanishStopWords = RegexUtil.setOf(new String[]{"que", "los", "las", "del", "por", "para",
            "con", "una", "uno", "unos", "unas", "como", "c\u00f3mo", "pero", "m\u00e1s", "mas", "este", "esta",
            "esto", "estos", "estas", "ese", "esa", "eso", "muy", "todo", "toda", "todos", "todas", "cuando",
            "cu\u00e1ndo", "donde", "d\u00f3nde", "quien", "qui\u00e9n", "porque", "porqu\u00e9", "tambi\u00e9n",
            "tambien", "aqu\u00ed", "aqui", "ahora", "siempre", "nunca", "nada", "algo", "alguien", "nadie", "tiene",
            "tienen", "tengo", "tienes", "est\u00e1", "estan", "est\u00e1n", "estoy", "eres", "somos", "son", "fue",
            "ser", "hacer", "hace", "puede", "puedes", "quiero", "quiere", "dice", "dijo", "hola", "gracias", "bueno",
            "buena", "mejor", "vida", "d\u00eda", "dia", "noche", "amigo", "amigos", "familia", "gente", "cosa",
            "cosas", "tiempo", "momento", "verdad", "favor", "claro", "mira", "escucha", "jaja", "jajaja", "parati",
            "humor", "espa\u00f1ol", "espanol", "latino", "mexico", "m\u00e9xico", "colombia", "argentina",
            "espa\u00f1a", "espana", "chile", "peru", "per\u00fa", "casi", "solo", "s\u00f3lo", "sin", "sobre",
            "entre", "desde", "hasta", "despu\u00e9s", "despues", "antes", "otra", "otro", "otros", "otras", "mismo",
            "misma", "as\u00ed", "asi", "bien", "mal", "poco", "mucho", "mucha", "muchos", "muchas", "sabes",
            "sab\u00edas", "sabias", "incre\u00edble", "increible", "voy", "vamos", "estaba", "estaban", "pasa",
            "pas\u00f3", "paso", "nuevo"});
    public static final Set portugueseStopWords = RegexUtil.setOf(new String[]{"voc\u00ea", "voce", "voc\u00eas",
            "voces", "n\u00e3o", "nao", "muito", "mais", "isso", "isto", "s\u00e3o", "sao", "tamb\u00e9m", "tambem",
            "fazer", "ent\u00e3o", "entao", "tudo", "meu", "minha", "meus", "minhas", "pra", "vai", "foi", "tem", "seu",
            "sua", "seus", "suas", "eles", "elas", "nosso", "nossa", "obrigado", "obrigada", "brasil",
            "portugu\u00eas", "portugues", "galera", "mano", "gente", "assim", "melhor", "bom", "tarde", "noite",
            "hoje", "aqui", "agora", "sempre", "nunca", "nada", "coisa", "coisas", "pessoa", "pessoas", "quem", "onde",
            "qual", "porque", "quando", "como", "ainda", "mesmo", "mesma", "esse", "essa", "este", "esta", "pelo",
            "pela", "pelos", "pelas", "dos", "das", "num", "numa", "comigo", "contigo", "s\u00f3", "ja", "j\u00e1",
            "at\u00e9", "ate", "vc", "t\u00e1", "ta", "n\u00e9", "ne", "kkk", "kkkk", "rsrs"});
    public static final Set frenchStopWords = RegexUtil.setOf(new String[]{"vous", "nous", "avec", "pour", "dans",
            "mais", "pas", "tr\u00e8s", "tres", "tout", "tous", "\u00eatre", "etre", "avoir", "fait", "cette", "sont",
            "comme", "aussi", "bien", "rien", "toujours", "jamais", "merci", "bonjour", "bonsoir", "fran\u00e7ais",
            "francais", "quoi", "qui", "sur", "aux", "des", "les", "une", "est", "moi", "toi", "mon", "ton", "son",
            "notre", "votre", "leur", "leurs", "chez", "sous", "sans", "plus", "moins", "quand", "pourquoi", "comment",
            "o\u00f9", "ici", "l\u00e0", "alors", "donc", "peut", "veut", "suis", "c'est", "j'ai", "n'est", "qu'il",
            "d'un", "l'homme", "vraiment", "beaucoup", "trop"});
    public static final Set germanStopWords = RegexUtil.setOf(new String[]{"ich", "nicht", "und", "der", "die", "das",
            "ein", "eine", "einen", "einem", "einer", "ist", "sind", "war", "waren", "haben", "hat", "wird", "werden",
            "mit", "f\u00fcr", "fur", "auf", "aus", "bei", "nach", "\u00fcber", "uber", "wie", "was", "wir", "ihr",
            "aber", "oder", "auch", "noch", "schon", "sehr", "immer", "bitte", "danke", "deutsch", "wenn", "weil",
            "hier", "mein", "meine", "dein", "deine", "sein", "seine", "kein", "keine", "alles", "nichts", "etwas",
            "jemand", "niemand", "heute", "morgen", "gestern", "kann", "muss", "will", "soll", "mich", "dich", "sich",
            "uns", "euch", "doch", "mal", "nur", "jetzt", "glaube", "dass", "machen", "k\u00f6nnen", "konnen"});
    public static final Set italianStopWords = RegexUtil.setOf(new String[]{"che", "non", "per", "sono", "con", "una",
            "questo", "questa", "questi", "queste", "anche", "tutto", "tutti", "molto", "bene", "grazie", "ciao",
            "come", "dove", "quando", "perch\u00e9", "perche", "sempre", "mai", "mio", "mia", "suo", "sua", "loro",
            "noi", "voi", "degli", "della", "delle", "dello", "nella", "nelle", "nello", "nel", "dal", "dalla", "alla",
            "alle", "italiano", "italia", "cosa", "cose", "fare", "fatto", "stato", "essere", "avere", "oggi", "domani",
            "qui", "ora", "adesso", "per\u00f2", "quindi", "cos\u00ec", "ragazzi"});
    /**
     * Words here feed the OTHER score. OTHER maps to no Load language, so when it wins the text is
     * always excluded.
     */
    public static final Set otherStopWords = RegexUtil.setOf(new String[]{"bir", "i\u00e7in", "icin", "ile", "ama",
            "\u00e7ok", "cok", "ben", "sen", "de\u011fil", "degil", "var", "yok", "gibi", "daha", "olan", "bunu",
            "\u015funu", "nas\u0131l", "nasil", "neden", "t\u00fcrkiye", "jest", "nie", "si\u0119", "sie", "tak",
            "bardzo", "tylko", "mo\u017ce", "moze", "jako", "przez", "wszystko", "tutaj", "teraz", "zawsze", "nigdy",
            "polska", "polski", "het", "een", "van", "niet", "zijn", "voor", "ook", "maar", "naar", "heeft", "worden",
            "deze", "waar", "alleen", "altijd", "nooit", "nederland", "yang", "dan", "ini", "itu", "tidak", "bisa",
            "untuk", "dengan", "dari", "akan", "juga", "sudah", "kalau", "kamu", "aku", "banget", "indonesia",
            "sangat", "semua", "lagi"});

    /**
     * Builds an Accept-Language style value from the chosen languages, returning null rather than
     * an empty string when the set is empty.
     */
    public static String toAcceptLanguageHeader(Set langs) {
        if (langs.isEmpty()) {
            return null;
        }
        ArrayList selected = new ArrayList<>();
        // Filtering Load.ALL instead of iterating langs fixes the order by Load.ALL, so the first
        // language in that walk gets top priority.
        EntryIterator entries = new EntryIterator(Load.ALL, (byte) 0);
        while (entries.hasNext()) {
            Object entry = entries.next();
            if (langs.contains((Load) entry)) {
                selected.add(entry);
            }
        }
        ArrayList parts = new ArrayList<>(selected.size());
        int size = selected.size();
        int index = 0;
        // The first language gets no q-value, the following ones 0.9 down to 0.3
        int quality = 10;
        while (index < size) {
            Load lang = (Load) selected.get(index);
            index++;
            // Quality stops falling at 3. With ten languages the eighth gets q=0.3 and the ninth
            // and tenth stay at q=0.3 instead of going to 0.2 and 0.1.
            int clampedQ = 3;
            if (quality >= 3) {
                clampedQ = quality;
            }
            // Only the first entry has quality 10; it is written as its fullTag with no q-value,
            // while every later entry uses baseTag plus a q-value. For three languages the result
            // is fullTag1,base2;q=0.9,base3;q=0.8.
            if (clampedQ == 10) {
                parts.add(lang.fullTag);
            } else {
                parts.add(lang.baseTag + ";q=0." + clampedQ);
            }
            quality--;
        }
        return CollectionUtils.joinToString(parts, ",", null, 62);
    }

    /**
     * Returns an empty string, not null, for an empty set. Otherwise it joins the matching Load
     * entries, in Load.ALL order, with commas after mapping each through SelectorFunction 4.
     */
    public static String joinLanguageCodes(Set langs) {
        if (langs.isEmpty()) {
            return "";
        }
        ArrayList selected = new ArrayList<>();
        EntryIterator entries = new EntryIterator(Load.ALL, (byte) 0);
        while (entries.hasNext()) {
            Object entry = entries.next();
            if (langs.contains((Load) entry)) {
                selected.add(entry);
            }
        }
        return CollectionUtils.joinToString(selected, ",", new SelectorFunction((byte) 4), 30);
    }

    /**
     * A non-null header takes precedence over languagePreference. A header that is non-null but
     * blank skips both branches and yields the empty set, without falling back to the preference.
     */
    public static Set parseLanguages(int languagePreference, String languageHeader) {
        if (languageHeader != null) {
            if (!StringUtils.isBlank(languageHeader)) {
                LinkedHashSet languages = new LinkedHashSet<>();
                // Each comma-separated part is trimmed and lowercased, then compared for exact
                // equality with each Load baseTag. A part carrying extra text, such as a q-value
                // suffix, only matches if some baseTag equals that whole text.
                for (String part : (List<String>) StringUtils.split(languageHeader, new char[]{','})) {
                    Object found = null;
                    if (part != null) {
                        String trimmed = StringUtils.trim(part).toString();
                        if (trimmed != null) {
                            String code = trimmed.toLowerCase(Locale.ROOT);
                            EntryIterator entries = new EntryIterator(Load.ALL, (byte) 0);
                            while (entries.hasNext()) {
                                Object entry = entries.next();
                                if (((Load) entry).baseTag.equals(code)) {
                                    found = entry;
                                    break;
                                }
                            }
                        }
                    }
                    // Parts with no matching Load are dropped. The LinkedHashSet keeps first-seen
                    // order and ignores repeats, so "es, en, es" gives Spanish then English.
                    if (found != null) {
                        languages.add(found);
                    }
                }
                return languages;
            }
        } else {
            // Without a header, preference 1 means English only, 2 Spanish only and 3 both in that
            // order; any other value falls through to the empty set.
            if (languagePreference == 1) {
                return RegexUtil.setOfOne(Load.ENGLISH);
            }
            if (languagePreference == 2) {
                return RegexUtil.setOfOne(Load.SPANISH);
            }
            if (languagePreference == 3) {
                Load[] both = {Load.ENGLISH, Load.SPANISH};
                LinkedHashSet languages = new LinkedHashSet<>(CapacityUtils.mapCapacity(2));
                ArrayConversions.toCollection(both, languages);
                return languages;
            }
        }
        return EmptySet.INSTANCE;
    }

    /**
     * Picks the first member of langs in Load.ALL order and returns its baseTag. An empty set, or
     * one with no Load.ALL member, gives "en".
     */
    public static String primaryLanguageCode(Set langs) {
        ArrayList selected = new ArrayList<>();
        EntryIterator entries = new EntryIterator(Load.ALL, (byte) 0);
        while (entries.hasNext()) {
            Object entry = entries.next();
            if (langs.contains((Load) entry)) {
                selected.add(entry);
            }
        }
        Load primary = (Load) CollectionUtils.firstOrNull(selected);
        if (primary != null) {
            return primary.baseTag;
        }
        return "en";
    }

    /**
     * Decides whether text is excluded: in a language outside the set, which holds the languages
     * kept (the preferred ones). It uses the author's declared language when usable, otherwise a
     * guess from the text. A result of UNKNOWN never excludes.
     */
    public static boolean isLanguageExcluded(Set excludeLanguages, String text, String authorLanguage) {
        // An empty keep set returns false before any tag or text is examined.
        if (excludeLanguages.isEmpty()) {
            return false;
        }
        Script declaredScript = null;
        // The declared tag is trimmed, lowercased and has underscores turned into hyphens. It is
        // then passed through trimChar for '-' and '.', so "EN_" becomes "en".
        if (authorLanguage != null && !StringUtils.isBlank(authorLanguage)) {
            String trimmedLanguage = StringUtils.trim(authorLanguage).toString()
                    .toLowerCase(Locale.ROOT)
                    .replace('_', '-');
            String normalizedLanguageTag = StringUtils.trimChar(StringUtils.trimChar(trimmedLanguage, '-'), '.');
            // Tags shorter than two characters or on this placeholder list leave declaredScript
            // null, which sends the decision to text scoring.
            if (normalizedLanguageTag.length() >= 2 && !RegexUtil.setOf(new String[]{"un", "und", "zxx", "mul",
                    "auto", "unknown", "default", "original"}).contains(normalizedLanguageTag)) {
                // Only exact codes match here. A regional tag like en-us reaches default, where
                // its hyphen fails the letters-only test, so declaredScript stays null and the
                // text is scored instead.
                switch (normalizedLanguageTag) {
                    case "de":
                    case "deu":
                    case "ger":
                        declaredScript = Script.GERMAN;
                        break;
                    case "en":
                    case "eng":
                        declaredScript = Script.ENGLISH;
                        break;
                    case "es":
                    case "spa":
                        declaredScript = Script.SPANISH;
                        break;
                    case "fr":
                    case "fra":
                    case "fre":
                        declaredScript = Script.FRENCH;
                        break;
                    case "it":
                    case "ita":
                        declaredScript = Script.ITALIAN;
                        break;
                    case "pt":
                    case "por":
                        declaredScript = Script.PORTUGUESE;
                        break;
                    default: {
                        // Any other two or three letter code is a known, but unsupported language
                        boolean lettersOnly = true;
                        for (int i = 0; i < normalizedLanguageTag.length(); i++) {
                            char c = normalizedLanguageTag.charAt(i);
                            // '{' is the character right after 'z', so only lowercase a to z pass.
                            if ('a' > c || c >= '{') {
                                lettersOnly = false;
                                break;
                            }
                        }
                        int length = normalizedLanguageTag.length();
                        // A plain code such as "ja" or "tur" becomes OTHER. That maps to no Load
                        // language, so the text is excluded whatever it contains.
                        if (lettersOnly && 2 <= length && length < 4) {
                            declaredScript = Script.OTHER;
                        }
                        break;
                    }
                }
            }
        }
        Script script;
        if (declaredScript != null) {
            script = declaredScript;
        } else {
            String text2;
            // Null text is treated as empty, and anything under three characters after trimming is
            // UNKNOWN, which never excludes.
            if (text != null) {
                text2 = StringUtils.trim(text).toString();
            } else {
                text2 = null;
            }
            if (text2 == null) {
                text2 = "";
            }
            if (text2.length() < 3) {
                script = Script.UNKNOWN;
            } else {
                // Links and handles are removed, and '#' becomes a space so hashtag words are
                // scored as ordinary words. The rest is trimmed again because removal can leave
                // text too short to judge.
                String withoutLinks = urlPattern.removeMatches(text2).replace('#', ' ');
                String content = StringUtils.trim(withoutLinks).toString();
                if (content.length() >= 3) {
                    int length = content.length();
                    int vietnameseTextWeight = 0;
                    int nonLatinLetters = 0;
                    int turkishMarks = 0;
                    int latinLetters = 0;
                    int spanishMarks = 0;
                    int portugueseMarks = 0;
                    int germanMarks = 0;
                    int frenchScore = 0;
                    // A single pass fills every counter. Non-letters only matter when they are ¡
                    // or ¿. Letters are sorted into the five Latin blocks or the listed non-Latin
                    // scripts; letters from any other block count toward neither.
                    for (int i = 0; i < length; i++) {
                        char ch = content.charAt(i);
                        if (!Character.isLetter(ch)) {
                            if (ch == '\u00a1' || ch == '\u00bf') {
                                spanishMarks++;
                            }
                        } else {
                            Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
                            // Letters outside all five Latin blocks count as non-Latin only if
                            // their block is one of those listed below.
                            if (!Preconditions.with(block, Character.UnicodeBlock.BASIC_LATIN)
                                    && !Preconditions.with(block, Character.UnicodeBlock.LATIN_1_SUPPLEMENT)
                                    && !Preconditions.with(block, Character.UnicodeBlock.LATIN_EXTENDED_A)
                                    && !Preconditions.with(block, Character.UnicodeBlock.LATIN_EXTENDED_B)
                                    && !Preconditions.with(block, Character.UnicodeBlock.LATIN_EXTENDED_ADDITIONAL)) {
                                if (Preconditions.with(block, Character.UnicodeBlock.CYRILLIC)
                                        || Preconditions.with(block, Character.UnicodeBlock.ARABIC)
                                        || Preconditions.with(block, Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A)
                                        || Preconditions.with(block, Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B)
                                        || Preconditions.with(block, Character.UnicodeBlock.DEVANAGARI)
                                        || Preconditions.with(block, Character.UnicodeBlock.BENGALI)
                                        || Preconditions.with(block, Character.UnicodeBlock.GURMUKHI)
                                        || Preconditions.with(block, Character.UnicodeBlock.GUJARATI)
                                        || Preconditions.with(block, Character.UnicodeBlock.TAMIL)
                                        || Preconditions.with(block, Character.UnicodeBlock.TELUGU)
                                        || Preconditions.with(block, Character.UnicodeBlock.KANNADA)
                                        || Preconditions.with(block, Character.UnicodeBlock.MALAYALAM)
                                        || Preconditions.with(block, Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                                        || Preconditions.with(block, Character.UnicodeBlock.HIRAGANA)
                                        || Preconditions.with(block, Character.UnicodeBlock.KATAKANA)
                                        || Preconditions.with(block, Character.UnicodeBlock.HANGUL_SYLLABLES)
                                        || Preconditions.with(block, Character.UnicodeBlock.HANGUL_JAMO)
                                        || Preconditions.with(block, Character.UnicodeBlock.THAI)
                                        || Preconditions.with(block, Character.UnicodeBlock.HEBREW)
                                        || Preconditions.with(block, Character.UnicodeBlock.GREEK)
                                        || Preconditions.with(block, Character.UnicodeBlock.GEORGIAN)
                                        || Preconditions.with(block, Character.UnicodeBlock.ARMENIAN)) {
                                    nonLatinLetters++;
                                }
                            } else {
                                // Only Latin-block letters are checked for language-specific
                                // diacritics, compared in lowercase so capitals count too.
                                latinLetters++;
                                char lower = Character.toLowerCase(ch);
                                // Diacritics typical for a single language
                                switch (lower) {
                                    // ß adds 3 and ä, ö, ü add 1 each to German. ã and õ add 2 to
                                    // Portuguese, ñ adds 2 to Spanish, and each of the three
                                    // listed letters adds 2 to the Turkish counter. The French
                                    // letters add 1 straight to frenchScore, which is not doubled
                                    // later as the other mark counts are.
                                    case '\u00df':
                                        germanMarks += 3;
                                        break;
                                    case '\u00e4':
                                    case '\u00f6':
                                    case '\u00fc':
                                        germanMarks++;
                                        break;
                                    case '\u00e3':
                                    case '\u00f5':
                                        portugueseMarks += 2;
                                        break;
                                    case '\u00f1':
                                        spanishMarks += 2;
                                        break;
                                    case '\u011f':
                                    case '\u0131':
                                    case '\u015f':
                                        turkishMarks += 2;
                                        break;
                                    case '\u00e0':
                                    case '\u00e6':
                                    case '\u00e8':
                                    case '\u00ee':
                                    case '\u00f9':
                                    case '\u0153':
                                    case '\u00f4':
                                    case '\u00ea':
                                    case '\u00eb':
                                    case '\u00fb':
                                        frenchScore++;
                                        break;
                                    default:
                                        break;
                                }
                                // Each lowercase letter found in this string adds 2, so two such
                                // letters reach the threshold of 4 tested below.
                                if (StringUtils.indexOf("\u0103\u0111\u01a1\u01b0\u1ea3\u1ea1\u1eb1\u1eaf\u1eb3\u1eb5\u1eb7\u1ea7\u1ea5\u1ea9\u1eab\u1ead\u1ebb\u1ebd\u1eb9\u1ec1\u1ebf\u1ec3\u1ec5\u1ec7\u1ec9\u0129\u1ecb\u1ecf\u1ecd\u1ed3\u1ed1\u1ed5\u1ed7\u1ed9\u1edd\u1edb\u1edf\u1ee1\u1ee3\u1ee7\u0169\u1ee5\u1eeb\u1ee9\u1eed\u1eef\u1ef1\u1ef3\u1ef7\u1ef9\u1ef5",
                                        lower, 0, 2) >= 0) {
                                    vietnameseTextWeight += 2;
                                }
                            }
                        }
                    }
                    // Text is OTHER when at least three letters come from the listed scripts and
                    // they make up at least a third of the counted letters. For example, 3 such
                    // letters with 6 Latin letters gives 9 >= 9. Text is also OTHER with two
                    // letters from the Vietnamese-weight string, or with any single letter that
                    // raises the Turkish counter, since each adds 2.
                    if (nonLatinLetters >= 3 && nonLatinLetters * 3 >= nonLatinLetters + latinLetters
                            || vietnameseTextWeight >= 4 || turkishMarks >= 2) {
                        script = Script.OTHER;
                    } else {
                        String lowered = content.toLowerCase(Locale.ROOT);
                        // The lowercased content is split with wordPattern. The matches then pass
                        // through SelectorFunction 5 and 6 before being collected into the token
                        // list.
                        ItemSequence matches = TextRegex.findAll(wordPattern, lowered);
                        TransformingSequence mapped = new TransformingSequence(matches, new SelectorFunction((byte) 5), (byte) 1);
                        List words = ListConversions.toList(new TransformingSequence(mapped, new SelectorFunction((byte) 6), (byte) 0));
                        // With no tokens and no Spanish, Portuguese or German marks there is
                        // nothing to score, so the result is UNKNOWN.
                        if (!words.isEmpty() || spanishMarks != 0 || portugueseMarks != 0 || germanMarks != 0) {
                            // Mark counts are doubled into starting scores. One ñ gives
                            // spanishMarks 2 and a starting score of 4, and one ß gives
                            // germanScore 6. otherScore starts from whatever Turkish and
                            // Vietnamese weight stayed below the thresholds above.
                            int spanishScore = spanishMarks << 1;
                            int portugueseScore = portugueseMarks << 1;
                            int germanScore = germanMarks << 1;
                            int otherScore = (turkishMarks << 1) + vietnameseTextWeight;
                            Iterator iterator = words.iterator();
                            int englishScore = 0;
                            int italianScore = 0;
                            while (iterator.hasNext()) {
                                // The seven flags record which sets the token is in, and their
                                // true count decides its weight.
                                Boolean[] flags = new Boolean[7];
                                String token = (String) iterator.next();
                                boolean english = englishStopWords.contains(token);
                                boolean spanish = spanishStopWords.contains(token);
                                boolean portuguese = portugueseStopWords.contains(token);
                                boolean french = frenchStopWords.contains(token);
                                boolean german = germanStopWords.contains(token);
                                boolean italian = italianStopWords.contains(token);
                                boolean other = otherStopWords.contains(token);
                                flags[0] = english;
                                flags[1] = spanish;
                                flags[2] = portuguese;
                                flags[3] = french;
                                flags[4] = german;
                                flags[5] = italian;
                                flags[6] = other;
                                List flagList = CollectionHelpers.asList(flags);
                                int matchCount;
                                if (flagList.isEmpty()) {
                                    matchCount = 0;
                                } else {
                                    Iterator flagIterator = flagList.iterator();
                                    matchCount = 0;
                                    while (flagIterator.hasNext()) {
                                        if ((Boolean) flagIterator.next() && ++matchCount < 0) {
                                            CollectionHelpers.throwCountOverflow();
                                            throw null;
                                        }
                                    }
                                }
                                // A word found in only one language's list counts double
                                int weight;
                                // A count of 0 also yields weight 1, but then no flag is set, so
                                // nothing is added. "que" is only in the Spanish set and adds 2,
                                // while "como" is in both the Spanish and Portuguese sets and adds
                                // 1 to each.
                                if (matchCount == 1) {
                                    weight = 2;
                                } else {
                                    weight = 1;
                                }
                                if (english) {
                                    englishScore += weight;
                                }
                                if (spanish) {
                                    spanishScore += weight;
                                }
                                if (portuguese) {
                                    portugueseScore += weight;
                                }
                                if (french) {
                                    frenchScore += weight;
                                }
                                if (german) {
                                    germanScore += weight;
                                }
                                if (italian) {
                                    italianScore += weight;
                                }
                                if (other) {
                                    otherScore += weight;
                                }
                            }
                            // The seven language/score pairs are sorted with
                            // ScoreDescendingComparator. Only the first two entries are compared
                            // afterwards.
                            Pair2[] scores = new Pair2[7];
                            scores[0] = new Pair2(Script.ENGLISH, Integer.valueOf(englishScore));
                            scores[1] = new Pair2(Script.SPANISH, Integer.valueOf(spanishScore));
                            scores[2] = new Pair2(Script.PORTUGUESE, Integer.valueOf(portugueseScore));
                            scores[3] = new Pair2(Script.FRENCH, Integer.valueOf(frenchScore));
                            scores[4] = new Pair2(Script.GERMAN, Integer.valueOf(germanScore));
                            scores[5] = new Pair2(Script.ITALIAN, Integer.valueOf(italianScore));
                            scores[6] = new Pair2(Script.OTHER, Integer.valueOf(otherScore));
                            List sortedWith = CollectionUtils.sortedWith(CollectionHelpers.asList(scores), new ScoreDescendingComparator((byte) 8));
                            Pair2 best = (Pair2) sortedWith.get(0);
                            Pair2 runnerUp = (Pair2) sortedWith.get(1);
                            // The leading score must reach 2. A lone shared word such as "como" (1
                            // point each) gives UNKNOWN, but one word unique to a language, or one
                            // ¡ or ¿, is enough.
                            if (((Number) best.second).intValue() >= 2) {
                                int bestScore = ((Number) best.second).intValue();
                                int runnerUpScore = ((Number) runnerUp.second).intValue();
                                Object bestScript = best.first;
                                // A clear lead decides: with "como que" Spanish has 3 and
                                // Portuguese 1, so the result is SPANISH.
                                if (bestScore != runnerUpScore) {
                                    script = (Script) bestScript;
                                } else if ((bestScript != Script.SPANISH || spanishMarks <= 0)
                                        && (runnerUp.first != Script.SPANISH || spanishMarks <= 0)) {
                                    script = Script.UNKNOWN;
                                } else {
                                    // A tie involving Spanish is settled by Spanish punctuation or letters
                                    script = Script.SPANISH;
                                }
                            } else {
                                script = Script.UNKNOWN;
                            }
                        } else {
                            script = Script.UNKNOWN;
                        }
                    }
                } else {
                    script = Script.UNKNOWN;
                }
            }
        }
        // Ordinals 0 to 5 map to the matching Load language. Ordinals 6 and 7 map to none, and any
        // other ordinal throws.
        if (script != Script.UNKNOWN) {
            Load language;
            switch (script.ordinal()) {
                case 0:
                    language = Load.ENGLISH;
                    break;
                case 1:
                    language = Load.SPANISH;
                    break;
                case 2:
                    language = Load.PORTUGUESE;
                    break;
                case 3:
                    language = Load.FRENCH;
                    break;
                case 4:
                    language = Load.GERMAN;
                    break;
                case 5:
                    language = Load.ITALIAN;
                    break;
                case 6:
                case 7:
                    language = null;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // A known language that has no Load entry is always reported as excluded.
            if (language == null) {
                return true;
            }
            // A supported language is excluded only when it is absent from the keep set.
            return !excludeLanguages.contains(language);
        }
        return false;
    }
}
