/*
 * The contract for anything that supplies a description text through getText.
 */
package com.veltavo.models.interfaces.api;

public interface IDescription {

    String getText();
}
