/*
 * A generic contract to turn an object into JSON and back, from a String or a Reader.
 */
package com.veltavo.models.interfaces;

import java.io.Reader;

public interface ISerializable<T> {

    String toJson();

    T fromJson(String json);

    T fromJson(Reader json);
}
