// Stand-in for com.gu:option's UnitFunction (not served here), which net.rdrei's directory chooser calls.
package com.gu.option;

public interface UnitFunction<T> {
    void apply(T value);
}
