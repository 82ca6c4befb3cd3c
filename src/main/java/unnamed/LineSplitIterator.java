/*
 * Splits input into lines at \n, \r or \r\n and yields each line without its break, including a
 * final line after the last break, which is empty when the text ends with one. state caches the
 * hasNext answer: 0 means unknown, 1 means a line is ready and 2 means finished. next resets it to
 * 0 and moves lineStart past the delimiter. Example: "abc\n" yields "abc" and then "".
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class LineSplitIterator implements Iterator, KMappedMarker {
    public final CharSequence input;
    public byte state;
    public int lineStart;
    public int lineEnd;
    /**
     * -1 marks that the last line ran to the end of input, so the next hasNext reports finished.
     */
    public int delimiterLength;

    public LineSplitIterator(CharSequence input) {
        this.input = input;
    }

    @Override
    public boolean hasNext() {
        if (state != 0) {
            return state == 1;
        }
        if (delimiterLength < 0) {
            state = 2;
            return false;
        }

        // Find the next line break; when none is left the line runs to the end and delimiterLength becomes -1
        CharSequence input = this.input;
        int end = input.length();
        int limit = input.length();
        int newDelimLength = 2;
        int i = lineStart;
        while (true) {
            if (i >= limit) {
                newDelimLength = -1;
                break;
            }
            char c = input.charAt(i);
            if (c == '\n' || c == '\r') {
                int k = i + 1;
                // A \r followed by \n keeps the preset length 2, so both characters are skipped; a
                // lone \r or \n uses length 1.
                if (c != '\r' || k >= input.length() || input.charAt(k) != '\n') {
                    newDelimLength = 1;
                }
                end = i;
                break;
            }
            i++;
        }

        state = 1;
        delimiterLength = newDelimLength;
        lineEnd = end;
        return true;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 0;

        int end = lineEnd;
        int start = lineStart;
        // When delimiterLength is -1 this sets lineStart to end - 1, but hasNext stops before
        // lineStart is read again.
        lineStart = end + delimiterLength;

        return input.subSequence(start, end).toString();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
