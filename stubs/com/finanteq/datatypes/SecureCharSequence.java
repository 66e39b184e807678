/*
 * Stand-in for the datatypes library's SecureCharSequence: a serializable CharSequence kept in a
 * char array that is wiped whenever it is replaced.
 */
package com.finanteq.datatypes;

import java.io.Serializable;
import java.util.Arrays;

public class SecureCharSequence implements CharSequence, Serializable {

    private char[] chars;
    private int length;

    public SecureCharSequence(int capacity) {
        chars = new char[capacity];
    }

    public SecureCharSequence(char[] chars) {
        this.chars = chars;
        length = chars.length;
    }

    public void insert(int index, char c) {
        if (length == chars.length) {
            char[] old = chars;
            chars = Arrays.copyOf(old, Math.max(16, old.length * 2));
            Arrays.fill(old, '\0');
        }
        System.arraycopy(chars, index, chars, index + 1, length - index);
        chars[index] = c;
        length++;
    }

    public void delete(int start, int end) {
        System.arraycopy(chars, end, chars, start, length - end);
        Arrays.fill(chars, length - (end - start), length, '\0');
        length -= end - start;
    }

    @Override
    public int length() {
        return length;
    }

    @Override
    public char charAt(int index) {
        if (index >= length) {
            throw new IndexOutOfBoundsException("index " + index + ", length " + length);
        }
        return chars[index];
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return new SecureCharSequence(Arrays.copyOfRange(chars, start, end));
    }

    @Override
    public String toString() {
        return new String(chars, 0, length);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SecureCharSequence)) {
            return false;
        }
        SecureCharSequence that = (SecureCharSequence) other;
        return Arrays.equals(chars, 0, length, that.chars, 0, that.length);
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (int i = 0; i < length; i++) {
            hash = 31 * hash + chars[i];
        }
        return hash;
    }
}
