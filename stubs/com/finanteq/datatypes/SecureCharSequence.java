/*
 * Stand-in for the datatypes library's SecureCharSequence: a serializable CharSequence kept in a
 * char array that is wiped whenever it is replaced. It is Parcelable too, because a Parcel writes
 * any other CharSequence, even one put into a Bundle as Serializable, as a plain String.
 */
package com.finanteq.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class SecureCharSequence implements CharSequence, Serializable, Parcelable {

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeCharArray(Arrays.copyOf(chars, length));
    }

    public static final Parcelable.Creator<SecureCharSequence> CREATOR = new Parcelable.Creator<SecureCharSequence>() {
        @Override
        public SecureCharSequence createFromParcel(Parcel source) {
            return new SecureCharSequence(source.createCharArray());
        }

        @Override
        public SecureCharSequence[] newArray(int size) {
            return new SecureCharSequence[size];
        }
    };
}
