/*
 * Builds on AppUtils for a layout manager by handing the manager to the superclass constructor and
 * overriding the descriptive, copying, field, active-flag, delegate, value and text-coding methods
 * with bodies that only throw. It keeps no state of its own.
 */
package layout;

import app.messaging.AppUtils;

import functions.Fn1;

import recycler.ItemLayoutManager;

import results.ResultSink;

/**
 * The helper that AppUtils.forOrientation makes for a layout manager. It has kind 13 and none of
 * the keyed-field, delegate or text-coding parts of AppUtils, so those throw
 * UnsupportedOperationException.
 */
public class AxisHelper extends AppUtils {
    /**
     * Passes the layout manager straight to AppUtils; no other setup happens here.
     */
    public AxisHelper(ItemLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public String describe() {
        throw new UnsupportedOperationException();
    }

    @Override
    public AppUtils copyWith(String name, Fn1 block) {
        // Throws before block is run, so no copy is made.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getField(String key) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws whatever the argument, so isActive has nothing to report either.
     */
    @Override
    public void setActive(boolean active) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isActive() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ResultSink getDelegate() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getValue() {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws before writing into out or checking offset and length.
     */
    @Override
    public int encodeInto(String text, byte[] out, int offset, int length) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String decodeString(byte[] bytes, int index, int size) {
        throw new UnsupportedOperationException();
    }
}
