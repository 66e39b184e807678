/*
 * Stand-in for the parcel library's QueuedSavedState: a view saved state that carries the super
 * state and a first-in-first-out queue of values (null, Integer or Parcelable).
 */
package com.finanteq.android.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.LinkedList;

public class QueuedSavedState extends View.BaseSavedState {

    private final LinkedList<Object> queue = new LinkedList<Object>();

    public QueuedSavedState(Parcelable superState) {
        super(superState);
    }

    private QueuedSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        int size = source.readInt();
        for (int i = 0; i < size; i++) {
            queue.add(source.readValue(loader));
        }
    }

    public void pushBack(Object value) {
        queue.addLast(value);
    }

    public Object popFront() {
        return queue.removeFirst();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(queue.size());
        for (Object value : queue) {
            out.writeValue(value);
        }
    }

    public static final Parcelable.Creator<QueuedSavedState> CREATOR = new Parcelable.ClassLoaderCreator<QueuedSavedState>() {
        @Override
        public QueuedSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new QueuedSavedState(source, loader != null ? loader : QueuedSavedState.class.getClassLoader());
        }

        @Override
        public QueuedSavedState createFromParcel(Parcel source) {
            return createFromParcel(source, null);
        }

        @Override
        public QueuedSavedState[] newArray(int size) {
            return new QueuedSavedState[size];
        }
    };
}
