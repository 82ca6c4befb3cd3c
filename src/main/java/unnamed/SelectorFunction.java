package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/**
 * The small functions of the language code, chosen by kind: 4 gives a language's code, 5 the text
 * of a word match, 6 keeps a word only if it holds a letter (the word pattern also matches lone
 * apostrophes).
 */
@SuppressWarnings("rawtypes")
public final class SelectorFunction implements Function1 {
    public final byte kind;

    public SelectorFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 4:
                return ((Load) value).baseTag;
            case 5:
                if (value instanceof MatchResultHolder) {
                    return ((MatchResultHolder) value).getValue();
                }
                return value instanceof MatchResult ? ((MatchResult) value).getValue() : String.valueOf(value);
            default:
                String word = (String) value;
                for (int i = 0; i < word.length(); i++) {
                    if (Character.isLetter(word.charAt(i))) {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
        }
    }
}
