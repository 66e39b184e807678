/*
 * Pairs shown text with a value, which may be null. ArrayAdapter displays an item through
 * toString, so text is what the spinner shows.
 */
package eu.pelravex.android.finance.forms.items;

/**
 * Adapter item: the text the spinner shows and the value it stands for.
 */
public class SpinnerElement<T> {

    private final String text;
    private final T value;

    public SpinnerElement(String text, T value) {
        this.text = text;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }
}
